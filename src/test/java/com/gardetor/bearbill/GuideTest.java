package com.gardetor.bearbill;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardetor.bearbill.fragment.NewGuideFragment;
import com.gardetor.bearsports.bean.QueueDataBean;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;


import ad.sdk.base.queue.RewardQueueManager;
import app.util.AppPrefs;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-user web guide: the queue opens it for request 12, and when it dismisses itself the main screen marks the guide done (the native guide of a first start: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuideTest extends ServerTestBase {

    /** The popup queue is process-wide too: earlier tests leave their screens and items in it. */
    @Before
    public void freshQueue() throws Exception {
        freshPopupQueue();
    }

    @Test
    public void guideOpensForResultAndItsDismissFinishesTheGuide() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.FIRST_OPEN, false)).setup().get();
        QueueDataBean bean = new QueueDataBean();
        bean.setUrl("http://127.0.0.1:" + server.getPort() + "/guide.html");
        bean.setTag("NewGuideDialogActivity");
        bean.setPriority(3);
        RewardQueueManager.getInstance(main).add(bean);
        RewardQueueManager.getInstance(main).showNext(main);
        // The guide waits in the queue behind the newbie-bonus popup and the update dialog.
        DialogFragment bonus = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NEW_BONUS");
        if (bonus != null) {
            bonus.dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        NewGuideDialogActivity guide = Robolectric.buildActivity(NewGuideDialogActivity.class, started.intent).setup().get();
        assertTrue(guide.getSupportFragmentManager().getFragments().get(0) instanceof NewGuideFragment);
        assertEquals(bean.getUrl(), shadowOf((android.webkit.WebView) guide.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.guide_web_view)).getLastLoadedUrl());

        // What DialogMatchWebViewActivity sends when the guide's reward page is backed out of.
        LocalBroadcastManager.getInstance(guide).sendBroadcast(new Intent(NewGuideFragment.ACTION_DISMISS));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        assertFalse(AppPrefs.isFinishNewGuid());
        shadowOf(main).receiveResult(started.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertTrue(AppPrefs.isFinishNewGuid());
    }

    @Test
    public void aPopupQueuedBeforeAnyScreenShowsOnceAScreenIsSet() throws Exception {
        RewardQueueManager queue = RewardQueueManager.getInstance(RuntimeEnvironment.getApplication());
        QueueDataBean bean = new QueueDataBean();
        bean.setTag("RedBag");
        bean.setPriority(1);
        // No screen yet, as when RewardDialogUtil enqueues before it sets one: the popup waits.
        queue.enqueue(bean);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        queue.setFragmentManager(host.getSupportFragmentManager());
        queue.setContext(host);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("RedBag"));
    }
}
