package module.floating.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.gardetor.bearbill.QuavafenApplication;

/**
 * Starts a floating-window service.
 */
public class FloatServiceLauncher {

    public static void start(Class<? extends Service> serviceClass) {
        Context context = QuavafenApplication.getAppContext();
        if (context == null || serviceClass == null) {
            return;
        }
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (Exception e) {
            // A background start can be refused (API 26+); the ball then stays hidden.
            e.printStackTrace();
        }
    }
}
