/*
 * Shows a dialog with an optional title, a message and two buttons, configured through Builder.
 * Builder collects texts and listeners, and create() copies them into a new CustomDialog. onCreate
 * later binds them to the dialog_custom layout, so everything must be set before create(); Builder
 * changes made afterwards don't reach an existing dialog. Each button forwards to its listener
 * with the matching DialogInterface button code or, when it has no listener, dismisses the dialog.
 */
package module.core.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardetor.bearbill.R;

/**
 * A two-button dialog with a title and a message, built with Builder.
 */
public class CustomDialog extends Dialog {
    /**
     * These fields are written only by Builder.create() and read once in onCreate.
     */
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        TextView titleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView confirmView = findViewById(R.id.tv_confirm);
        titleView.setText(title);
        // A null or empty title hides the title view instead of showing empty text.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        // Null or empty button texts keep the labels already set in the layout.
        if (!TextUtils.isEmpty(cancelText)) cancelView.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) confirmView.setText(confirmText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so it must call dismiss() itself if the
                // dialog should close.
                if (cancelListener != null) {
                    cancelListener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String cancelText;
        private String confirmText;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener confirmListener;

        /**
         * The context is kept and passed to the dialog's constructor in create().
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.title = title;
            dialog.content = content;
            dialog.cancelText = cancelText;
            dialog.confirmText = confirmText;
            dialog.cancelListener = cancelListener;
            dialog.confirmListener = confirmListener;
            return dialog;
        }
    }
}
