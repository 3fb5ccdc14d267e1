package module.core.adsync;

import android.content.Context;

import ad.banner.feed.AppApi;

/**
 * Syncs the channel's ad configuration (/config/user-definition/{channel}) on the first start.
 * release() drops the sync so a later start runs it again.
 */
public class AdSyncManager {
    private static volatile AdSyncManager instance;

    private boolean started;

    private AdSyncManager() {
    }

    public static AdSyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSyncManager.class) {
                if (instance == null) {
                    instance = new AdSyncManager();
                }
            }
        }
        return instance;
    }

    public synchronized void start(String channel) {
        if (started) {
            return;
        }
        started = true;
        AppApi.getInstance().checkUserDefinition(channel);
    }

    public synchronized void release() {
        started = false;
    }
}
