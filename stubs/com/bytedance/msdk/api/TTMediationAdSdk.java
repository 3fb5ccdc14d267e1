// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

import java.util.HashSet;
import java.util.Set;

/**
 * The mediation config is at hand at once in the stand-in: configLoadSuccess is true, and a
 * registered callback is told so on the main thread.
 */
public class TTMediationAdSdk {

    private static final Set<TTSettingConfigCallback> registered = new HashSet<>();

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        registered.add(callback);
        MsdkPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (registered.remove(callback)) {
                    callback.configLoad();
                }
            }
        });
    }

    /** A callback unregistered before its answer is not told. */
    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        registered.remove(callback);
    }
}
