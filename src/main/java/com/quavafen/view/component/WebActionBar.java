/*
 * A programmatic title bar for web pages with three parts: a left group holding an up arrow and a
 * close cross, a right menu container, and a centred title between them, plus a 2 dp progress line
 * along the bottom. Every size is built from one rounded dp unit computed in the constructor. The
 * shared titleColor field colours the title and both buttons; applyStyle recomputes it and
 * repaints all three. closeEnable records the close button's requested state so that refresh can
 * apply it again.
 */
package com.quavafen.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the web pages: back ("up to home") and close buttons, a title, menu items on the
 * right and a loading progress line along the bottom. The page can restyle it (colours, title).
 */
public class WebActionBar extends RelativeLayout {
    private final TextView upButton;
    private final TextView closeButton;
    private final TextView titleView;
    private final LinearLayout menuContainer;
    private final ImageView menuItem;
    private final ProgressBar progressBar;
    private boolean closeEnable;
    /**
     * Field initializers run before the constructor body, so both buttons made by createButton
     * start black until applyStyle changes this value.
     */
    private int titleColor = Color.BLACK;

    public WebActionBar(Context context) {
        this(context, null);
    }

    public WebActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp unit is cast to an int, so fractional densities round down: at a density of 2.75
        // it becomes 2, and the up button's 12 * dp padding is 24 px rather than 33.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        LinearLayout left = new LinearLayout(context);
        left.setId(View.generateViewId());
        left.setGravity(Gravity.CENTER_VERTICAL);
        upButton = createButton(context, "\u2190", 12 * dp);
        // The close cross stays hidden until setCloseEnable(true) is called.
        closeButton = createButton(context, "\u2715", 8 * dp);
        closeButton.setVisibility(GONE);
        left.addView(upButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        left.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        menuContainer = new LinearLayout(context);
        menuContainer.setId(View.generateViewId());
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        menuItem = new ImageView(context);
        menuItem.setVisibility(GONE);
        // The image item is the container's first child; addMenuView inserts at index 0, so views
        // added later sit to its left.
        menuContainer.addView(menuItem, new LinearLayout.LayoutParams(36 * dp, 36 * dp));
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.rightMargin = 8 * dp;
        addView(menuContainer, menuParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(titleColor);
        // The title fills the whole bar but keeps a 72 dp margin on each side, so it stays centred
        // and clear of both button groups; long text is cut off with an ellipsis.
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.leftMargin = 72 * dp;
        titleParams.rightMargin = 72 * dp;
        addView(titleView, titleParams);

        // With a max of 100, the values passed to setProgressBar are percentages.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2 * dp);
        progressParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, progressParams);
    }

    /**
     * The button takes titleColor as it is at call time; later colour changes reach it only
     * through applyStyle.
     */
    private TextView createButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(titleColor);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    public void setTitle(String title) {
        // A null title clears the text instead of showing "null".
        titleView.setText(title == null ? "" : title);
    }

    /** The user-centre style has a bold title; the plain style a normal one. */
    public void setUserInfoTitleStyle(boolean userInfoStyle) {
        titleView.setTypeface(userInfoStyle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setTitleTextViewPadding(int top) {
        // This sets only the top padding; left, right and bottom padding all become 0.
        titleView.setPadding(0, top, 0, 0);
    }

    public void setUpToHomeClickOnListener(OnClickListener listener) {
        upButton.setOnClickListener(listener);
    }

    public void setmUpToHomeVisiblity(boolean visible) {
        upButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isNavigationShown() {
        // Only the up button counts here; the close button's visibility does not affect the
        // result.
        return upButton.getVisibility() == VISIBLE;
    }

    public void setCloseOnClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /** The close button shows once the page has history to go back through. */
    public void setCloseEnable(boolean enable) {
        closeEnable = enable;
        // Storing the flag lets refresh restore this visibility later.
        closeButton.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setMenuItemDrawable(int resId) {
        // A resource id of 0 means no icon, so the item is hidden rather than given an empty
        // image.
        if (resId == 0) {
            menuItem.setVisibility(GONE);
        } else {
            menuItem.setImageResource(resId);
            menuItem.setVisibility(VISIBLE);
        }
    }

    public void addMenuView(View view) {
        // A view that already has a parent is not added again, but the container is still made
        // visible.
        if (view.getParent() == null) {
            menuContainer.addView(view, 0);
        }
        menuContainer.setVisibility(VISIBLE);
    }

    public void setProgressBar(int progress) {
        // Each progress update also makes the line visible, so callers never need to show it
        // first.
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public void resetProgressBar() {
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
    }

    /** Lays the bar out again after the page changed it. */
    public void refresh() {
        // Applies the stored close-button state again before the bar is re-laid out and redrawn.
        closeButton.setVisibility(closeEnable ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    /**
     * The page's style: background colour, whether the status-bar text is dark ("1"), title colour
     * and title.
     */
    public void setStyle(int barColor, String color, String isSetStatusFontShade, String statusBarColor,
                         String title, android.webkit.WebView webView) {
        // Both overloads pass the same values to applyStyle; the fourth argument ends up as the
        // title colour override.
        applyStyle(barColor, color, isSetStatusFontShade, statusBarColor, title);
    }

    public void setStyle(int barColor, String color, String isSetStatusFontShade, String statusBarColor,
                         String title, com.tencent.smtt.sdk.WebView webView) {
        applyStyle(barColor, color, isSetStatusFontShade, statusBarColor, title);
    }

    private void applyStyle(int barColor, String color, String isSetStatusFontShade, String titleColorText, String title) {
        // A parsable color string replaces barColor; an empty or invalid one (for example "abc",
        // which makes parseColor throw) keeps barColor.
        int background = barColor;
        if (!TextUtils.isEmpty(color)) {
            try {
                background = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        setBackgroundColor(background);
        // "1" gives black text and any other value, including null, gives white; a parsable fourth
        // argument then overrides either choice.
        titleColor = "1".equals(isSetStatusFontShade) ? Color.BLACK : Color.WHITE;
        if (!TextUtils.isEmpty(titleColorText)) {
            try {
                titleColor = Color.parseColor(titleColorText);
            } catch (IllegalArgumentException ignored) {
            }
        }
        titleView.setTextColor(titleColor);
        upButton.setTextColor(titleColor);
        closeButton.setTextColor(titleColor);
        // A null title keeps the current text; an empty string clears it.
        if (title != null) {
            setTitle(title);
        }
    }
}
