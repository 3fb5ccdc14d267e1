/*
 * Shows a web page in a WebView held by a pull-to-refresh layout, with a toolbar that fades in as
 * the page scrolls. onCreate inflates the layout, installs the scroll listener, hides the toolbar,
 * configures the WebView through initWebView and then loads the page. The scroll position drives
 * both the toolbar alpha and the status bar color.
 */
package com.gardetor.bearbill;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.gardetor.bearbill.widget.SwipeRefreshWebView;
import com.quavafen.view.component.WebActionBar;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import app.util.PageStateHelper;
import common.log.Logger;
import app.refresh.scroll.listener.ScrollListener;

public class SliderMainActivity extends AppCompatActivity {
    public SwipeRefreshWebView refreshLayout;
    public WebView webView;
    public WebAppInterface appInterface;
    public WebActionBar toolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_left_layout);
        refreshLayout=findViewById(R.id.webView);
        webView=refreshLayout.getmWebView();
        refreshLayout.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Logger.d(scrollY);
                // This reduces to scrollY / 300. At 150 the alpha is 0.5; at 300 it is 1.0 and the
                // status bar stays transparent; at 450 it is 1.5, which turns the status bar white
                // and is clamped to 1. Negative scroll values give negative alpha.
                float alpha=1.0f-(300-scrollY)/300f;
                if (alpha>1) {
                    PageStateHelper.setStatusBarColor(getWindow(),Color.WHITE);
                    alpha=1;
                } else {
                    PageStateHelper.setStatusBarColor(getWindow(),Color.TRANSPARENT);
                }
                Logger.d(alpha);
                toolBar.setAlpha(alpha);
            }
        });

        // The field is assigned after the listener is installed; the listener reads it only when a
        // scroll arrives.
        toolBar= (WebActionBar) findViewById(R.id.tool_bar);
        // Starts fully hidden, matching alpha 0 at scroll position 0.
        toolBar.setAlpha(0f);
        initWebView();
        WebView web=webView;
        web.loadUrl("https://www.baidu.com");
        // The same URL is also passed to the analytics helper.
        SensorsDataAutoTrackHelper.loadUrl2(web, "https://www.baidu.com");
        PageStateHelper.initWindow(getWindow());
    }


    private void initWebView() {
        WebSettings settings = webView.getSettings();
        appInterface = new WebAppInterface(SliderMainActivity.this);
        appInterface.setWebView(webView);

        // Page scripts reach appInterface under the name Platform; JavaScript is switched on after
        // the interface and the helper's settings are applied.
        webView.addJavascriptInterface(appInterface, "Platform");
        WebViewInterfaceUtils.setFullFunctionForWebView(SliderMainActivity.this, webView);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

}
