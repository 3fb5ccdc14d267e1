/*
 * Forwards the events of one openadsdk rewarded video ad to VideoAdManager reports under the
 * "chuanshanjia" source, then to the optional listener held by the load listener. A video error is
 * handled like a load failure: it is reported as a request failure, the manager moves to the next
 * index, the retry count goes up and a new load starts. A skip sets the manager's skipped flag,
 * which the close handler passes to onAdDismissed, but the skip is not forwarded to the listener.
 * The rewarded flag is set on show, and onRewardVerify does nothing.
 */
package ad.banner.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频交互
 */
public class TtRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final TtRewardLoadListener loadListener;
    /**
     * Read for the interaction type and rewarded-video type attached to each report.
     */
    public final TTRewardVideoAd ad;

    public TtRewardInteractionListener(TtRewardLoadListener loadListener, TTRewardVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.runScheduleTargetOpen(manager);
        Log.e("SDK", "onAdShow");
        VideoAdManager.reportShowEvent(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(), ad.getRewardVideoAdType());
        // Set at show time; reward verification is ignored, so this is the only place the flag
        // changes here.
        VideoAdManager.setRewarded(manager, true);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdExposed("chuanshanjia", VideoAdManager.getCurrentIndex(manager));
        }
    }

    @Override
    public void onAdClose() {
        Log.e("SDK", "onAdClose");
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClickClose(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(), ad.getRewardVideoAdType());
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdDismissed("chuanshanjia", VideoAdManager.getCurrentIndex(manager), VideoAdManager.isSkipped(manager));
        }
    }

    @Override
    public void onAdVideoBarClick() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClick(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(), ad.getRewardVideoAdType(), 1);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdClicked("chuanshanjia", VideoAdManager.getCurrentIndex(manager));
        }
    }

    @Override
    public void onVideoError() {
        VideoAdManager manager = loadListener.manager;
        // An empty code and a null message are sent because the error callback carries no details.
        VideoAdManager.reportRequestFailed(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", "", null);
        // Saved before nextIndex changes the manager's index, so the failure is still attributed
        // to this entry after the reload has started.
        int failedIndex = VideoAdManager.getCurrentIndex(manager);
        VideoAdManager.nextIndex(manager);
        VideoAdManager.incrementRetryCount(manager);
        VideoAdManager.runLoadNextAd(manager);
        // The listener is told after the index has advanced, but it receives the failed entry's
        // index.
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdLoadFailed("chuanshanjia", failedIndex, "");
        }
    }

    @Override
    public void onSkippedVideo() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClickSkip(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(), ad.getRewardVideoAdType());
        // Unlike the full-screen listener, a skip here does not notify the listener; it only
        // records the flag that onAdClose passes on.
        VideoAdManager.setSkipped(manager, true);
    }

    @Override
    public void onVideoComplete() {
        Log.e("SDK", "onVideoComplete");
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportShowComplete(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(), ad.getRewardVideoAdType());
        if (loadListener.adListener != null) {
            loadListener.adListener.onComplete();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }
}
