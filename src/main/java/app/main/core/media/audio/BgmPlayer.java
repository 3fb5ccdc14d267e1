/*
 * Wraps one MediaPlayer that is built anew for each asset. setDataSource releases any old player,
 * opens the asset's file descriptor and prepares synchronously, so start can play at once. The
 * looping flag is stored apart from the player so it also applies to the next source. stop
 * releases the player, so playing again needs another setDataSource, and after a failed load
 * player stays null and the other calls do nothing.
 */
package app.main.core.media.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one asset file (the background music) through a MediaPlayer.
 */
public class BgmPlayer {

    private MediaPlayer player;
    private boolean looping;

    public void setDataSource(Context context, String assetName) {
        release();
        player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The caller may close the descriptor once setDataSource has returned.
            fd.close();
            player.setLooping(looping);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void start() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        start();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
