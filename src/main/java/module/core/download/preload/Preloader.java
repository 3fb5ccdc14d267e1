package module.core.download.preload;

import android.content.Context;

import ad.banner.feed.AppApi;

/**
 * Fetches, once per process, the configured page URLs the web pages open later (/config/urls
 * through AppApi.fetchConfigUrls, kept in AppPrefs).
 */
public class Preloader {
    private static volatile Preloader instance;

    private boolean started;

    private Preloader() {
    }

    public static Preloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Preloader.class) {
                if (instance == null) {
                    instance = new Preloader();
                }
            }
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        AppApi.getInstance().fetchConfigUrls();
    }
}
