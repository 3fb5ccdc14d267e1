/*
 * Base for the app's fragments. It reads a service item and a position from the arguments, times
 * each visible period for analytics, parses launch parameters from the service item's JSON, and
 * runs the ad pipeline. requestAd passes each request to AdRequestCallback, which stores a
 * BaseAdTempInfo per space in adTempInfos. The ad_callback observer then routes show and click
 * events to hooks that subclasses can override. On REFRESH it re-requests the space with the
 * stored width and container.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.gardetor.bearbill.bean.AdCallbackInfo;
import com.gardetor.bearbill.bean.BaseAdTempInfo;
import com.gardetor.bearbill.bean.CallBackType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.carlife.bean.ServiceItemInfo;

import common.log.Logger;
import app.core.net.UrlProvider;
import ad.banner.feed.AppApi;
import app.main.common.bus.EventChannels;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    public ServiceItemInfo serviceItem;
    public int position;
    public static final String EXTRA_SERVICE = "extra_service";
    public static final String EXTRA_POSITION = "extra_position";
    public String tab;
    public String htmlUrl;
    public String title;
    public String titleUrl;
    /**
     * Keys are space ids as decimal strings. Only spaces requested through this fragment appear
     * here, and the observer ignores events for any other key.
     */
    public Map<String, BaseAdTempInfo> adTempInfos = new HashMap<>();

    /**
     * A static accessor with a raw Map type, used by AdRequestCallback to record each request's
     * width and container.
     */
    public static Map getAdTempInfos(BaseFragment fragment) {
        return fragment.adTempInfos;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            serviceItem = (ServiceItemInfo) args.getSerializable(EXTRA_SERVICE);
            // getInt returns 0 when the key is absent.
            position = args.getInt(EXTRA_POSITION);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The timer is keyed by the subclass name, and onStop ends the same key, so each span from
        // resume to stop is measured per fragment class.
        SensorsDataAPI.sharedInstance().trackTimerStart(getClass().getName());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SensorsDataAPI.sharedInstance().trackTimerEnd(getClass().getName(), new JSONObject());
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is tied to the fragment view's lifecycle.
        observeAdCallback();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public int getPosition(){
        return position;
    }

    public void observeAdCallback() {
        EventChannels.getInstance().with("ad_callback")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object value) {
                        // Events that arrive after the fragment has left its activity are dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Values on this channel are cast to AdCallbackInfo. Their space
                                // id must match a key stored by the request callback.
                                AdCallbackInfo info = (AdCallbackInfo) value;
                                if (!adTempInfos.containsKey(info.getSpaceId())) {
                                    return;
                                }
                                if ("show".equalsIgnoreCase(info.getCallBack())) {
                                    onAdShow(info.getSpaceId());
                                } else if ("click".equalsIgnoreCase(info.getCallBack())) {
                                    onAdClick(info.getSpaceId());
                                }
                                // REFRESH is checked apart from the show and click dispatch, so
                                // one event can trigger both a hook and a new request.
                                if (info.getType() == CallBackType.REFRESH) {

                                    Logger.log("广告报错刷新");
                                    if (adTempInfos.containsKey(info.getSpaceId())) {
                                        BaseAdTempInfo tempInfo = adTempInfos.get(info.getSpaceId());
                                        int width = tempInfo.getWidth();
                                        // The string key is parsed back to an int, so "1024"
                                        // becomes 1024. The space is then requested again in
                                        // "open" mode, into the original container, with the
                                        // stored width.
                                        requestAd(Integer.parseInt(info.getSpaceId()), width, "open", tempInfo.getViewGroup());


                                    }

                                }


                            }
                        });


                    }
                });
    }

    /**
     * Only a launch value of launch_main_tab fills the fields. Two cases throw, print the error,
     * and leave the fields unchanged: a value that is not JSON, and a missing launchParams. Absent
     * keys inside launchParams become empty strings.
     */
    public void parseLaunchParams() {
        if (serviceItem != null) {

            try {
                JSONObject obj = new JSONObject(serviceItem.getValue());
                String action = obj.optString("launch");
                if (action.equals("launch_main_tab")) {
                    JSONObject launchParams = obj.getJSONObject("launchParams");
                    tab = launchParams.optString("tab");
                    htmlUrl = launchParams.optString("htmlUrl");
                    title = launchParams.optString("title");
                    titleUrl = launchParams.optString("titleUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Returns true when nothing changes: a null or equal item, or a main-tab item for the current
     * tab, which also reparses the launch fields. For example, with tab "home", an item for "home"
     * returns true and refreshes htmlUrl, while one for "mine" returns false. The new item
     * replaces serviceItem even when false is returned.
     */
    public boolean updateServiceItem(ServiceItemInfo item) {
        if (item == null || item.equals(serviceItem)) {
            return true;
        }
        String value = item.getValue();
        serviceItem = item;

        try {
            JSONObject obj = new JSONObject(value);
            String action = obj.optString("launch");
            if (action.equals("launch_main_tab")) {
                JSONObject launchParams = obj.getJSONObject("launchParams");

                if (TextUtils.equals(tab, launchParams.optString("tab"))) {
                    parseLaunchParams();
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both overloads are empty hooks for subclasses and differ only in the WebView class they
     * receive.
     */
    public void onTencentWebViewAction(int whichDirection, String arg1, String arg2, String url, String originType, String controlName, WebView webView) {

    }

    public void onTencentWebViewAction(int whichDirection, String arg1, String arg2, String url, String originType, String controlName, com.tencent.smtt.sdk.WebView webView) {

    }

    public void onAdLoadFailed(String spaceId) {

    }

    /**
     * 广告展示，子类可以重写
     */
    public void onAdShow(String id) {

    }


    /**
     * 广告被点击，子类可以重写
     */
    public void onAdClick(String id) {

    }

    /**
     * Each call gets a fresh uniqueness id and its own AdRequestCallback, so requests for
     * different spaces keep separate widths and containers.
     */
    public void requestAd(int id, final int width, final String renderType, ViewGroup frameLayout) {
        Logger.log("原生广告请求");
        String uniquenessID = UrlProvider.createUniquenessId();
        AppApi.getInstance().requestAdSpace(uniquenessID, String.valueOf(id), new AdRequestCallback(this, id, width, renderType, frameLayout));
    }


    public boolean isAdLoadable() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
