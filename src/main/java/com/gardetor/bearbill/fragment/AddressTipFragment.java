/*
 * Shows a full-screen address prompt that cannot be cancelled. Its texts depend on the CAN_GET
 * flag. newInstance packs the address and the flag into arguments, and onViewCreated reads them to
 * fill the title, subtitle and two buttons. Each button dismisses the dialog and then notifies the
 * optional AddressTipListener. onStart dims and sizes the window and blocks the back key, and
 * onDestroy clears the dim again. Showing and dismissing both tolerate an already saved fragment
 * state.
 */
package com.gardetor.bearbill.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.dialog.BaseAdDialogFragment;

import app.city.CitySelectionHolder;

import io.reactivex.annotations.Nullable;

public class AddressTipFragment extends BaseAdDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    public TextView tvSubTitle;
    @BindView(R.id.tv_positive)
    public TextView tvPositive;
    @BindView(R.id.tv_negative)
    public TextView tvNegative;

    @BindView(R.id.ln_content)
    public LinearLayout lnContent;
    @BindView(R.id.tv_address_logo)
    public ImageView tvAddressLogo;
    public static final String TAG = "RedDialogFragment";
    public Unbinder unbinder;
    public View rootView;
    public Window window;
    public WindowManager.LayoutParams layoutParams;
    /**
     * This is optional: with no listener set, the buttons only dismiss the dialog.
     */
    public AddressTipFragment.AddressTipListener listener;

    public interface AddressTipListener {
        void onPositiveClick();
        void onNegativeClick();
    }


    @Override
    public void dismiss() {
        // Every dismiss, including the buttons' dismiss, uses the variant that allows state loss,
        // so dismissing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }


    public void setListener(AddressTipListener listener) {
        this.listener = listener;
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
        /**
         * 背景透明
         */
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        rootView = inflater.inflate(R.layout.dialog_fragment_adress_tip, container);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroy() {
        // layoutParams is set only in onStart, so the check covers a dialog destroyed before it
        // started. Otherwise the dim is reset to zero on the same window.
        if (layoutParams != null) {
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
        }


        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onStart() {
        super.onStart();

        // The window and its params are kept in fields so onDestroy can undo the 0.8 dim.
        window = getDialog().getWindow();
        layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);

        // The key listener below consumes BACK by returning true. Together with this line, the
        // user can leave only through one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The dialog window is stretched to fill the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing flag reads as false. The arguments are expected to come from newInstance.
        boolean canGet = getArguments().getBoolean("CAN_GET");//是否可以获取，false不可获取，true可以获取
        if (canGet){
            tvAddressLogo.setVisibility(View.VISIBLE);
            tvTitle.setText("检测到您当前定位");
            // The subtitle joins the located city's name from CitySelectionHolder and the passed
            // address, with a space between them.
            tvSubTitle.setText(CitySelectionHolder.getInstance().getLocatedCity().getCityName() + " " + getArguments().getString("ADDRESS"));
            tvPositive.setText("好的");
            tvNegative.setText("定位有误，去修改");
        }else {
            tvAddressLogo.setVisibility(View.GONE);
            tvTitle.setText("暂时无法获取您的地址");
            tvSubTitle.setText("将影响商品推荐");
            tvPositive.setText("手动打开");
            tvNegative.setText("手动填写");

        }
        // Each button dismisses before calling the listener, so the listener runs while the dialog
        // is already being removed.
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The dialog is added by a plain transaction that allows state loss. If the manager throws
        // IllegalStateException, it is swallowed and the dialog does not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * 实例化一个dialogFragment 并携带相关参数
     */
    public static AddressTipFragment newInstance(String address,boolean canGet) {
        Bundle args = new Bundle();
        AddressTipFragment fragment = new AddressTipFragment();
        args.putString("ADDRESS", address);
        args.putBoolean("CAN_GET", canGet);
        fragment.setArguments(args);
        return fragment;
    }
}
