package app.core.web.contract;

import android.webkit.WebView;

import common.app.core.page.WebPageCallback;

/**
 * What the full web page (title bar, gold bar, next task) does for its JS bridge.
 */
public interface WebViewContract extends WebPageCallback {
    void showActionBarOnUiThread();

    int getScrollY();

    void updateCoinInfo(String params);

    void loadNextTask();

    void setActionBarStyle(int barColor, String color, String isSetStatusFontShade, String statusBarColor,
                           String actionBarTitle, String actionBarTitleColor, WebView webView);

    void setActionBarStyle(int barColor, String color, String isSetStatusFontShade, String statusBarColor,
                           String actionBarTitle, String actionBarTitleColor, com.tencent.smtt.sdk.WebView webView);
}
