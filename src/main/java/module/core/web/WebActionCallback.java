package module.core.web;

import android.webkit.WebView;

/**
 * Receives actions raised by a web page's JS bridge, from the system WebView or the X5 one.
 */
public interface WebActionCallback {
    void onTencentWebViewAction(int type, String url, String param, String name, String callback, String jsonObject, WebView webView);

    void onTencentWebViewAction(int type, String url, String param, String name, String callback, String jsonObject, com.tencent.smtt.sdk.WebView webView);
}
