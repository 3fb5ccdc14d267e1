package lib.common.bridge.container;

import android.view.ViewGroup;

/**
 * A page host the JS bridge talks to: registers page callbacks, closes itself and lends its ad
 * container.
 */
public interface JsCallbackContainer {
    void registerCallback(String key);

    void dismiss();

    ViewGroup getAdContain(int actionType);

    int getContentHeight();
}
