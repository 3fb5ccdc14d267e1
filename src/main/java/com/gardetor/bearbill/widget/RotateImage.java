/*
 * An ImageView that draws a pull-arrow bitmap over its content, centered and rotated by degrees.
 * startRotate runs a 500 ms linear animation from 0 to 180. Each frame stores the angle through
 * setDegrees and requests a redraw, and onDraw applies it. degrees starts at 180, so the arrow is
 * drawn turned before any animation runs.
 */
package com.gardetor.bearbill.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.gardetor.bearbill.R;

public class RotateImage extends ImageView {

    public float degrees = 180;        //旋转的角度
    public ValueAnimator rotateAnimator;       //控制旋转
    public Bitmap arrowBitmap;     //下拉图标
    public Paint paint;


    public RotateImage(Context context) {
        super(context);
        // This is ValueAnimator's static ofFloat reached through ObjectAnimator, so it has no
        // target property. Values reach the view only through the update listener.
        rotateAnimator = ObjectAnimator.ofFloat(0, 180);
        initView();
    }

    public RotateImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rotateAnimator = ObjectAnimator.ofFloat(0, 180);
        initView();
    }

    public RotateImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotateAnimator = ObjectAnimator.ofFloat(0, 180);
        initView();
    }

    private void initView() {
        //下拉箭头图标来了
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pull_arrow);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //旋转动画
        rotateAnimator.setDuration(500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDegrees((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * 开始旋转
     */
    public void startRotate() {
        // The running check keeps a repeated call from restarting the turn from 0 partway through.
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * 停止旋转
     */
    public void stopRotate() {
        // Does nothing unless the animation is running.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the translate and rotate from affecting later drawing on this
        // canvas.
        canvas.save();
        // Drawing at minus half the bitmap size centers it on the origin, so it turns about the
        // view's center. In a 48×48 view with a 24×24 bitmap, the origin moves to (24,24) and the
        // bitmap is drawn from (-12,-12).
        canvas.translate(getWidth() / 2, getHeight() / 2);   //把坐标偏移到中心
        //绘制图标
        canvas.rotate(degrees);
        canvas.drawBitmap(arrowBitmap, - arrowBitmap.getWidth() / 2, -arrowBitmap.getHeight() / 2, paint);  //从中心开始绘制
        canvas.restore();
    }

    /**
     * 设置旋转角度并重绘
     */
    public void setDegrees(float degrees) {
        this.degrees = degrees;
        // postInvalidate can be called from any thread, and the next onDraw uses the new angle.
        postInvalidate();
    }
}
