/*
 * Shows a loading spinner while it turns the inherited serviceItem's value into an action, then
 * opens the matching page through PageLauncher. onCreateView inflates the layout, parses the
 * action, starts the loader, and launches if the page is already visible. setUserVisibleHint
 * launches again whenever the fragment becomes visible while added. The parsed actionBean is
 * shared between the parse and launch steps, so parsing has to run before any launch. The fragment
 * also listens on EventBus for RefreshTabEvent and can ask MainActivity to switch tabs.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.gardetor.bearbill.widget.LoadingView;
import com.gardetor.bearsports.bean.ExportIconInfoBean;
import com.quavafen.carlife.bean.ServiceItemInfo;

import app.common.launch.PageLauncher;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StarSecondActFragment extends BaseFragment {

    public LoadingView loadingView;
    public ViewGroup rootView;
    /**
     * Filled by parseAction; stays null when there is no serviceItem or its value is not valid
     * JSON, and then launchAction opens nothing.
     */
    public ExportIconInfoBean.DataBean.ItemsBean.ActionBean actionBean;

    public static final String LAUNCH_TAB_SDK = "SECOND_LAUNCH_SDK";
    public static final String LAUNCH_TAB_WEB = "SECOND_LAUNCH_WEB";

    public Handler handler;
    public Runnable launchRunnable;

    private void initView() {
        loadingView = rootView.findViewById(R.id.loading_view);
        showLoading();
        loadingView.setLoadText("正在为您跳转~");
    }

    private void parseAction() {
        if (serviceItem != null) {
            String info = serviceItem.getValue();
            try {
                // The value is checked as JSON here first. Malformed text ends in the catch below
                // and leaves actionBean unchanged; otherwise Gson maps it onto ActionBean.
                JSONObject jsonObject = new JSONObject(info);
                Gson gson = new Gson();
                actionBean = gson.fromJson(jsonObject.toString(), ExportIconInfoBean.DataBean.ItemsBean.ActionBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createLaunchRunnable() {
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                launchAction();
            }
        };
    }

    private void launchAction() {
        String launchInfo = null;
        if (actionBean != null) {
            // The tab of the launch params decides which kind of page is opened
            String tab = actionBean.getLaunchParams().getTab();
            if (TextUtils.equals(LAUNCH_TAB_SDK, tab)) {
                // A tab of SECOND_LAUNCH_SDK rewrites launch to the SDK download type and
                // SECOND_LAUNCH_WEB rewrites it to the web view type. Any other tab keeps the
                // launch value as parsed.
                actionBean.setLaunch("launch_vc_ad_tosdk_download");
            } else if (TextUtils.equals(LAUNCH_TAB_WEB, tab)) {
                actionBean.setLaunch("launch_vc_webView");
            }
            Gson gson2 = new Gson();
            launchInfo = gson2.toJson(actionBean);
        }
        // Gson output for a non-null bean is never empty, so this return is taken only when
        // actionBean is null.
        if (TextUtils.isEmpty(launchInfo)) {
            return;
        }
        PageLauncher.launch(getActivity(), launchInfo);
    }

    public void hideLoading() {
        // Skipping when already GONE keeps stopLoading from running again on a hidden view.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.startLoading();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_second_launch_layout, container, false);
        parseAction();
        initView();
        // Covers a fragment that is already visible when its view is made. Since
        // setUserVisibleHint also launches, a launch can fire each time the page is shown.
        if (getUserVisibleHint()) {
            launchAction();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; removing callbacks keeps a queued launchRunnable
        // from running after destruction.
        EventBus.getDefault().unregister(this);
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(launchRunnable);
            handler = null;
        }
    }

    @Override
    public void parseLaunchParams() {
        super.parseLaunchParams();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            launchAction();
        }
    }

    public static StarSecondActFragment newInstance(ServiceItemInfo itemInfo, int position) {
        Bundle args = new Bundle();
        // Stored in the arguments bundle, which Android keeps when it recreates the fragment.
        args.putSerializable("extra_service", itemInfo);
        args.putInt("extra_position", position);
        StarSecondActFragment fragment = new StarSecondActFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshTab(RefreshTabEvent event) {
        // Only events with value 4 act, and only while this fragment is the visible one. Example:
        // position 3 switches to tab 2, while position 0 stays on tab 0.
        if (event.value == 4 && getUserVisibleHint()) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                // Move back to the previous tab while this one is shown
                ((MainActivity) getActivity()).switchTab(position > 0 ? position - 1 : position);
            }
        }
    }
}
