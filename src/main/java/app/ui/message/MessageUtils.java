/*
 * Posts the toast to the main looper, so worker threads may call show; the toast is built with the
 * application context when the main thread runs the post.
 */
package app.ui.message;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gardetor.bearbill.QuavafenApplication;

/**
 * Short toast from any thread.
 */
public class MessageUtils {

    public static void show(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QuavafenApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
