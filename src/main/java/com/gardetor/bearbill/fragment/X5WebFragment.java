/*
 * Hosts a Tencent X5 web page inside a tab fragment and links it to native code. onCreateView
 * reads launch settings from the service item's JSON, builds a main-thread handler and a timeout
 * task, wires the web view, action bar and refresh layout, and loads the page now only if the tab
 * is already visible. Each load shows the loading view and arms a 30-second timeout. The chrome
 * client's progress callback, or the timeout, then chooses between the web view and the no-data
 * view through the shared loadFailed and loadTimedOut flags. Native events, logins and registered
 * messages reach the page as javascript: URLs through evaluateJs, and the page calls back through
 * the interface exposed as Platform.
 */
package com.gardetor.bearbill.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.widget.LoadingView;
import com.gardetor.bearbill.widget.ScrollableNestedScrollView;
import com.gardetor.bearbill.widget.SwipeRefreshX5WebView;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.WebActionBar;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;
import com.quavafen.webview.appinterface.X5WebAppInterface;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import android.webkit.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.cash.util.id.RequestIds;
import app.core.net.UrlProvider;
import common.app.web.PageEvent;
import app.core.browser.WebChromeHelper;
import ad.banner.web.js.JsFormatter;
import app.core.browser.js.JsMessageCenter;
import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.AppApi;
import common.app.core.page.WebPageCallback;
import app.core.web.message.MessageRegistry;
import app.cash.network.request.BaseStatLogger;
import common.app.config.FileConfig;
import app.core.photo.PhotoPicker;
import app.common.launch.PageLauncher;
import common.core.debug.AdDebugConfig;
import common.log.Logger;
import app.cash.account.manager.AccountManager;
import app.util.AppPrefs;
import app.util.PageStateHelper;
import app.util.DimensionUtils;
import app.main.common.bus.EventChannels;
import ad.sdk.base.queue.RewardQueueManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.share.event.ShareEvent;
import org.greenrobot.eventbus.EventBus;
import app.refresh.scroll.listener.ScrollListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The overridden callbacks below serve WebPageCallback and WebChromeHelper.Host. appInterface
 * receives this fragment through setContainer, and the chrome helper is built with it as host.
 */
public class X5WebFragment extends BaseFragment implements WebPageCallback, WebChromeHelper.Host {


    public static final String BONUS_CENTER_TAB = "BONUS_CENTER";
    public static final String REWARD_CENTER_MIX_TAB = "REWARD_CENTER_MIX";
    /**
     * Run on pull-to-refresh, so a refresh calls the page's reloadXML function instead of
     * reloading the URL natively.
     */
    public static final String RELOAD_XML_JS = "javascript:reloadXML()";
    public static final String STEP_UPDATE_JS = "javascript:stepUpdateCallback()";
    public static final String BONUS_SIGN_JS = "javascript:toBonusCenterSign()";
    public static final String REWARD_CLOSE_JS = "javascript:onRewarDialogClose()";
    public static final String REWARD_DIALOG_CLOSE_JS = "javascript:rewardDialogClose()";
    public static final String FINISH_NEW_GUIDE_JS = "javascript:finishNewGuide()";
    /**
     * Formatted with pageUrl by JsFormatter and run only when the tab_change channel reports this
     * fragment's position.
     */
    public static final String TAB_CHANGE_JS = "javascript:tabChange()";
    public static final String TAB_OUT_JS = "javascript:tabOut()";

    /**
     * Callback name passed to appInterface.callbackResult with the key and value of each PageEvent
     * from the page_to channel.
     */
    public static final String WEB_MSG_CALLBACK_JS = "javascript:on_web_msg_callback()";


    public static final String SCROLL_CHANGE_JS = "javascript:on_scroll_Change()";
    /**
     * The X5 view taken from swipeRefreshWebView in initView. onDestroy sets it to null, so most
     * uses check it first.
     */
    public WebView webView;
    /**
     * Account id seen at the last onResume. The first resume records it, and later resumes replace
     * it only when the id differs.
     */
    public String lastUserId;
    public SwipeRefreshX5WebView swipeRefreshWebView;
    public X5WebAppInterface appInterface;
    public CarNoDataView noDataView;
    public LoadingView loadingView;
    public ViewGroup rootView;
    public Unbinder unbinder;

    /**
     * Page address from the launch params. Links to a different host leave this view (see
     * shouldOverrideUrlLoading).
     */
    public String pageUrl;
    public String pageTitle;
    /**
     * Delay before timeoutRunnable marks the load failed. Each loadPage and loadUrlWithHeaders
     * removes the pending run and posts it again.
     */
    public static final long TIMEOUT_MS = 30000L;

    public WebActionBar actionBar;
    /**
     * Header map reused for GET loads. It is cleared and refilled on every load, so headers from
     * an earlier load never carry over.
     */
    public HashMap<String, String> requestHeaders = new HashMap<>();
    public Runnable timeoutRunnable;
    public Handler handler;
    /**
     * loadFailed is reset when a load starts and set by network loss, receive errors or the
     * timeout. loadTimedOut makes the next progress-100 event skip the result handling once.
     * withHead adds the phead header, and reloadWhenLogin makes MSG_LOGIN reload the page.
     */
    public boolean loadFailed = false, loadTimedOut = false, withHead = true, canBlockNetworkImg = false, reloadWhenLogin = true;
    /**
     * Message names the page wants forwarded. They come from the launch params or from
     * registerMessage, and each is registered with JsMessageCenter under its JsFormatter id.
     */
    public ArrayList<String> registerMessages = null;
    /**
     * Set once a load has started, so setUserVisibleHint does not reload every time the tab is
     * revealed.
     */
    public boolean pageLoaded = false;
    /**
     * When true, loads POST a JSON body built from phead and postData instead of issuing a GET.
     */
    public boolean usePost = false;
    public String postData = null;
    public boolean showToolbar = false;
    /**
     * Sends the up button and back handling to the page's onBackPressed function.
     */
    public boolean takeOverBackPressed = false;
    public boolean callbackWhenResumeAndPause = true;
    /**
     * Last right-button type, title and position supplied by the page. They are replayed into the
     * immersive bar on scroll and whenever the tab becomes visible.
     */
    public String barTypeParam, barTitleParam, barRightParam;
    public boolean unusedFlag = false;
    public boolean showTitle = true;
    /**
     * Holds the latest scroll offset reported by swipeRefreshWebView, not a measured bar height.
     * setUserVisibleHint replays it into updateImmerseBar.
     */
    public int statusBarHeight;
    public String backLaunchParams;
    /**
     * Selects the immersive action bar. When read from launch params it defaults to true.
     */
    public boolean titleBarImmerse;
    public String fromSource;
    public boolean injectCss = false;
    /**
     * Script source added as a script element to the page head when the top-level page finishes
     * loading.
     */
    public String injectJsContent;
    /**
     * Universal Image Loader options that cache in memory and on disk.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();


    /**
     * Stores the service item and tab position in the argument bundle under extra_service and
     * extra_position.
     */
    public static X5WebFragment newInstance(ServiceItemInfo serviceItem, int position) {
        Bundle args = new Bundle();
        args.putSerializable("extra_service", serviceItem);
        args.putInt("extra_position", position);
        X5WebFragment fragment = new X5WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_x5_web_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The order matters. Launch params must be parsed before initHandler reads
        // registerMessages and before initView reads titleBarImmerse, pageTitle and showTitle. The
        // handler must exist before initView hands it to appInterface.
        parseLaunchParams2();
        initHandler();
        createTimeoutTask();
        initView();
        // Only a visible tab loads here; a hidden tab waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            loadPage();
        }
        // The observers are bound to the view lifecycle owner, so they stop receiving when the
        // view is destroyed.
        bindEventObservers();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeRefreshWebView != null) {
            swipeRefreshWebView.stopRefresh();
            swipeRefreshWebView = null;
        }
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
        if (appInterface != null) {
            appInterface.destory();
            appInterface = null;
        }
        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
        // The handler is removed from AccountManager and JsMessageCenter and its pending timeout
        // is cancelled, so no login or page message is delivered after destruction.
        if (handler != null) {
            AccountManager.getInstance().removeListener(handler);
            JsMessageCenter.getInstance().unregister(handler);
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings for adContainer, rlRoot and scroll, which are no
        // longer usable after this call.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the page it is paused, unless the launch params turned callbackWhenResumeAndPause
        // off.
        if (callbackWhenResumeAndPause) {
            evaluateJs("javascript:onPause()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the signed-in account id across resumes; the first resume only records it.
        String curUserId = AccountManager.getInstance().getUserId();
        if (lastUserId == null) {
            lastUserId = curUserId;
        } else {
            if (!TextUtils.equals(lastUserId, curUserId)) {
                lastUserId = curUserId;
            }
        }
        if (callbackWhenResumeAndPause) {
            evaluateJs("javascript:onResume()");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded prevents a load before the fragment is attached, and pageLoaded stops a return
        // visit from loading again.
        if (isVisibleToUser && isAdded() && !pageLoaded) {
            loadPage();
        }
        if (isVisibleToUser) {
            if (getActivity() == null) {
                return;
            }
            // Each time the tab becomes visible, its own bar styling is applied to the activity
            // window. Immersive mode replays the saved scroll offset and the page-supplied bar
            // parameters.
            if (titleBarImmerse) {
                PageStateHelper.applyImmerseBar(actionBar, getActivity().getWindow());
                PageStateHelper.updateImmerseBar(statusBarHeight, actionBar, barTypeParam, barTitleParam, barRightParam);
            } else {
                PageStateHelper.applyNormalBar(actionBar, getActivity().getWindow());
            }
        }
    }

    private void initHandler() {
        // Any earlier handler is detached from both registries and loses its pending timeout
        // before being replaced, so it receives nothing more.
        if (handler != null) {
            AccountManager.getInstance().removeListener(handler);
            JsMessageCenter.getInstance().unregister(handler);
            handler.removeCallbacks(timeoutRunnable);
        }
        // Main-looper handler. It receives login messages from AccountManager, ids registered in
        // JsMessageCenter, and messages from appInterface, which gets it through
        // setCallBackHandler.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Once the fragment is detached every message is ignored, including forwarded page
                // messages.
                if (isDetached()) {
                    return;
                }
                // -1 ends the pull-to-refresh; MSG_LOGIN and 11010 reload the page
                switch (msg.what) {
                    case AccountManager.MSG_LOGIN:
                        if (reloadWhenLogin) {
                            loadPage();
                        }
                        break;
                    case 11010:
                        loadPage();
                        break;
                    case -1:
                        if (swipeRefreshWebView != null) {
                            swipeRefreshWebView.stopRefresh();
                        }
                        break;
                }
                // Each registered name whose id equals msg.what sends the name and msg.obj to the
                // page's handleMessage. A name listed twice is forwarded twice.
                if (registerMessages != null && !registerMessages.isEmpty()) {
                    int n = registerMessages.size();
                    for (int i = 0; i < n; i++) {
                        String messageStr = registerMessages.get(i);
                        if (messageStr == null || TextUtils.isEmpty(messageStr.trim())) {
                            continue;
                        }
                        if (msg.what == JsFormatter.toMessageId(messageStr)) {
                            evaluateJs(JsFormatter.format("javascript:handleMessage()", messageStr, msg.obj));
                        }
                    }
                }
            }
        };
        // Registration uses the same JsFormatter id mapping as the dispatch loop above, so
        // registered names match on arrival.
        AccountManager.getInstance().addListener(handler);
        if (registerMessages != null && !registerMessages.isEmpty()) {
            MessageRegistry messageRegistry = JsMessageCenter.getInstance();
            for (String messageStr : registerMessages) {
                if (messageStr == null || TextUtils.isEmpty(messageStr.trim())) {
                    continue;
                }
                messageRegistry.register(JsFormatter.toMessageId(messageStr), handler);
            }
        }
    }

    /**
     * Subscribes to named EventChannels channels: the sdhWxAuth and sdhWxShare success and failure
     * channels, dialog_queue, tab_change, measure_layout and page_to. Each event is relayed to the
     * page through appInterface callbacks or javascript: URLs.
     */
    private void bindEventObservers() {
        EventChannels
                .getInstance()
                .channel("sdhWxAuthSuccess")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // Reports true to the callback the page left in appInterface.callbackJs,
                        // if one is set.
                        getActivity()
                                .runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (appInterface != null && !TextUtils.isEmpty(appInterface.callbackJs)) {
                                            appInterface.callbackResult(appInterface.callbackJs, Boolean.valueOf(true));
                                        }
                                    }
                                });
                    }
                });
        EventChannels
                .getInstance()
                .channel("sdhWxAuthFail")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // Failure reports false to the same callbackJs callback.
                        if (appInterface != null && !TextUtils.isEmpty(appInterface.callbackJs)) {
                            appInterface.callbackResult(appInterface.callbackJs, Boolean.valueOf(false));
                        }
                    }
                });

        EventChannels
                .getInstance()
                .channel("sdhWxShareSuccess")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        // When the share carried a reward, posts ShareEvent(2) and finishes the
                        // host activity, then reports success to the page's share callback.
                        if (appInterface != null && appInterface.hasReward) {
                            EventBus.getDefault().post(new ShareEvent(2));
                            getActivity().finish();
                        }
                        if (appInterface != null && !TextUtils.isEmpty(appInterface.shareCallbackJs)) {
                            appInterface.callbackResult(appInterface.shareCallbackJs, Boolean.valueOf(true));
                        }
                    }
                });

        EventChannels
                .getInstance()
                .channel("sdhWxShareFailed")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (appInterface != null && !TextUtils.isEmpty(appInterface.shareCallbackJs)) {
                            appInterface.callbackResult(appInterface.shareCallbackJs, Boolean.valueOf(false));
                        }
                    }
                });
        EventChannels
                .getInstance()
                .channel("dialog_queue")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        if (o == null) {
                            return;
                        }
                        // If the stored web dialog queue contains the key o.toString(), the whole
                        // queue is cleared, not only that entry.
                        Map<String, String> map = AppPrefs.getWebDialogQueue();
                        if (map.size() != 0) {
                            if (map.containsKey(o.toString())) {
                                AppPrefs.setWebDialogQueue(null);
                            }
                        }

                        // Marks the reward queue ready and runs optimizeCallback once, then clears
                        // it so a later event does not repeat it.
                        RewardQueueManager.getInstance(getActivity()).setReady(true);
                        if (appInterface != null && !TextUtils.isEmpty(appInterface.optimizeCallback)) {
                            appInterface.callbackResult(appInterface.optimizeCallback, Boolean.valueOf(true));
                            appInterface.optimizeCallback = null;
                        }
                    }
                });

        EventChannels.getInstance()
                .channel("tab_change")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        if (o == null) {
                            return;
                        }
                        // The payload must be an Integer tab index. It is compared with this
                        // fragment's position, so only the selected tab notifies its page.
                        int index = (int) o;
                        if (index == position) {
                            evaluateJs(JsFormatter.format(X5WebFragment.TAB_CHANGE_JS, pageUrl));
                        }
                    }
                });

        EventChannels.getInstance()
                .channel("measure_layout")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // Waits 200 ms so rlRoot has a measured height, then sizes the refresh
                        // container to it, provided all three views are still bound.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rlRoot != null && swipeRefreshWebView != null && scroll != null) {
                                    setWebViewHeight(rlRoot.getMeasuredHeight());
                                }
                            }
                        }, 200);

                    }
                });

        EventChannels.getInstance().channel("page_to")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {

                    @Override
                    public void onChanged(@Nullable final Object o) {
                        // The payload is cast to PageEvent, and its key and value are passed to
                        // the page's on_web_msg_callback.
                        final PageEvent pageEvent = (PageEvent) o;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (appInterface != null && !TextUtils.isEmpty(WEB_MSG_CALLBACK_JS)) {
                                    appInterface.callbackResult(WEB_MSG_CALLBACK_JS, pageEvent.getKey(), pageEvent.getValue());
                                }
                            }
                        });

                    }
                });


    }

    /**
     * Banner loader created for each successful ad-space response. The open branch reads its
     * express ad view.
     */
    public AdBannerLoader adService;

    /**
     * Places adContainer using fractional page coordinates from the JSON, then opens, clears or
     * requests a banner depending on type.
     */
    public void showAdFromConfig(String adJsonData) {

        try {
            JSONObject jsonObject = new JSONObject(adJsonData);
            String spaceId = jsonObject.optString("spaceId");
            String type = jsonObject.optString("type");
            Double left = jsonObject.optDouble("left");
            Double bottom = jsonObject.optDouble("bottom");
            final String clickJs = jsonObject.optString("callback_click_js");
            final String showJs = jsonObject.optString("callback_show_js");
            final String cacheJs = jsonObject.optString("callback_cache_js");

            // Example: a 360 dp screen, a 640 dp refresh view, left 0.05 and bottom 0.2 give
            // leftDp 18, a top margin of 512 dp and an ad width of 324 dp, with equal insets on
            // both sides. A missing left or bottom gives NaN from optDouble, which the int cast
            // turns into 0.
            int[] wh = DimensionUtils.getScreenSize(getActivity());
            int width = DimensionUtils.pxToDp(getActivity(), wh[0]);
            int height = DimensionUtils.pxToDp(getActivity(), swipeRefreshWebView.getMeasuredHeight());
            int leftDp = (int) (width * left);
            int bottomDp = (int) (height * (1 - bottom));
            int adWidth = width - (leftDp * 2);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            layoutParams.topMargin = DimensionUtils.dpToPx(getActivity(), bottomDp);
            layoutParams.leftMargin = DimensionUtils.dpToPx(getActivity(), leftDp);
            layoutParams.width = DimensionUtils.dpToPx(getActivity(), adWidth);
            adContainer.setLayoutParams(layoutParams);

            // open adds the express ad view of the loader from an earlier request and shows the
            // container. clear empties and hides it. Any other type requests the ad space by
            // spaceId.
            switch (type) {
                case "open": {
                    adContainer.addView(adService.expressAd.getExpressAdView());
                    adContainer.setVisibility(View.VISIBLE);
                    break;
                }
                case "clear": {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                    break;
                }
                default: {
                    String url = UrlProvider.getAdUrl();
                    AppApi.getInstance().requestAdSpace(url, String.valueOf(spaceId), new AppApi.JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonData) {
                            JSONObject resultObj = jsonData.optJSONObject("result");
                            // Only status 1 is handled, and a missing result object counts as 0.
                            int status = resultObj == null ? 0 : resultObj.optInt("status");
                            if (status == 1) {
                                JSONObject data = jsonData.optJSONObject("data");
                                if (data == null) {
                                    return;
                                }
                                JSONArray adInfo = data.optJSONArray("adInfo");
                                String spaceRequestId = data.optString("spaceRequestId");
                                ArrayList<AdInfoBean> beans = new ArrayList<>();
                                if (adInfo == null) {
                                    return;
                                }
                                // An empty adInfo list runs cacheJs immediately and loads nothing.
                                if (adInfo.length() < 1) {
                                    evaluateJs(cacheJs);
                                    return;
                                }
                                // Each entry becomes an AdInfoBean whose image width is forced to
                                // the computed adWidth. Entries that fail to parse are skipped.
                                for (int i = 0; i < adInfo.length(); i++) {
                                    AdInfoBean bean = new AdInfoBean();
                                    try {
                                        JSONObject obj = adInfo.getJSONObject(i);
                                        bean.setShowType(obj.optString("showType"));
                                        bean.setCodeId(obj.optString("codeId"));
                                        bean.setAdId(obj.optLong("adId"));
                                        bean.setSpaceId(obj.optInt("spaceId"));
                                        bean.setComeId(obj.optString("comeId"));
                                        bean.setImageSizeX(adWidth);
                                        bean.setImageSizeY(obj.optInt("imageSizeY"));
                                        bean.setRenderType(obj.optString("renderType"));
                                        bean.setAdName(obj.optString("adName"));
                                        bean.setOwnId(obj.optString("ownId"));
                                        bean.setAdSpacename(obj.optString("adSpaceName"));
                                        bean.setUniquenessStr(spaceRequestId);
                                        bean.setRenderAdType(type);
                                        bean.isCocosAd = true;
                                        beans.add(bean);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (getActivity() == null) {
                                    return;
                                }
                                // Each response creates a new loader that replaces adService. Its
                                // callbacks map view ready, show and click to the page's cache,
                                // show and click scripts.
                                adService = AdBannerLoader.create(getActivity());
                                adService.setUseNewReporter(true);
                                adService.loadAd(beans, 120, adContainer, new AdBannerLoader.AdCallback() {
                                    @Override
                                    public void onCallBackView(View adView) {
                                        evaluateJs(cacheJs);
                                    }

                                    @Override
                                    public void onShow() {
                                        evaluateJs(showJs);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        evaluateJs(clickJs);
                                    }
                                });
                            }

                        }

                        // A failed request sends no callback to the page.
                        @Override
                        public void onFailed(String message) {

                        }
                    });
                    break;
                }
            }

        } catch (Exception e) {
            // Any exception during parsing or layout ends the call after its stack trace is
            // printed.
            e.printStackTrace();
        }


    }

    /**
     * Builds the timeout action once; loads post it on the handler and cancel it.
     */
    private void createTimeoutTask() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Setting loadTimedOut makes the next progress-100 event return early, so a page
                // that finishes late keeps showing the no-data view.
                loadTimedOut = true;
                loadFailed = true;
                if (swipeRefreshWebView != null) {
                    swipeRefreshWebView.stopRefresh();
                }

                hideWebView();
                hideLoading();
                showNoDataView();
            }
        };
    }

    /**
     * Holds banner views; showAdFromConfig sets its margins and width.
     */
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    /**
     * Its measured height becomes the refresh container's height after each page finish and each
     * measure_layout event.
     */
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;


    private void initView() {
        // The divider is shown only when the action bar colour resource is exactly white.
        rootView.findViewById(R.id.divider).setVisibility(getResources().getColor(R.color.actionbarBackground) == Color.WHITE ? View.VISIBLE : View.GONE);
        noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
        // The retry button on the no-data view runs the full page load again.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        actionMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_menu_container);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        swipeRefreshWebView = (SwipeRefreshX5WebView) rootView.findViewById(R.id.webView);
        // Pull-to-refresh starts disabled. When it is enabled, a pull runs the page's reloadXML
        // instead of a native reload.
        swipeRefreshWebView.setRefreshEnable(false);
        swipeRefreshWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (webView != null) {
                    webView.loadUrl(RELOAD_XML_JS);
                }
            }
        });
        swipeRefreshWebView.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScroll(int y) {
                // The offset is saved even in normal mode, because setUserVisibleHint replays it
                // later.
                statusBarHeight = y;
                if (titleBarImmerse) {
                    PageStateHelper.updateImmerseBar(y, actionBar, barTypeParam, barTitleParam, barRightParam);
                }
            }
        });
        // The immersive bar is used only when it is requested and the device runs Lollipop or
        // newer; otherwise the regular bar is used.
        if (titleBarImmerse && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar = (WebActionBar) rootView.findViewById(R.id.action_bar_immerse);
            actionBar.setUserInfoTitleStyle(false);
            PageStateHelper.applyImmerseBar(actionBar, getActivity().getWindow());
        } else {
            actionBar = (WebActionBar) rootView.findViewById(R.id.action_bar);
            actionBar.setUserInfoTitleStyle(true);
        }
        actionBar.setTitle(pageTitle);
        // The bar is shown if either showTitle or showToolbar is set.
        if (showTitle || showToolbar) {
            showActionBar();
        } else {
            hideActionBar();
        }
        actionBar.setUpToHomeClickOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With takeOverBackPressed the page handles the up button. Otherwise a local
                // handle_slide_menu broadcast with close_slide_menu false goes to any registered
                // receiver.
                if (takeOverBackPressed) {
                    evaluateJs("javascript:onBackPressed()");
                } else {
                    //根据自定义需求处理 返回事件
                    Intent intent = new Intent("handle_slide_menu");
                    intent.putExtra("close_slide_menu", false);
                    //发送广播
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });

        // Turns off universal file URL access on the X5 settings through reflection. If the
        // settings class lacks the method, the exception is printed and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= 16) {

                Class<?> clazz = swipeRefreshWebView.getmWebView().getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(swipeRefreshWebView.getmWebView().getSettings(), false);

                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // A web view left from an earlier initView is destroyed before the current one is taken
        // from the refresh layout.
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
        }
        webView = swipeRefreshWebView.getmWebView();
        // appInterface receives the handler, web view, refresh layout and this fragment, and is
        // then exposed to page scripts as Platform.
        appInterface = new X5WebAppInterface(getActivity());
        appInterface.setCallBackHandler(handler);
        appInterface.setWebView(webView);
        appInterface.setPullToRefreshWebView(swipeRefreshWebView);
        appInterface.setContainer(this);
        webView.addJavascriptInterface(appInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);
        WebChromeHelper chromeClient = new WebChromeHelper(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 ends a load. The spinner stops; a timed-out load clears its flag
                // and stops; otherwise loadFailed chooses between the web content and the no-data
                // view, and the pending timeout is cancelled.
                if (newProgress >= 100) {

                    if (swipeRefreshWebView != null) {
                        swipeRefreshWebView.stopRefresh();
                    }
                    // Returns before the timeout is removed, because the timeout has already run.
                    if (loadTimedOut) {
                        loadTimedOut = false;
                        return;
                    }
                    if (!loadFailed) {
                        hideLoading();
                        hideNoDataView();
                        showWebView();
                        showWebContainer();
                        if (injectCss) {
                            injectCss();
                        }
                    } else {
                        showNoDataView();
                        hideLoading();
                        hideWebView();
                        hideWebContainer();
                    }

                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Below 100, a lost connection marks the load failed, so the final progress
                    // event shows the no-data view.
                    if (!RequestIds.isNetworkAvailable(getActivity())) {
                        loadFailed = true;
                    }

                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Each finished page resizes the refresh container to rlRoot's measured height.
                setWebViewHeight(rlRoot.getMeasuredHeight());
                if (!TextUtils.isEmpty(injectJsContent)) {
                    // The script is added only when the finished URL equals the web view's current
                    // URL, and only once per such finish.
                    if (TextUtils.equals(url, view.getUrl())) {
                        String jsContent = "var newscript = document.createElement(\"script\");newscript.src=\"" + injectJsContent + "\";";
                        jsContent += "newscript.id=\"acmeweb\";";
                        jsContent += "document.getElementsByTagName('head')[0].appendChild(newscript);";
                        view.loadUrl("javascript:" + jsContent);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load failed, so reaching progress 100 shows the no-data view.
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Pages with certificate errors do not load: the request is cancelled.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // URLs that the utility handles as intents stop here.
                if (WebViewInterfaceUtils.handleUrlIntent(getActivity(), url)) {
                    return true;
                }
                // Links on pageUrl's host reload in this view with headers and a new timeout.
                // Other hosts, or any link when pageUrl is null, open in the external browser. For
                // example, with pageUrl on host A, a link to host B leaves the app, while another
                // path on host A stays.
                loadFailed = false;
                if (pageUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                    WebViewInterfaceUtils.openInBrowser(getActivity(), url);
                    return true;
                }
                loadUrlWithHeaders(url);
                return true;
            }

        });
    }

    /**
     * Adds a stylesheet link to the page head through a javascript: URL. It runs after a
     * successful load when injectCss is set.
     */
    private void injectCss() {
        if (webView != null) {
            try {
                webView.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://acmeweb.example/js_css/acmeweb_inject.css');   head[0].appendChild(link); }");
            } catch (Exception e) {
                // accept
            }
        }
    }

    @Override
    public void addActionBarMenu(final View view) {
        final JSONObject jsonObject = (JSONObject) view.getTag();
        final String action = jsonObject.optString("action");
        if (!TextUtils.isEmpty(action)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageLauncher.launch(getActivity(), action);
                }
            });
        } else {
            final String jsCode = jsonObject.optString("javascript");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(jsCode);
                }
            });
        }
        // Gives the item the theme's borderless ripple background and recycles the typed array
        // after reading it, then adds the item to the bar.
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = getActivity().obtainStyledAttributes(attrs);
        view.setBackgroundResource(typedArray.getResourceId(0, 0));
        typedArray.recycle();
        actionBar.addMenuView(view);
    }

    /**
     * Needs both webView and appInterface, because the GET path reads phead from appInterface.
     */
    private void loadPage() {
        if (webView == null || appInterface == null) {
            return;
        }
        // Clears the failure flag, shows the spinner and hides stale content, then starts a new
        // 30-second timeout.
        loadFailed = false;
        showLoading();
        hideNoDataView();
        hideWebView();
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        }

        // POST body: phead when withHead is set, merged with every key of postData, where a
        // postData key named phead replaces it. A blank or malformed postData is printed, and only
        // phead is posted.
        if (usePost) {
            JSONObject header = new JSONObject();
            try {
                if (withHead) {
                    header.put("phead", BaseStatLogger.getPhead());
                }
                JSONObject jsonObject = new JSONObject(postData);
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    header.put(key, jsonObject.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewInterfaceUtils.postUrlData(webView, pageUrl, header);
            // pageLoaded is set as soon as the request is issued, not when it succeeds.
            pageLoaded = true;
        } else {
            requestHeaders.clear();
            if (withHead) {
                requestHeaders.put("phead", appInterface.getPheadJsonString());
            }

            // AdDebugConfig.isTestEnv selects the Referer value.
            requestHeaders.put("Referer", AdDebugConfig.isTestEnv() ? "http://test.portal.example/" : "https://portal.example/");
            if (requestHeaders.isEmpty()) {
                webView.loadUrl(pageUrl);
            } else {
                webView.loadUrl(pageUrl, requestHeaders);
            }
            pageLoaded = true;
            Logger.log(pageUrl);
        }
    }

    /**
     * The common path for calling the page. Null, blank or whitespace-only code and a destroyed
     * web view are skipped, and exceptions from loadUrl are swallowed, so callers need no checks.
     */
    private void evaluateJs(String jsCode) {
        try {
            if (webView != null && jsCode != null && !TextUtils.isEmpty(jsCode.trim())) {
                webView.loadUrl(jsCode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Navigation form of loadPage for in-app links. It uses the same timeout, headers and POST
     * handling but loads the given url, leaves the no-data view and web view visibility as they
     * are, and does not change pageLoaded.
     */
    private void loadUrlWithHeaders(String url) {
        if (webView == null || appInterface == null) {
            return;
        }
        loadFailed = false;
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        }
        showLoading();
        if (usePost) {
            JSONObject header = new JSONObject();
            try {
                if (withHead) {
                    header.put("phead", BaseStatLogger.getPhead());
                }
                JSONObject jsonObject = new JSONObject(postData);
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    header.put(key, jsonObject.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewInterfaceUtils.postUrlData(webView, url, header);
        } else {
            requestHeaders.clear();
            if (withHead) {
                requestHeaders.put("phead", appInterface.getPheadJsonString());
            }

            requestHeaders.put("Referer", AdDebugConfig.isTestEnv() ? "http://test.portal.example/" : "https://portal.example/");
            if (requestHeaders.isEmpty()) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, requestHeaders);
            }
        }
    }

    /**
     * These visibility helpers skip null views and change visibility only when it differs, so they
     * do nothing after onDestroy.
     */
    private void showWebView() {
        if (webView != null) {
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * INVISIBLE instead of GONE keeps the web view's layout space while it is hidden.
     */
    private void hideWebView() {
        if (webView != null) {
            if (webView.getVisibility() != View.INVISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showNoDataView() {
        if (noDataView != null) {
            if (noDataView.getVisibility() != View.VISIBLE) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideNoDataView() {
        if (noDataView != null) {
            if (noDataView.getVisibility() != View.GONE) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void showWebContainer() {
        if (swipeRefreshWebView != null) {
            if (swipeRefreshWebView.getVisibility() != View.VISIBLE) {
                swipeRefreshWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideWebContainer() {
        if (swipeRefreshWebView != null) {
            if (swipeRefreshWebView.getVisibility() != View.INVISIBLE) {
                swipeRefreshWebView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void parseLaunchParams() {
        super.parseLaunchParams();
        hookPlaceholder();
        loadPage();
    }

    /**
     * Vertical scroll of the outer nested scroll view, not the page's own scroll.
     */
    public int getScrollOffset() {
        return scroll.getScrollY();
    }

    /**
     * Looked up in initView rather than bound, and shown when showActionMenu is called.
     */
    public LinearLayout actionMenuContainer;
    @BindView(R.id.scroll)
    public ScrollableNestedScrollView scroll;

    @Override
    public void showActionMenu() {
        if (actionMenuContainer != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionMenuContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onTencentWebViewAction(int action, String title, String subtitle, String rightButtonType,
                                       String rightButtonShowFlag, String rightButtonPosition, android.webkit.WebView view) {
        // Saves the right-button type, title and position for later immersive updates, then
        // restyles the bar.
        if (actionBar != null) {
            barTypeParam = rightButtonType;
            barTitleParam = title;
            barRightParam = rightButtonPosition;
            actionBar.setStyle(action, title, subtitle, rightButtonType, rightButtonShowFlag, view);
        }
    }

    @Override
    public void onTencentWebViewAction(int action, String title, String subtitle, String rightFaiText,
                                       String rightFaiTextColorId, String backBarResId, WebView view) {
        // In this overload rightFaiText, title and backBarResId fill the same three saved fields.
        if (actionBar != null) {
            barTypeParam = rightFaiText;
            barTitleParam = title;
            barRightParam = backBarResId;
            actionBar.setStyle(action, title, subtitle, rightFaiText, rightFaiTextColorId, view);
        }
    }

    @Override
    public void refreshActionBar() {
        // actionBar is checked again inside the posted runnable before it is refreshed.
        if (actionBar != null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (actionBar != null) {
                            actionBar.refresh();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void hideLoading() {
        // Stops the animation only if the view was not already gone, so repeated calls do nothing.
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.startLoading();
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void reloadPage() {
        loadPage();
    }

    /**
     * Takes a pixel height, sizes the refresh container and enables outer scrolling.
     * applyContentHeightDp converts from dp first.
     */
    public void applyContentHeight(int height) {
        setWebViewHeight(height);
        scroll.setScrollingEnabled(true);
        Logger.log(scroll.getScrollingEnabled() + "高度" + DimensionUtils.dpToPx(getContext(), height) +"--"+ height);
    }

    /**
     * Sets the refresh container's height inside its RelativeLayout; its layout params must be
     * RelativeLayout.LayoutParams.
     */
    public void setWebViewHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshWebView.getLayoutParams();
        layoutParams.height = height;
        swipeRefreshWebView.setLayoutParams(layoutParams);
        Logger.log("高度" + scroll.getMeasuredHeight());
    }

    public void applyContentHeightDp(int height) {
        // Converts the dp value to pixels with DimensionUtils.dpToPx before sizing the container,
        // then enables outer scrolling.
        setWebViewHeight(DimensionUtils.dpToPx(getContext(), (float) height));
        scroll.setScrollingEnabled(true);
        Logger.log(scroll.getScrollingEnabled() + "高度" + DimensionUtils.dpToPx(getContext(), (float) height)+"--"+ height);

    }

    @Override
    public void registerMessage(String message) {
        // Blank names, and any call made before initHandler has run, are ignored. Otherwise the
        // name is appended, duplicates included, and registered so matching messages reach the
        // page's handleMessage.
        if (message == null || TextUtils.isEmpty(message.trim()) || handler == null) {
            return;
        }
        if (registerMessages == null) {
            registerMessages = new ArrayList<String>();
        }
        registerMessages.add(message);
        JsMessageCenter.getInstance().register(JsFormatter.toMessageId(message), handler);
    }

    @Override
    public boolean isAdLoadable() {
        // Because && binds tighter than ||, the page's onBackPressed runs and true is returned
        // either when the page took over back and loaded without failure, or whenever appInterface
        // intercepts back. Otherwise false is returned.
        if (takeOverBackPressed && webView != null && !loadFailed || appInterface.isInterceptBackPress()) {
            evaluateJs("javascript:onBackPressed()");
            return true;
        }
        return false;
    }

    private void parseLaunchParams2() {
        // Only launch_main_tab fills the page settings; any other launch value leaves the
        // defaults. A missing launch field gives an empty string, which fails the comparison.
        if (serviceItem != null) {
            try {
                JSONObject jsonObject = new JSONObject(serviceItem.getValue());
                String launch = jsonObject.optString("launch");
                if (launch.equals("launch_main_tab")) {
                    JSONObject launchParams = jsonObject.getJSONObject("launchParams");
                    tab = launchParams.optString("tab");
                    pageUrl = launchParams.optString("htmlUrl");
                    pageTitle = launchParams.optString("title");
                    titleUrl = launchParams.optString("titleUrl");
                    withHead = launchParams.optBoolean("withHead", true);
                    showToolbar = launchParams.optBoolean("showToolbar", false);
                    usePost = launchParams.optBoolean("usePost", false);
                    // Missing string fields become empty strings, not null.
                    postData = launchParams.optString("postData");
                    canBlockNetworkImg = launchParams.optBoolean("canBlockNetworkImg", true);
                    reloadWhenLogin = launchParams.optBoolean("reloadWhenLogin", true);
                    backLaunchParams = launchParams.optString("backLaunchParams");
                    takeOverBackPressed = launchParams.optBoolean("takeOverBackPressed", false);
                    callbackWhenResumeAndPause = launchParams.optBoolean("callbackWhenResumeAndPause", true);
                    showTitle = launchParams.optBoolean("showTitle", true);
                    fromSource = launchParams.optString("from");
                    injectCss = launchParams.optBoolean("injectCss", false);
                    injectJsContent = launchParams.optString("injectJsContent");
                    titleBarImmerse = launchParams.optBoolean("isTitleBarImmerse", true);
                    // Each registerMessage entry is stored as a string. initHandler registers them
                    // afterwards, which is why this method runs first in onCreateView.
                    JSONArray messageArray = launchParams.optJSONArray("registerMessage");
                    if (messageArray != null) {
                        for (int i = 0; i < messageArray.length(); i++) {
                            if (registerMessages == null) {
                                registerMessages = new ArrayList<>();
                            }
                            registerMessages.add(messageArray.get(i).toString());
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    private void hookPlaceholder() {
    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> filePathCallback, String acceptType) {
        fileUploadCallback = filePathCallback;
        showImagePickDialog();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        fileUploadCallbackArray = filePathCallback;
        showImagePickDialog();
    }

    /**
     * Target file for a camera capture, placed in the app image directory with a generated name.
     */
    public String imagePath;
    public ValueCallback<Uri> fileUploadCallback;
    public ValueCallback<Uri[]> fileUploadCallbackArray;

    private void showImagePickDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.mine_info_activity_changeicon_dialog_title)
                .setItems(R.array.picture_choose_type_list,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                boolean startSuccess;
                                // Item 0 opens the gallery with request code 3; any other item
                                // opens the camera with request code 2, writing to imagePath.
                                if (which == 0) {
                                    startSuccess = PhotoPicker.openGallery(X5WebFragment.this.getActivity(), 3);
                                } else {
                                    imagePath = FileConfig.Dirs.IMAGE_DIR + File.separator + PhotoPicker.createImageFileName();
                                    startSuccess = PhotoPicker.openCamera(X5WebFragment.this.getActivity(), 2, imagePath);
                                }

                                // If the picker cannot start, a toast is shown and both stored
                                // callbacks receive null and are cleared, so the page's file input
                                // is released.
                                if (!startSuccess) {
                                    Toast.makeText(X5WebFragment.this.getContext(), R.string.mine_info_activity_open_app_error_tips, Toast.LENGTH_SHORT).show();
                                    if (fileUploadCallback != null) {
                                        fileUploadCallback.onReceiveValue(null);
                                        fileUploadCallback = null;
                                    }
                                    if (fileUploadCallbackArray != null) {
                                        fileUploadCallbackArray.onReceiveValue(null);
                                        fileUploadCallbackArray = null;
                                    }
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog also answers both callbacks with null, so the
                        // page's file input is released.
                        if (fileUploadCallback != null) {
                            fileUploadCallback.onReceiveValue(null);
                            fileUploadCallback = null;
                        }
                        if (fileUploadCallbackArray != null) {
                            fileUploadCallbackArray.onReceiveValue(null);
                            fileUploadCallbackArray = null;
                        }
                    }
                }).create().show();
    }

    /**
     * Turns scrolling of the outer nested scroll view on or off.
     */
    public void setScrollEnabled(boolean enabled) {
        scroll.setScrollingEnabled(enabled);
    }
}
