/*
 * Serves as the object a web page calls through JavaScript, turning each call into work on
 * whichever holder is in container, checked by its runtime type. Calls that touch views go through
 * runOnUi, because WebView invokes bridge methods on a background thread. Results flow back to the
 * page through callbackResult, which builds a javascript: URL and loads it into webView. The
 * callback-JS fields are set by the page now and read elsewhere later. destory drops pending posts
 * and clears every reference, so calls that rely on those fields do nothing afterwards.
 */
package com.quavafen.webview.appinterface;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.gardetor.bearbill.fragment.WebFragment;
import com.gardetor.bearbill.fragment.X5WebFragment;
import com.gardetor.bearbill.widget.SwipeRefreshWebView;
import com.quavafen.webview.ContentWebViewActivity;

import ad.banner.web.js.JsFormatter;
import app.cash.network.request.BaseStatLogger;
import app.common.launch.PageLauncher;
import app.core.browser.js.JsMessageCenter;
import app.core.web.contract.WebViewContract;
import app.main.common.bus.EventChannels;
import app.platform.host.dialog.WebDialogHost;
import common.app.core.page.WebPageCallback;
import common.app.web.PageEvent;
import lib.common.bridge.container.JsCallbackContainer;
import module.core.web.WebActionCallback;

/**
 * The JS bridge "Platform" of the app's web pages: the page asks the app for its header, opens
 * pages, registers and sends messages, drives the title bar, ads, gold bar and content height of
 * the page that holds it, and hands callbacks (login, share, dialog queue) to be answered later.
 */
public class WebAppInterface {
    public Activity activity;
    public Handler callBackHandler;
    public BaseWebInterface baseWebInterface;
    public WebView webView;
    public SwipeRefreshWebView pullToRefreshWebView;
    public Object container;
    /**
     * Tied to the main looper, so runnables posted from the bridge thread run on the UI thread;
     * destory clears this queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** JS run with the result of a WeChat sign-in. */
    public String callbackJs;
    /** JS run with the result of a share. */
    public String shareCallbackJs;
    /** JS run once the queued web dialog was shown. */
    public String optimizeCallback;
    /** JS run with each tag of the web dialog queue. */
    public String resetTagcallBackJS;
    /** Whether the current share gives a reward (the page then closes on success). */
    public boolean hasReward;
    /**
     * Set by the page and exposed through isInterceptClose and isInterceptBackPress for the holder
     * to consult.
     */
    public boolean interceptClose;
    public boolean interceptBackPress;

    public WebAppInterface(Activity activity) {
        this.activity = activity;
    }

    public void setCallBackHandler(Handler handler) {
        this.callBackHandler = handler;
    }

    public void setBaseWebInterface(BaseWebInterface baseWebInterface) {
        this.baseWebInterface = baseWebInterface;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setPullToRefreshWebView(SwipeRefreshWebView view) {
        this.pullToRefreshWebView = view;
    }

    /** The page that holds the web view: a web tab, the full web page or a web dialog. */
    public void setContainer(Object container) {
        this.container = container;
    }

    public boolean isInterceptClose() {
        return interceptClose;
    }

    public boolean isInterceptBackPress() {
        return interceptBackPress;
    }

    /**
     * Queued runnables are removed before the fields are nulled, so none of them run against a
     * half-cleared object; runnables already running still check activity or container themselves.
     */
    public void destory() {
        mainHandler.removeCallbacksAndMessages(null);
        activity = null;
        callBackHandler = null;
        baseWebInterface = null;
        webView = null;
        pullToRefreshWebView = null;
        container = null;
    }

    public String getPheadJsonString() {
        return BaseStatLogger.getPhead().toString();
    }

    /** Calls the page's JS function with the given arguments, on the main thread. */
    public void callbackResult(String js, Object... args) {
        // An empty or null function name sends nothing to the page.
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // The scheme is added only when missing: "onDone" becomes "javascript:onDone", and a name
        // that already has the prefix is left as it is.
        String call = js.startsWith("javascript:") ? js : "javascript:" + js;
        final String script = JsFormatter.format(call, args);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                loadJs(script);
            }
        });
    }

    protected void loadJs(String script) {
        // After destory webView is null, so later results are silently dropped.
        if (webView != null) {
            webView.loadUrl(script);
        }
    }

    protected void runOnUi(Runnable runnable) {
        // When already on the main thread the runnable runs at once, which keeps the call order;
        // otherwise it waits in mainHandler's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Downloads the file through the system download manager into the public Download folder. */
    public void downloadFile(String fileName, String url, String title) {
        // With no activity or an empty URL, nothing is queued and nothing is reported.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // An empty title falls back to the file name, for example "/123.apk".
            request.setTitle(TextUtils.isEmpty(title) ? fileName : title);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- called by the page ----

    @JavascriptInterface
    public String getPhead() {
        return getPheadJsonString();
    }

    @JavascriptInterface
    public void launch(final String launchJson) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    // The activity is checked inside the runnable because destory may run between
                    // posting and running.
                    PageLauncher.launch(activity, launchJson);
                }
            }
        });
    }

    @JavascriptInterface
    public void closePage() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Checks run in order and the first match wins: callback and dialog holders
                // dismiss themselves, the two fragment types are left open, and any other holder
                // finishes the activity.
                if (container instanceof JsCallbackContainer) {
                    ((JsCallbackContainer) container).dismiss();
                } else if (container instanceof WebDialogHost) {
                    ((WebDialogHost) container).dismiss();
                } else if (activity != null && !(container instanceof WebFragment) && !(container instanceof X5WebFragment)) {
                    activity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void setInterceptClose(boolean intercept) {
        interceptClose = intercept;
    }

    @JavascriptInterface
    public void setInterceptBackPress(boolean intercept) {
        interceptBackPress = intercept;
    }

    @JavascriptInterface
    public void toast(final String message) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void copyText(final String text) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("text", text));
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void download(String url, String title) {
        // The file name comes from the current time in milliseconds, so every download gets a new
        // .apk name in the Download folder.
        downloadFile("/" + System.currentTimeMillis() + ".apk", url, title);
    }

    /** The page wants to hear messages of this name (handleMessage(name, data)). */
    @JavascriptInterface
    public void registerMessage(final String name) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only the first matching holder type registers the name; a container of none of
                // these types ignores the call.
                if (container instanceof WebPageCallback) {
                    ((WebPageCallback) container).registerMessage(name);
                } else if (container instanceof JsCallbackContainer) {
                    ((JsCallbackContainer) container).registerCallback(name);
                } else if (container instanceof WebDialogHost) {
                    ((WebDialogHost) container).registerMessageKey(name);
                }
            }
        });
    }

    /** Sends a message to every page that registered its name. */
    @JavascriptInterface
    public void sendMessage(String name, String data) {
        // The name is turned into an id by JsFormatter before sending; delivery is left to
        // JsMessageCenter.
        JsMessageCenter.getInstance().send(JsFormatter.toMessageId(name), data);
    }

    /** A message to the other web pages over the "page_to" channel. */
    @JavascriptInterface
    public void pageTo(String key, String value) {
        EventChannels.getInstance().with("page_to").postValue(new PageEvent(key, value));
    }

    /** Posts on an app channel ("to_clean", "main_tab_show", "desktop_ball_show"): a JSON object, or true / false. */
    @JavascriptInterface
    public void postChannel(String key, String value) {
        try {
            // A value starting with "{" is parsed as a JSON object, and anything else goes through
            // Boolean.valueOf, which ignores case: "TRUE" gives true, "yes" gives false. A null
            // value throws inside the try and is only logged.
            Object data = value.trim().startsWith("{") ? new org.json.JSONObject(value) : Boolean.valueOf(value.trim());
            EventChannels.getInstance().with(key).postValue(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebPageCallback) {
                    ((WebPageCallback) container).showLoading();
                }
            }
        });
    }

    @JavascriptInterface
    public void hideLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebPageCallback) {
                    ((WebPageCallback) container).hideLoading();
                }
            }
        });
    }

    @JavascriptInterface
    public void reloadPage() {
        // The handler message is sent from the bridge thread at once, while the holder's reload
        // runs later on the UI thread; when both exist, both happen.
        if (callBackHandler != null) {
            callBackHandler.sendEmptyMessage(11010);
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebPageCallback) {
                    ((WebPageCallback) container).reloadPage();
                }
            }
        });
    }

    @JavascriptInterface
    public void setRefreshEnable(final boolean enable) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                setPullToRefreshEnable(enable);
            }
        });
    }

    protected void setPullToRefreshEnable(boolean enable) {
        // Without a pull-to-refresh view, for example after destory, the flag is dropped.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setRefreshEnable(enable);
        }
    }

    /** Ends the pull-to-refresh (the holder's handler takes message -1). */
    @JavascriptInterface
    public void stopRefresh() {
        if (callBackHandler != null) {
            callBackHandler.sendEmptyMessage(-1);
        }
    }

    /** A menu item on the title bar: {"text"|"title", "action" (launch JSON) or "javascript"}. */
    @JavascriptInterface
    public void addActionBarMenu(final String json) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Menu items are only built for WebPageCallback holders while an activity is
                // attached.
                if (activity == null || !(container instanceof WebPageCallback)) {
                    return;
                }
                try {
                    org.json.JSONObject object = new org.json.JSONObject(json);
                    android.widget.TextView item = new android.widget.TextView(activity);
                    // The label falls back from "text" to "title" and then to an empty string.
                    item.setText(object.optString("text", object.optString("title")));
                    item.setGravity(android.view.Gravity.CENTER);
                    // The padding is 24 raw pixels, not scaled by density.
                    item.setPadding(24, 0, 24, 0);
                    // The whole parsed object rides on the view's tag, so whoever handles the item
                    // can read its action or javascript field; invalid JSON throws, is logged, and
                    // adds nothing.
                    item.setTag(object);
                    ((WebPageCallback) container).addActionBarMenu(item);
                    ((WebPageCallback) container).showActionMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshActionBar() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebPageCallback) {
                    ((WebPageCallback) container).refreshActionBar();
                }
            }
        });
    }

    /**
     * Title-bar style and share information of the page: goes to the main screen's current tab,
     * or to the full web page.
     */
    @JavascriptInterface
    public void setActionBarStyle(final int type, final String title, final String summary, final String url,
                                  final String extra, final String imageUrl) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A WebViewContract holder takes precedence and also receives webView; otherwise
                // the activity is used when it implements WebActionCallback.
                if (container instanceof WebViewContract) {
                    ((WebViewContract) container).setActionBarStyle(type, title, summary, url, extra, imageUrl, webView);
                } else if (activity instanceof WebActionCallback) {
                    dispatchWebViewAction((WebActionCallback) activity, type, title, summary, url, extra, imageUrl);
                }
            }
        });
    }

    /**
     * An overridable hook that by default hands the style and share data to the callback together
     * with the current webView.
     */
    protected void dispatchWebViewAction(WebActionCallback callback, int type, String title, String summary,
                                         String url, String extra, String imageUrl) {
        callback.onTencentWebViewAction(type, title, summary, url, extra, imageUrl, webView);
    }

    @JavascriptInterface
    public void showAd(final String json) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebFragment) {
                    ((WebFragment) container).showAd(json);
                } else if (container instanceof X5WebFragment) {
                    ((X5WebFragment) container).showAdFromConfig(json);
                }
            }
        });
    }

    @JavascriptInterface
    public void updateGoldBar(final String json) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A WebFragment is checked first, so it gets updateGoldBar even if it also
                // implements WebViewContract.
                if (container instanceof WebFragment) {
                    ((WebFragment) container).updateGoldBar(json);
                } else if (container instanceof WebViewContract) {
                    ((WebViewContract) container).updateCoinInfo(json);
                }
            }
        });
    }

    @JavascriptInterface
    public void loadNextTask() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebViewContract) {
                    ((WebViewContract) container).loadNextTask();
                }
            }
        });
    }

    /** Height of the page content in px. */
    @JavascriptInterface
    public void setContentHeight(final int height) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The three holder types each get their own height method; any other holder
                // ignores the value.
                if (container instanceof WebFragment) {
                    ((WebFragment) container).updateContentHeight(height);
                } else if (container instanceof X5WebFragment) {
                    ((X5WebFragment) container).applyContentHeight(height);
                } else if (container instanceof ContentWebViewActivity) {
                    ((ContentWebViewActivity) container).adjustHeight(height);
                }
            }
        });
    }

    /** Height of the page content in dp. */
    @JavascriptInterface
    public void setContentHeightDp(final int height) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // All three holder types are handled; the web content activity receives the value
                // through the same adjustHeight used for px.
                if (container instanceof WebFragment) {
                    ((WebFragment) container).updateContentHeightDp(height);
                } else if (container instanceof X5WebFragment) {
                    ((X5WebFragment) container).applyContentHeightDp(height);
                } else if (container instanceof ContentWebViewActivity) {
                    ((ContentWebViewActivity) container).adjustHeight(height);
                }
            }
        });
    }

    @JavascriptInterface
    public int getContentHeight() {
        // Returns 0 when no base interface is set, including after destory.
        return baseWebInterface == null ? 0 : baseWebInterface.getContentHeight();
    }

    @JavascriptInterface
    public void setScrollingEnabled(final boolean enabled) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container instanceof WebFragment) {
                    ((WebFragment) container).setScrollingEnabled(enabled);
                } else if (container instanceof X5WebFragment) {
                    ((X5WebFragment) container).setScrollEnabled(enabled);
                } else if (container instanceof ContentWebViewActivity) {
                    ((ContentWebViewActivity) container).setScrollingEnabled(enabled);
                }
            }
        });
    }

    @JavascriptInterface
    public int getScrollY() {
        // This runs directly on the calling thread rather than through runOnUi, so the return
        // value can reach the page; any other holder gives 0.
        if (container instanceof WebFragment) {
            return ((WebFragment) container).getScrollY();
        } else if (container instanceof X5WebFragment) {
            return ((X5WebFragment) container).getScrollOffset();
        } else if (container instanceof WebViewContract) {
            return ((WebViewContract) container).getScrollY();
        }
        return 0;
    }

    @JavascriptInterface
    public void scrollToTop() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only the fragment and the web content activity can scroll to the top; any other
                // holder ignores the call.
                if (container instanceof WebFragment) {
                    ((WebFragment) container).scrollToTop();
                } else if (container instanceof ContentWebViewActivity) {
                    ((ContentWebViewActivity) container).scrollToTop();
                }
            }
        });
    }

    /** Remembers the JS that gets the result of a WeChat sign-in ("sdhWxAuthSuccess"/"sdhWxAuthFail"). */
    @JavascriptInterface
    public void setLoginCallback(String callback) {
        // The callback is only stored here; it runs later when the sign-in result arrives, and a
        // later call replaces it.
        callbackJs = callback;
    }

    /** Remembers the JS that gets the share result, and whether the share gives a reward. */
    @JavascriptInterface
    public void setShareCallback(String callback, boolean reward) {
        shareCallbackJs = callback;
        // The reward flag is overwritten together with the callback, so each share uses the pair
        // from the latest call.
        hasReward = reward;
    }

    /** Remembers the JS run once the queued dialog ("dialog_queue") was shown. */
    @JavascriptInterface
    public void setDialogQueueCallback(String callback) {
        optimizeCallback = callback;
    }

    /** Remembers the JS that gets each queued dialog tag ("dialog_web_tag"). */
    @JavascriptInterface
    public void setDialogTagCallback(String callback) {
        // Like the other callback setters, a later call replaces the stored JS, and a null or
        // empty value makes callbackResult send nothing.
        resetTagcallBackJS = callback;
    }
}
