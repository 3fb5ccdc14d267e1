package com.gardetor.bearbill;

import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import app.model.PlaceholderModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher start opens the splash; activation builds the tab bar; a deep link selects a tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void launcherStartOpensTheSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void activationBuildsTheTabsFromTheServer() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        EventBus.getDefault().postSticky(new PlaceholderModel());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.tabsContainer.getChildCount() > 0;
            }
        });
        assertEquals(11, activity.tabsContainer.getChildCount());
        assertEquals(11, activity.pagerAdapter.getCount());
        assertEquals("天气", ((TextView) activity.tabsContainer.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("我的", ((TextView) activity.tabsContainer.getChildAt(10).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void deepLinkSelectsTheTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.FIRST_OPEN, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity activity = controller.get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.tabsContainer.getChildCount() > 0;
            }
        });
        assertEquals(0, activity.viewPager.getCurrentItem());
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.FIRST_OPEN, false)
                .putExtra(MainActivity.EXTRA_JUMP_STRING, "{\"launch\":\"launch_main_tab\",\"launchParams\":{\"code\":\"CHART\"}}"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        assertEquals(4, activity.viewPager.getCurrentItem());
    }
}
