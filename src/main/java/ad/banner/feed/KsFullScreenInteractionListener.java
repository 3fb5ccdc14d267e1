/*
 * Forwards the playback and interaction events of one kwad full-screen video ad to VideoAdManager
 * report calls and then to the optional VideoAdListener held by the load listener. Each callback
 * reads the ad-list entry at the manager's current index, so that index must still point at the
 * loaded entry when the event arrives. A skip sets the manager's skipped flag, and the dismiss
 * handler later passes that flag's value on. Play errors are ignored.
 */
package ad.banner.feed;

import android.util.Log;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * 快手全屏视频广告交互监听
 */
public class KsFullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * The load listener that created this one; every callback reaches the shared manager and the
     * optional adListener through it.
     */
    public final KsFullScreenLoadListener loadListener;

    public KsFullScreenInteractionListener(KsFullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        VideoAdManager manager = loadListener.manager;
        // Click reports here pass 0 as the last argument, while the openadsdk listeners pass 1.
        VideoAdManager.reportClick(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null, 0);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdClicked("kuaishou", VideoAdManager.getCurrentIndex(manager));
        }
    }

    @Override
    public void onPageDismiss() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClickClose(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        if (loadListener.adListener != null) {
            // The skipped value comes from manager state, so it is true here only if
            // onSkippedVideo ran earlier for this ad.
            loadListener.adListener.onAdDismissed("kuaishou", VideoAdManager.getCurrentIndex(manager), VideoAdManager.isSkipped(manager));
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
    }

    @Override
    public void onSkippedVideo() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClickSkip(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        // Set after the skip report, so a later onPageDismiss hands true to onAdDismissed.
        VideoAdManager.setSkipped(loadListener.manager, true);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdStatus(VideoAdManager.getCurrentIndex(manager));
        }
    }

    @Override
    public void onVideoPlayEnd() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportShowComplete(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        if (loadListener.adListener != null) {
            loadListener.adListener.onComplete();
        }
    }

    @Override
    public void onVideoPlayStart() {
        VideoAdManager manager = loadListener.manager;
        // Playback start is where the rewarded flag gets set, after the show report, so even a
        // video that is skipped later leaves it true.
        VideoAdManager.runScheduleTargetOpen(manager);
        Log.e("SDK", "onAdShow");
        VideoAdManager.reportShowEvent(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        VideoAdManager.setRewarded(manager, true);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdExposed("kuaishou", VideoAdManager.getCurrentIndex(manager));
        }
    }
}
