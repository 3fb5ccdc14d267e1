/*
 * Builds a white rounded card holding a spinner and a line of text entirely in code, sized by
 * screen density, and shows it as a dialog over an activity. The Builder collects the message and
 * create constructs the dialog; showDialog shows it only while the activity is not finishing.
 */
package app.dialog.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small waiting dialog shown while the reward video loads ("reward after the video").
 */
public class RewardDialog extends Dialog {
    private final Activity activity;

    private RewardDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp in pixels: at density 2.0 this is 32 px of padding, and the text sits 16 px below
        // the spinner.
        int pad = (int) (16 * density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        content.setBackground(bg);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, pad / 2, 0, 0);
        content.addView(text);
        setContentView(content);
        // Touches outside the card do not close it; the back key still cancels it, since the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        // Showing a dialog whose activity is finishing can fail because the window is going away,
        // hence the check.
        if (!activity.isFinishing()) {
            show();
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * An unset message leaves an empty text line under the spinner.
         */
        private String message = "";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RewardDialog create() {
            return new RewardDialog(activity, message);
        }
    }
}
