// Stand-in for MarqueeView (com.sunfusheng:marqueeview, not served): scrolls a list of texts one after another.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one text at a time and slides the next one in from below every 3 seconds. Tapping the
 * shown text reports its position to the OnItemClickListener.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<CharSequence> messages = new ArrayList<>();
    private int position;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        // attrs is passed only to ViewFlipper, so none of MarqueeView's own layout attributes are
        // read: interval, animation time, text size and colour stay fixed, unlike the library,
        // which takes them from the layout.
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Position of the text now shown. */
    public int getPosition() {
        return position;
    }

    public List<CharSequence> getMessages() {
        return messages;
    }

    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        position = 0;
        if (messages.isEmpty()) {
            return;
        }
        addView(createTextView(messages.get(0)));
        if (messages.size() > 1) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        if (messages.isEmpty()) {
            return;
        }
        position = (position + 1) % messages.size();
        View next = createTextView(messages.get(position));
        addView(next);
        super.showNext();
        // keep only the shown text and the one leaving
        while (getChildCount() > 2) {
            removeViewAt(0);
        }
    }

    private TextView createTextView(CharSequence text) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        final int index = position;
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, textView);
                }
            }
        });
        return textView;
    }
}
