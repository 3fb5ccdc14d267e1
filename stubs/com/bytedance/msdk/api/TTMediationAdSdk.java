// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation config is at hand at once in the stand-in: configLoadSuccess is true, and a
 * registered callback is told so on the main thread.
 */
public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        CALLBACKS.add(callback);
        MsdkPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (CALLBACKS.contains(callback)) {
                    callback.configLoad();
                }
            }
        });
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
