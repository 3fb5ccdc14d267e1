/*
 * Hosts one web page inside a pull-to-refresh WebView, configured by Intent extras read once in
 * onCreate, and bridges that page to native features. onCreate reads the extras, builds the
 * main-looper Handler and the 30-second load timeout, wires the views, the "Platform" JavaScript
 * interface and the WebView clients, loads the URL, then subscribes to event channels. Load state
 * lives in three shared flags: loadPage clears loadFailed and needsReload and arms the timeout;
 * errors, the timeout and progress without network set loadFailed; progress reaching 100 picks
 * between the page and the no-data view. Native results return to the page as javascript: URLs,
 * covering lifecycle hooks, registered messages, picked images and share or auth events. A scroll
 * container around the page drives a coin and next-task widget that can play a reward video ad and
 * then launch the task's target.
 */
package com.quavafen.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.RefreshTabEvent;
import com.gardetor.bearbill.widget.LoadingView;
import com.gardetor.bearbill.widget.ScrollableNestedScrollView;
import com.gardetor.bearbill.widget.SwipeRefreshWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.WebActionBar;
import com.quavafen.webview.appinterface.BaseWebInterface;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebSavePhotoUtils;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;
import com.umeng.socialize.UMShareAPI;

import app.cash.account.manager.AccountManager;
import ad.banner.feed.AppApi;
import ad.banner.feed.VideoAdManager;
import app.core.browser.WebChromeHelper;
import app.core.browser.WebViewStateListener;
import ad.banner.web.js.JsFormatter;
import app.core.browser.js.JsMessageCenter;
import app.core.common.file.UriPathUtils;
import app.cash.util.id.RequestIds;
import common.core.debug.AdDebugConfig;
import app.common.launch.PageLauncher;
import app.core.photo.PhotoPicker;
import common.app.config.FileConfig;
import app.core.util.ImageCompressor;
import app.core.util.StatusBarManager;
import app.core.util.StatusBarUtils;
import app.core.net.UrlProvider;
import app.core.web.contract.WebViewContract;
import app.core.web.message.MessageRegistry;
import app.cash.network.request.BaseStatLogger;
import app.dialog.reward.view.RewardDialog;
import common.log.Logger;
import app.main.common.bus.EventChannels;
import ad.sdk.base.queue.RewardQueueManager;
import app.desktop.warm.DesktopWarmManager;
import app.util.DimensionUtils;
import app.util.PageStateHelper;
import app.refresh.scroll.listener.ScrollListener;
import app.share.event.ShareEvent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个Activity适应一些资讯、攻略、博客等类型的页面
 */

public class ContentWebViewActivity extends BaseDialogActivity implements WebViewContract, WebViewStateListener, WebChromeHelper.Host, BaseWebInterface {

    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_RELOAD_XML = "javascript:reloadXML()";

    /**
     * 用于Bundle存储的标题
     */
    public static final String KEY_TITLE = "key_title";

    /**
     * 用于Bundle存储的链接
     */
    public static final String KEY_URL = "key_url";

    /**
     * 用于Bundle存储是否拦截网络图片
     */
    public static final String KEY_CAN_BLOCK_NETWORK_IMG = "key_can_block_network_img";

    /**
     * 用于Bundle存储登录成功后是否重新加载网页
     */
    public static final String KEY_RELOAD_WHEN_LOGIN = "key_reload_when_login";
    /**
     * 返回时执行的启动参数
     */
    public static final String KEY_BACK_LAUNCH_PARAMS = "key_back_launchparams";
    /**
     * 是否由网页接管返回键
     */
    public static final String KEY_TAKEOVER_BACK_PRESS = "key_takeover_backpress";
    /**
     * 沉浸式背景下导航图标是否为白色
     */
    public static final String KEY_IS_MY_ICON_WHITE = "key_is_my_icon_white";
    /**
     * onResume/onPause时是否回调网页
     */
    public static final String KEY_CALLBACK_WHEN_RESUME_AND_PAUSE = "key_callback_when_resume_and_pause";
    /**
     * 用来标示携带消息打开WebView
     */
    public static final String KEY_REGISTER_MESSAGE = "key_register_message";
    /**
     * 显示页面标题, 默认为true
     */
    public static final String KEY_SHOW_TITLE = "key_show_title";
    /**
     * 显示导航，默认为false
     */
    public static final String KEY_SHOW_TOOLBAR = "key_show_toolbar";
    /**
     * 携带头, 默认为true
     */
    public static final String KEY_WITH_HEAD = "key_with_head";
    /**
     * 使用post模式, 默认为false
     */
    public static final String KEY_USE_POST = "key_use_post";
    /**
     * post传递的参数
     */
    public static final String KEY_POST_DATA = "key_post_data";

    /**
     * 注入css,默认为false
     */
    public static final String KEY_INJECT_CSS = "key_inject_css";
    /**
     * 来自哪里
     */
    public static final String KEY_FROM = "key_from";
    /**
     * 注入js
     */
    public static final String KEY_INJECT_JS = "key_inject_js";
    /**
     * 沉浸模式
     */
    public static final String KEY_IMMERSE_MODE = "key_immerse_mode";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_ON_BACK_PRESSED = "javascript:onBackPressed()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_ON_RESUME = "javascript:onResume()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_ON_PAUSE = "javascript:onPause()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_HANDLE_MESSAGE = "javascript:handleMessage()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_ON_CLOSE = "javascript:onClose()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_NATIVE_LOGIN_SUCCESS = "javascript:nativeLoginSuccess()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_NOTICE_BONUS_END = "javascript:noticeBonusEnd()";
    /**
     * 执行WebView内部的js函数
     */
    public static final String JS_ON_UNINSTALL = "javascript:onUninstall()";
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    /**
     * Title from KEY_TITLE, handed to the action bar by initView.
     */
    public String title;
    /**
     * 用于Bundle存储的链接
     */
    public String url;
    /**
     * Progress bar inside the gold widget; onScrollOffset casts the scroll ratio to int and sets
     * it here, but only while lnGold is visible.
     */
    @BindView(R.id.circle_progress)
    public ZzHorizontalProgressBar circleProgress;
    /**
     * 返回时执行的启动参数
     */
    public String backLaunchParams;
    /**
     * currentUrl实时跟踪webview当前Url
     */
    public String currentUrl;
    /**
     * Returned by getAdContain whatever index is asked for.
     */
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    /**
     * Bound alongside adContainer; getAdContain never returns it.
     */
    @BindView(R.id.ad_container_two)
    public FrameLayout adContainerTwo;
    /**
     * Coin row: loadNextTask makes it visible when a next task arrives, and updateCoinInfo sets it
     * INVISIBLE, keeping its space, when the bound amount is 0.
     */
    @BindView(R.id.ln_coin)
    public LinearLayout lnCoin;
    /**
     * Hidden by loadNextTask once the next task's name takes over the coin text.
     */
    @BindView(R.id.tv_coin)
    public TextView tvCoin;
    /**
     * Gold widget shown by updateCoinInfo; loadNextTask turns it into the button that starts the
     * reward ad, and it stays unclickable during the ad flow until a failed ad request makes it
     * clickable again.
     */
    @BindView(R.id.ln_gold)
    public LinearLayout lnGold;
    /**
     * Scroll container around the web view; its measured height sizes the web view after each page
     * finish, and its scroll events are forwarded to page scripts.
     */
    @BindView(R.id.scroll)
    public ScrollableNestedScrollView scroll;
    /**
     * Path of the image to hand back to the page's file chooser: set before the camera opens or
     * from a gallery result URI, and cleared in onActivityResult as soon as it is read.
     */
    public String cameraImagePath;
    /**
     * WebView的标题栏
     */
    public WebActionBar actionBar;
    /**
     * WebView主体
     */
    public WebView webView;
    /**
     * 拥有下拉刷新分能的WebView主体
     */
    public SwipeRefreshWebView swipeRefreshWebView;
    /**
     * Shows either the bonus text from updateCoinInfo or the next task's name from loadNextTask.
     */
    @BindView(R.id.tv_get_coin)
    public TextView tvGetCoin;
    /**
     * Bridge object exposed to page scripts as Platform; created in initView and released in
     * onDestroy, which is why callbacks that may run later check it for null.
     */
    public WebAppInterface webAppInterface;
    /**
     * 无网络显示的界面
     */
    public CarNoDataView noDataView;
    /**
     * 加载中视图
     */
    public LoadingView loadingView;
    /**
     * Status bar colour string stored by setActionBarStyle, used by applyStatusBar outside
     * immersive mode and by the immersive bar update while scrolling.
     */
    public String statusBarColor;
    /**
     * Filled by setActionBarStyle from its color argument and passed to the immersive bar update
     * on each scroll.
     */
    public String navTitle;
    /**
     * Filled by setActionBarStyle from actionBarTitleColor and passed to the immersive bar update
     * together with navTitle.
     */
    public String navSubtitle;
    /**
     * Task code from updateCoinInfo; while non-empty, reaching the bottom of the scroll container
     * fetches the next task.
     */
    public String taskCode;
    /**
     * Main-looper Handler built by initHandler; it receives login messages from AccountManager and
     * registered page messages from JsMessageCenter, and it also carries the load timeout.
     */
    public Handler handler;
    /**
     * Posted with a delay of timeoutMillis by every loadPage; removed when progress reaches 100
     * without a prior timeout, and on destroy.
     */
    public Runnable timeoutRunnable;
    public final boolean enableFlag = false;

    public final String tag = "ContentWebViewActivity";
    /**
     * 加载超时时间
     */
    public final long timeoutMillis = 1000 * 30;
    /**
     * Reused for every GET load: loadPage clears and refills it, so headers never carry over from
     * one load to the next.
     */
    public HashMap<String, String> requestHeaders = new HashMap<>();
    /**
     * 标示是否加载失败
     */
    public boolean loadFailed = false;
    /**
     * 标示页面是否已加载完成
     */
    public boolean needsReload = false;
    /**
     * 标示加载是否已超时
     */
    public boolean pendingReload = false;
    /**
     * 请求是否携带phead头
     */
    public boolean withHead = true;
    /**
     * 使用post模式加载
     */
    public boolean usePost = false;

    /**
     * post模式传递的参数
     */
    public String postData = null;

    /**
     * 显示工具条
     */
    public boolean showToolbar = false;
    /**
     * 是否block网络图片的加载
     */
    public boolean blockNetworkImg = true;

    /**
     * 登录成功后是否重新加载返回
     */
    public boolean reloadWhenLogin = true;

    /**
     * 重写onBackPressed方，使softkeyboard back或者ActionBar back  在无模式对话框的情况下，交给webview处理
     */
    public boolean takeOverBackPress = false;

    /**
     * onResume/onPause时是否回调网页
     */
    public boolean callbackOnResumePause = false;

    /**
     * 是否显示标题
     */
    public boolean showTitle = true;
    /**
     * 是否沉浸式模式显示，默认显示
     */
    public boolean immerseMode = true;
    /**
     * 沉浸式背景下导航图标的颜色
     */
    public boolean isMyIconWhite;
    /**
     * 注册的消息
     */
    public ArrayList<String> registerMessages = null;

    /**
     * 注入css
     */
    public boolean injectCss = false;

    /**
     * 注入js
     */
    public String injectJs;
    /**
     * 来自哪里
     */
    public String fromSource;
    /**
     * 选择的图片(这里假设为单个文件)即可
     */
    public ValueCallback<Uri> filePathCallback;//接收文件路径
    /**
     * Multi-file chooser callback, answered with a one-element array or null; in the success path,
     * when both this and filePathCallback are pending, filePathCallback is answered and this one
     * is left as is.
     */
    public ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Waiting dialog shown while the reward ad loads; cancelled on ad exposure, ad load failure or
     * a failed ad request.
     */
    public RewardDialog rewardDialog;

    /**
     * Builds the timeout task once per activity; it marks the load failed and sets pendingReload,
     * so a later progress of 100 for that same load is absorbed instead of showing the page.
     */
    private void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                //超时则取消等待。失败状态统一由onReceivedError 获取
                pendingReload = true;
                loadFailed = true;

                // The refresh spinner stops for every URL; only the default page swaps to the
                // no-data view below.
                if (swipeRefreshWebView != null) {
                    swipeRefreshWebView.stopRefresh();
                }

                if (isDefaultUrl()) { // 默认的连接使用错误页面
                    hideWebView();
                    hideLoading();
                    showNoDataView();
                }
            }
        };
    }

    /**
     * Appends a stylesheet link to the first head element by running a javascript: URL; called
     * only after a successful load when KEY_INJECT_CSS was true, and any exception is ignored.
     */
    private void injectCss() {
        if (webView != null) {
            try {
                webView.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://static.example/js_css/inject.css');   head[0].appendChild(link); }");
                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://static.example/js_css/inject.css');   head[0].appendChild(link); }");
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Close button handler: when the bridge reports that the page intercepts closing, the page's
     * onClose() script runs and the activity stays open; otherwise the activity finishes directly.
     */
    private void handleClose() {
        if (webAppInterface.isInterceptClose()) {
            loadScript(JS_ON_CLOSE);
        } else {
            // 不拦截
            finish();
        }
    }

    /**
     * 是否是默认界面
     *
     * @return true 默认错误页面
     */
    private boolean isDefaultUrl() {
        // An empty currentUrl counts as default, so a page opened without KEY_URL gets the loading
        // and no-data views; other URLs skip that handling in loadPage, the timeout and the
        // failure branch.
        return TextUtils.isEmpty(currentUrl) || currentUrl.startsWith(BaseStatLogger.getDefaultPageUrl());
    }

    /**
     * 显示webview
     */
    private void showWebView() {
        if (webView != null) {
            // Visibility is written only when it differs from the current value; the other show
            // and hide helpers follow the same pattern.
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示错误页面
     */
    private void showNoDataView() {
        if (noDataView != null) {
            if (noDataView.getVisibility() != View.VISIBLE) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showSwipeRefreshView() {
        if (swipeRefreshWebView != null) {
            if (swipeRefreshWebView.getVisibility() != View.VISIBLE) {
                swipeRefreshWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示工具条
     */
    private void showActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores containIndex and always returns the first ad container.
     */
    @Override
    public ViewGroup getAdContain(int containIndex) {
        return adContainer;
    }

    /**
     * Measured height of the refresh wrapper, which is 0 until it has been laid out.
     */
    @Override
    public int getContentHeight() {
        return swipeRefreshWebView.getMeasuredHeight();
    }

    /**
     * Handles four request codes: 103 and 105 return image lists from the picker and editor and
     * are forwarded to page scripts, while 3 (gallery) and 2 (camera) answer the file chooser
     * callbacks stored by openFileChooser or openFileChooserLegacy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives every result first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Both picker branches need a non-null Intent with extras and RESULT_OK; an empty or
        // missing list is dropped without calling the page.
        if ((data != null) && (data.getExtras() != null) && (resultCode == RESULT_OK)) {
            if (requestCode == 103) {
                Logger.debug("onActivityResult REQUEST_CODE_TO_GALLERY");
                int pictureeditType = data.getIntExtra("key_edit_type", 0);
                ArrayList<String> pictureList = data.getStringArrayListExtra("key_select_image_paths");
                if (pictureList != null && pictureList.size() > 0) {
                    notifyImagesChosen(pictureeditType, pictureList);
                }
            } else if (requestCode == 105) {
                Logger.debug("onActivityResult REQUEST_CODE_TO_EDIT_PICTURE");
                // The editor reports removed paths under different keys from the picker, and they
                // are read from the extras bundle.
                ArrayList<String> removedPictureList = data.getExtras().getStringArrayList("deleteIconPaths");
                int pictureeditType = data.getExtras().getInt("type");
                if (removedPictureList != null && removedPictureList.size() > 0) {
                    notifyImagesRemoved(pictureeditType, removedPictureList);
                }
            }
        }
        // && binds tighter than ||, so this reads as (3 and OK) or (2 and OK).
        if (requestCode == 3 && resultCode == RESULT_OK || requestCode == 2 && resultCode == RESULT_OK) {

            // A gallery pick replaces cameraImagePath with the path resolved from the returned
            // URI; a camera result keeps the path set before the camera was opened.
            if (data != null && requestCode == 3) {//从图库回调
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    cameraImagePath = UriPathUtils.getPath(getApplicationContext(), selectedImageUri);
                }
            }
            try {
                if (filePathCallback != null || uploadMessageArray != null) {
                    // The path is read and cleared first, so a later result cannot pick up the
                    // same file.
                    String mtempPhotoFilePath = cameraImagePath;
                    cameraImagePath = null;
                    // An empty path or a file that does not exist answers both callbacks with null
                    // and returns, so the page's file input is not left waiting.
                    if (TextUtils.isEmpty(mtempPhotoFilePath) || !(new File(mtempPhotoFilePath).exists())) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                        }
                        return;
                    }

                    // Polls up to 10 times at 300 ms, so the thread waits at most about 3 seconds
                    // for the file to become non-empty, then passes its URI on whether or not it
                    // has grown.
                    File tmpFile = new File(mtempPhotoFilePath);
                    //等待文件写入完成
                    for (int i = 0; i < 10 && tmpFile.length() <= 0; i++) {
                        Thread.sleep(300);
                    }
                    Uri fileUri = android.net.Uri.fromFile(new File(mtempPhotoFilePath));
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(fileUri);
                        filePathCallback = null;
                    } else if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(new Uri[]{fileUri});
                        uploadMessageArray = null;
                    }
                }

            } catch (Exception ex) {

            }
        } else {
            // Any non-OK result answers the pending callback with null and clears it; an OK result
            // with some other request code leaves both callbacks untouched.
            if (resultCode != RESULT_OK) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                } else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }
    }

    /**
     * Three outcomes in order: hand the key to the page's onBackPressed() script, step back in web
     * history, or run the back launch action, post a tab refresh event and close.
     */
    @Override
    public void onBackPressed() {
        // && binds before ||: the page takes the key when KEY_TAKEOVER_BACK_PRESS is set and the
        // last load finished without failure, or whenever the bridge reports it intercepts back,
        // regardless of load state.
        if (takeOverBackPress && webView != null && needsReload && !loadFailed || webAppInterface.isInterceptBackPress()) {
            loadScript(JS_ON_BACK_PRESSED);
        } else if (isNavigationEnabled() && webView.canGoBack()) {
            webView.goBack();
            // Refreshes the close button from canGoBack after stepping back.
            updateCloseEnabled();
        } else {
            launchBackAction();
            //通知刷新首页
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshTabEvent(4));
            super.onBackPressed();
        }
    }

    /**
     * Order matters: extras must be read before initView picks the bar and before loadPage, the
     * handler must exist before initView hands it to the bridge, and the timeout task must exist
     * before loadPage posts it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_webview_activity_layout);

        ButterKnife.bind(this);
        QuavafenApplication.getInstance().addActivity(this);
        // 从Intent中取得
        readIntentExtras();

        initHandler();

        initTimeoutRunnable();
        // 初始化View
        initView();

        // 加载页面
        loadPage(url);

        observeEvents();
    }

    @Override
    public void onDestroy() {
        // Each field is released and then nulled; loadPage, loadScript and the event callbacks
        // check these fields for null, so late calls do nothing.
        super.onDestroy();
        if (swipeRefreshWebView != null) {
            swipeRefreshWebView.stopRefresh();
            swipeRefreshWebView = null;
        }
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }
        if (handler != null) {
            AccountManager accountMng = AccountManager.getInstance();
            accountMng.removeHandler(handler);
            JsMessageCenter.getInstance().unregister(handler);
            // Drops the pending timeout so it cannot run against released views; done before the
            // runnable itself is nulled.
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Also destroys the web view when the window goes away; whichever of this and onDestroy
        // runs first nulls webView, so the other skips it.
        super.onDetachedFromWindow();
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page receives onPause() and onResume() only when KEY_CALLBACK_WHEN_RESUME_AND_PAUSE
        // was set.
        if (callbackOnResumePause) {
            loadScript(JS_ON_PAUSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbackOnResumePause) {
            loadScript(JS_ON_RESUME);
        }
        // Status bar styling is reapplied on every resume, not just at creation, and the desktop
        // warm view is removed.
        applyStatusBar();
        DesktopWarmManager.getInstance(getActivity()).removeWarmView(getActivity());
    }

    /**
     * Shared by both file chooser entry points: item 0 opens the gallery with request code 3, any
     * other item opens the camera with code 2 writing to a fresh file in the image directory;
     * results arrive in onActivityResult.
     */
    private void showChangeIconDialog() {

        new AlertDialog.Builder(ContentWebViewActivity.this).setTitle(R.string.mine_info_activity_changeicon_dialog_title)
                .setItems(R.array.picture_choose_type_list, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialogInterface, int whichButtonClicked) {
                        boolean result;
                        if (whichButtonClicked == 0) {
                            result = PhotoPicker.openGallery(ContentWebViewActivity.this, 3);
                        } else {
                            // 默认存储目录
                            cameraImagePath = FileConfig.Dirs.IMAGE_DIR + File.separator
                                    + PhotoPicker.createImageFileName();
                            result = PhotoPicker.openCamera(ContentWebViewActivity.this,
                                    2, cameraImagePath);
                        }
                        // When the gallery or camera cannot be started, a toast reports it.
                        if (!result) {
                            Toast.makeText(getApplicationContext(), R.string.mine_info_activity_open_app_error_tips, Toast.LENGTH_SHORT).show();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, whichButtonClicked);
                    }

                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Cancelling the dialog answers whichever chooser callbacks are pending with null and
            // clears them, so the page is not left waiting for a file.
            @Override

            public void onCancel(DialogInterface dialog) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }).create().show();
    }

    private void hideWebView() {
        if (webView != null) {
            // INVISIBLE keeps the web view's layout space, while the no-data view is hidden with
            // GONE.
            if (webView.getVisibility() != View.INVISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 隐藏错误界面
     */
    private void hideNoDataView() {
        if (noDataView != null) {
            if (noDataView.getVisibility() != View.GONE) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void hideSwipeRefreshView() {
        if (swipeRefreshWebView != null) {
            if (swipeRefreshWebView.getVisibility() != View.INVISIBLE) {
                swipeRefreshWebView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 隐藏工具条
     */
    private void hideActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Immersive mode on Lollipop and later uses the overlay bar; otherwise the plain bar is
        // used with a white status bar.
        if (immerseMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar = (WebActionBar) findViewById(R.id.action_bar_immerse);
            PageStateHelper.applyImmerseBar(actionBar, getWindow());
            // Overrides the KEY_IS_MY_ICON_WHITE value read earlier, so applyStatusBar always
            // chooses white icons in this branch.
            isMyIconWhite = true;
        } else {
            actionBar = (WebActionBar) findViewById(R.id.action_bar);
            PageStateHelper.setStatusBarColor(getWindow(), Color.WHITE);
        }

        actionBar.setTitle(title);
        actionBar.setMenuItemDrawable(0);

        // The up arrow walks back through web history when navigation is enabled, and otherwise
        // behaves exactly like the back key, including its page takeover rules.
        actionBar.setUpToHomeClickOnListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (isNavigationEnabled() && webView.canGoBack()) {
                    webView.goBack();
                    updateCloseEnabled();
                } else {
                    onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        actionBar.setCloseOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                handleClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The bar stays visible when either the title or the toolbar is requested.
        if (showTitle || showToolbar) {
            showActionBar();
        } else {
            hideActionBar();
        }
        noDataView = (CarNoDataView) findViewById(R.id.no_data_view);
        // Retry on the no-data view reloads the original url field, not the last link followed.
        noDataView.setRefrshBtClickListner(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                loadPage(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        // The web view lives inside the refresh wrapper; webView is the instance the wrapper
        // exposes.
        swipeRefreshWebView = (SwipeRefreshWebView) findViewById(R.id.webView);

        webView = swipeRefreshWebView.getmWebView();

        swipeRefreshWebView.setVisibility(View.VISIBLE);

        // Pull-to-refresh starts disabled; when a refresh does fire, the listener asks the page to
        // run reloadXML() rather than reloading the URL.
        swipeRefreshWebView.setRefreshEnable(false);


        // 设置下拉刷新监听
        swipeRefreshWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webView != null) {
                    webView.loadUrl("javascript:reloadXML()");
                    SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:reloadXML()");
                }
            }
        });


        // Scroll offsets restyle the immersive bar with the colours and titles last stored by
        // setActionBarStyle.
        swipeRefreshWebView.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScroll(int scrolly) {

                if (immerseMode) {
                    PageStateHelper.updateImmerseBar(scrolly, actionBar, statusBarColor, navTitle, navSubtitle);
                }
            }
        });

        // The bridge gets the handler, this activity as callback and container, the refresh
        // wrapper and the web view before it is exposed to scripts as Platform.
        webAppInterface = new WebAppInterface(ContentWebViewActivity.this);
        // 设置回调句柄
        webAppInterface.setCallBackHandler(handler);
        webAppInterface.setBaseWebInterface(this);
        // 设置webView对象给WebAppInterface
        webAppInterface.setPullToRefreshWebView(swipeRefreshWebView);

        webAppInterface.setWebView(webView);
        webAppInterface.setContainer(this);

        webView.addJavascriptInterface(webAppInterface, "Platform");
        // 根据参数设置WebView的载入模式
        WebViewInterfaceUtils.setFullFunctionForWebView(getApplicationContext(), webView);

        // The chrome client handles location prompts and progress; progress reaching 100 is where
        // each load's outcome is finally decided.
        WebChromeHelper webChromeClient = new WebChromeHelper(this) {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Allow, Deny and cancelling each invoke the callback once with retain set to
                // false, so the answer applies only to this request.
                new AlertDialog.Builder(ContentWebViewActivity.this).setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        }).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (actionBar != null) {
                    actionBar.setProgressBar(newProgress);
                }
                // At 100 the spinner and progress bar end for every load; the shown view is then
                // chosen from pendingReload and loadFailed.
                if (newProgress >= 100) {

                    // 关闭下拉刷新
                    if (swipeRefreshWebView != null) {
                        swipeRefreshWebView.stopRefresh();
                    }

                    // 关闭actionBar的进度条
                    if (actionBar != null) {
                        actionBar.hideProgressBar();
                    }

                    // A load that already timed out is absorbed here: pendingReload is consumed,
                    // the views set by the timeout stay, and needsReload stays false.
                    if (pendingReload) {
                        pendingReload = false;
                    } else {

                        // Success sets needsReload to true, which is what lets onBackPressed hand
                        // the key to the page.
                        if (!loadFailed) {// 最后，加载完成之后处理页面显示相关逻辑
                            needsReload = true;
                            ContentWebViewActivity.this.hideLoading();
                            hideNoDataView();
                            showSwipeRefreshView();
                            if (isNavigationEnabled()) {
                                updateCloseEnabled();
                            }
                            showWebView();
                            if (injectCss) {// 注入css
                                injectCss();
                            }
                        } else {
                            // Failure on the default page swaps to the no-data view; for any other
                            // URL the failed page stays on screen.
                            if (isDefaultUrl()) {// 默认的连接使用错误页面
                                showNoDataView();
                                ContentWebViewActivity.this.hideLoading();
                                hideWebView();
                                hideSwipeRefreshView();
                            }

                        }
                        // The timeout is removed only on this path; on the timed-out path it has
                        // already run.
                        if (handler != null && timeoutRunnable != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }

                    }
                } else {
                    // Below 100, a missing network connection marks the load failed, so the final
                    // update takes the failure branch.
                    if (!RequestIds.isNetworkAvailable(getApplicationContext())) {
                        loadFailed = true;
                    }
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // After each page finish the web view is sized to the scroll container's measured
                // height.
                setWebHeight(scroll.getMeasuredHeight());
                Logger.debug(url);

                //处理特殊的Js
                if (!TextUtils.isEmpty(injectJs) && TextUtils.equals(url, webView.getUrl())) {
                    String js = "var newscript = document.createElement(\"script\");";
                    js += "newscript.src=\"" + injectJs + "\";";
                    js += "newscript.id=\"injected\";";
                    js += "document.getElementsByTagName('head')[0].appendChild(newscript);";
                    String jsString = "javascript:" + js;
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only marks loadFailed; the visible outcome is chosen later when progress reaches
                // 100.
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation updates currentUrl and resets the bar's progress first, so
                // isDefaultUrl reflects the newest link.
                currentUrl = url;
                if (actionBar != null) {
                    actionBar.resetProgressBar();
                }
                // WebViewInterfaceUtils.handleUrlIntent gets the first chance; returning true
                // tells the view not to load the URL itself.
                boolean handled = WebViewInterfaceUtils.handleUrlIntent(ContentWebViewActivity.this, url);
                if (!handled) {
                    // 使用POST模式加载网页则每次都使用POST模式加载
                    if (usePost) {
                        // In POST mode the link goes through loadPage with the same postData body,
                        // and returning true stops the view from loading it as a GET.
                        needsReload = false;
                        loadFailed = false;
                        loadPage(url);
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // Turns off universal access from file URLs by reflection on Jelly Bean and later; each
        // reflection failure is only printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = swipeRefreshWebView.getmWebView().getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                    m.invoke(swipeRefreshWebView.getmWebView().getSettings(), new Object[]{false});
                }
            }
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }

        // A URL ending in .apk is handed to the system with ACTION_VIEW; any other file is saved
        // through the bridge's downloadFile once storage permission is held.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {// 获取文件名
                    String fileName = "";
                    if (!TextUtils.isEmpty(contentDisposition)) {
                        // Takes everything after filename=, which is 9 characters long:
                        // attachment; filename="report.pdf" yields "report.pdf" with its quotes.
                        int index = contentDisposition.indexOf("filename=");
                        if (index >= 0) {
                            fileName = contentDisposition.substring(index + 9);
                        }
                    }
                    // Quotes are stripped and File.getName drops any directory part, giving
                    // /report.pdf; with no name the file is called by the current millisecond
                    // count plus .apk.
                    final String saveName = "/" + (TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".apk" : new File(fileName.replace("\"", "")).getName());

                    try {
                        Log.i("TAG_DEBUG_UPDATE_APP", "onDownloadStart ");
                        // With the permission already held the download starts at once; otherwise
                        // it starts from the grant callback.
                        if (com.hjq.permissions.XXPermissions.isHasPermission(ContentWebViewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            webAppInterface.downloadFile(saveName, url, "");
                        } else {
                            com.hjq.permissions.XXPermissions.with(ContentWebViewActivity.this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request(new com.hjq.permissions.OnPermission() {
                                @Override
                                public void hasPermission(List<String> permissions, boolean isAllGranted) {
                                    webAppInterface.downloadFile(saveName, url, "");
                                    Toast.makeText(QuavafenApplication.getAppContext(), "已开始下载应用，后台可查看进度", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void noPermission(List<String> permissions, boolean isAllDenied) {
                                    Toast.makeText(QuavafenApplication.getAppContext(), "您拒绝了权限，请手动往权限设置页打开", Toast.LENGTH_LONG).show();
                                    Toast.makeText(QuavafenApplication.getAppContext(), "已开始下载应用，后台可查看进度", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("TAG_DEBUG_UPDATE_APP", "Exception ：" + e.toString());
                    }
                }
            }
        });

        WebSavePhotoUtils webSavePhotoUtils = new WebSavePhotoUtils(this, webView);
        webSavePhotoUtils.setWebPhoto();

        // Scroll container events go to page scripts: each change passes the new and old vertical
        // offsets to on_scroll_Change(), and reaching the bottom calls scrollBottom().
        scroll.setOnScrollChanged(new ScrollableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                loadScript(JsFormatter.format("javascript:on_scroll_Change()", scrollY, oldScrollY));
            }

            @Override
            public void onScrollBottom() {
                loadScript(JsFormatter.format("javascript:scrollBottom()"));

                // While updateCoinInfo has supplied a task code, each bottom event also fetches
                // the next task.
                if (!TextUtils.isEmpty(taskCode)) {
                    loadNextTask();
                }
            }

            @Override
            public void onScrollOffset(float ratio) {
                if (lnGold.getVisibility() == View.VISIBLE) {
                    circleProgress.setProgress((int) ratio);

                }
            }
        });

    }

    /**
     * Fetches the next task for taskCode; on status 1 with a nextTask object, the coin row shows
     * the task name and the gold widget becomes a button that plays a reward video before opening
     * the task's clickUrl. A failed fetch changes nothing.
     */
    public void loadNextTask() {
        AppApi.getInstance().fetchNextTask(taskCode, new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject body) {

                JSONObject result = body.optJSONObject("result");
                if (result != null && result.optInt("status") == 1) {
                    final JSONObject nextTask = body.optJSONObject("data").optJSONObject("nextTask");
                    if (nextTask != null) {
                        lnCoin.setVisibility(View.VISIBLE);
                        tvCoin.setVisibility(View.GONE);
                        String taskName = nextTask.optString("taskName");
                        // Names longer than 4 characters are split after the fourth: ABCDEFG
                        // becomes ABCD and EFG on two lines.
                        if (taskName.length() > 4) {
                            taskName = taskName.substring(0, 4) + "\n" + taskName.substring(4, taskName.length());
                        }
                        tvGetCoin.setText(taskName);
                        lnGold.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override

                            public void onClick(View v) {
                                // Made unclickable for the ad flow; only a failed ad request makes
                                // it clickable again.
                                lnGold.setClickable(false);
                                rewardDialog = new RewardDialog.Builder(getActivity()).setMessage("视频后奖励到账").create();
                                rewardDialog.showDialog();
                                // The ad space id depends on the debug flag, the ad shows
                                // automatically once loaded, and the clickUrl object is passed as
                                // text to be launched when the ad is dismissed.
                                requestAds(AdDebugConfig.useDebugAdSpace() ? 288 : 306, true, nextTask.optJSONObject("clickUrl").toString());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public int getScrollY() {
        // Offset of the scroll container, not of the page inside the web view.
        return scroll.getScrollY();
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        scroll.smoothScrollTo(0, 0);
    }

    @Override
    public void showLoading() {
        // The animation starts only on a visibility change, so repeated calls do not restart it;
        // hideLoading mirrors this.
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.startLoading();
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showActionBarOnUiThread() {
        if (actionBar != null) {
            // Posts to the UI thread, so it may be called from off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void updateCoinInfo(String params) {
        // Reads bound and taskCode: {"bound":50,"taskCode":"t1"} shows 50金币 and arms the
        // bottom-of-scroll task fetch. A bound of 0 hides the coin row but keeps its space, and
        // the gold widget is shown even when parsing fails.
        try {
            JSONObject json = new JSONObject(params);
            int bound = json.optInt("bound", 0);
            taskCode = json.optString("taskCode", "");
            tvGetCoin.setText(bound + "金币");
            if (bound == 0) {
                lnCoin.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        lnGold.setVisibility(View.VISIBLE);

    }

    /**
     * 从Intent读取数据
     */
    private void readIntentExtras() {
        // Each extra falls back to the default given here; currentUrl starts as the launch url so
        // isDefaultUrl works before any navigation, and with no Intent the field defaults remain.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            currentUrl = url;
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            showToolbar = intent.getBooleanExtra(KEY_SHOW_TOOLBAR, false);
            usePost = intent.getBooleanExtra(KEY_USE_POST, false);
            postData = intent.getStringExtra(KEY_POST_DATA);
            blockNetworkImg = intent.getBooleanExtra(KEY_CAN_BLOCK_NETWORK_IMG, true);
            reloadWhenLogin = intent.getBooleanExtra(KEY_RELOAD_WHEN_LOGIN, true);
            backLaunchParams = intent.getStringExtra(KEY_BACK_LAUNCH_PARAMS);
            takeOverBackPress = intent.getBooleanExtra(KEY_TAKEOVER_BACK_PRESS, false);
            callbackOnResumePause = intent.getBooleanExtra(KEY_CALLBACK_WHEN_RESUME_AND_PAUSE, false);
            showTitle = intent.getBooleanExtra(KEY_SHOW_TITLE, true);
            registerMessages = intent.getStringArrayListExtra(KEY_REGISTER_MESSAGE);
            injectCss = intent.getBooleanExtra(KEY_INJECT_CSS, false);
            fromSource = intent.getStringExtra(ContentWebViewActivity.KEY_FROM);
            injectJs = intent.getStringExtra(ContentWebViewActivity.KEY_INJECT_JS);
            immerseMode = intent.getBooleanExtra(ContentWebViewActivity.KEY_IMMERSE_MODE, true);
            isMyIconWhite = intent.getBooleanExtra(KEY_IS_MY_ICON_WHITE, false);
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Built on the main looper, so messages posted from other threads are handled on the UI
        // thread.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (destroyed) {
                    // 页面已销毁，不再处理消息
                } else {
                    switch (msg.what) {
                        // -1 stops the pull-to-refresh spinner.
                        case -1:// 关闭下拉刷新
                            if (swipeRefreshWebView != null) {
                                swipeRefreshWebView.stopRefresh();
                            }
                            break;
                        case 11010: {
                            loadPage(url);
                            break;
                        }
                        // Login reloads the launch url, not the current link, unless
                        // KEY_RELOAD_WHEN_LOGIN was false.
                        case AccountManager.MSG_LOGIN: {
                            if (reloadWhenLogin) {
                                loadPage(url);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    // After the switch, each registered name whose id equals msg.what forwards the
                    // name and msg.obj to the page's handleMessage(); a name listed twice forwards
                    // twice.
                    if (registerMessages != null && !registerMessages.isEmpty()) {
                        for (String messageName : registerMessages) {
                            if (messageName != null && !TextUtils.isEmpty(messageName.trim())) {
                                if (msg.what == JsFormatter.toMessageId(messageName)) {
                                    loadScript(JsFormatter.format("javascript:handleMessage()", messageName, msg.obj));
                                }
                            }
                        }
                    }
                }
            }
        };

        // AccountManager always gets the handler, JsMessageCenter once per non-blank name from
        // KEY_REGISTER_MESSAGE; onDestroy removes both.
        AccountManager am = AccountManager.getInstance();
        am.addHandler(handler);
        if (registerMessages != null && !registerMessages.isEmpty()) {
            MessageRegistry mr = JsMessageCenter.getInstance();
            for (String messageName : registerMessages) {

                if (messageName != null && !TextUtils.isEmpty(messageName.trim())) {
                    mr.register(JsFormatter.toMessageId(messageName), handler);
                }
            }
        }
    }

    /**
     * 订阅消息
     */
    private void observeEvents() {
        // Auth and share channels answer the callback scripts the page stored on the bridge with
        // true or false; the remaining channels call fixed page functions.
        EventChannels.get()
                .with("sdhWxAuthSuccess")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // Auth success is answered on the UI thread, while the failure channel
                        // below calls the bridge directly.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (webAppInterface != null && !TextUtils.isEmpty(webAppInterface.callbackJs)) {
                                    webAppInterface.callbackResult(webAppInterface.callbackJs, true);
                                }
                            }
                        });
                    }

                });


        EventChannels.get()
                .with("sdhWxAuthFail")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        if (webAppInterface != null && !TextUtils.isEmpty(webAppInterface.callbackJs)) {
                            webAppInterface.callbackResult(webAppInterface.callbackJs, false);
                        }
                    }

                });


        EventChannels.get()
                .with("sdhWxShareSuccess")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (webAppInterface != null) {
                            // A rewarded share posts ShareEvent(2) and finishes the activity; the
                            // share callback below still runs after that.
                            if (webAppInterface.hasReward) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ShareEvent(2));//微信好友分享成功
                                finish();
                            }

                        }
                        if (webAppInterface != null && !TextUtils.isEmpty(webAppInterface.shareCallbackJs)) {
                            webAppInterface.callbackResult(webAppInterface.shareCallbackJs, true);
                        }
                    }

                });


        EventChannels.get()
                .with("sdhWxShareFailed")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (webAppInterface != null && !TextUtils.isEmpty(webAppInterface.shareCallbackJs)) {
                            webAppInterface.callbackResult(webAppInterface.shareCallbackJs, false);
                        }
                    }

                });

        EventChannels.get()
                .with("dialog_queue")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // Marks the reward queue as showing before telling the page through
                        // optimizeCallback.
                        RewardQueueManager.getInstance(ContentWebViewActivity.this).setShowing(true);
                        Log.e("ContentWebView", "isshow");
                        if (webAppInterface != null && !TextUtils.isEmpty(webAppInterface.optimizeCallback)) {
                            webAppInterface.callbackResult(webAppInterface.optimizeCallback, true);
                        }
                    }

                });
        EventChannels.get()
                .with("to_refresh")
                .observe(getActivity(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // to_refresh tells the page its bonus ended; to_unstall below
                                // calls its onUninstall().
                                if (webAppInterface != null && !TextUtils.isEmpty(JS_NOTICE_BONUS_END)) {
                                    webAppInterface.callbackResult(JS_NOTICE_BONUS_END);
                                }
                            }
                        });
                    }

                });
        EventChannels.get()
                .with("to_unstall")
                .observe(getActivity(), new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (webAppInterface != null && !TextUtils.isEmpty(JS_ON_UNINSTALL)) {
                                    webAppInterface.callbackResult(JS_ON_UNINSTALL);
                                }
                            }
                        });
                    }

                });
    }

    /**
     * @param url 描述：加载页面
     */
    private void loadPage(String url) {
        // Does nothing before initView or after onDestroy, when the web view or bridge is null.
        if (webView == null || webAppInterface == null) {
            return;
        }
        // Both flags restart for each load, so an earlier failure does not decide this load's
        // outcome.
        needsReload = false;
        loadFailed = false;
        if (actionBar != null) {
            actionBar.resetProgressBar();
        }

        // Only the default page gets the full-screen loading view; other URLs keep their current
        // content visible while loading.
        if (isDefaultUrl()) {
            showLoading();
            hideNoDataView();
            hideWebView();
        }

        // Removing first keeps one pending timeout: two quick loads leave a single 30000 ms timer
        // counted from the second.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        if (usePost) {

            // The POST body starts with phead when withHead is set, then copies every key of
            // postData, so a phead key inside postData replaces it. If postData is null or not
            // JSON, the exception is printed and only what was already added is sent.
            JSONObject postStringBuilder = new JSONObject();
            try {
                if (withHead) {
                    postStringBuilder.put("phead", BaseStatLogger.getPhead());
                }

                JSONObject postdata = new JSONObject(postData);
                Iterator<String> iter = postdata.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = postdata.get(key);
                    postStringBuilder.put(key, value);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewInterfaceUtils.postUrlData(webView, url, postStringBuilder);
        } else {
            // Headers are rebuilt each load: phead when withHead is set, and a Referer that
            // differs between the test and production environments.
            requestHeaders.clear();
            if (withHead) {
                requestHeaders.put("phead", webAppInterface.getPheadJsonString());
            }

            if (AdDebugConfig.isTestEnvironment()) {
                requestHeaders.put("Referer", "http://test.app.example/");
            } else {
                requestHeaders.put("Referer", "https://app.example/");
            }

            if (requestHeaders.isEmpty()) {
                webView.loadUrl(url);

                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } else {
                webView.loadUrl(url, requestHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, requestHeaders);
            }
        }
    }

    /**
     * 执行返回行为
     */
    private void launchBackAction() {
        // 如果存在返回行为，则执行
        if (backLaunchParams != null && !TextUtils.isEmpty(backLaunchParams.trim())) {
            // Only a non-blank KEY_BACK_LAUNCH_PARAMS value is launched, using the application
            // context.
            PageLauncher.launch(getApplicationContext(), backLaunchParams);
        }
    }

    /**
     * 判断是否允许导航，在显示navigation或有toolbar的时候，允许导航
     *
     * @return true, 允许，false,不允许
     */
    private boolean isNavigationEnabled() {
        // Reads actionBar without a null check, so it must not run before initView.
        return actionBar.isNavigationShown() || showToolbar;
    }

    private void applyStatusBar() {
        StatusBarManager statusBarManager = StatusBarManager.getInstance();
        statusBarManager.attach(this);
        // Immersive mode pushes the bar content below the status bar: height becomes 48dp plus the
        // status bar height, with the same amount as top padding, e.g. 144 px plus 72 px gives 216
        // px. The status bar turns transparent and icons follow isMyIconWhite.
        if (immerseMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
            int statusHeight = StatusBarUtils.getStatusBarHeight(actionBar.getContext());
            actionBar.setTitleTextViewPadding(statusHeight);
            layoutParams.height = actionBar.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_48dp) + statusHeight;
            actionBar.setPadding(0, statusHeight, 0, 0);
            actionBar.setLayoutParams(layoutParams);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            if (isMyIconWhite) {
                statusBarManager.useWhiteIcons();
            } else {
                statusBarManager.useDarkIcons();
            }
        } else {
            // Otherwise the status bar takes the last statusBarColor, which is null until
            // setActionBarStyle runs.
            PageStateHelper.applyStatusBarColor(actionBar, this, statusBarColor);
        }
    }

    /**
     * 更新关闭按钮的状态
     */
    private void updateCloseEnabled() {
        if (webView != null) {
            // Close is enabled only while the web view has history to go back to.
            actionBar.setCloseEnable(webView.canGoBack());
        }
    }


    @Override
    public void addActionBarMenu(View view) {
        // The view's tag must be a JSONObject. A non-empty action launches through PageLauncher;
        // otherwise its javascript string, empty when the key is absent, is loaded into the web
        // view on click.
        JSONObject jsonObject = (JSONObject) view.getTag();
        final String action = jsonObject.optString("action");
        if (!TextUtils.isEmpty(action)) {
            view.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    PageLauncher.launch(ContentWebViewActivity.this, action);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            final String script = jsonObject.optString("javascript");
            view.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        actionBar.addMenuView(view);
    }

    /**
     * 通知Web, 刚刚被删除的图片路径
     */
    private void notifyImagesRemoved(int pictureeditType, ArrayList<String> removedImagePaths) {
        // Builds {"removed_images":[{"path":...}],"edit_type":n} and passes it inline to the
        // page's removeChoosedImages(); any failure is only logged.
        try {
            JSONObject obj = new JSONObject();
            JSONArray imageArray = new JSONArray();
            for (String path : removedImagePaths) {
                Logger.debug("remove image:" + path);
                JSONObject imageObj = new JSONObject();
                imageObj.put("path", path);
                imageArray.put(imageObj);
            }

            obj.put("removed_images", imageArray);
            obj.put("edit_type", pictureeditType);

            String jsString = "javascript:removeChoosedImages(" + obj.toString() + ")";
            webView.loadUrl(jsString);
            SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);

        } catch (Exception e) {
            Logger.error("handleImageRemoved error:" + e.getMessage());
        }
    }

    /**
     * 通知Web, 选择的图片路径和对应的图片数据
     */
    private void notifyImagesChosen(int pictureeditType, ArrayList<String> choosedImagePaths) {
        // Each non-empty path is compressed by ImageCompressor with 1280 and 1280 and its bytes
        // Base64-encoded into the md5 field beside the path, then the array and edit type go to
        // the page's imageChoosed(); elapsed milliseconds are logged after encoding and after
        // loading.
        try {
            long startTime = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            JSONArray imageArray = new JSONArray();
            for (String path : choosedImagePaths) {
                Logger.info("choosed image:" + path);
                if (!TextUtils.isEmpty(path)) {
                    byte[] bitmapBytes = ImageCompressor.compress(path, 1280, 1280);
                    // Base64.DEFAULT wraps long output with newline characters, which
                    // JSONObject.toString escapes.
                    String imageMd5 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                    JSONObject imageObj = new JSONObject();
                    imageObj.put("path", path);
                    imageObj.put("md5", imageMd5);
                    imageArray.put(imageObj);
                }
            }
            Logger.info("cost tag#encode:" + (System.currentTimeMillis() - startTime));

            obj.put("selected_images", imageArray);
            obj.put("edit_type", pictureeditType);

            String jsString = "javascript:imageChoosed(" + obj.toString() + ")";
            webView.loadUrl(jsString);
            SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
            Logger.info("cost tag#loadurl:" + (System.currentTimeMillis() - startTime));

        } catch (JSONException e) {
            Logger.error("handleImageChoosed error:" + e.getMessage());
        }
    }

    public void setWebHeight(final int height) {
        // Needs the wrapper's parent to use RelativeLayout params; height is in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshWebView.getLayoutParams();
        layoutParams.height = height;
        swipeRefreshWebView.setLayoutParams(layoutParams);
        Logger.debug("高度" + scroll.getMeasuredHeight());
    }

    @Override
    public void refreshActionBar() {
        if (actionBar != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    actionBar.refresh();
                }
            });
        }
    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> filePathCallback, String acceptTypes) {
        // Stores the callback for onActivityResult or the dialog's cancel, then offers gallery or
        // camera; acceptTypes is not used.
        this.filePathCallback = filePathCallback;
        showChangeIconDialog();
    }

    @Override
    public void reloadPage() {
        // Reloads the launch url, not currentUrl.
        loadPage(url);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageArray = filePathCallback;
        showChangeIconDialog();
    }

    @Override
    public void setActionBarStyle(int barColor, String color, String isSetStatusFontShade, String statusBarColor, String actionBartitle, String actionBarTitleColor, final WebView webView) {
        // Stores values for later bar updates: statusBarColor for applyStatusBar and scrolling,
        // color as navTitle and actionBarTitleColor as navSubtitle; nothing is stored while the
        // bar is null.
        if (actionBar != null) {
            this.statusBarColor = statusBarColor;
            navTitle = color;
            navSubtitle = actionBarTitleColor;
            actionBar.setStyle(barColor, color, isSetStatusFontShade, statusBarColor, actionBartitle, webView);
        }
    }

    @Override
    public void setActionBarStyle(int barColor, String color, String isSetStatusFontShade, String statusBarColor, String actionBartitle, String actionBarTitleColor, final com.tencent.smtt.sdk.WebView webView) {
        // Same as the overload above, for the com.tencent.smtt.sdk WebView type.
        if (actionBar != null) {
            this.statusBarColor = statusBarColor;
            navTitle = color;
            navSubtitle = actionBarTitleColor;
            actionBar.setStyle(barColor, color, isSetStatusFontShade, statusBarColor, actionBartitle, webView);
        }
    }

    public void adjustHeight(int height) {
        // The height passes through DimensionUtils.dip2px before setWebHeight, and scrolling of
        // the container is switched on.
        setWebHeight(DimensionUtils.dip2px(getActivity(), height));
        scroll.setScrollingEnabled(true);

        Logger.debug(scroll.getScrollingEnabled() + "高度" + DimensionUtils.dip2px(getActivity(), height) + "--" + height);
    }

    public void setScrollingEnabled(boolean enabled) {
        scroll.setScrollingEnabled(enabled);
    }

    /**
     * Single path for running page scripts: a null or blank script or a released web view is
     * ignored, and any exception is swallowed so the caller continues.
     */
    private void loadScript(String script) {
        try {
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.loadUrl(script);
                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void registerMessage(String message) {
        // Adds a name at runtime the same way KEY_REGISTER_MESSAGE names are added at start;
        // ignored when blank or once onDestroy has cleared the handler, and duplicates are not
        // filtered.
        if (message != null && !TextUtils.isEmpty(message.trim()) && handler != null) {
            if (registerMessages == null) {
                registerMessages = new ArrayList<String>();
            }
            registerMessages.add(message);
            MessageRegistry mr = JsMessageCenter.getInstance();
            mr.register(JsFormatter.toMessageId(message), handler);
        }

    }

    /**
     * Requests an ad space and maps each adInfo entry to an AdInfoBean sharing the response's
     * spaceRequestId; entries that are not JSON objects are skipped, and status 1 with data and
     * adInfo reaches showAdDialog even if the list ends empty.
     */
    private void requestAds(int spaceId, final boolean isAutoShow, final String targetUrl) {
        String AD_URL = UrlProvider.getAdUrl();

        AppApi.getInstance().requestAdSpace(AD_URL, spaceId + "", new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject body) {

                JSONObject result = body.optJSONObject("result");
                if (result != null && result.optInt("status") == 1) {
                    JSONObject js = body.optJSONObject("data");
                    if (js == null) {
                        return;
                    }
                    JSONArray jar = js.optJSONArray("adInfo");
                    final String uniquenessStr = js.optString("spaceRequestId");
                    AdInfoBean adInfoBean = null;
                    ArrayList<AdInfoBean> adInfoBeans = new ArrayList<>();
                    if (jar == null) {
                        return;
                    }
                    for (int i = 0; i < jar.length(); i++) {
                        adInfoBean = new AdInfoBean();

                        try {
                            JSONObject jo;
                            jo = jar.getJSONObject(i);
                            adInfoBean.setShowType(jo.optString("showType"));
                            adInfoBean.setCodeId(jo.optString("codeId"));
                            adInfoBean.setAdId(jo.optLong("adId"));
                            adInfoBean.setSpaceId(jo.optInt("spaceId"));
                            adInfoBean.setComeId(jo.optString("comeId"));
                            adInfoBean.setImageSizeX(jo.optInt("imageSizeX"));
                            adInfoBean.setImageSizeY(jo.optInt("imageSizeY"));
                            adInfoBean.setRenderType(jo.optString("renderType"));
                            adInfoBean.setAdName(jo.optString("adName"));
                            adInfoBean.setOwnId(jo.optString("ownId"));
                            adInfoBean.setAdSpacename(jo.optString("adSpaceName"));
                            adInfoBean.setUniquenessStr(uniquenessStr);
                            adInfoBeans.add(adInfoBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    showAdDialog(adInfoBeans, isAutoShow, targetUrl);
                }
            }

            @Override
            public void onFailed(String error) {
                // AppApi posts the failure to the main thread, like the success.
                if (rewardDialog != null) {
                    // Closes the waiting dialog and lets the gold widget be tapped again.
                    rewardDialog.cancel();
                }
                lnGold.setClickable(true);
            }
        });
    }

    private void showAdDialog(ArrayList<AdInfoBean> adInfoBean, boolean isAutoShow, final String targetUrl) {
        // Plays the loaded video ads with reporting on; exposure or load failure closes the
        // waiting dialog, and dismissing the ad launches targetUrl and finishes this page.
        VideoAdManager videoAdManager = VideoAdManager.createInstance(getActivity());
        videoAdManager.setReportEnabled(true);
        videoAdManager.setUseNewReporter(true);
        videoAdManager.startLoading(adInfoBean, isAutoShow, new VideoAdManager.VideoAdListener() {
            @Override
            public void onAdLoaded(Object ad) {

            }

            @Override
            public void onAdRequested(String adInfoBean, int adStyle) {

            }

            @Override
            public void onAdExposed(String adInfoBean, int adStyle) {
                rewardDialog.cancel();

            }

            @Override
            public void onAdClicked(String adInfoBean, int adStyle) {
            }

            @Override
            public void onAdDismissed(String adInfoBean, int adStyle, boolean isFull) {
                PageLauncher.launch(getActivity(), targetUrl);
                finish();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoadFailed(String adInfoBean, int adStyle, String reason) {
                rewardDialog.cancel();
            }

            @Override
            public void onAdStatus(int adStyle) {

            }
        });
    }

}
