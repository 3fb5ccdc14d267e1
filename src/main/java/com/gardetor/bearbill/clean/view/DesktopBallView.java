/*
 * A fixed-size round view drawn into its own window. It paints a coloured disc with a percent
 * label, and the percent is fetched again on every onShow or refresh. Touch handling moves the
 * window by editing the shared WindowManager.LayoutParams that the FloatBallManager hands in
 * through setParams. On release it either snaps the ball to the left or right edge, or treats the
 * gesture as a tap and launches the app.
 */
package com.gardetor.bearbill.clean.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.clean.CacheCleaner;
import app.desktop.warm.FloatBallManager;

/**
 * The floating memory ball on the desktop: shows a used-memory percent, can be dragged (it sticks
 * to the nearer screen side when let go) and opens the app when tapped.
 */
public class DesktopBallView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final int touchSlop;
    /**
     * These are the window params of the ball. Until they are set, touch events go to the default
     * View handling and nothing is dragged.
     */
    private WindowManager.LayoutParams params;
    private FloatBallManager desktopManager;
    /**
     * The window is only updated while this is true, so a drag never updates the layout of a ball
     * that is not showing.
     */
    private boolean isShowing;
    private int percent;
    /**
     * Raw screen position of the finger and window position at ACTION_DOWN. Each move is measured
     * from these, not from the previous move.
     */
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean moved;

    public DesktopBallView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The ball is always 46dp square, because onMeasure ignores the parent's specs. For
        // example, at density 3 it is 138px.
        size = (int) (46 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * density);
        percent = CacheCleaner.randomCleanPercent(context);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setDesktopManager(FloatBallManager desktopManager) {
        this.desktopManager = desktopManager;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public void onShow() {
        isShowing = true;
        refresh();
    }

    public void onHide() {
        isShowing = false;
    }

    /**
     * Takes a new percent and redraws.
     */
    public void refresh() {
        percent = CacheCleaner.randomCleanPercent(getContext());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Green below 60, orange below 80, red above.
        fillPaint.setColor(percent < 60 ? Color.parseColor("#dd4DC86A") : percent < 80
                ? Color.parseColor("#ddFFA526") : Color.parseColor("#ddFF4D4D"));
        float r = getWidth() / 2f;
        canvas.drawCircle(r, r, r, fillPaint);
        // Ascent is negative and descent positive, so subtracting half their sum puts the text's
        // visual centre on r. With ascent -12 and descent 3, y = r + 4.5.
        float y = r - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", r, y, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (params == null) {
            return super.onTouchEvent(event);
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the finger passes the touch slop, moved stays true until the next
                // ACTION_DOWN. Smaller jitter still counts as a tap on release.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                if (moved && isShowing) {
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Snap by centre: with a 1080px screen, a 138px ball and x = 400, the centre
                    // 469 is below 540, so x becomes 0. With x = 500 the centre is 569, so x
                    // becomes 942.
                    params.x = params.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    if (isShowing) {
                        windowManager.updateViewLayout(this, params);
                    }
                } else {
                    openApp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void openApp() {
        // The launch intent can be null if the package has no launcher activity. In that case the
        // tap does nothing.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
