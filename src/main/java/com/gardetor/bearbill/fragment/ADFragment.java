/*
 * Hosts one ad slot. The space id given to newInstance is stored in the arguments as a long. Once
 * the view exists, the inherited requestAd fills the bound FrameLayout with an "open" ad sized to
 * the screen width. The fragment stays registered with EventBus from onCreate until onDestroy, and
 * its view bindings live from onCreateView to onDestroyView.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;

import app.util.DimensionUtils;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ADFragment extends BaseFragment {

    @BindView(R.id.fl_ad_container)
    public FrameLayout flAdContainer;
    public Unbinder unbinder;

    /**
     * The id must be non-null, because putLong unboxes it.
     */
    public static ADFragment newInstance(Long model) {
        Bundle args = new Bundle();
        ADFragment fragment = new ADFragment();
        args.putLong("SPACE_ID", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops a repeated onCreate from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_ad, container, false);
        initAdData();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen width is converted to dp, minus 24. For example, a width that converts to 360
        // dp gives 336, which AdRequestCallback uses as the ad image width.
        int adWidth = DimensionUtils.pxToDp(getActivity(), DimensionUtils.getScreenSize(getActivity())[0])-24;
        // This runs after onCreateView has bound flAdContainer, so the container is set here. The
        // stored long is narrowed to an int.
        requestAd((int) getArguments().getLong("SPACE_ID"),adWidth,"open",flAdContainer);
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshUserCenterTab(RefreshUserCenterTabEvent event) {

    }

    private void initAdData() {
        }

    public void initView() {

    }

}
