package com.quavafen.webview.appinterface;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.d.a.r.k.l_2;
import e.d.a.r.l.f_2;

public class WebSavePhotoUtils$2$1$1 extends l_2<Bitmap> {

    public WebSavePhotoUtils$2$1$1(WebSavePhotoUtils$2$1 webSavePhotoUtils$2$1) {
        clickListener = webSavePhotoUtils$2$1;
    }

    public final WebSavePhotoUtils$2$1 clickListener;

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (clickListener.longListener.utils.saveImgUrl.startsWith("data:image")) {
            Bitmap b = clickListener.longListener.utils.stringtoBitmap(clickListener.longListener.utils.saveImgUrl);
            clickListener.longListener.utils.getPermission(b);
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
        clickListener.longListener.utils.getPermission(resource);
    }
}
