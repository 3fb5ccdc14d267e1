/*
 * Shows a floating overlay view (DesktopBallView) through the WindowManager, plus a short-lived
 * text tip placed at the same spot. Show and hide requests go through setBallShown, which posts
 * runnables to one Handler, so adds, refreshes and removals run in the order they were posted;
 * each runnable swallows its exceptions. canAddView keeps the ball from being added twice: addBall
 * clears it before adding, and removeBall or a failed add sets it again. addBall calls
 * showMemoryTip, which may add the tip window, and an Rx timer later shrinks and removes that tip.
 * The ball and the tip share the lazily filled windowManager field.
 */
package app.desktop.warm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.clean.view.DesktopBallView;

import app.clean.CacheCleaner;
import app.util.DimensionUtils;
import common.log.Logger;
import cash.statistics.CashStatLogger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FloatBallManager {
    public DesktopBallView ballView;
    public Context         context;

    public WindowManager         windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that creates this
     * manager; every add, refresh and remove below runs there, in posting order.
     */
    public Handler               handler     = new Handler();
    public boolean               firstShow   = true;
    public long                  showStartTime;
    /**
     * Guards against a second add: addBall sets it false before adding, and only removeBall or a
     * failed add sets it true again.
     */
    public boolean canAddView  = true;

    public Runnable addBallRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                addBall(context);
            } catch (Exception ignored) {
            }
        }
    };

    public Runnable hideBallRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Drops any queued refresh first, so no refresh stays pending after the ball is
                // gone.
                handler.removeCallbacks(updateBallRunnable);
                removeBall(context);
            } catch (Exception ignored) {
            }
        }
    };

    public Runnable updateBallRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                refreshBall(context);
            } catch (Exception ignored) {
            }
        }
    };

    public Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    public FloatBallManager(Context mContext) {
        context = mContext;
    }

    public void cancelTimer() {
        // Disposing stops a pending tip collapse; the field is nulled so later checks treat the
        // timer as finished.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * 显示/隐藏
     */
    public void setBallShown(boolean isShow) {
        try {
            // Show while absent: the add is posted before the refresh, and the Handler runs them
            // in that order, so the refresh finds the new ball. showStartTime is recorded only on
            // the first such request.
            if (isShow && !isBallShowing()) {
                handler.post(addBallRunnable);
                handler.post(updateBallRunnable);
                if (firstShow) {
                    handler.post(emptyRunnable);
                    showStartTime = System.currentTimeMillis();
                    firstShow = false;
                }
            } else if (!isShow) {
                // Hide: a still-queued add is withdrawn first, otherwise it could run after the
                // hide and put the ball back.
                handler.removeCallbacks(addBallRunnable);
                handler.post(hideBallRunnable);

            } else if (isShow && isBallShowing()) {
                // Show while already shown: the queued refresh is replaced, so repeated calls
                // leave a single pending refresh.
                handler.removeCallbacks(updateBallRunnable);
                handler.post(updateBallRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void removeBall(Context context) {
        try {
            // Removes only the ball window; a tip in describeView stays until its own timer or
            // removeDescribeView removes it. Resetting canAddView lets the next addBall proceed.
            if (ballView != null) {
                ballView.onHide();
                obtainWindowManager(context).removeView(ballView);
                ballView = null;
                canAddView = true;

            }
        } catch (Exception ignored) {
        }
    }

    public View describeView;
    public Disposable timerDisposable;

    public void removeDescribeView() {
        cancelTimer();
        // Uses the windowManager field directly; describeView is only added by showMemoryTip,
        // which runs inside addBall after that field is filled.
        if (describeView != null) {
            windowManager.removeView(describeView);
            describeView = null;
        }
    }

    public void animateDescribeOut() {
        if (describeView == null) {
            return;
        }
        final TextView textView = describeView.findViewById(R.id.tv_describe);
        // Shrinks the text from its measured width to zero over 800 ms, for example 300 px down to
        // 0 with decelerating speed, by rewriting the layout width on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(textView.getMeasuredWidth(), 0);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                textView.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Checked again because removeDescribeView may already have removed the tip while
                // the animation ran.
                if (describeView != null) {
                    windowManager.removeView(describeView);
                    describeView = null;
                }
            }
        });
        animator.start();
    }

    public void refreshBall(Context context) {
        try {
            if (ballView != null) {
                ballView.refresh();
            }
        } catch (Exception ignored) {
        }
    }


    public boolean isBallShowing() {
        return ballView != null;
    }

    /**
     * Caches the service from the context passed in; removeBall uses this, while addBall fills the
     * same field from the application context.
     */
    private WindowManager obtainWindowManager(Context context) {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
        } catch (Exception ignored) {
        }
        return windowManager;
    }



    public void addBall(Context context) {
        try {

            // A second add that was posted before the first ball was removed stops here.
            if ( !canAddView ) {
                Logger.debug("view is already added here");
                return;
            }
            canAddView = false;

            if (windowManager == null) {
                windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            int screenWidth = point.x;
            int screenHeight = point.y;

            layoutParams = new WindowManager.LayoutParams();
            layoutParams.packageName = this.context.getPackageName();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |  //不会抢占焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | //窗口外的touch事件交给后面的窗口处理
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | //在整个屏幕范围内布局
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            // From API 26 on, an app's overlay window must use TYPE_APPLICATION_OVERLAY; older
            // versions get TYPE_SYSTEM_ERROR.
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.format = PixelFormat.RGBA_8888;

            layoutParams.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗口至左上角
            // With TOP|LEFT gravity, x and y are offsets from the top-left corner. On a 1080×2340
            // px screen at density 3, x = 1080 − 150 = 930 and y = 1170, so the ball starts near
            // the right edge at mid-height.
            layoutParams.x = screenWidth - DimensionUtils.dip2px(context, 50);
            layoutParams.y = screenHeight / 2;
            // Runs before the ball is built and uses the same layoutParams, so the tip window sits
            // at the ball's position; it needs windowManager and layoutParams to be set already.
            showMemoryTip();
            ballView = new DesktopBallView(this.context);
            ballView.setParams(layoutParams);
            ballView.setDesktopManager(this);
            ballView.setIsShowing(true);
            windowManager.addView(ballView, layoutParams);
            ballView.onShow();
        } catch (Exception ignored) {
            // Views that never got attached are dropped. canAddView turns true only when no ball
            // reference remains, so a failed add can be retried while an attached ball still
            // blocks a new one.
            if (ballView != null && ballView.getParent() == null) {
                ballView = null;
            }
            if (describeView != null && describeView.getParent() == null) {
                describeView = null;
            }
            canAddView = ballView == null;
        }
    }

    public void showMemoryTip() {
        int p = CacheCleaner.randomCleanPercent(context);
        // Below 70 no tip is shown: 69 returns here, 70 shows it.
        if ( p < 70 ) return;
        // Removes any older tip and its timer, so at most one tip window exists.
        removeDescribeView();
        describeView = LayoutInflater.from(context).inflate(R.layout.ball_describe, null, false);
        TextView textView = describeView.findViewById(R.id.tv_describe);
        textView.setText("内存告急，垃圾文件超过 " + CacheCleaner.formatSize(CacheCleaner.randomCleanSize(context)));
        windowManager.addView(describeView, layoutParams);
        // intervalRange emits 0, 1 and 2 at 0 s, 1 s and 2 s, then completes after the last, so
        // the collapse starts about two seconds after the tip appears. observeOn keeps
        // doOnComplete, and so removeView, on the main thread.
        cancelTimer();
        // 3 秒后收起提示
        timerDisposable =
                Flowable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Cleared before the animation starts, so cancelTimer no longer
                                // finds a finished timer.
                                timerDisposable = null;
                                animateDescribeOut();
                            }
                        }).subscribe();
        // Logged each time a tip is shown, not each time the ball is.
        CashStatLogger.getInstance().logSimpleEvent("view","show_floatingview","show_floatingview",null,-1,-1,null,null,-1,-1,null);
    }


}
