/*
 * Hosts a web page inside a tab, configures it from launch parameters and bridges it to native
 * features. parseArguments fills the settings from the service item JSON. setupHandler builds the
 * main-thread Handler that receives login and registered messages. initView wires the WebView, its
 * clients and the JS interface named Platform. onCreateView runs these steps in that order because
 * the view setup reads the parsed flags and hands the handler to the interface. Loads start in
 * loadPage or loadUrlWithHeaders under a 30-second timeout, and native events from LiveData
 * channels, EventBus and the ad loader reach the page as javascript: URLs through evaluateJs.
 */
package com.gardetor.bearbill.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearbill.bean.RewardDialogCloseEvent;
import com.gardetor.bearbill.widget.LoadingView;
import com.gardetor.bearbill.widget.ScrollableNestedScrollView;
import com.gardetor.bearbill.widget.SwipeRefreshWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.WebActionBar;
import com.quavafen.webview.appinterface.BaseWebInterface;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import app.cash.account.manager.AccountManager;
import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import common.app.config.FileConfig;
import app.core.web.message.MessageRegistry;
import common.app.core.page.WebPageCallback;
import app.cash.network.request.BaseStatLogger;
import common.core.debug.AdDebugConfig;
import app.core.net.UrlProvider;
import app.common.launch.PageLauncher;
import ad.banner.feed.helper.NetworkUtils;
import app.core.photo.PhotoPicker;
import app.core.browser.WebChromeHelper;
import common.app.web.PageEvent;
import ad.banner.web.js.JsFormatter;
import app.core.browser.js.JsMessageCenter;
import app.share.event.ShareEvent;
import common.event.model.UserEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import common.log.Logger;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import app.util.AppPrefs;
import app.util.DimensionUtils;
import app.util.PageStateHelper;
import app.city.CitySelectionHolder;
import app.main.common.bus.EventChannels;
import ad.sdk.base.queue.RewardQueueManager;
import common.ui.live.helper.WxHelper;
import module.bear.common.queue.StepDataRepository;
import com.galtenix.util.DateTimeUtils;
import app.refresh.scroll.listener.ScrollListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment
        implements WebPageCallback, WebChromeHelper.Host,
        WxHelper.Callback, BaseWebInterface {

    /**
     * Service codes compared against serviceCode to decide which refresh tab events this page
     * reacts to.
     */
    public static final String BONUS_CENTER = "BONUS_CENTER";
    public static final String REWARD_CENTER_MIX = "REWARD_CENTER_MIX";
    /**
     * Each JS_ constant is a javascript: URL. Some are loaded as written; others first pass
     * through JsFormatter.format, sometimes with the page url or other values, and then go to
     * evaluateJs.
     */
    public static final String JS_RELOAD_XML = "javascript:reloadXML()";
    public static final String JS_STEP_UPDATE_CALLBACK = "javascript:stepUpdateCallback()";
    public static final String JS_TO_BONUS_CENTER_SIGN = "javascript:toBonusCenterSign()";
    public static final String JS_ON_REWARD_DIALOG_CLOSE = "javascript:onRewarDialogClose()";

    // 金币弹窗 关闭回调
    public static final String JS_REWARD_DIALOG_CLOSE = "javascript:rewardDialogClose()";
    public static final String JS_FINISH_NEW_GUIDE = "javascript:finishNewGuide()";
    public static final String JS_TAB_CHANGE = "javascript:tabChange()";
    // tab切出
    public static final String JS_TAB_OUT = "javascript:tabOut()";
    // tab切入
    public static final String JS_TAB_IN = "javascript:tabIn()";
    // web消息回调js
    public static final String JS_ON_WEB_MSG_CALLBACK = "javascript:on_web_msg_callback()";
    public static final String JS_ON_SCROLL_CHANGE = "javascript:on_scroll_Change()";
    // 卸载应用
    public static final String JS_ON_UNINSTALL = "javascript:onUninstall()";
    public static final String JS_NOTICE_BONUS_END = "javascript:noticeBonusEnd()";
    // 到底部
    public static final String JS_SCROLL_BOTTOM = "javascript:scrollBottom()";
    public static final String JS_LOCATION_FINISH = "javascript:locationFinish()";


    /**
     * Built in initRefreshRunnable. It is posted TIMEOUT_MS after each load starts and removed
     * when progress reaches 100 or in onDestroy, so at most one timeout is pending at a time.
     */
    public Runnable mTimeoutRunnable;
    public Handler handler;
    /**
     * 30 * 1000 ms gives a 30-second limit for a page to reach full progress before the no-data
     * view is shown.
     */
    public static final long TIMEOUT_MS = 30 * 1000L;
    /**
     * Reused across GET loads and cleared before each one, so a header from an earlier load never
     * leaks into a later one.
     */
    public HashMap<String, String> headers = new HashMap<>();
    public WebAppInterface appInterface;
    public WebView webView;
    public WebActionBar actionBar;
    /**
     * Set by onReceivedError, by the timeout, and by progress below 100 while offline for a
     * non-file URL. It is reset when a load starts, and the 100% progress callback reads it to
     * choose between the page and the no-data view.
     */
    public boolean hasError = false;
    /**
     * Set only by the timeout runnable. The next 100% progress callback sees it, clears it and
     * returns early, so a page that finishes after the timeout keeps showing the no-data view.
     */
    public boolean pageLoaded = false;
    public boolean withHead = true;
    public boolean canBlockNetworkImg = false;
    /**
     * Found in initView, or looked up again in getAdContain when null. showAd positions it, and
     * AdLoadCallback hands it to the banner loader as the ad's parent.
     */
    public FrameLayout adContainer;
    @BindView(R.id.ad_container_two)
    public FrameLayout adContainerTwo;

    /**
     * When true, the AccountManager.MSG_LOGIN message reloads the page.
     */
    public boolean reloadWhenLogin = true;
    /**
     * Stays null until parseArguments or registerMessage adds a name. Each name is mapped to a
     * message id by JsFormatter.toMessageId for both registration and dispatch in the handler.
     */
    public ArrayList<String> registerMessages = null;
    /**
     * Set only by the GET branch of loadPage. setUserVisibleHint uses it to load the page once and
     * to decide whether tab-in and tab-out scripts are sent.
     */
    public boolean hasLoaded = false;
    /**
     * Both come from launch params. postData is parsed as a JSON object on every POST load, so a
     * value that is not JSON leaves the body with only phead.
     */
    public boolean usePost = false;
    public String postData = null;

    public CarNoDataView noDataView;
    public LoadingView loadingView;
    public SwipeRefreshWebView swipeRefreshWebView;
    public String title2;
    public String url;
    public String serviceCode;
    public boolean showToolbar = false;
    public boolean takeOverBackPressed = false;
    public LinearLayout actionbarMenuContainer;
    /**
     * Read from the launch key callbackWhenResumeAndPause. It controls whether onPause and
     * onResume call into the page.
     */
    public boolean callbackWhenResume = true;
    public boolean callbackNativeLoginSuccess = false;
    public String backLaunchParams;
    /**
     * These share fields are passed to PageStateHelper.updateImmerseBar on scroll and when the tab
     * becomes visible again.
     */
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public WxHelper helper;
    public boolean showTitle = true;
    public String from;
    public boolean injectCss = false;
    public String injectJsContent;
    public boolean isTitleBarImmerse;
    public ViewGroup rootView;
    public Unbinder unbinder;
    /**
     * Pending file-chooser callbacks from the chrome helper. The picker's cancel path answers them
     * with null and clears them.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Destination path handed to the camera in showImagePicker.
     */
    public String imagePath;
    /**
     * Last offset reported by swipeRefreshWebView's scroll listener, replayed into the immersive
     * bar when the tab becomes visible.
     */
    public int topBarOffset;
    public int stepCount;

    @BindView(R.id.rl_title_bar)
    public RelativeLayout rlTitleBar;
    @BindView(R.id.iv_top_bar_bg)
    public ImageView ivTopBarBg;
    @BindView(R.id.tv_gold_number)
    public TextView tvGoldNumber;
    @BindView(R.id.scroll)
    public ScrollableNestedScrollView scroll;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;

    public String lastUserId;

    public AdBannerLoader adLoaderTemp;
    /**
     * Replaced by AdLoadCallback after every successful ad response. showAd's "open" case reads
     * its expressAd view, so "open" only works after a load has set this field.
     */
    public AdBannerLoader adLoader;
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Stores the service item and tab position as fragment arguments under the keys
     * "extra_service" and "extra_position".
     */
    public static WebFragment newInstance(ServiceItemInfo serviceItem, int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_service", serviceItem);
        arguments.putInt("extra_position", position);
        WebFragment instance = new WebFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife must bind before anything else because tvGoldNumber and the other @BindView
        // fields are null until then.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_web_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvGoldNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "akrobat-regular.ttf"));

        // parseArguments must come first: setupHandler registers the parsed registerMessages, and
        // initView reads isTitleBarImmerse, title2, showTitle and showToolbar.
        parseArguments();

        // setupHandler runs before initView because initView passes the handler to appInterface.
        // initRefreshRunnable runs before any loadPage so the timeout can be posted.
        setupHandler();
        initRefreshRunnable();
        initView();

        // The helper lives on the fragment instance, not the view, so a recreated view reuses it.
        // onDestroy stops it.
        if (helper == null) {
            helper = new WxHelper(getActivity(), this);
            helper.start();
        }

        // A page visible at creation loads now; either branch calls loadPage. Otherwise
        // setUserVisibleHint loads it on first display.
        if (getUserVisibleHint()) {
            if (BONUS_CENTER.equals(serviceCode)) {
                loadPage();
            } else {
                loadPage();
            }
        }

        // Runs after the view exists because every observer is bound to getViewLifecycleOwner and
        // stops when the view is destroyed.
        observeEvents();
        return rootView;
    }

    private void initView() {
        // The divider is shown only when actionbarBackground resolves to -1, which is opaque white
        // as an ARGB int.
        rootView.findViewById(R.id.divider)
                .setVisibility(getResources().getColor(R.color.actionbarBackground) == -1 ? View.VISIBLE : View.GONE);
        noDataView = (CarNoDataView) rootView.findViewById(R.id.no_data_view);
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
        actionbarMenuContainer = (LinearLayout) rootView.findViewById(R.id.actionbar_menu_container);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        swipeRefreshWebView = (SwipeRefreshWebView) rootView.findViewById(R.id.webView);
        // The pull gesture is disabled here; when refresh does run, the listener asks the page to
        // reload its data through JS_RELOAD_XML rather than reloading the URL, and also posts
        // RefreshUserCenterTabEvent.
        swipeRefreshWebView.setRefreshEnable(false);
        swipeRefreshWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webView != null) {
                    WebView target = webView;
                    target.loadUrl(JS_RELOAD_XML);
                    SensorsDataAutoTrackHelper.loadUrl2(target, JS_RELOAD_XML);
                    EventBus.getDefault().post(new RefreshUserCenterTabEvent());
                }
            }
        });
        swipeRefreshWebView.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScroll(int offset) {
                // The offset is always stored, even when the bar is not immersive, so
                // setUserVisibleHint can replay it later.
                topBarOffset = offset;
                if (isTitleBarImmerse) {
                    PageStateHelper.updateImmerseBar(offset, actionBar, shareTitle, shareContent, shareImageUrl);
                }
            }
        });
        // The immersive bar needs both the launch flag and API 21 or higher. Otherwise the normal
        // bar view is used, so actionBar points to one of two different layout views.
        if (isTitleBarImmerse && Build.VERSION.SDK_INT >= 21) {
            actionBar = (WebActionBar) rootView.findViewById(R.id.action_bar_immerse);
            actionBar.setUserInfoTitleStyle(false);
            PageStateHelper.applyImmerseBar(actionBar, getActivity().getWindow());
        } else {
            actionBar = (WebActionBar) rootView.findViewById(R.id.action_bar);
            actionBar.setUserInfoTitleStyle(true);
            PageStateHelper.applyNormalBar(actionBar, getActivity().getWindow());
        }
        actionBar.setTitle(title2);
        // The bar is hidden only when both showTitle and showToolbar are false.
        if (!showTitle && !showToolbar) {
            hideActionBar();
        } else {
            showActionBar();
        }
        actionBar.setUpToHomeClickOnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With takeOverBackPressed set, the up button is handed to the page's
                // onBackPressed. Otherwise a local broadcast with close_slide_menu false goes to
                // the slide menu receiver.
                if (takeOverBackPressed) {
                    evaluateJs("javascript:onBackPressed()");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent("handle_slide_menu");
                intent.putExtra("close_slide_menu", false);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                // Calls setAllowUniversalAccessFromFileURLs(false) through reflection on API 16
                // and above. Any reflection failure is printed, and setup continues without it.
                Method method = swipeRefreshWebView.getmWebView().getSettings().getClass()
                        .getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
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
        // From here on, webView is the WebView inside swipeRefreshWebView, and every load and
        // script goes through it.
        webView = swipeRefreshWebView.getmWebView();
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        // The JS interface gets the handler, this fragment, the WebView and the refresh view, so
        // the page's calls can post messages back to setupHandler's handler and call methods here.
        appInterface = new WebAppInterface(getActivity());
        appInterface.setCallBackHandler(handler);
        appInterface.setBaseWebInterface(this);
        appInterface.setWebView(webView);
        appInterface.setPullToRefreshWebView(swipeRefreshWebView);
        appInterface.setContainer(this);
        // The page sees this object as the global Platform.
        webView.addJavascriptInterface(appInterface, "Platform");
        actionBar.setmUpToHomeVisiblity(false);
        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);
        WebChromeHelper chromeClient = new WebChromeHelper(this) {
            @Override
            public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult result) {
                return super.onJsAlert(view, pageUrl, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String pageUrl, String message, String defaultValue,
                                      JsPromptResult result) {
                return super.onJsPrompt(view, pageUrl, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At full progress, the result is chosen from the shared flags. A pending timeout
                // result wins through pageLoaded; otherwise hasError picks the no-data view over
                // the page. The timeout is cancelled either way.
                if (progress >= 100) {
                    if (WebFragment.this.swipeRefreshWebView != null) {
                        WebFragment.this.swipeRefreshWebView.stopRefresh();
                        if (WebFragment.this.webView != null) {
                            WebFragment.this.webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {}
                            }, 2000L);
                        }
                    }
                    // pageLoaded true means the timeout already showed the error state, so that
                    // state is kept and only the flag is cleared.
                    if (WebFragment.this.pageLoaded) {
                        WebFragment.this.pageLoaded = false;
                        return;
                    }
                    if (!WebFragment.this.hasError) {
                        WebFragment.this.hideLoading();
                        WebFragment.this.hideNoDataView();
                        WebFragment.this.showWebView();
                        WebFragment.this.showRefreshView();
                        // CSS is injected only after a load that ended without error and only when
                        // launch params set injectCss.
                        if (WebFragment.this.injectCss) {
                            WebFragment.this.injectStyleSheet();
                        }
                    } else {
                        WebFragment.this.showNoDataView();
                        WebFragment.this.hideLoading();
                        WebFragment.this.hideWebView();
                        WebFragment.this.hideRefreshView();
                    }
                    if (WebFragment.this.handler != null && WebFragment.this.mTimeoutRunnable != null) {
                        WebFragment.this.handler.removeCallbacks(WebFragment.this.mTimeoutRunnable);
                    }
                } else if (!NetworkUtils.isNetworkAvailable(WebFragment.this.getActivity()) && view.getUrl() != null
                        && !view.getUrl().startsWith("file")) {
                    WebFragment.this.hasError = true;
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // rlRoot reports 0 before layout. In that case the screen height minus 48.66 dp is
                // used; for example, a 1920 px screen where dpToPx gives 146 px yields 1774.
                int measuredHeight = rlRoot.getMeasuredHeight();
                if (measuredHeight == 0) {
                    measuredHeight = DimensionUtils.getScreenSize(getActivity())[1]
                            - DimensionUtils.dpToPx(getActivity(), 48.66F);
                }
                Logger.info("FINISH的高度" + measuredHeight);
                setContentHeight(measuredHeight);
                // The script tag is added only when the finished URL equals the WebView's current
                // URL, and only when launch params supplied injectJsContent.
                if (!TextUtils.isEmpty(injectJsContent) && TextUtils.equals(pageUrl, view.getUrl())) {
                    String script = "var newscript = document.createElement(\"script\");newscript.src=\""
                            + injectJsContent + "\";";
                    script = script + "newscript.id=\"brandco\";";
                    script = script + "document.getElementsByTagName('head')[0].appendChild(newscript);";
                    String js = "javascript:" + script;
                    view.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(view, js);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only flags the error; the views switch when progress reaches 100.
                hasError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
                // Every SSL error cancels the load, and no prompt is shown.
                sslHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                // URLs that WebViewInterfaceUtils handles as intents stop here. The method always
                // returns true, so the WebView never navigates on its own.
                if (WebViewInterfaceUtils.handleUrlIntent(getActivity(), targetUrl)) {
                    return true;
                }
                hasError = false;
                // Only a same-host link stays in this WebView, reloaded with headers and a
                // timeout. For example, with url on a.example, a link to a.example/y loads in
                // place while b.example opens outside; a null url sends every link outside.
                if (url == null || !TextUtils.equals(Uri.parse(targetUrl).getHost(), Uri.parse(url).getHost())) {
                    WebViewInterfaceUtils.openInBrowser(getActivity(), targetUrl);
                    return true;
                }
                loadUrlWithHeaders(targetUrl);
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // A URL ending in .apk is handed to the system through ACTION_VIEW. Anything else
                // is downloaded through appInterface.
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                } else {
                    // The default name is the current millisecond time plus ".apk".
                    // Content-Disposition overrides it: for attachment; filename="report.pdf", the
                    // 9 characters of filename= are skipped, the quotes are stripped and
                    // File.getName removes any path, giving report.pdf.
                    String fileName = System.currentTimeMillis() + ".apk";
                    if (!TextUtils.isEmpty(contentDisposition)) {
                        int index = contentDisposition.indexOf("filename=");
                        if (index >= 0) {
                            index += 9;
                            String name = new File(contentDisposition.substring(index).replace("\"", "").trim()).getName();
                            if (!TextUtils.isEmpty(name)) {
                                fileName = name;
                            }
                        }
                    }
                    final String saveName = fileName;
                    try {
                        Log.i("TAG_DEBUG_UPDATE_APP", "onDownloadStart ");
                        // With storage permission already granted, the download starts at once.
                        // Otherwise it starts from the permission callback after the request.
                        if (XXPermissions.isHasPermission(getActivity(),
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
                            appInterface.downloadFile("/" + saveName, url, "");
                        } else {
                            XXPermissions.with(getActivity()).permission("android.permission.READ_EXTERNAL_STORAGE")
                                    .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    appInterface.downloadFile("/" + saveName, url, "");
                                    Toast.makeText(QuavafenApplication.getInstance(),
                                            "\u5df2\u5f00\u59cb\u4e0b\u8f7d\u5e94\u7528\uff0c\u540e\u53f0\u53ef\u67e5\u770b\u8fdb\u5ea6",
                                            Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean never) {
                                    Toast.makeText(QuavafenApplication.getInstance(),
                                            "\u60a8\u62d2\u7edd\u4e86\u50a8\u5b58\u6743\u9650\uff0c\u8bf7\u5f80\u6743\u9650\u8bbe\u7f6e\u9875\u624b\u52a8\u6253\u5f00",
                                            Toast.LENGTH_LONG).show();
                                    Toast.makeText(QuavafenApplication.getInstance(),
                                            "\u5df2\u5f00\u59cb\u4e0b\u8f7d\u5e94\u7528\uff0c\u540e\u53f0\u53ef\u67e5\u770b\u8fdb\u5ea6",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("TAG_DEBUG_UPDATE_APP", "Exception \uff1a" + e.toString());
                    }
                }
            }
        });
        scroll.setOnScrollChanged(new ScrollableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar background follows the scroll only while the gold title bar is
                // visible.
                if (rlTitleBar.getVisibility() == View.VISIBLE) {
                    PageStateHelper.onScrollChanged(scrollY, ivTopBarBg);
                }
            }

            @Override
            public void onScrollBottom() {
                // Reaching the bottom of the outer scroll view notifies the page through
                // scrollBottom.
                evaluateJs(JsFormatter.format(JS_SCROLL_BOTTOM));
            }

            @Override
            public void onScrollOffset(float offset) {}
        });
    }

    private void hideActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }

    private void showActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    private void parseArguments() {
        if (this.serviceItem != null) {
            try {
                // serviceItem's value must be a JSON string. Launch params are read only when
                // launch equals launch_main_tab; in any other case every field keeps its
                // initializer.
                JSONObject os = new JSONObject(this.serviceItem.getValue());
                this.serviceCode = this.serviceItem.getCode();
                if (os.optString("launch").equals("launch_main_tab")) {
                    // getJSONObject throws when launchParams is missing. The catch below then
                    // leaves everything except serviceCode at its default.
                    JSONObject lp = os.getJSONObject("launchParams");
                    this.tab = lp.optString("tab");
                    this.url = lp.optString("htmlUrl");
                    title2 = lp.optString("title");
                    titleUrl = lp.optString("titleUrl");
                    withHead = lp.optBoolean("withHead", true);
                    showToolbar = lp.optBoolean("showToolbar", false);
                    usePost = lp.optBoolean("usePost", false);
                    postData = lp.optString("postData");
                    // Some defaults here differ from the field initializers. canBlockNetworkImg
                    // starts false but becomes true when a launch_main_tab item omits it, and
                    // isTitleBarImmerse starts false but defaults to true here.
                    canBlockNetworkImg = lp.optBoolean("canBlockNetworkImg", true);
                    reloadWhenLogin = lp.optBoolean("reloadWhenLogin", true);
                    callbackNativeLoginSuccess = lp.optBoolean("callbackNativeLoginSuccess", false);
                    backLaunchParams = lp.optString("backLaunchParams");
                    takeOverBackPressed = lp.optBoolean("takeOverBackPressed", false);
                    callbackWhenResume = lp.optBoolean("callbackWhenResumeAndPause", true);
                    showTitle = lp.optBoolean("showTitle", true);
                    from = lp.optString("from");
                    injectCss = lp.optBoolean("injectCss", false);
                    injectJsContent = lp.optString("injectJsContent");
                    isTitleBarImmerse = lp.optBoolean("isTitleBarImmerse", true);
                    // Each registerMessage entry is stored as its toString form. The list is
                    // created lazily, so an empty array leaves registerMessages null.
                    JSONArray array = lp.optJSONArray("registerMessage");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            if (registerMessages == null) {
                                registerMessages = new ArrayList<>();
                            }
                            registerMessages.add(array.get(i).toString());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupHandler() {
        // When the method runs again, the old handler is detached from AccountManager and
        // JsMessageCenter before a new one is created, so messages are not delivered twice.
        if (handler != null) {
            AccountManager.getInstance().removeListener(handler);
            JsMessageCenter.getInstance().unregister(handler);
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages arriving after the fragment is detached are dropped.
                if (isDetached()) {
                    return;
                }
                int messageWhat = msg.what;
                switch (messageWhat) {
                    case AccountManager.MSG_LOGIN:
                        Logger.debug(url);
                        if (reloadWhenLogin) {
                            loadPage();
                        }
                        break;
                    case -1:
                        if (swipeRefreshWebView != null) {
                            swipeRefreshWebView.stopRefresh();
                        }
                        break;
                    // Message 11010 reloads the page unconditionally, unlike MSG_LOGIN, which
                    // depends on reloadWhenLogin.
                    case 11010:
                        loadPage();
                        break;
                }
                // Each registered name whose id equals msg.what forwards the name and msg.obj to
                // the page's handleMessage. Blank names are skipped here as they are at
                // registration.
                if (registerMessages != null && !registerMessages.isEmpty()) {

                    int size = registerMessages.size();
                    for (int i = 0; i < size; i++) {
                        String target = registerMessages.get(i);
                        if (target == null || TextUtils.isEmpty(target.trim())) {
                            continue;
                        }
                        if (messageWhat == JsFormatter.toMessageId(target)) {
                            evaluateJs(JsFormatter.format("javascript:handleMessage()",
                                    target, msg.obj));
                        }
                    }
                }
            }
        };
        // Adding the handler here delivers MSG_LOGIN. The loop below subscribes it to every
        // registered page message id.
        AccountManager.getInstance().addListener(handler);

        if (registerMessages != null && !registerMessages.isEmpty()) {
            MessageRegistry registry = JsMessageCenter.getInstance();
            for (String target : registerMessages) {
                if (target == null || TextUtils.isEmpty(target.trim())) {
                    continue;
                }
                registry.register(JsFormatter.toMessageId(target), handler);
            }
        }
    }

    private void observeEvents() {
        // WeChat auth results are forwarded to appInterface.callbackJs as true or false, but only
        // when the page has set that callback.
        EventChannels.getInstance().getChannel("sdhWxAuthSuccess").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object s) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appInterface != null && !TextUtils.isEmpty(appInterface.callbackJs)) {
                            appInterface.callbackResult(
                                    appInterface.callbackJs, true);
                        }
                    }
                });
            }
        });
        EventChannels.getInstance().getChannel("sdhWxAuthFail").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object s) {
                if (appInterface != null && !TextUtils.isEmpty(appInterface.callbackJs)) {
                    appInterface.callbackResult(
                            appInterface.callbackJs, false);
                }
            }
        });
        EventChannels.getInstance().getChannel("sdhWxShareSuccess").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // A share that carries a reward posts ShareEvent(2) and finishes the activity, and
                // the share callback still runs afterward.
                if (appInterface != null && appInterface.hasReward) {
                    EventBus.getDefault().post(new ShareEvent(2));
                    getActivity().finish();
                }
                if (appInterface != null && !TextUtils.isEmpty(appInterface.shareCallbackJs)) {
                    appInterface.callbackResult(appInterface.shareCallbackJs, true);
                }
            }
        });
        EventChannels.getInstance().getChannel("sdhWxShareFailed").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (appInterface != null && !TextUtils.isEmpty(appInterface.shareCallbackJs)) {
                    appInterface.callbackResult(appInterface.shareCallbackJs, false);
                }
            }
        });
        EventChannels.getInstance().getChannel("dialog_queue").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o == null) {
                    return;
                }
                // The stored dialog queue is cleared only when it contains the emitted key. The
                // reward queue is then marked ready in every case.
                Map<String, String> map = AppPrefs.getWebDialogQueue();
                if (map.size() != 0 && map.containsKey(o.toString())) {
                    // 清空队列中的数据
                    AppPrefs.setWebDialogQueue(null);
                }
                RewardQueueManager.getInstance(getActivity()).setReady(true);
                // optimizeCallback is cleared after use, so each callback set by the page fires at
                // most once.
                if (appInterface != null && !TextUtils.isEmpty(appInterface.optimizeCallback)) {

                    appInterface.callbackResult(
                            appInterface.optimizeCallback, true);
                    appInterface.optimizeCallback = null;
                }
            }
        });
        EventChannels.getInstance().getChannel("dialog_web_tag").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o == null) return;
                // The event value must be a Map. Each entry is sent to resetTagcallBackJS as a key
                // and value pair, and an empty map or a missing callback sends nothing.
                Map map = (Map) o;
                if (map.size() == 0) return;
                if (appInterface == null || TextUtils.isEmpty(appInterface.resetTagcallBackJS)) return;

                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    appInterface.callbackResult(appInterface.resetTagcallBackJS, entry.getKey().toString(),
                            entry.getValue().toString());
                }
            }
        });

        EventChannels.getInstance().getChannel("tab_change").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o == null) return;
                // The channel carries the selected tab index as an Integer. Only the fragment
                // whose position matches tells its page about the tab change.
                int currentPage = (Integer) o;
                if (currentPage == position) {
                    //当前选中为该页面
                    evaluateJs(JsFormatter.format(JS_TAB_CHANGE, url));
                }
            }
        });

        //重新测量事件
        EventChannels.getInstance().getChannel("measure_layout").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // After 200 ms, the web area is resized to rlRoot's measured height. A height of 0
                // is ignored by setContentHeight.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setContentHeight(rlRoot.getMeasuredHeight());
                    }
                }, 200);
            }
        });
        //H5页面页面通讯事件
        EventChannels.getInstance().getChannel("page_to").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable final Object o) {
                // The value must be a PageEvent. Its key and value are passed to the page's
                // on_web_msg_callback on the UI thread.
                final PageEvent pageEvent = (PageEvent) o;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appInterface != null && !TextUtils.isEmpty(JS_ON_WEB_MSG_CALLBACK)) {
                            appInterface.callbackResult(JS_ON_WEB_MSG_CALLBACK,
                                    pageEvent.getKey(), pageEvent.getValue());
                        }
                    }
                });
            }
        });

        EventChannels.getInstance().getChannel("to_unstall").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {

                // Only the page currently visible to the user is told about the uninstall.
                if (!getUserVisibleHint()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appInterface != null && !TextUtils.isEmpty(JS_ON_UNINSTALL)) {
                            appInterface.callbackResult(JS_ON_UNINSTALL);
                        }
                    }
                });
            }
        });
        EventChannels.getInstance().getChannel("to_refresh").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || !(getActivity() instanceof MainActivity))
                            return;

                        // Only the fragment at MainActivity's current page receives
                        // noticeBonusEnd. An activity of any other type skips it.
                        if (((MainActivity) getActivity()).getCurrentPage() != position) {
                            return;
                        }
                        if (appInterface != null && !TextUtils.isEmpty(JS_NOTICE_BONUS_END)) {
                            appInterface.callbackResult(JS_NOTICE_BONUS_END);
                        }
                    }
                });
            }
        });

        //定位完成通知
        EventChannels.getInstance().getChannel("location").observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appInterface != null && !TextUtils.isEmpty(JS_LOCATION_FINISH)) {
                            JSONObject json = new JSONObject();
                            try {
                                CityInfo cityInfo = CitySelectionHolder.getInstance().getSelectedCity();
                                String adCode = "";
                                String cityName;
                                // With no selected city, both adCode and cityName are sent as
                                // empty strings, so the page always receives both keys.
                                if (cityInfo != null) {
                                    adCode = CitySelectionHolder.getInstance().getSelectedCity().getAdCode();
                                    cityName = CitySelectionHolder.getInstance().getSelectedCity().getCityName();
                                } else {
                                    cityName = "";
                                }
                                json.put("adCode", adCode);
                                json.put("cityName", cityName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            appInterface.callbackResult(JS_LOCATION_FINISH, json.toString());

                        }
                    }
                });
            }
        });
    }


    private void initRefreshRunnable() {
        // When a load exceeds TIMEOUT_MS, this marks it failed and shows the no-data view.
        // pageLoaded keeps a later 100% progress callback from replacing that state.
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                pageLoaded = true;
                hasError = true;
                if (swipeRefreshWebView != null) {
                    swipeRefreshWebView.stopRefresh();
                }
                hideWebView();
                hideLoading();
                showNoDataView();
            }
        };
    }

    private void injectStyleSheet() {
        WebView target = webView;
        if (target != null) {
            try {
                // Appends a stylesheet link to the page head through a javascript: URL. Any
                // exception is ignored, so a failed injection leaves the page as it is.
                target.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://brandco.example/js_css/brandco_inject.css');   head[0].appendChild(link); }");
                SensorsDataAutoTrackHelper.loadUrl2(target,
                        "javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://brandco.example/js_css/brandco_inject.css');   head[0].appendChild(link); }");
            } catch (Exception e) {}
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus bus = EventBus.getDefault();
        // EventBus throws when the same subscriber registers twice, so the guard keeps onCreate
        // from failing on a second call. onDestroy unregisters.
        if (!bus.isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Loading needs initView to have run, since it reads webView and appInterface. Calls made
     * earlier do nothing.
     */
    private void loadPage() {
        if (webView == null || appInterface == null) {
            return;
        }

        // The error flag is reset and the loading view shown, while the page and the no-data view
        // are both hidden until progress reaches 100.
        hasError = false;
        showLoading();
        hideNoDataView();
        hideWebView();

        Handler handler = this.handler;
        if (handler != null) {
            Runnable timeoutRunnable = this.mTimeoutRunnable;
            if (timeoutRunnable != null) {
                // Removing before posting keeps only one timeout pending even when loads restart
                // quickly.
                handler.removeCallbacks(timeoutRunnable);
                this.handler.postDelayed(this.mTimeoutRunnable, TIMEOUT_MS);
            }
        }

        if (usePost) {
            JSONObject json = new JSONObject();

            try {
                // The POST body starts with phead when withHead is set, then copies every postData
                // key. A postData key named phead overwrites it, and a postData that is not valid
                // JSON leaves only phead.
                if (withHead) {
                    json.put("phead", BaseStatLogger.getPhead());
                }

                JSONObject postData = new JSONObject(this.postData);

                Iterator<String> keys = postData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, postData.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebViewInterfaceUtils.postUrlData(webView, url, json);
        } else {
            // For a GET, phead travels as a header when withHead is set. Referer is chosen by
            // AdDebugConfig.isTestEnv.
            headers.clear();
            if (withHead) {
                headers.put("phead", appInterface.getPheadJsonString());
            }

            headers.put("Referer", AdDebugConfig.isTestEnv() ? "http://test.portal.example/" : "https://portal.example/");

            if (headers.isEmpty()) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } else {
                webView.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
            }
            // Only a GET marks the page as loaded. After a POST, hasLoaded stays false, so each
            // time the tab becomes visible setUserVisibleHint calls loadPage again.
            hasLoaded = true;
            Logger.info(url);
        }
    }

    void evaluateJs(final String js) {

        try {
            // Loads the script on the UI thread, ignoring a null WebView and blank scripts.
            // getActivity returns null once the fragment is detached; the resulting exception is
            // caught and the script is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    if (js == null || TextUtils.isEmpty(js.trim())) {
                        return;
                    }
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            });
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Used for same-host link clicks. Unlike loadPage, it leaves the current page and the no-data
     * view as they are, and it never sets hasLoaded.
     */
    private void loadUrlWithHeaders(String url) {
        if (webView == null || appInterface == null) {
            return;
        }

        hasError = false;

        Handler handler = this.handler;
        if (handler != null) {
            Runnable timeoutRunnable = this.mTimeoutRunnable;
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                this.handler.postDelayed(this.mTimeoutRunnable, TIMEOUT_MS);
            }
        }

        showLoading();

        if (usePost) {
            JSONObject json = new JSONObject();

            try {
                if (withHead) {
                    json.put("phead", BaseStatLogger.getPhead());
                }

                JSONObject postData = new JSONObject(this.postData);

                Iterator<String> keys = postData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, postData.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebViewInterfaceUtils.postUrlData(webView, url, json);
        } else {
            headers.clear();
            if (withHead) {
                headers.put("phead", appInterface.getPheadJsonString());
            }

            headers.put("Referer", AdDebugConfig.isTestEnv() ? "http://test.portal.example/" : "https://portal.example/");

            if (headers.isEmpty()) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } else {
                webView.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
            }
        }
    }


    @Override
    public void addActionBarMenu(final View view) {
        // The view's tag must be a JSONObject. A non-empty action launches a native page;
        // otherwise the tag's javascript string is loaded into the WebView on click.
        final JSONObject json = (JSONObject) view.getTag();

        final String action = json.optString("action");

        if (!TextUtils.isEmpty(action)) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    PageLauncher.launch(getActivity(), action);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            final String javascriptCode = json.optString("javascript");

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    WebView target = webView;
                    target.loadUrl(javascriptCode);
                    SensorsDataAutoTrackHelper.loadUrl2(target, javascriptCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The borderless ripple resource comes from the theme attribute. The TypedArray is
        // recycled right after use.
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        final TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        view.setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();

        actionBar.addMenuView(view);
    }

    @Override
    public ViewGroup getAdContain(int index) {
        // Index 0 returns adContainer and index 1 returns adContainerTwo, each looked up in
        // rootView if still null. Any other index returns adContainer without that lookup.
        if (index != 0) {
            if (index != 1) {
                return adContainer;
            }
            if (adContainerTwo == null) {
                adContainerTwo = (FrameLayout) rootView.findViewById(R.id.ad_container_two);
            }
            return adContainerTwo;
        }
        if (adContainer == null) {
            adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
        }
        return adContainer;
    }

    public void setContentHeight(int height) {

        // A height of 0, as before layout, is ignored. Other values set swipeRefreshWebView's
        // height in pixels.
        if (height == 0) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshWebView.getLayoutParams();
        params.height = height;
        swipeRefreshWebView.setLayoutParams(params);
        Logger.info("高度" + scroll.getMeasuredHeight());
    }

    public void updateContentHeight(int height) {
        // The height is used as pixels without conversion, and outer scrolling is re-enabled.
        setContentHeight(height);
        scroll.setScrollingEnabled(true);
        Logger.info(scroll.getScrollingEnabled() + "高度" + DimensionUtils.dpToPx(getContext(), height) + "--" + height);
    }

    // 高度以 dp 传入，先转换成 px
    public void updateContentHeightDp(int heightDp) {
        Context context = getContext();
        float dp = heightDp;
        // For example, 100 dp on a screen with density 2 becomes 200 px before being applied.
        setContentHeight(DimensionUtils.dpToPx(context, dp));
        scroll.setScrollingEnabled(true);
        Logger.info(scroll.getScrollingEnabled() + "高度" + DimensionUtils.dpToPx(getContext(), dp) + "--" + heightDp);
    }

    @Override
    public int getContentHeight() {
        return swipeRefreshWebView.getMeasuredHeight();
    }

    @Override
    public void onWxAuthSuccess() {
        loadPage();
    }

    private void initExtras() {
    }


    @Override
    public void hideLoading() {
        // Visibility checks keep repeated calls from restarting or stopping the loading animation
        // again.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.startLoading();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void showAd(String json) {

        try {
            JSONObject object = new JSONObject(json);
            // Keys read: spaceId, type, left and bottom as fractions, and three callback scripts.
            // A missing left or bottom gives NaN, which the int casts below turn into 0.
            String key = object.optString("spaceId");
            String ad_type = object.optString("type");
            Double px = object.optDouble("left");
            //添加顶部margin
            Double py = object.optDouble("bottom");
            String clickJs = object.optString("callback_click_js");
            String showJs = object.optString("callback_show_js");
            String cacheJs = object.optString("callback_cache_js");
            // Both sizes are in dp: width from the screen, height from the web area's measured
            // height.
            int windowWidth = DimensionUtils.pxToDp(getActivity(), DimensionUtils.getScreenSize(getActivity())[0]);
            int windowHeight = DimensionUtils.pxToDp(getActivity(), swipeRefreshWebView.getMeasuredHeight());

            // Equal side margins are subtracted. For example, a width of 360 dp with left 0.05
            // gives an 18 dp margin on each side and an imageWidth of 324 dp.
            int imageWidth = windowWidth - ((int) (windowWidth * px)) * 2;

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            // The container sits a bottom fraction above the web area's bottom edge. For example,
            // a height of 600 dp with bottom 0.3 gives a top margin of 420 dp.
            params.topMargin = DimensionUtils.dpToPx(getActivity(), (int) (windowHeight * (1 - py)));
            params.leftMargin = DimensionUtils.dpToPx(getActivity(), (int) (windowWidth * px));
            params.width = DimensionUtils.dpToPx(getActivity(), imageWidth);
            adContainer.setLayoutParams(params);
            switch (ad_type) {
                case "open": {
                    // "open" attaches the view from the last loaded adLoader. Without an earlier
                    // load this throws, and the catch below swallows it.
                    adContainer.addView(adLoader.expressAd.getExpressAdView());
                    adContainer.setVisibility(View.VISIBLE);
                    break;
                }
                case "clear": {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                    break;
                }
                default: {
                    //请求广告
                    String baseUrl = UrlProvider.getApiUrl();
                    AppApi.getInstance().requestAdSpace(baseUrl, String.valueOf(key), new AdLoadCallback(WebFragment.this, cacheJs, imageWidth, ad_type, showJs, clickJs));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void updateGoldBar(String json) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

            // show toggles the gold title bar. amount defaults to 0 and color to the given hex
            // string.
            boolean needShow = jsonObject.optBoolean("show");
            long num = jsonObject.optLong("amount", 0);
            String bgColor = jsonObject.optString("color", "#E14421");
            ivTopBarBg.setBackgroundColor(Color.parseColor(bgColor));
            tvGoldNumber.setText("" + num);

            if (needShow) {
                rlTitleBar.setVisibility(View.VISIBLE);
            } else {
                rlTitleBar.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean isAdLoadable() {
        // The name as it stands, this answers back-press handling. It returns true after asking
        // the page to handle back when takeover applies to a loaded page without error, or when
        // appInterface reports an intercept.
        if ((takeOverBackPressed && webView != null && !hasError)
                || appInterface.isInterceptBackPress()) {
            evaluateJs("javascript:onBackPressed()");
            return true;
        }
        return false;
    }

    @Override
    public void parseLaunchParams() {
        // Re-reading launch params always ends in a fresh load.
        super.parseLaunchParams();
        initExtras();
        loadPage();
    }

    public FrameLayout getAdContainerView() {
        return adContainer;
    }

    public int getScrollY() {
        return scroll.getScrollY();
    }

    public void scrollToTop() {
        scroll.smoothScrollTo(0, 0);
    }

    @Override
    public void showActionMenu() {
        // Visibility changes go through the UI thread because calls may come from the JS
        // interface.
        if (actionbarMenuContainer != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionbarMenuContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void registerMessage(String message) {
        // Runtime registration needs the handler from setupHandler. A blank name or a missing
        // handler is ignored, and each accepted name is subscribed under its message id.
        if (message != null && !TextUtils.isEmpty(message.trim()) && handler != null) {
            if (registerMessages == null) {
                registerMessages = new ArrayList<>();
            }
            registerMessages.add(message);
            JsMessageCenter.getInstance().register(JsFormatter.toMessageId(message), handler);
        }
    }

    @Override
    public void onTencentWebViewAction(int action, String title, String summary, String targetUrl,
                                       String extra, String imageUrl, WebView webView) {
        // The android WebView variant only stores share fields for later bar updates. The variant
        // below also restyles the bar.
        if (actionBar != null) {
            this.shareTitle = targetUrl;
            this.shareContent = title;
            this.shareImageUrl = imageUrl;
        }
    }

    @Override
    public void onTencentWebViewAction(int action, String title, String summary,
                                       String targetUrl, String extra, String imageUrl, com.tencent.smtt.sdk.WebView webView) {

        WebActionBar bar = actionBar;
        if (bar != null) {
            this.shareTitle = targetUrl;
            this.shareContent = title;
            this.shareImageUrl = imageUrl;
            bar.setStyle(action, title, summary, targetUrl, extra, webView);
        }
    }

    @Override
    public void refreshActionBar() {
        if (actionBar != null) {
            Activity activity = getActivity();
            if (activity != null) {
                // The refresh runs on the UI thread, and actionBar is checked again when the
                // runnable executes.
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


    //调用系统相册-选择图片
    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> uploadFile, String acceptType) {
        // Keeps the callback until the picker result or a cancel answers it.
        uploadMessage = uploadFile;
        showImagePicker();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;
        showImagePicker();
    }

    private void showImagePicker() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.mine_info_activity_changeicon_dialog_title)

                .setItems(R.array.picture_choose_type_list, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dlg, int index) {
                        boolean success;
                        if (index == 0) {
                            // Index 0 opens the gallery with request code 3. Otherwise the camera
                            // gets request code 2 and a new file path kept in imagePath, and a
                            // failure to open either shows a toast.
                            success = PhotoPicker.openGallery(getActivity(), 3);
                        } else {
                            imagePath = FileConfig.Dirs.IMAGE_DIR
                                    + File.separator
                                    + PhotoPicker.createImageFileName();
                            success = PhotoPicker.openCamera(getActivity(), 2, imagePath);
                        }

                        if (!success) {
                            Toast.makeText(getContext(), R.string.mine_info_activity_open_app_error_tips, Toast.LENGTH_SHORT).show();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dlg, index);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancelled dialog answers pending callbacks with null and clears them,
                        // so the page's file input is released.
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        }
                    }
                }).create().show();
    }

    private void hideWebView() {
        // INVISIBLE keeps the WebView's layout space while it is hidden, whereas the no-data view
        // below uses GONE.
        if (webView != null && webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    private void showWebView() {
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void showNoDataView() {
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRefreshView() {
        if (swipeRefreshWebView != null && swipeRefreshWebView.getVisibility() != View.INVISIBLE) {
            swipeRefreshWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showRefreshView() {
        if (swipeRefreshWebView != null && swipeRefreshWebView.getVisibility() != View.VISIBLE) {
            swipeRefreshWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup mirrors setup. EventBus is unregistered, the WebView and appInterface are
        // destroyed, and the handler loses its listeners and pending timeout before it is nulled.
        EventBus.getDefault().unregister(this);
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

        if (handler != null) {
            AccountManager.getInstance().removeListener(handler);
            JsMessageCenter.getInstance().unregister(handler);
            // The timeout is removed before the fields are nulled, so a late timeout cannot touch
            // released views.
            handler.removeCallbacks(mTimeoutRunnable);
            handler = null;
        }
        if (helper != null) {
            helper.stop();
        }
        mTimeoutRunnable = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume reach the page only when callbackWhenResume is set.
        if (callbackWhenResume) {
            evaluateJs("javascript:onPause()");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String userId = AccountManager.getInstance().getUserId();
        if (lastUserId == null) {
            lastUserId = userId;
        } else if (!TextUtils.equals(lastUserId, userId)) {
            lastUserId = userId;
        }

        if (callbackWhenResume) {
            evaluateJs("javascript:onResume()");
            Log.e("mo", "onResume-webf" + position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshTabEvent(RefreshTabEvent event) {
        // Value 2 triggers bonus sign-in only on the BONUS_CENTER page. Value 1 reloads the page
        // data on BONUS_CENTER or REWARD_CENTER_MIX. Value 3 reloads it on any page, and the other
        // cases do nothing.
        if (event.value == 2 && webView != null && BONUS_CENTER.equals(serviceCode)) {
            evaluateJs(JsFormatter.format(JS_TO_BONUS_CENTER_SIGN));
        } else if (event.value == 1
                && webView != null
                && (BONUS_CENTER.equals(serviceCode) || REWARD_CENTER_MIX.equals(serviceCode))) {
            final WebView target = webView;
            if (target != null) {
                target.loadUrl(JS_RELOAD_XML);
                SensorsDataAutoTrackHelper.loadUrl2(target, JS_RELOAD_XML);
            }
        } else if (event.value == 3) {
            final WebView target = webView;
            if (target != null) {
                target.loadUrl(JS_RELOAD_XML);
                SensorsDataAutoTrackHelper.loadUrl2(target, JS_RELOAD_XML);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUserEvent(UserEvent event) {
        getUserVisibleHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRewardDialogCloseEvent(RewardDialogCloseEvent event) {
        // The onRewarDialogClose script goes only to the visible page for type 1, while
        // rewardDialogClose is sent for every event.
        if (event.type == 1) {
            boolean b = getUserVisibleHint();
            if (b) {
                evaluateJs(JsFormatter.format(JS_ON_REWARD_DIALOG_CLOSE));
            }
        }
        evaluateJs(JsFormatter.format(JS_REWARD_DIALOG_CLOSE));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The first time the tab becomes visible with the fragment attached, the page loads,
        // whichever branch runs. A GET sets hasLoaded synchronously, so tabIn below fires in the
        // same call.
        if (isVisibleToUser && isAdded() && !hasLoaded) {
            if (BONUS_CENTER.equals(serviceCode)) {
                loadPage();
            } else {
                loadPage();
            }
        }

        // Leaving a loaded tab sends tabOut with the page url.
        if (!isVisibleToUser && isAdded() && hasLoaded) {
            //隐藏状态
            evaluateJs(JsFormatter.format(JS_TAB_OUT, url));
        }

        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity == null)
                return;
            if (webView != null) {
                webView.invalidate();
            }
            //显示状态
            if (isAdded() && hasLoaded) {
                evaluateJs(JsFormatter.format(JS_TAB_IN));
            }

            // The bar style is reapplied on every visible change, because another tab may have
            // changed the window. The immersive path also replays the stored scroll offset and
            // share fields.
            if (isTitleBarImmerse) {
                PageStateHelper.applyImmerseBar(actionBar, getActivity().getWindow());
                PageStateHelper.updateImmerseBar(topBarOffset, actionBar, shareTitle, shareContent, shareImageUrl);
                return;
            }
            PageStateHelper.applyNormalBar(actionBar, getActivity().getWindow());


        }
    }

    public void setScrollingEnabled(boolean enabled) {
        scroll.setScrollingEnabled(enabled);
    }

    @Override
    public void onStepChanged(int stepCount) {
        Log.d("STEP", "stemp = " + stepCount);
        // The count is stored on the fragment and saved under the start of the current day.
        this.stepCount = stepCount;
        StepDataRepository.getInstance(getContext()).saveStep(DateTimeUtils.getDayStart(System.currentTimeMillis()), stepCount);
    }

    @OnClick(R.id.iv_gold_coin)
    public void onClick() {
        // Tapping the gold coin opens the withdrawal page.
        PageLauncher.launch(getActivity(), ApiEndpoints.WebUrls.WITHDRAWAL_LAUNCH_JSON);
    }
}
