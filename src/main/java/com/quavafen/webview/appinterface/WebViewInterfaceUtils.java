package com.quavafen.webview.appinterface;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sets up and tears down the app's web views, opens non-web links in other apps and other sites in
 * the browser, and loads a page by POST.
 */
public class WebViewInterfaceUtils {

    public static void setFullFunctionForWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public static void setFullFunctionForWebView(Context context, com.tencent.smtt.sdk.WebView webView) {
        setFullFunctionForWebView(context, webView.getView());
    }

    /**
     * Opens a link that is not a web page (tel:, weixin://, market://, intent://...) in the app that
     * handles it. Returns true when the link was handled here and the web view must not load it.
     */
    public static boolean handleUrlIntent(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("javascript:") || lower.startsWith("about:") || lower.startsWith("data:")) {
            return false;
        }
        if (activity == null) {
            return true;
        }
        try {
            Intent intent = lower.startsWith("intent://")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** Opens a web page of another site in the browser, away from the app's bridge and headers. */
    public static void openInBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the link stays on the page's own host (compared ignoring case); a page without a
     * host has none to stay on.
     */
    public static boolean isSameHost(String pageUrl, String url) {
        String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /** Loads the page with the JSON as its POST body. */
    public static void postUrlData(WebView webView, String url, JSONObject data) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.postUrl(url, (data == null ? "" : data.toString()).getBytes(Charset.forName("UTF-8")));
    }

    public static void postUrlData(com.tencent.smtt.sdk.WebView webView, String url, JSONObject data) {
        if (webView != null) {
            postUrlData(webView.getView(), url, data);
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.removeJavascriptInterface("Platform");
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }

    public static void destroyWebView(com.tencent.smtt.sdk.WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.removeJavascriptInterface("Platform");
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
