/*
 * Shows a full-screen dialog that cannot be cancelled and that hosts a web page above a native ad
 * slot, driven by a step count passed in through the arguments that newInstance builds. onCreate
 * reads the count, appends it with fixed dialog-type query parameters to the base URL, and starts
 * an ad-space request whose result feeds showAdList. onCreateView then creates the main-looper
 * message handler, wires the WebView with a "Platform" JavaScript bridge and loads the page with
 * extra headers. Page scripts register message keys, and messages posted to JsMessageCenter under
 * those ids are replayed into the page as javascript: calls. onDestroy tears down the WebView, the
 * ad loader and the handler registration.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.AppApi;
import app.util.AppPrefs;
import app.util.DimensionUtils;
import app.core.net.UrlProvider;
import app.core.browser.WebChromeHelper;
import app.core.browser.js.JsMessageCenter;
import ad.banner.web.js.JsFormatter;
import app.platform.host.dialog.WebDialogHost;
import app.core.web.message.MessageRegistry;
import common.core.debug.AdDebugConfig;
import ad.sdk.base.queue.RewardQueueManager;
import app.common.popup.event.DialogDismissEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineStepDialogFragment extends BaseAdDialogFragment implements WebDialogHost, WebChromeHelper.Host, View.OnClickListener {
    public static final String TAG = "NewSignDialogFragment";

    public View rootView;
    public WebView webView;
    /**
     * Read once when the fragment is constructed; onCreate concatenates parameters starting with
     * "&" directly onto it, and shouldOverrideUrlLoading compares link hosts against it.
     */
    public String url = AppPrefs.getBonusPop();
    public static final String KEY_DIALOG_SHOW_TYPE = "dialog_show_type";
    public Window window;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Stays null until the first registerMessageKey call; a key registered twice is stored twice,
     * so a matching message is forwarded once per copy.
     */
    public ArrayList<String> messageKeys = null;
    public HashMap<String, String> headers = new HashMap<>();
    public Handler handler2;
    public WebAppInterface webAppInterface;
    /**
     * Zero when the arguments lack the key, because Bundle.getInt defaults to 0.
     */
    public int stepCount;
    public AdBannerLoader adManager;
    public FrameLayout adContainer;
    /**
     * Set by the ad callback's onShow and consumed in onResume to decide whether to load a fresh
     * ad.
     */
    public boolean adShown;
    /**
     * Screen width minus 60dp in pixels; for example, on a 1080px-wide screen where 60dp converts
     * to 180px, this gives 900.
     */
    public int adWidth;

    public String unusedTextOne;
    public String unusedTextTwo;

    public static final String KEY_STEP_COUNT = "step_count";

    /**
     * Keeping the count in the arguments bundle lets it survive fragment re-creation; onCreate
     * builds the URL and requests ads only when arguments exist, so an instance created with the
     * bare constructor does neither.
     */
    public static OfflineStepDialogFragment newInstance(int stepCount){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STEP_COUNT,stepCount);
        OfflineStepDialogFragment fragment = new OfflineStepDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        webView = rootView.findViewById(R.id.webv_top);
        // A transparent background lets the dialog's dimmed window show behind the page content.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        adContainer = rootView.findViewById(R.id.fl_native_container);

        // The bridge receives handler2 as its callback target, so initJsHandler must already have
        // run or the bridge would get null.
        webAppInterface = new WebAppInterface(getActivity());
        webAppInterface.setCallBackHandler(handler2);    // 设置回调
        webAppInterface.setWebView(webView);
        webAppInterface.setContainer(this);
        webView.addJavascriptInterface(webAppInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);

        // onProgressChanged is overridden with an empty body, so progress updates reach no other
        // code in this dialog.
        WebChromeHelper chrome = new WebChromeHelper(this) {
            @Override
            public void onProgressChanged(WebView webView, int progressValue) {

            }
        };
        webView.setWebChromeClient(chrome);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load instead of continuing to the page.
                handler.cancel(); // 证书校验失败时取消加载
            }

            // Every branch returns true, so the WebView never navigates on its own. Intent-style
            // URLs go to handleUrlIntent, links to a host other than the dialog URL's host are
            // dropped, and same-host links are loaded here with tracking.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                if (WebViewInterfaceUtils.handleUrlIntent(getActivity(), url)) {
                    return true;
                }

                if (!WebViewInterfaceUtils.isSameHost(OfflineStepDialogFragment.this.url, url)) {
                    return true;
                }

                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            }
        });
    }

    private void initJsHandler() {
        // Runs on the main looper so that loadUrl calls come from the UI thread. Each incoming
        // message id is compared with the id derived from every registered key, and each match
        // becomes a formatted javascript:handleMessage() call that carries the key and
        // message.obj.
        handler2 = new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                // A message that arrives after the fragment is detached is dropped instead of
                // touching the page.
                if (isDetached()) {
                    return;
                }
                int i = message.what;
                if (messageKeys != null && !messageKeys.isEmpty()) {
                    int size = messageKeys.size();
                    for (int messageKeyIndex = 0; messageKeyIndex < size; messageKeyIndex++) {
                        String key = messageKeys.get(messageKeyIndex);
                        if (key != null && !TextUtils.isEmpty(key.trim())
                                && i == JsFormatter.toMessageId(key)) {
                            loadUrl(JsFormatter.format("javascript:handleMessage()", key, message.obj));
                        }
                    }
                }
            }
        };
        // When the view is first created the list is still null and nothing registers here; keys
        // kept in the field from an earlier view are registered again with the new handler.
        if (messageKeys != null && !messageKeys.isEmpty()) {
            MessageRegistry msgRegister = JsMessageCenter.getInstance();
            for (String key : messageKeys) {
                if (key != null && !TextUtils.isEmpty(key.trim())) {
                    msgRegister.register(JsFormatter.toMessageId(key), handler2);
                }
            }
        }
    }

    /**
     * Exits quietly when the view or bridge has not been built, so it only works after initView.
     */
    private void loadWebPage() {
        if (webView == null || webAppInterface == null) {
            return;
        }
        headers.clear();
        // The phead header carries the bridge's JSON parameter string, and Referer switches
        // between a test and a production portal depending on the debug test mode.
        headers.put("phead", webAppInterface.getPheadJsonString());
        headers.put("Referer", AdDebugConfig.isTestMode() ? "http://test.portal.example/" : "https://portal.example/");
        if (headers.isEmpty()) {
            if (!TextUtils.isEmpty(url)) {
                WebView webView2 = webView;
                String str = url;
                webView2.loadUrl(str);
                SensorsDataAutoTrackHelper.loadUrl2(webView2, str);
            }
        } else if (!TextUtils.isEmpty(url)) {
            WebView webView3 = webView;
            String str2 = url;
            HashMap<String, String> map = headers;
            webView3.loadUrl(str2, map);
            SensorsDataAutoTrackHelper.loadUrl2(webView3, str2, map);
        }
    }

    @Override
    public void registerMessageKey(@Nullable String key) {
        if (key != null && !TextUtils.isEmpty(key.trim()) && handler2 != null) {
            if (messageKeys == null) {
                messageKeys = new ArrayList<>();
            }
            messageKeys.add(key);
            JsMessageCenter.getInstance().register(JsFormatter.toMessageId(key), handler2);
        }
    }

    @Override
    public void onDestroy() {
        if (layoutParams != null) {
            layoutParams.dimAmount = 0f;
            window.setAttributes(layoutParams);
        }

        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
        if (adManager != null) {
            adManager.onDestroy();
            adManager = null;
        }
        if (handler2 != null) {
            JsMessageCenter.getInstance().unregister(handler2);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the normal dismissal, the reward queue is flushed and a DialogDismissEvent is
        // posted so that other screens can react.
        super.onDismiss(dialog);
        RewardQueueManager.getInstance(getActivity()).flush();
        EventBus.getDefault().post(new DialogDismissEvent());
    }

    @Override
    public void onLoadingStart() {

    }

    /**
     * Posting to the WebView's queue defers the load to the UI thread after the current work. The
     * null check inside run matters because onDestroy may clear webView between posting and
     * running, and any exception here is swallowed.
     */
    private void loadUrl(final String url) {
        try {
            if (webView != null) {
                if (url != null && !TextUtils.isEmpty(url.trim())) {
                    webView.post(new Runnable() {
                        public void run() {
                            if (webView != null) {
                                WebView webView2 = webView;
                                String str = url;
                                webView2.loadUrl(str);
                                SensorsDataAutoTrackHelper.loadUrl2(webView2, str);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> uploadMsgs, String acceptType) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void dismiss() {
        // Using the state-loss variant lets the page or bridge close the dialog even after the
        // host's state has been saved, without throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void addActionBarMenu(View anchorView) {

    }

    @Override
    public void onDetachHost() {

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

    @Override
    public void onShowHost() {

    }

    @Override
    public void onHideHost() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Computed once the activity exists, because both the screen size and the dp conversion
        // need it.
        adWidth = DimensionUtils.getScreenSize(getActivity())[0] - DimensionUtils.dpToPx(getActivity(), 60f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a count of 3500 produces the base URL followed by
        // "&showdialogtype=DEFAULT4&styleType=offline_step&stepCount=3500". The ad request starts
        // here, before any view exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
        Bundle bundle = getArguments();
        if (bundle != null){
            stepCount = bundle.getInt(KEY_STEP_COUNT);
            url = url + "&showdialogtype=DEFAULT4&styleType=offline_step&stepCount=" + stepCount;
            requestAds();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fully transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        rootView = inflater.inflate(R.layout.dialog_fulizhongxin_sign_new, container);
        // handler2 must exist before initView hands it to the bridge, and the bridge must exist
        // before loadWebPage reads its phead string.
        initJsHandler();
        initView();
        loadWebPage();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window and its attributes are kept in fields so that onDestroy can reset the dim
        // amount to 0 on the same objects.
        Window win = getDialog().getWindow();
        this.window = win;
        this.layoutParams = win.getAttributes();
        layoutParams.dimAmount = 0.8f;
        win.setAttributes(layoutParams);

        getDialog().setCanceledOnTouchOutside(false);

        // The back key is consumed on both its down and up events, and outside touches are
        // disabled, so the dialog closes only through dismiss.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Each start of the dialog posts a RefreshTabEvent with the value 1 to EventBus
        // subscribers.
        EventBus.getDefault().post(new RefreshTabEvent(1));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After an ad has been shown, the first resume clears the flag and requests a new ad, then
        // forwards the resume to the loader in every case.
        if (adShown) {
            adShown = false;

            if (adManager != null) {
                adManager.loadAd();
            }
        }

        if (adManager != null) {
            adManager.onResume();
        }

    }

    /**
     * Only status 1 inside "result" is handled; a missing result yields code 0 and nothing
     * happens, and the same holds on failure. A missing "data" or "adInfo" returns before the
     * container is touched. Each adInfo entry is copied into a bean that shares the response's
     * spaceRequestId, and entries that getJSONObject rejects are logged and skipped, so the list
     * can end up shorter than the array or empty.
     */
    private void requestAds() {
        String uniqueCode = UrlProvider.getSpaceRequestId();
        AppApi.getInstance().requestAdSpace(uniqueCode, "128", new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject resultJson = data.optJSONObject("result");
                int code = resultJson == null ? 0 : resultJson.optInt("status");
                if (code == 1) {
                    //广告数组
                    JSONObject jsonData = data.optJSONObject("data");
                    if (jsonData == null) {
                        return;
                    }
                    JSONArray adInfoArray = jsonData.optJSONArray("adInfo");
                    String uniquenessStr = jsonData.optString("spaceRequestId");
                    ArrayList<AdInfoBean> adInfoList = new ArrayList<>();
                    if (adInfoArray == null) {
                        return;
                    }
                    for (int i = 0; i < adInfoArray.length(); i++) {
                        AdInfoBean adInfoBean = new AdInfoBean();
                        try {
                            JSONObject adInfoJson = adInfoArray.getJSONObject(i);
                            adInfoBean.setShowType(adInfoJson.optString("showType"));
                            adInfoBean.setCodeId(adInfoJson.optString("codeId"));
                            adInfoBean.setAdId(adInfoJson.optLong("adId"));
                            adInfoBean.setSpaceId(adInfoJson.optInt("spaceId"));
                            adInfoBean.setComeId(adInfoJson.optString("comeId"));
                            adInfoBean.setImageSizeX(adInfoJson.optInt("imageSizeX"));
                            adInfoBean.setImageSizeY(adInfoJson.optInt("imageSizeY"));
                            adInfoBean.setRenderType(adInfoJson.optString("renderType"));
                            adInfoBean.setAdName(adInfoJson.optString("adName"));
                            adInfoBean.setOwnId(adInfoJson.optString("ownId"));
                            adInfoBean.setAdSpacename(adInfoJson.optString("adSpaceName"));
                            adInfoBean.setUniquenessStr(uniquenessStr);
                            adInfoList.add(adInfoBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showAdList(adInfoList);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * A non-empty list creates a loader tied to the current activity and renders into adContainer;
     * onShow marks adShown for onResume. An empty list hides the container instead, and if the
     * activity is gone nothing is done.
     */
    private void showAdList(final ArrayList<AdInfoBean> adInfoList) {
        if (adInfoList != null && adInfoList.size() > 0) {
            if (getActivity() == null) {
                return;
            }
            adManager = AdBannerLoader.create(getActivity());
            adManager.loadAd(adInfoList, 110, adContainer, new AdBannerLoader.AdCallback() {
                @Override
                public void onShow() {
                    adShown = true;
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onCallBackView(View view) {

                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
