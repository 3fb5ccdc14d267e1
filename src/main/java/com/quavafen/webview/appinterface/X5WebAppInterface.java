/*
 * Connects the bridge's hooks to an X5 web view: running script, switching pull-to-refresh and
 * sending web-view actions all go to the X5 view and refresh wrapper given through the two
 * setters. Each hook that uses a field checks it for null first, so a call made before the setters
 * or after destory() does nothing. destory() lets the superclass tear down first and then drops
 * both references.
 */
package com.quavafen.webview.appinterface;

import android.app.Activity;

import com.gardetor.bearbill.widget.SwipeRefreshX5WebView;
import com.tencent.smtt.sdk.WebView;

import module.core.web.WebActionCallback;

/**
 * The JS bridge "Platform" on an X5 web view.
 */
public class X5WebAppInterface extends WebAppInterface {
    public WebView x5WebView;
    public SwipeRefreshX5WebView x5RefreshView;

    public X5WebAppInterface(Activity activity) {
        super(activity);
    }

    public void setWebView(WebView webView) {
        this.x5WebView = webView;
    }

    public void setPullToRefreshWebView(SwipeRefreshX5WebView view) {
        this.x5RefreshView = view;
    }

    @Override
    protected void loadJs(String script) {
        // The view is null until setWebView runs and again after destory(); the script is then
        // dropped, not queued.
        if (x5WebView != null) {
            x5WebView.loadUrl(script);
        }
    }

    @Override
    protected void setPullToRefreshEnable(boolean enable) {
        if (x5RefreshView != null) {
            x5RefreshView.setRefreshEnable(enable);
        }
    }

    @Override
    protected void dispatchWebViewAction(WebActionCallback callback, int type, String title, String summary,
                                         String url, String extra, String imageUrl) {
        // The X5 view goes along as it stands, so after destory() the callback receives null.
        callback.onTencentWebViewAction(type, title, summary, url, extra, imageUrl, x5WebView);
    }

    @Override
    public void destory() {
        super.destory();
        x5WebView = null;
        x5RefreshView = null;
    }
}
