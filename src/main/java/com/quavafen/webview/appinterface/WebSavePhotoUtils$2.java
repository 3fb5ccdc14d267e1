package com.quavafen.webview.appinterface;

import android.view.View;

public class WebSavePhotoUtils$2 implements View.OnLongClickListener {

    public WebSavePhotoUtils$2(WebSavePhotoUtils webSavePhotoUtils) {
        utils = webSavePhotoUtils;
    }

    public final WebSavePhotoUtils utils;

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
