/*
 * Contract for turning a launch JSON string into an Intent. The implementations in this package
 * return null when they do not handle the JSON.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

public interface LaunchStrategy {
    Intent createIntent(Context context, String jsonString);
}
