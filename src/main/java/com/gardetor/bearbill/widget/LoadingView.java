/*
 * A vertical layout that stacks a spinner image above a centered hint text and spins the image
 * while loading. Each constructor creates both child views and the animator before calling
 * initView, which adds the children and wires the animator to the image rotation. startLoading and
 * stopLoading only start and cancel that animator. The setters change the text, text color or
 * image after construction.
 */
package com.gardetor.bearbill.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.gardetor.bearbill.R;

import app.util.DimensionUtils;

/**
 * @desc 带有加载框的界面控件
 */
public class LoadingView extends LinearLayout {

    public TextView loadTextView;
    public ImageView loadingImageView;

    public float progress;
    public ValueAnimator rotateAnimator;

    public LoadingView(Context context) {
        super(context);
        // The children and the animator must exist before initView runs, because it adds and
        // configures them.
        loadTextView = new TextView(getContext());
        loadingImageView = new ImageView(getContext());
        rotateAnimator = ValueAnimator.ofFloat(0, 1);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTextView = new TextView(getContext());
        loadingImageView = new ImageView(getContext());
        rotateAnimator = ValueAnimator.ofFloat(0, 1);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTextView = new TextView(getContext());
        loadingImageView = new ImageView(getContext());
        rotateAnimator = ValueAnimator.ofFloat(0, 1);
        initView();
    }

    /**
     * 初始化界面资源
     */
    private void initView() {
        //加载图片
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);    //居中
        LinearLayout.LayoutParams loadingImgParamsl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingImageView.setImageResource(R.drawable.loading_circle);
        loadingImageView.setLayoutParams(loadingImgParamsl);
        addView(loadingImageView);

        //提示文字
        LinearLayout.LayoutParams loadTextParamsl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadTextParamsl.setMargins(0, DimensionUtils.dpToPx(getContext(), 20), 0, 0); //上面20
        loadTextView.setLayoutParams(loadTextParamsl);
        loadTextView.setText(R.string.load_view_text);
        loadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);    //文字大小
        loadTextView.setTextColor(getResources().getColor(R.color.text));    //文字颜色
        loadTextView.setGravity(Gravity.CENTER);    //把文字放到中间
        addView(loadTextView);

        //旋转动画
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setDuration(700);    //旋转一圈的时间
        rotateAnimator.setInterpolator(new LinearInterpolator()); //如果不加这行，会转得不均匀
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The value runs from 0 to 1 in each 700 ms cycle, and times 360 it becomes
                // degrees: 0.25 turns the image to 90°.
                progress = (float) animator.getAnimatedValue();
                if (loadingImageView != null) {
                    loadingImageView.setRotation(progress * 360);   //loading转动
                }
            }
        });
    }

    /**
     * 显示加载进度的文字
     *
     * @param loadText
     */
    public void setLoadText(String loadText) {
        if (loadTextView != null) {
            loadTextView.setText(loadText);
        }
    }

    /**
     * 设置加载文字颜色
     *
     * @param color
     */
    public void setLoadTextColor(String color) {
        if (loadTextView != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a string it cannot parse.
            loadTextView.setTextColor(Color.parseColor(color)); //文字颜色
        }
    }

    /**
     * 设置显示图片的资源
     */
    @SuppressLint("ResourceType")
    public void setLoadingImgResouce(@IdRes int imgResouce) {
        if (loadingImageView != null) {
            // The id goes to setImageResource, so it must name a drawable.
            loadingImageView.setImageResource(imgResouce); //设置图片
        }
    }

    /**
     * 开始更新
     * 开始loading
     */
    public void startLoading() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    /**
     * 停止loading
     */
    public void stopLoading() {
        if (rotateAnimator != null) {
            // cancel stops at the current frame. The image keeps its last angle because only the
            // update listener sets the rotation.
            rotateAnimator.cancel();
        }
    }
}
