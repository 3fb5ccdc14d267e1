package app.ads;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holder of the Pangle ad manager.
 */
public class TTAdHelper {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
