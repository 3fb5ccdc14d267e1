// Stand-in for the GroMore mediation ad SDK (not served): answers with a placeholder ad.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
