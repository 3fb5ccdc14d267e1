/*
 * Sends WebView progress and file-choosing requests to a WebChromeHost. Progress below 100 asks
 * the host to show its loading page, and 100 hides it and ends any refresh. File requests from
 * both older and newer WebViews are passed to the host. With a null host, progress is ignored and
 * onShowFileChooser returns false.
 */
package lib.common.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that reports loading progress and file-chooser requests to its host.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public interface WebChromeHost {
        void onRefreshComplete();

        void showLoadingPage();

        void hideLoadingPage();

        void reloadPage();

        void pullToRefresh();

        void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType);

        void showFileChooser(ValueCallback<Uri[]> filePathCallback);

        void addActionBarMenu(View menuView);
    }

    protected final WebChromeHost host;

    public BaseWebChromeClient(WebChromeHost host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (host == null) {
            return;
        }
        // This runs on every progress step under 100, so showLoadingPage is called again and again
        // and must allow repeat calls.
        if (newProgress >= 100) {
            host.hideLoadingPage();
            host.onRefreshComplete();
        } else {
            host.showLoadingPage();
        }
    }

    /**
     * Called by older WebViews for &lt;input type="file"&gt;.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if (host != null) {
            host.openFileChooser(filePathCallback, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (host == null) {
            // Returning false tells the WebView that no chooser will open, so it cancels the
            // request itself.
            return false;
        }
        host.showFileChooser(filePathCallback);
        // Returning true makes the host own the callback: it must call onReceiveValue, with null
        // to cancel, or the page cannot ask for a file again.
        return true;
    }
}
