/*
 * Shows a full-screen, dimmed dialog that hosts a WebView page with a JavaScript bridge and, when
 * an ad space id is given, a native ad banner below it. onCreate reads the URL, space id and
 * dialog key from the arguments and starts the ad-space request. onCreateView then creates the
 * message handler and observers, builds the WebView and loads the page with headers. Callback
 * names passed to registerCallback are mapped to message ids, and each matching message becomes a
 * javascript:handleMessage() call in the page. Dismissal advances the shared reward queue and
 * posts bus events, and onDestroy releases the WebView, ad loader and handler registration.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.webview.appinterface.BaseWebInterface;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import app.core.net.UrlProvider;
import lib.common.web.BaseWebChromeClient;
import app.core.browser.js.JsMessageCenter;
import ad.banner.web.js.JsFormatter;
import lib.common.bridge.container.JsCallbackContainer;
import app.core.web.message.MessageRegistry;
import common.core.debug.AdDebugConfig;
import app.main.common.bus.EventChannels;
import app.common.popup.event.DialogDismissEvent;
import app.model.StateFlag;
import ad.sdk.base.queue.RewardQueueManager;
import cash.statistics.CashStatLogger;
import app.util.DimensionUtils;
import lib.timer.event.TimerEvent;
import org.greenrobot.eventbus.EventBus;

import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 广告自定义弹窗，用于显示webview界面
 */

public class CommentAdDialogFragment extends BaseAdDialogFragment implements JsCallbackContainer, BaseWebChromeClient.WebChromeHost, View.OnClickListener, BaseWebInterface {
    public static final String TAG = "CommentAdDialogFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_HTML_URL = "html_url";

    public static final String KEY_SPACE_ID = "space_id";

    public static final String KEY_DIALOG_KEY = "dialog_key";

    /**
     * Script handed to appInterface whenever the "to_refresh" channel fires.
     */
    public static final String JS_NOTICE_BONUS_END = "javascript:noticeBonusEnd()";

    /**
     * Static, so it is shared by every instance; this class only removes its own dialogKey from
     * it, in both onDestroy and onDismiss.
     */
    public static List<String> dialogKeys = new ArrayList<>();
    /**
     * Filled by ButterKnife at the end of onCreateView and returned by getAdContain for every
     * action type.
     */
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    public Unbinder unbinder;
    public View rootView;
    public FrameLayout nativeContainer;
    public WebView webView;
    public WebAppInterface appInterface;

    /**
     * Captured in onStart so that onDestroy can reset the dim amount through the same window and
     * params.
     */
    public Window window;
    public WindowManager.LayoutParams layoutParams;
    public String htmlUrl;
    public String spaceId;
    public String dialogKey;
    public AdBannerLoader adManager;
    /**
     * Set when the banner reports onShow; onResume uses it to request one fresh ad after
     * returning, then clears it.
     */
    public boolean adShowed;
    /**
     * Screen width minus 60dp, for example 1080 px at density 3 gives 1080 - 180 = 900.
     */
    public int contentWidth;
    /**
     * Main-looper handler created in setupObservers; registerCallback does nothing until it
     * exists.
     */
    public Handler callbackHandler;

    public HashMap<String, String> headers = new HashMap<>();
    /**
     * Text after the last '=' in htmlUrl, so "...?x=n" gives "n", which stops onPageFinished from
     * calling hideLoadingPage.
     */
    public String urlParam;
    @BindView(R.id.rl_web_parent)
    public RelativeLayout rlWebParent;
    @BindView(R.id.fl_parent)
    public FrameLayout flParent;

    /**
     * Packs the three strings into the arguments so they survive fragment recreation; any of them
     * may be null.
     */
    public static CommentAdDialogFragment newInstance(String htmlUrl, String spaceId, String dialogKey) {
        Bundle args = new Bundle();
        args.putString(KEY_HTML_URL, htmlUrl);
        args.putString(KEY_SPACE_ID, spaceId);
        args.putString(KEY_DIALOG_KEY, dialogKey);
        CommentAdDialogFragment fragment = new CommentAdDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after setupObservers, because appInterface is handed callbackHandler here and would
     * otherwise get null.
     */
    private void initView() {
        webView = rootView.findViewById(R.id.webv_top);
        // Colour 0 is fully transparent, so the dialog's background shows through the page.
        webView.setBackgroundColor(0);//设置webview透明
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        nativeContainer = rootView.findViewById(R.id.fl_native_container);

        appInterface = new WebAppInterface(getActivity());
        appInterface.setCallBackHandler(callbackHandler);
        appInterface.setBaseWebInterface(this);
        appInterface.setWebView(webView);
        appInterface.setContainer(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        // Exposes appInterface to page scripts under the name "Platform".
        webView.addJavascriptInterface(appInterface, "Platform");

        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);

        // Progress updates are ignored.
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        };
        webView.setWebChromeClient(webChromeClient);//自定义WebView的用户界面和显示
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Except on the double-egg page or a common reward pop URL, a finished load hides
                // the loading page unless urlParam is "n".
                if (!htmlUrl.equals(ApiEndpoints.WebUrls.DOUBLE_EGG_URL) &&
                        !url.startsWith(ApiEndpoints.WebUrls.COMMON_REWARD_POP_URL)//过滤公共奖励弹窗
                ) {
                    if ("n".equals(urlParam)) {
                        return;
                    }
                    hideLoadingPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Any SSL error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Checks run in order: intent-style URLs go to handleUrlIntent, links to another host
            // are swallowed unloaded, and same-host links load in this WebView and are reported to
            // the analytics helper.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebViewInterfaceUtils.handleUrlIntent(getActivity(), url)) {
                    return true;
                }
                if (!WebViewInterfaceUtils.isSameHost(htmlUrl, url)) {
                    return true;
                }
                String url2 = url;
                view.loadUrl(url2);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
    }

    /**
     * Creates the handler first, then registers any callback names already collected on this
     * instance, then observes three event channels.
     */
    private void setupObservers() {
        callbackHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages arriving after the fragment is detached are dropped.
                if (isDetached()) return;
                int msgKey = msg.what;
                if (callbackNames != null && !callbackNames.isEmpty()) {
                    int size = callbackNames.size();
                    for (int i = 0; i < size; i++) {
                        String key = callbackNames.get(i);
                        // Each name is matched by its message id, so a name registered twice makes
                        // the same message run the script twice.
                        if (key != null && !TextUtils.isEmpty(key.trim()) && msgKey == JsFormatter.toMessageId(key)) {
                            String formatUrl = JsFormatter.format("javascript:handleMessage()", key, msg.obj);
                            loadUrlInWebView(formatUrl);
                        }
                    }
                }
            }
        };
        // callbackNames is null on first creation, so this only re-registers names kept from an
        // earlier view of the same instance.
        if (callbackNames != null && !callbackNames.isEmpty()) {
            MessageRegistry registry = JsMessageCenter.getInstance();
            int size = callbackNames.size();
            for (int i = 0; i < size; i++) {
                String key = callbackNames.get(i);
                if (key != null && !TextUtils.isEmpty(key.trim())) {
                    registry.register(JsFormatter.toMessageId(key), callbackHandler);
                }
            }
        }
        // Observed with the fragment's lifecycle; the posted value must be an Integer visibility
        // constant such as View.GONE, since any other type throws ClassCastException in the cast.
        EventChannels.getInstance().getChannel("set_dialog_ad").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                nativeContainer.setVisibility((Integer) o);
            }
        });
        //通知页面刷新
        EventChannels.getInstance().getChannel("to_refresh").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Posts to the next turn of the main looper, where observers are called, rather
                // than running the script inside the observer call.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (appInterface != null && !TextUtils.isEmpty(JS_NOTICE_BONUS_END)) {
                            appInterface.callbackResult(JS_NOTICE_BONUS_END);
                        }
                    }
                });
            }
        });
        // The posted value is the next page URL; the new instance gets no space id or key, so it
        // requests no ads and posts no NEW_BONUS flag.
        EventChannels.getInstance().getChannel("close_and_open").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable final Object o) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        CommentAdDialogFragment fragment = CommentAdDialogFragment.
                                newInstance((String) o, null, null);
                        fragment.show(getChildFragmentManager(), "NEXT");
                    }
                });

            }
        });

    }

    /**
     * Rebuilds the headers on every call: "phead" from appInterface and a Referer picked by the
     * test-server flag. Both are put before the emptiness check, so the header-carrying loadUrl
     * branch is the one taken.
     */
    private void loadPage() {
        if (webView != null && appInterface != null) {
            headers.clear();
            String phead = appInterface.getPheadJsonString();
            headers.put("phead", phead);
            String referer = AdDebugConfig.isTestServer() ?
                    "http://test.referer.example/" : "https://referer.example/";
            headers.put("Referer", referer);
            if (headers.isEmpty()) {
                if (!TextUtils.isEmpty(htmlUrl)) {
                    String url = htmlUrl;
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            } else {
                if (!TextUtils.isEmpty(htmlUrl)) {
                    String url = htmlUrl;
                    webView.loadUrl(url, headers);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
                }
            }
        }

    }

    /**
     * With no space id nothing is requested. On success, result.status must be 1, and each entry
     * of data.adInfo becomes an AdInfoBean tagged with the shared spaceRequestId. Failures are
     * ignored.
     */
    private void fetchAdInfo() {
        if (TextUtils.isEmpty(spaceId)) {
            return;
        }
        String url = UrlProvider.getBaseUrl();
        AppApi.getInstance().requestAdSpace(url, spaceId, new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data;
                JSONObject result = response.optJSONObject("result");
                if (result != null && result.optInt("status") == 1) {

                    data = response.optJSONObject("data");
                    if (data == null) return;

                    JSONArray array = data.optJSONArray("adInfo");
                    String spaceRequestId = data.optString("spaceRequestId");
                    ArrayList<AdInfoBean> ads = new ArrayList<>();
                    // A missing array returns before showAds, so the native container keeps its
                    // laid-out visibility.
                    if (array == null) return;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adJo;
                        AdInfoBean bean = new AdInfoBean();
                        try {
                            adJo = array.getJSONObject(i);
                            bean.setShowType(adJo.optString("showType"));
                            bean.setCodeId(adJo.optString("codeId"));
                            bean.setAdId(adJo.optLong("adId"));
                            bean.setSpaceId(adJo.optInt("spaceId"));
                            bean.setComeId(adJo.optString("comeId"));
                            bean.setImageSizeX(adJo.optInt("imageSizeX"));
                            bean.setImageSizeY(adJo.optInt("imageSizeY"));
                            bean.setRenderType(adJo.optString("renderType"));
                            bean.setAdName(adJo.optString("adName"));
                            bean.setOwnId(adJo.optString("ownId"));
                            bean.setAdSpacename(adJo.optString("adSpaceName"));
                            bean.setUniquenessStr(spaceRequestId);
                            ads.add(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showAds(ads);
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * An empty or null list hides the native container. Otherwise a loader is created with the new
     * reporter and loads the list into nativeContainer.
     */
    private void showAds(final ArrayList<AdInfoBean> ads) {
        if (ads != null && ads.size() > 0) {
            if (getActivity() == null) return;
            adManager = AdBannerLoader.create(getActivity());
            adManager.setUseNewReporter(true);
            adManager.loadAd(ads, 112, nativeContainer, new AdBannerLoader.AdCallback() {
                @Override
                public void onAdClicked() {
                    // Only for "sign" dialogs, the click is logged for the ad at index
                    // getLoadCount(), which must lie within ads.
                    if ("sign".equals(dialogKey)) {
                        int position = adManager.getLoadCount();
                        CashStatLogger.getInstance().logBasicEvent("click", "reward_page_default3_register", "click_more_like", null, ads.get(position).getTaskCode(),
                                ads.get(position).getUuId(), ads.get(position).getSpaceId() + "", ads.get(position).getAdId() + "", ads.get(position).getAdType() + "", null);
                    }
                }

                @Override
                public void onShow() {
                    adShowed = true;
                }

                @Override
                public void onCallBackView(View adView) {
                }
            });
        } else {
            nativeContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void dismiss() {
        // Uses the state-loss variant, so dismissing from posted runnables after state is saved
        // does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public ViewGroup getAdContain(int actionType) {
        return adContainer;
    }

    @Override
    public int getContentHeight() {
        // Before layout the measured height is 0, so the full display height in pixels is used
        // instead.
        int height = rlWebParent.getMeasuredHeight();
        if (rlWebParent.getMeasuredHeight() == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
        }
        return height;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentWidth = DimensionUtils.getScreenSize(getActivity())[0] - DimensionUtils.dip2px(getActivity(), 30 * 2);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
        // Paired with setDialogShowing(false) in onDismiss.
        RewardQueueManager.getInstance(getActivity()).setDialogShowing(true);
        Bundle bundle = getArguments();
        if (null != bundle) {
            htmlUrl = bundle.getString(KEY_HTML_URL);
            spaceId = bundle.getString(KEY_SPACE_ID);
            dialogKey = bundle.getString(KEY_DIALOG_KEY);
            // The ad request starts here, before any view exists.
            fetchAdInfo();
        }
        try {
            // A null htmlUrl throws and is caught, leaving urlParam null; with no '=' the index is
            // -1 and substring(0) returns the whole URL.
            int index = htmlUrl.lastIndexOf("=");
            urlParam = htmlUrl.substring(index + 1);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        rootView = inflater.inflate(R.layout.dialog_fulizhongxin_sign_new, container);
        // Order matters: handler and observers first, then the WebView that uses the handler, then
        // the page load, then view binding.
        setupObservers();
        initView();
        loadPage();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (dialogKeys.contains(dialogKey)) {
            dialogKeys.remove(dialogKey);
        }
        // layoutParams is null if onStart never ran.
        if (layoutParams != null) {
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
        }
        if (null != webView) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }

        if (null != adManager) {
            adManager.onDestroy();
            adManager = null;
        }
        if (callbackHandler != null) {
            // Stops the message center delivering to this destroyed fragment's handler.
            JsMessageCenter.getInstance().unregister(callbackHandler);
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
        // Lets the reward queue show its next item, then clears the showing and foreground flags.
        RewardQueueManager.getInstance(getActivity()).showNext();
        RewardQueueManager.getInstance(getActivity()).setDialogShowing(false);
        RewardQueueManager.getInstance(getActivity()).setForeground(false);
        EventBus.getDefault().post(new DialogDismissEvent());
        // Only NEW_BONUS dialogs leave a sticky StateFlag for later subscribers.
        if ("NEW_BONUS".equals(dialogKey)) {
            EventBus.getDefault().postSticky(new StateFlag());
        }
        if (dialogKeys.contains(dialogKey)) {
            dialogKeys.remove(dialogKey);
        }
        // After the double-egg page closes, the privilege state is fetched; when show and
        // doubleIng are both true a timer event is posted with expireTime times 1000, so 90
        // becomes 90000.
        if (htmlUrl.equals(ApiEndpoints.WebUrls.DOUBLE_EGG_URL)) {
            AppApi.getInstance().fetchDoublePrivilege(true, new AppApi.JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        Boolean show = response.optBoolean("show");
                        Long expireTime = response.optLong("expireTime");
                        Long countTime = response.optLong("doubleCountTime");
                        Long countTime2 = response.optLong("countTime");
                        Boolean doubleIng = response.optBoolean("doubleIng");
                        if (show && doubleIng) {
                            EventChannels.getInstance().getChannel("timer_show").postValue(new TimerEvent(
                                    2, expireTime * 1000L));
                        }
                    }
                }

                @Override
                public void onFailed(String error) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after a shown ad requests exactly one more ad, because the flag is cleared
        // first.
        if (adShowed) {
            adShowed = false;
            if (adManager != null) {
                adManager.loadAd();
            }
        }
        if (adManager != null) {
            adManager.onResume();
        }
        RewardQueueManager.getInstance(getActivity()).setForeground(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets a 0.9 dim each start; outside touches are ignored and the back key is consumed, so
        // only dismiss() closes the dialog.
        window = getDialog().getWindow();
        layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.9f;
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(width, height);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adds the fragment in a transaction committed with state loss; an IllegalStateException is
     * swallowed, and the dialog is then simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Null until the first successful registerCallback; held by the fragment instance, so it
     * outlives view recreation.
     */
    public ArrayList<String> callbackNames = null;

    /**
     * Blank keys are ignored, as is any key sent before onCreateView creates the handler.
     * Duplicate keys are added and registered again.
     */
    @Override
    public void registerCallback(String key) {
        if (key != null && !TextUtils.isEmpty(key.trim())) {
            if (callbackHandler != null) {
                if (callbackNames == null) {
                    callbackNames = new ArrayList<>();
                }
                callbackNames.add(key);
                MessageRegistry registry = JsMessageCenter.getInstance();
                registry.register(JsFormatter.toMessageId(key), callbackHandler);
            }
        }
    }

    /**
     * Posts to the WebView's queue and checks webView again inside the runnable, since onDestroy
     * may null it before the runnable runs.
     */
    private void loadUrlInWebView(final String formatUrl) {
        try {
            if (webView == null || formatUrl == null || TextUtils.isEmpty(formatUrl.trim()))
                return;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        String url = formatUrl;
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The host callbacks from here on have empty bodies; the file choosers never call back their
     * ValueCallback.
     */
    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void addActionBarMenu(View menuView) {

    }
}
