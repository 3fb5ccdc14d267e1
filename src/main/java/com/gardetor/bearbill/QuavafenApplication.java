/*
 * Keeps the application instance and context, set in onCreate, and sets up ImageLoader before any
 * screen runs. Lifecycle callbacks keep a list of live activities ordered by creation and last
 * resume. The list is only read or changed while its own lock is held. getCurrentActivity and
 * hasActivity read that list, and mainInBackground follows MainActivity's start and stop.
 */
package com.gardetor.bearbill;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the global context and the stack of open activities, and sets up the
 * image loader the screens use.
 */
public class QuavafenApplication extends Application {
    /**
     * Both statics stay null until onCreate runs.
     */
    private static QuavafenApplication instance;
    private static Context appContext;

    /**
     * True while the main screen is stopped (app in the background).
     */
    public static boolean mainInBackground;

    /**
     * The last element is the most recently resumed activity, or the newest one created if it has
     * not yet resumed; destroyed activities are removed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static QuavafenApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the same context as getAppContext.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof MainActivity) {
                    mainInBackground = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the current one.
                synchronized (activities) {
                    // Removing and then adding moves the activity to the end, so resume order
                    // decides which activity counts as current.
                    activities.remove(activity);
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A MainActivity that is stopping because it is finishing does not mark the app as
                // in the background.
                if (activity instanceof MainActivity && !activity.isFinishing()) {
                    mainInBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    public void addActivity(Activity activity) {
        synchronized (activities) {
            // Null and duplicate activities are ignored, so each activity appears at most once.
            if (activity != null && !activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /**
     * The activity last resumed or opened that is still alive, or null.
     */
    public Activity getCurrentActivity() {
        synchronized (activities) {
            // Walks from the newest entry backwards and skips finishing activities. An empty list,
            // or one where every activity is finishing, gives null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * Whether an activity of this class is open.
     */
    public boolean hasActivity(Class<? extends Activity> cls) {
        synchronized (activities) {
            for (Activity activity : activities) {
                // isInstance also matches subclasses of cls.
                if (cls.isInstance(activity) && !activity.isFinishing()) {
                    return true;
                }
            }
            return false;
        }
    }
}
