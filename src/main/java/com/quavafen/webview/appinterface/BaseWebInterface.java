/*
 * Host contract: supplies ad containers by type and a content height.
 */
package com.quavafen.webview.appinterface;

import android.view.ViewGroup;

public interface BaseWebInterface {
    ViewGroup getAdContain(int type);
    int getContentHeight();
}
