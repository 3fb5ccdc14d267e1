package com.quavafen.webview.appinterface;

import android.view.View;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebSavePhotoUtils$2$2 implements View.OnClickListener {

    public WebSavePhotoUtils$2$2(WebSavePhotoUtils$2 webSavePhotoUtils$2, PopupWindow popupWindow) {
        longListener = webSavePhotoUtils$2;
        this.popupWindow = popupWindow;
    }

    public final WebSavePhotoUtils$2 longListener;
    public final PopupWindow popupWindow;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
