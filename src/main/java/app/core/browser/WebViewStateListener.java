package app.core.browser;

/**
 * Told when a web page starts and stops loading, and asked to load it again.
 */
public interface WebViewStateListener {
    void showLoading();

    void hideLoading();

    void reloadPage();
}
