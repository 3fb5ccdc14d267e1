/*
 * Draws 26 letters in equal cells down the padded height and maps the touch height to a cell
 * index. On touch down or move, the bar shades its background and highlights the letter under the
 * finger. It notifies the listener and shows the letter in the overlay only when the letter
 * changes. Up, cancel or any other action clears the highlight and the shading and hides the
 * overlay.
 */
package com.gardetor.bearbill.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index bar. Touching or sliding over it reports the letter under the finger and,
 * while touched, shows that letter in the overlay view.
 */
public class SideLetterBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter; -1 means none, so the first touch always counts as a
     * change.
     */
    private int choose = -1;
    private boolean showBg = false;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The view that shows the current letter large while the bar is touched. */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.parseColor("#1F000000"));
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // Each letter gets an equal share of the height inside the padding.
        float cell = height / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FB5520") : Color.parseColor("#FF666666"));
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // Ascent is negative and descent positive, so subtracting their mean from the cell
            // centre puts the glyph's middle, not its baseline, at that centre.
            canvas.drawText(LETTERS[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no height would divide by zero below, so the touch is declined.
        if (height <= 0) {
            return false;
        }
        // The touch maps proportionally to a letter: with 520 px of height and no padding, y = 130
        // gives 130 / 520 * 26 = 6.5, truncated to 6, which is G.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Clamping keeps drags above or below the bar on A or Z.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBg = true;
                // Callbacks fire only when the letter changes, not on every move event.
                if (index != choose) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(LETTERS[index]);
                    }
                }
                invalidate();
                // Returning true keeps the gesture's later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                showBg = false;
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
