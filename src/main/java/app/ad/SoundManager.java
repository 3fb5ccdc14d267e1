/*
 * Keeps one process-wide SoundPool for short effects and a looping BgmPlayer for background music.
 * init must run first: it stores the context and creates the pool, and the pool's first
 * load-complete event starts the music. playSound looks the effect id up in soundIds to find the
 * pool's sample id, so each id must be mapped there before it is played.
 */
package app.ad;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.collection.ArrayMap;

import app.main.core.media.audio.BgmPlayer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundManager {

    public static final int SOUND_ID_1 = 1;
    public static final int SOUND_ID_2 = 2;
    public static final int SOUND_ID_3 = 3;
    public static final int SOUND_ID_4 = 4;
    public static final int SOUND_ID_5 = 5;
    public static final int SOUND_ID_6 = 6;
    public static final int SOUND_ID_7 = 7;
    public static final int SOUND_ID_8 = 8;
    public static final int SOUND_ID_9 = 9;

    /**
     * Null until init; playSound and stopSound return early on null, but release does not.
     */
    public SoundPool soundPool = null;
    public Context context;
    public static volatile SoundManager instance;
    public BgmPlayer bgmPlayer;
    public boolean musicEnabled = false;
    public Map<Integer, Integer> soundIds = new ArrayMap<>();

    /**
     * Set the first time SOUND_ID_1 plays and never cleared here.
     */
    public boolean hasPlayedSpecial = false;
    public static SoundManager getInstance(){
        if (instance == null){
            synchronized (SoundManager.class){
                if (instance == null){
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void pauseBgm() {
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    public void startBgm() {
        try {
            if (bgmPlayer == null) {
                bgmPlayer = new BgmPlayer();
            }
            // Data source and looping are set again on every call, even for an existing player;
            // any exception is dropped, leaving the music off.
            bgmPlayer.setDataSource(context, "bgmusic.mp3");
            bgmPlayer.setLooping(true);
            bgmPlayer.start();
        } catch (Exception e) {

        }
    }

    public void playBgm() {
        // Returns without playing whenever isMusicEnabled() is true; otherwise it resumes an
        // existing player or builds and starts a new one.
        if (getInstance().isMusicEnabled()) {
            return;
        }
        if (bgmPlayer != null) {
            bgmPlayer.resume();
        } else {
            startBgm();
        }
    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void release() {
        soundPool.release();
    }

    public void stopBgm() {
        if (bgmPlayer != null) {
            bgmPlayer.stop();
        }
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public void init(Context context){
        this.context = context;
        AtomicBoolean loadComplete = new AtomicBoolean(false);
        // Allows up to 100 streams at once, played on the music stream.
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 5);
        // loadComplete makes the music start only on the first finished sample, however many
        // samples load later.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (!loadComplete.get()) {
                startBgm();
                loadComplete.set(true);
            }
        });
    }

    /**
     * Returns the pool's stream id for stopSound, or -1 when init has not run. SOUND_ID_1 plays at
     * a quarter of full volume on both channels; for every id, loop true passes -1 (repeat until
     * stopped) and false passes 0 (play once).
     */
    public int playSound(int soundId, boolean loop){
        if (soundPool == null){
            return -1;
        }
        if (soundId == SOUND_ID_1){
            hasPlayedSpecial = true;
            return soundPool.play(soundIds.get(soundId), 0.25f, 0.25f, 0, loop == true ? -1 : 0, 1.0f);
        }
        return soundPool.play(soundIds.get(soundId), 1, 1, 0, loop == true ? -1 : 0, 1.0f);
    }

    public void stopSound(int streamId){
        if (soundPool == null){
            return;
        }

        soundPool.stop(streamId);
    }

}
