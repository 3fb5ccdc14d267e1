// Stand-in for the Sensors A/B testing SDK (not served with SensorsAnalyticsSDK 6.0.0).
package com.sensorsdata.abtest;

public interface OnABTestReceivedData<T> {
    void onResult(T result);
}
