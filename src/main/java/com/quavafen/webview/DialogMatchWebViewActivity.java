/*
 * Shows a web page in a transparent, dialog-style activity, loads it either as a GET with optional
 * headers or as a POST with a JSON body, and switches between a progress bar, the web view and an
 * empty-state view. onCreate reads the intent extras, builds the timeout task, wires views and web
 * clients, arms a 30-second timeout and starts the load. The error callbacks, an offline check and
 * the timeout only set the isRetrying and hasError flags; the progress callback reads them when
 * progress reaches 100 and picks the views to show. Tapping the empty-state view resets the flags,
 * re-arms the timeout and reloads; tapping the outer layout closes the activity.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

import org.json.JSONException;
import org.json.JSONObject;

public class DialogMatchWebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "DialogWebViewActivity";

    /**
     * Intent extra keys read by readIntentExtras: the page URL, the POST switch, the header switch
     * and an optional data string.
     */
    public static final String URL_KEY = "key_url";
    public static final String USE_POST_KEY = "key_use_post";
    public static final String WITH_HEAD_KEY = "key_with_head";
    public static final String DATA_KEY = "key_data";

    public WebView webView;

    public ProgressBar progressBar;

    public CarNoDataView noDataView;

    /**
     * Exposed to page scripts under the name "Platform"; released in onDestroy.
     */
    public WebAppInterface appInterface;

    public String url;

    public final boolean enabled = false;

    // 构建POST请求参数
    public JSONObject postParams = new JSONObject();

    // 超时或者失败重试定时器
    public Handler handler = new Handler();

    /**
     * 1000 * 30 = 30000 ms before an unfinished load is treated as failed.
     */
    public final long timeoutMs = 1000 * 30;

    /**
     * Must exist before onCreate posts it, which is why createTimeoutTask runs before the
     * postDelayed call.
     */
    public Runnable timeoutTask;

    /**
     * True when the current load counts as failed (HTTP error, SSL error, offline, or timeout);
     * read when progress reaches 100.
     */
    public boolean isRetrying = false;

    /**
     * Set only by the timeout task; it makes the next 100% progress event return early, so the
     * no-data view the timeout showed is not replaced.
     */
    public boolean hasError = false;

    /**
     * Defaults apply when the intent is null or lacks the extras: GET, with the phead header, no
     * data.
     */
    public boolean usePost = false;

    public boolean withHead = true;

    public String postData = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.dialog_full_webview_layout);

        // Order matters: extras before loadPage needs the URL, the timeout task before it is
        // posted, and initView before the show/hide helpers, which do nothing while the views are
        // still null.
        readIntentExtras();
        createTimeoutTask();
        initView();
        isRetrying = false;
        showProgressBar();
        hideWebView();
        // Removing first keeps at most one timeout pending.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMs);
        loadPage();
    }

    @Override
    public void onDetachedFromWindow() {
        // releaseWebView nulls the field, so the later call from onDestroy does nothing.
        releaseWebView();
    }

    private void releaseWebView() {
        if (webView != null) {
            WebViewInterfaceUtils.destroyWebView(webView);
            webView = null;
        }
    }

    private void initView() {
        dialogLayout = findViewById(R.id.dialog_webview_layout);
        // Background starts fully transparent and becomes opaque (255) once the first load reaches
        // 100%.
        dialogLayout.getBackground().setAlpha(0);
        dialogLayout.setOnClickListener(this);

        noDataView = (CarNoDataView) findViewById(R.id.no_data_view);
        noDataView.setRefrshBtClickListner(this);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        webView = (WebView) findViewById(R.id.dialog_webview);
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        appInterface = new WebAppInterface(DialogMatchWebViewActivity.this);
        appInterface.setWebView(webView);

        webView.addJavascriptInterface(appInterface, "Platform");

        // 配置webView
        WebViewInterfaceUtils.setFullFunctionForWebView(getApplicationContext(), webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: the timeout fires at 30 s and the page then finishes, so hasError is
                // cleared and the method returns, leaving the no-data view up; isRetrying stays
                // true.
                if (newProgress >= 100) {
                    dialogLayout.getBackground().setAlpha(255);

                    if (hasError) {
                        hasError = false;
                        return;
                    } else if (!isRetrying) {
                        // 加载成功，显示WebView，隐藏loadingView
                        hideProgressBar();
                        hideNoDataView();
                        showWebView();

                    } else {
                        // 加载失败(错误或者超时)，显示NoDataView、隐藏webView、隐藏loadingView
                        showNoDataView();
                        hideProgressBar();
                        hideWebView();
                        isRetrying = false;
                    }

                    // 加载完成后将消息移除
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }

                } else if (!RequestIds.isNetworkAvailable(getApplicationContext())) {
                    isRetrying = true;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Views are not changed here; the flag is acted on when progress reaches 100.
                isRetrying = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                isRetrying = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs the utility reports as handled are not loaded; all others load in this same
                // web view, and returning true stops the WebView from loading them a second time.
                if (WebViewInterfaceUtils.handleUrlIntent(DialogMatchWebViewActivity.this, url)) {
                    return true;
                }

                webView.loadUrl(url);
				SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending callbacks are checked against the nulled fields below: onClick and the progress
        // callback test handler, timeoutTask, webView and appInterface for null.
        releaseWebView();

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

        if (handler != null) {
            // Drops a pending timeout so it cannot run after destroy.
            handler.removeCallbacks(timeoutTask);
            handler = null;
        }

        timeoutTask = null;
    }

    private void createTimeoutTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Both flags are set: isRetrying marks the load failed, and hasError makes the
                // progress callback skip its next 100% event.
                hasError = true;
                isRetrying = true;

                hideProgressBar();
                hideWebView();
                showNoDataView();
            }
        };
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, the field defaults stay in place.
        if (intent != null) {
            this.url = intent.getStringExtra(URL_KEY);
            this.usePost = intent.getBooleanExtra(USE_POST_KEY, false);
            this.withHead = intent.getBooleanExtra(WITH_HEAD_KEY, true);
            this.postData = intent.getStringExtra(DATA_KEY);
        }
    }

    private void loadPage() {
        // POST sends phead and data as JSON fields through postUrlData; GET sends the same values
        // as request headers, with phead turned into a string.
        if (usePost) {
            try {
                if (withHead) {
                    postParams.put("phead", BaseStatLogger.getPheadJson());
                }

                // An empty data string is left out of the request.
                if (postData != null && !TextUtils.isEmpty(postData)) {
                    postParams.put("data", postData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // postParams is a reused field, so on a retry the same keys are overwritten rather
            // than added twice.
            WebViewInterfaceUtils.postUrlData(webView, url, postParams);

        } else {
            HashMap<String, String> extraHeaders = new HashMap<String, String>();

            if (withHead) {
                extraHeaders.put("phead", BaseStatLogger.getPheadJson().toString());
            }

            if (postData != null && !TextUtils.isEmpty(postData)) {
                extraHeaders.put("data", postData);
            }

            // Example: withHead false and no data leaves the map empty, so the plain loadUrl
            // overload is used.
            if (extraHeaders.isEmpty()) {
                webView.loadUrl(url);
				SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } else {
                webView.loadUrl(url, extraHeaders);
				SensorsDataAutoTrackHelper.loadUrl2(webView, url, extraHeaders);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same fade animation on exit as on entry.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Umeng share SDK receives replies from activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After back closes the activity, local receivers registered for this action are notified.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("action.fragment.dimiss"));
    }

    /**
     * Assigned in initView; its background alpha is switched from 0 to 255 by the progress
     * callback.
     */
    public View dialogLayout;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer layout closes the dialog.
            case R.id.dialog_webview_layout:
                finish();
                break;

            case R.id.no_data_view:
                // Retry only while the web view and interface are still alive, that is, not after
                // onDestroy.
                if (webView != null && appInterface != null) {
                    isRetrying = false;
                    hasError = false;
                    hideNoDataView();
                    hideWebView();
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                        // Re-arms a fresh 30-second timeout for the reload.
                        handler.postDelayed(timeoutTask, timeoutMs);
                    }
                    loadPage();
                }

                break;
        }
        // Every click is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The show/hide helpers check for null because onDestroy clears the fields, and they only call
     * setVisibility when the state actually changes.
     */
    private void showWebView() {
        if (webView != null) {
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideWebView() {
        if (webView != null) {
            // INVISIBLE keeps the web view's layout space, while the no-data view and the progress
            // bar use GONE.
            if (webView.getVisibility() != View.INVISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showNoDataView() {
        if (null != noDataView) {
            if (noDataView.getVisibility() != View.VISIBLE) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideNoDataView() {
        if (null != noDataView) {
            if (noDataView.getVisibility() != View.GONE) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void showProgressBar() {
        if (null != progressBar) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideProgressBar() {
        if (null != progressBar) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
