/*
 * Wraps a plain WebView in a SwipeRefreshLayout and exposes it. Callers can toggle the pull
 * gesture and end the spinner, and a listener receives the page's vertical scroll position.
 */
package com.gardetor.bearbill.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.refresh.scroll.listener.ScrollListener;

/**
 * A WebView inside a pull-to-refresh layout; tells its scroll listener the page's scroll offset.
 */
public class SwipeRefreshWebView extends SwipeRefreshLayout {
    private final WebView webView;

    public SwipeRefreshWebView(Context context) {
        this(context, null);
    }

    public SwipeRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getmWebView() {
        return webView;
    }

    /**
     * Disabling the layout turns off the pull-to-refresh gesture itself.
     */
    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void setOnScrollListener(final ScrollListener listener) {
        // View's scroll-change callback exists from API 23, so on older systems no listener is
        // attached and nothing is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing a null listener clears any callback set before.
            webView.setOnScrollChangeListener(listener == null ? null : new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    listener.onScroll(scrollY);
                }
            });
        }
    }
}
