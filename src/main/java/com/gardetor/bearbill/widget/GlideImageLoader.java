/*
 * Supplies the banner library with image views of a fixed pixel width and height, and fills each
 * one by loading the given path with Glide.
 */
package com.gardetor.bearbill.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardetor.bearbill.QuavafenApplication;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

/**
 * @desc 使用 Glide 的图片加载工具
 */

public class GlideImageLoader extends ImageLoader {


    public static final float RATIO_MINE = 0.23f;
    public static final float RATIO_SELECT = 0.26f;



    public int height, width;

    /**
     * @param width  单位 px
     * @param height 单位 px
     */
    public GlideImageLoader(int width, int height) {
        this.height = height;
        this.width = width;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide is bound to the application context, not the passed context, so loads are not tied
        // to the lifecycle of the calling activity.
        Glide.with(QuavafenApplication.getAppContext()).asDrawable().load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The constructor's width and height become the view's layout size in pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        return imageView;
    }
}
