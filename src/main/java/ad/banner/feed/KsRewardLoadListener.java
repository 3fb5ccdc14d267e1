/*
 * Handles the result of one kwad rewarded video request for the manager's current ad-list entry.
 * An error, or a first ad that is null or disabled, is reported and passed to the listener. The
 * manager is then moved to the next index, its retry count is incremented and a new load is
 * started. A usable ad gets a KsRewardInteractionListener, is stored through setKsRewardAd, and
 * triggers message 101 on the manager's handler. It is then shown at once or given to the
 * listener, as showOnLoad decides.
 */
package ad.banner.feed;

import android.util.Log;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import io.reactivex.annotations.Nullable;

import java.util.List;

/**
 * 快手激励视频广告加载监听
 */
public class KsRewardLoadListener implements KsLoadManager.RewardVideoAdListener {

    public final VideoAdManager manager;
    public final VideoAdManager.VideoAdListener adListener;
    /**
     * Chooses between showing the loaded ad immediately and handing it to adListener.onAdLoaded.
     */
    public final boolean showOnLoad;

    public KsRewardLoadListener(VideoAdManager manager, VideoAdManager.VideoAdListener adListener, boolean showOnLoad) {
        this.manager = manager;
        this.adListener = adListener;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Reported before the index moves, so the failure is charged to the entry that was
        // requested.
        VideoAdManager.reportRequestFailed(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", errorCode + "", errorMsg);
        if (adListener != null) {
            adListener.onAdLoadFailed("kuaishou", VideoAdManager.getCurrentIndex(manager), errorCode + "");
        }
        // nextIndex has to run before runLoadNextAd, because the new request reads the advanced
        // index.
        VideoAdManager.nextIndex(manager);
        VideoAdManager.incrementRetryCount(manager);
        VideoAdManager.runLoadNextAd(manager);
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // A null or empty list is still reported as a success here and then leads to no retry and
        // no listener call.
        VideoAdManager.reportRequestSuccess(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        if (list != null && !list.isEmpty()) {
            // Only the first ad in the list is considered.
            KsRewardVideoAd ksRewardVideoAd = list.get(0);
            if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
                // A null or disabled ad is reported as a failure of this entry, then the next entry
                // is loaded.
                VideoAdManager.reportRequestFailed(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, "ad not enabled");
                if (adListener != null) {
                    adListener.onAdLoadFailed("kuaishou", VideoAdManager.getCurrentIndex(manager), "ad not enabled");
                }
                VideoAdManager.nextIndex(manager);
                VideoAdManager.incrementRetryCount(manager);
                VideoAdManager.runLoadNextAd(manager);
                return;
            }
            // The new interaction listener reaches the same manager and adListener through this
            // object.
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardInteractionListener(this));
            VideoAdManager.setKsRewardAd(manager, ksRewardVideoAd);
            if (VideoAdManager.getMessageHandler(manager) != null) {
                VideoAdManager.getMessageHandler(manager).sendEmptyMessage(101);
            }
            Log.d("Video", "mRewardVideoAd");
            if (showOnLoad) {
                // The ad is shown without extra options on the manager's activity.
                ksRewardVideoAd.showRewardVideoAd(VideoAdManager.getActivity(manager), null);
            } else {
                VideoAdManager.VideoAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded(ksRewardVideoAd);
                }
            }
        }
    }
}
