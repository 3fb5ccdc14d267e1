// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

/**
 * The mediation config is at hand at once in the stand-in: configLoadSuccess is true, and a
 * registered callback is told so on the main thread.
 */
public class TTMediationAdSdk {

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        MsdkPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                callback.configLoad();
            }
        });
    }
}
