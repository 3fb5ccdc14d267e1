/*
 * Implements the chain of responsibility that every strategy shares. createIntent asks this
 * strategy's createIntentMySelf first and, when that returns null, forwards the same context and
 * JSON to mNextStrategy. setNextStrategy returns its argument, so a chain can be built as
 * a.setNextStrategy(b).setNextStrategy(c).
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

public abstract class BaseLaunchStrategy implements LaunchStrategy {
    public LaunchStrategy mNextStrategy;

    @Override
    public Intent createIntent(Context context, String str) {

        Intent intent = createIntentMySelf(context, str);
        if (intent != null) {
            return intent;
        } else {
            if (mNextStrategy != null) {
                intent = mNextStrategy.createIntent(context, str);
            }
            return intent;
        }
    }

    public abstract Intent createIntentMySelf(Context context, String jsonString);

    public BaseLaunchStrategy setNextStrategy(BaseLaunchStrategy strategy) {
        this.mNextStrategy = strategy;
        return strategy;
    }
}
