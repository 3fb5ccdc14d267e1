package com.gardetor.bearbill.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.FlutteringLayout;
import com.quavafen.ad.chuanshanjia.dialog.BaseAdDialogFragment;

import common.log.Logger;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Brief full-screen overlay for the fluttering animation. It closes itself 1800 ms after the view
 * is created, and neither the back key nor outside touches can close it sooner.
 */
public class IconFragment extends BaseAdDialogFragment {
    public Unbinder unbinder;
    public Window window;
    public WindowManager.LayoutParams windowParams;
    public static final String dialogTag = "RedDialogFragment";
    public View rootView;
    /**
     * Only onDismiss is called, just before the timed dismiss.
     */
    public DatePickerFragment.DateSelectListener listener;
    public Disposable disposable;
    private final Handler viewHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.flutteringLayout)
    public FlutteringLayout flutteringLayout;
    /**
     * The target point is stored in arguments and handed to flutteringLayout in onViewCreated.
     */
    public static IconFragment newInstance(int x,int y) {
        Bundle args = new Bundle();
        IconFragment fragment = new IconFragment();
        args.putInt("TargetX", x);
        args.putInt("TargetY", y);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        rootView = inflater.inflate(R.layout.dialog_icon, container);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (windowParams != null) {
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewHandler.removeCallbacksAndMessages(null);
        // Stops the running sequence so its callbacks no longer reach flutteringLayout.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        windowParams = window.getAttributes();
        // A lighter dim than the date picker's 0.8.
        windowParams.dimAmount = 0.2f;
        window.setAttributes(windowParams);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        flutteringLayout.setTargetPoint(getArguments().getInt("TargetX"),getArguments().getInt("TargetY"));
        Logger.debug("金币动画" + getArguments().getInt("TargetX") +"----"+ getArguments().getInt("TargetY"));
        // Timeline from view creation: fluttering starts at 200 ms, and the listener call and
        // dismiss happen at 1800 ms. Both runnables are posted to the main thread and removed
        // when the view is destroyed.
        viewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFluttering();
            }
        },200);
        viewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(listener != null ) {listener.onDismiss();}
                dismiss();
            }
        },1800);
    }

    /**
     * Any earlier sequence is disposed first, so at most one runs at a time.
     */
    public void startFluttering() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        Logger.debug("金币开始时间" + System.currentTimeMillis());
        // six ticks, 100 ms apart, each adding one fluttering item
        disposable = Flowable.intervalRange(0L, 6L, 0L, 100L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long __) {
                        return __;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("\u51fa\u9519\u4e86....................." + throwable.toString());
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Each emitted value adds one item; the value itself is ignored.
                        flutteringLayout.addFlutterItem();
                    }
                })
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("金币开始时间" + System.currentTimeMillis());
                            }
                        }, 600);
                    }
                })
                .subscribe();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    public void setListener(DatePickerFragment.DateSelectListener listener) {
        this.listener = listener;
    }
}
