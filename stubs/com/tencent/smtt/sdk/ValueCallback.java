// Stand-in for the Tencent X5 (TBS) web view SDK (not served): a value handed back to the caller.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
