/*
 * Forwards the events of one kwad rewarded video ad to VideoAdManager report calls under the
 * "kuaishou" source, then to the optional listener held by the load listener. Each handler reads
 * the ad-list entry at the manager's current index. Nothing in this listener sets the skipped flag
 * that onPageDismiss passes on. Reward verification and play errors are ignored.
 */
package ad.banner.feed;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * 快手激励视频广告交互监听
 */
public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Source of the shared manager and adListener for every callback.
     */
    public final KsRewardLoadListener loadListener;

    public KsRewardInteractionListener(KsRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        VideoAdManager manager = loadListener.manager;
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
            // The skipped value is read from the manager and is not changed by anything in this
            // listener.
            loadListener.adListener.onAdDismissed("kuaishou", VideoAdManager.getCurrentIndex(manager), VideoAdManager.isSkipped(manager));
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
    }

    @Override
    public void onVideoPlayStart() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.runScheduleTargetOpen(manager);
        VideoAdManager.reportShowEvent(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        // The rewarded flag is set when playback starts; onRewardVerify is empty, so completion
        // does not set it.
        VideoAdManager.setRewarded(manager, true);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdExposed("kuaishou", VideoAdManager.getCurrentIndex(manager));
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
    public void onRewardVerify() {
    }
}
