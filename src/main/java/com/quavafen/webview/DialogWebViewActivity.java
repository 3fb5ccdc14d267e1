/*
 * Shows a web page inside a translucent dialog-style activity. Intent extras set the URL, whether
 * it loads by POST or GET, and whether a common header and a data string are attached. onCreate
 * reads the extras, builds the timeout task, wires up the WebView, then starts a 30-second timeout
 * and loads the page. Load state lives in the shared flags loadError and timedOut: the WebView
 * clients and the timeout task set them, and the progress callback reads them at 100% to choose
 * between the page and the no-data view. Tapping the no-data view resets the flags, restarts the
 * timeout and reloads, and tapping the backdrop closes the activity.
 */
package com.quavafen.webview;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;
import com.umeng.socialize.UMShareAPI;

import app.cash.util.id.RequestIds;
import app.cash.network.request.BaseStatLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogWebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "DialogWebViewActivity";

    /**
     * Intent extra keys read in readIntentExtras; the two boolean extras default to true when
     * absent.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_WITH_HEAD = "key_with_head";
    public static final String KEY_USE_POST = "key_use_post";
    public static final String KEY_DATA = "key_data";

    public WebView webView;
    public View dialogLayout;
    public CarNoDataView noDataView;
    public WebAppInterface appInterface;
    public ProgressBar progressBar;
    public String url;
    public final boolean loadOnce = false;
    /**
     * Set by WebView errors, by the timeout, or by a progress update while offline; read, and
     * cleared on the error branch, when progress reaches 100.
     */
    public boolean loadError;
    /**
     * Set when the timeout fires so that a later completion of the same load is ignored instead of
     * showing the page over the no-data view.
     */
    public boolean timedOut;
    public Runnable timeoutRunnable;
    /**
     * Timeout in milliseconds: 30 * 1000 = 30000, counted from the start of each load or retry.
     */
    public final long TIMEOUT_MS = 30 * 1000;
    /**
     * Reused across retries; put replaces the phead and data keys, so repeated loads do not pile
     * up entries.
     */
    public JSONObject postParams = new JSONObject();
    public boolean usePost = true;
    public String postData;
    public boolean withHead = true;
    /**
     * Runs timeoutRunnable on the main thread; it is nulled in onDestroy, which is why later uses
     * check it for null.
     */
    public Handler handler = new Handler();

    private void initView() {
        dialogLayout = findViewById(R.id.dialog_webview_layout);
        // The backdrop stays fully transparent until a load reaches 100%, when onProgressChanged
        // sets its alpha to 255.
        dialogLayout.getBackground()
                .setAlpha(0);
        dialogLayout.setOnClickListener(this);
        noDataView = findViewById(R.id.no_data_view);
        noDataView.setRefrshBtClickListner(this);
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.dialog_webview);
        webView.setBackgroundColor(0);
        webView.getBackground()
                .setAlpha(0);
        appInterface = new WebAppInterface(this);
        appInterface.setWebView(webView);
        // Exposes appInterface to page scripts under the name Platform.
        webView.addJavascriptInterface(appInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(getApplicationContext(), webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The timedOut check must come first, so a page that finishes after the timeout
                // neither replaces the no-data view nor clears loadError; a retry resets both.
                if (newProgress >= 100) {
                    dialogLayout.getBackground()
                            .setAlpha(255);
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    if (!loadError) {
                        hideProgressBar();
                        hideNoDataView();
                        showWebView();
                    } else {
                        showNoDataView();
                        hideProgressBar();
                        hideWebView();
                        // Cleared so the next load starts without a stale error.
                        loadError = false;
                    }
                    // A load that completes within 30 s cancels the pending timeout.
                    if (null != handler && null != timeoutRunnable) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else if (!RequestIds.isNetworkAvailable(getApplicationContext())) {
                    // A progress update while the device is offline marks the load as failed, so
                    // completion shows the no-data view.
                    loadError = true;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base handler's default behaviour cancels the request; the flag makes
                // completion show the no-data view.
                super.onReceivedSslError(view, handler, error);
                loadError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the utility handles as intents stop here; all others load in this same
                // WebView and are reported to the analytics helper. True is returned in both cases
                // because the load has already been issued.
                if (WebViewInterfaceUtils.handleUrlIntent(DialogWebViewActivity.this, url)) {
                    return true;
                }
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view,url);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.dialog_webview_layout);
        // Extras must be read before initView and loadPage, which depend on url, usePost, withHead
        // and postData; the runnable must exist before it is posted below.
        readIntentExtras();
        createTimeoutRunnable();
        initView();

        loadError = false;
        showProgressBar();
        hideWebView();

        // Removing first ensures only one timeout is pending.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        loadPage();
    }

    private void createTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                hideWebView();
                hideProgressBar();
                showNoDataView();
            }
        };
    }

    private void loadPage() {
        // POST path: phead is added as a JSON object and data as a string inside postParams, which
        // postUrlData then sends to url.
        if (usePost) {
            try {
                if (withHead) {
                    postParams.put("phead", BaseStatLogger.getPheadJson());
                }
                if (postData != null && !TextUtils.isEmpty(postData)) {
                    postParams.put("data", postData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewInterfaceUtils.postUrlData(webView, url, postParams);
        } else {
            // GET path: the map is passed to loadUrl as extra HTTP request headers, with phead
            // serialized to a string; for example, withHead false and no data gives an empty map
            // and a plain loadUrl.
            Map<String, String> params = new HashMap<String, String>();
            if (withHead) {
                params.put("phead", BaseStatLogger.getPheadJson().toString());
            }
            if (postData != null && !TextUtils.isEmpty(postData)) {
                params.put("data", postData);
            }
            if (params.isEmpty()) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView,url);
            } else {
                webView.loadUrl(url, params);
                SensorsDataAutoTrackHelper.loadUrl2(webView,url,params);
            }
        }
    }

    private void readIntentExtras() {
        // With no intent, fields keep their defaults: url null, usePost and withHead true,
        // postData null.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(KEY_URL);
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            postData = intent.getStringExtra(KEY_DATA);
        }
    }

    /**
     * Each show/hide helper tolerates a null view after onDestroy and skips setVisibility when the
     * state already matches; the WebView is hidden with INVISIBLE, keeping its layout, while the
     * other views use GONE.
     */
    private void showWebView() {
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void hideWebView() {
        if (webView != null && webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (noDataView != null && noDataView.getVisibility() != View.GONE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyWebView nulls the field, so after onDetachedFromWindow has run this call does
        // nothing further.
        destroyWebView();
        if (appInterface != null) {
            appInterface.destory();
            appInterface = null;
        }
        webView = null;
        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar = null;
        }
        if (noDataView != null) {
            noDataView.setRefrshBtClickListner(null);
            noDataView = null;
        }
        // Removing the pending timeout keeps it from running against views already released.
        if (null != handler) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Destroys the WebView as soon as the window detaches, ahead of onDestroy.
        destroyWebView();
    }

    private void destroyWebView() {
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that share flows started through UMShareAPI receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.no_data_view:
                // A retry happens only while the WebView and bridge still exist; it resets both
                // flags, shows the spinner and restarts the 30-second timeout before reloading
                // with the same extras.
                if (webView != null && appInterface != null) {
                    loadError = false;
                    timedOut = false;
                    showProgressBar();
                    hideNoDataView();
                    hideWebView();

                    if (null != handler && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
                    }

                    loadPage();
                }
                break;
            case R.id.dialog_webview_layout:
                // A tap on the backdrop layout closes the dialog.
                finish();
                break;

            default:
                break;
        }

        // Reported for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    @Override
    public void finish() {
        super.finish();

        // Applies the same fade animations on exit as on entry.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
