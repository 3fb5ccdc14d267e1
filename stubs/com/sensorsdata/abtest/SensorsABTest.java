// Stand-in for the Sensors A/B testing SDK (not served with SensorsAnalyticsSDK 6.0.0): there is
// no experiment server, so every fetch answers the caller's default value.
package com.sensorsdata.abtest;

public class SensorsABTest {
    private static final SensorsABTest INSTANCE = new SensorsABTest();

    public static SensorsABTest shareInstance() {
        return INSTANCE;
    }

    public <T> T fetchCacheABTest(String paramName, T defaultValue) {
        return defaultValue;
    }

    public <T> void fastFetchABTest(String paramName, T defaultValue, OnABTestReceivedData<T> callback) {
        if (callback != null) {
            callback.onResult(defaultValue);
        }
    }

    public <T> void asyncFetchABTest(String paramName, T defaultValue, OnABTestReceivedData<T> callback) {
        fastFetchABTest(paramName, defaultValue, callback);
    }
}
