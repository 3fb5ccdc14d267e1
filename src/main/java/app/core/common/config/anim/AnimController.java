package app.core.common.config.anim;

import android.app.Activity;

/**
 * Applies the dialog window transition (fade in/out) to the host activity.
 */
public class AnimController {

    private static final AnimController INSTANCE = new AnimController();

    public static AnimController getInstance() {
        return INSTANCE;
    }

    public void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
