package com.quavafen.webview.appinterface;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e.d.a.d_2;

public class WebSavePhotoUtils$2$1 implements View.OnClickListener {

    public WebSavePhotoUtils$2$1(WebSavePhotoUtils$2 webSavePhotoUtils$2, PopupWindow popupWindow) {
        longListener = webSavePhotoUtils$2;
        this.popupWindow = popupWindow;
    }

    public final WebSavePhotoUtils$2 longListener;
    public final PopupWindow popupWindow;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        popupWindow.dismiss();
        if (TextUtils.isEmpty(longListener.utils.saveImgUrl)) {
            Toast.makeText(longListener.utils.mContext, "保存失败！", Toast.LENGTH_SHORT).show();
        } else {
            d_2.f(longListener.utils.mContext).a().load(longListener.utils.saveImgUrl).b(new WebSavePhotoUtils$2$1$1(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
