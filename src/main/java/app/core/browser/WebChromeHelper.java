package app.core.browser;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Chrome client that hands a page's file input (&lt;input type=file&gt;) to the page that holds the
 * web view. Serves the android web view and the X5 one.
 */
public class WebChromeHelper extends com.tencent.smtt.sdk.WebChromeClient {

    /** The page that holds the web view. */
    public interface Host {
        void openFileChooser(ValueCallback<Uri[]> filePathCallback);

        void openFileChooserLegacy(ValueCallback<Uri> filePathCallback, String acceptType);

        default void onLoadingStart() {
        }

        default void onRefresh() {
        }

        default void addActionBarMenu(View view) {
        }

        default void onDetachHost() {
        }

        default void onShowHost() {
        }

        default void onHideHost() {
        }
    }

    private final Host host;

    public WebChromeHelper(Host host) {
        this.host = host;
    }

    /** Older web views call this for a file input. */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if (host != null) {
            host.openFileChooserLegacy(filePathCallback, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (host == null) {
            return false;
        }
        host.openFileChooser(filePathCallback);
        return true;
    }
}
