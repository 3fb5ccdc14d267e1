package common.app.core.page;

import android.view.View;

/**
 * What a page that holds a web view does for its JS bridge.
 */
public interface WebPageCallback {
    void addActionBarMenu(View view);

    void showLoading();

    void hideLoading();

    void registerMessage(String message);

    default void showActionMenu() {
    }

    default void refreshActionBar() {
    }

    default void reloadPage() {
    }
}
