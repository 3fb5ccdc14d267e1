package com.gardetor.bearbill.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The bonus row of a home card: a horizontal row that holds the bonus description and amount.
 */
public class BonusItemView extends LinearLayout {

    public BonusItemView(Context context) {
        this(context, null);
    }

    public BonusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
