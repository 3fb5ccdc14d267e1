/*
 * A modal loading card built in code: a spinner with an optional message below it. The message is
 * kept in a field and applied both when the dialog is created and on each setMessage call, so text
 * set before show() appears once the views exist. Back and outside touches do not close it, so the
 * caller must dismiss it.
 */
package common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "loading" dialog: a spinner with a message under it on a dark rounded card.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;
    private String message;

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the request is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(context, 20);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, so the page shows faintly through the card.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 8));
        card.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        card.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, dp(context, 10), 0, 0);
        card.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(card);
        if (getWindow() != null) {
            // Making the window background transparent leaves only the rounded card visible, not
            // the dialog frame around it.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        applyMessage();
    }

    /** The text under the spinner; may be set before or while the dialog shows. */
    public void setMessage(String message) {
        this.message = message;
        applyMessage();
    }

    private void applyMessage() {
        // Before onCreate the view does not exist yet, so only the field keeps the text.
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view, so the spinner stands alone in the
            // center.
            messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        }
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels for the screen density and cuts off any fraction: at density 2.0,
        // dp(context, 20) gives 40.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
