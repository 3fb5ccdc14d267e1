/*
 * Checks that the main screen's background music starts when a PLAY SoundEvent is posted to the
 * default EventBus and stops when a PAUSE SoundEvent follows. The media info and the bgm
 * preference are set before MainActivity is built. The MediaPlayer is then read by reflection from
 * the BgmPlayer held by the SoundManager singleton, because BgmPlayer keeps it in a private field.
 */
package com.gardetor.bearbill;

import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import app.ad.SoundManager;
import app.main.core.media.audio.BgmPlayer;
import app.util.AppPrefs;
import module.bear.main.util.sound.SoundEvent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Background music of the main screen, played and paused by SoundEvents on the EventBus. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest extends ServerTestBase {

    @Test
    public void musicPlaysOnPlayEventAndPausesOnPauseEvent() throws Exception {
        // Robolectric's shadow player needs media info for a data source before it can play; here
        // every source gets a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppPrefs.setBgm(true);
        Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        EventBus.getDefault().post(new SoundEvent(SoundEvent.PLAY));
        MediaPlayer player = player();
        assertNotNull(player);
        assertTrue(player.isPlaying());
        EventBus.getDefault().post(new SoundEvent(SoundEvent.PAUSE));
        assertFalse(player.isPlaying());
    }

    private static MediaPlayer player() throws Exception {
        BgmPlayer bgm = SoundManager.getInstance().bgmPlayer;
        assertNotNull(bgm);
        // Looks the field up by its literal name, so renaming it in BgmPlayer makes
        // getDeclaredField throw NoSuchFieldException and fails the test.
        Field field = BgmPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(bgm);
    }
}
