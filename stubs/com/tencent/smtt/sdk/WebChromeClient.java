// Stand-in for the Tencent X5 (TBS) web view SDK (not served): an android.webkit.WebChromeClient that also reports progress naming the X5 view.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view != null && view.getParent() instanceof WebView) {
            onProgressChanged((WebView) view.getParent(), newProgress);
        }
    }
}
