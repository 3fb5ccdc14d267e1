/*
 * Handles the result of one kwad full-screen video request for the manager's current ad-list
 * entry. On an error, or when the first returned ad is null or disabled, it reports the failure
 * and tells the listener. It then moves the manager to the next index, increments the retry count
 * and starts a new load, so failures walk down the ad list. On success it attaches a
 * KsFullScreenInteractionListener, stores the ad in the manager and sends message 101 to the
 * manager's handler if there is one. Depending on showOnLoad, it then either shows the ad or hands
 * it to the listener.
 */
package ad.banner.feed;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import io.reactivex.annotations.Nullable;

import java.util.List;

/**
 * 快手全屏视频广告加载监听
 */
public class KsFullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    public final VideoAdManager manager;
    public final VideoAdManager.VideoAdListener adListener;
    /**
     * True shows the ad on the manager's activity as soon as it loads, and false passes it to
     * adListener.onAdLoaded instead.
     */
    public final boolean showOnLoad;

    public KsFullScreenLoadListener(VideoAdManager manager, VideoAdManager.VideoAdListener adListener, boolean showOnLoad) {
        this.manager = manager;
        this.adListener = adListener;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The report comes before nextIndex, so it names the entry that actually failed; the error
        // code is sent as a string.
        VideoAdManager.reportRequestFailed(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", errorCode + "", errorMsg);
        if (adListener != null) {
            adListener.onAdLoadFailed("kuaishou", VideoAdManager.getCurrentIndex(manager), errorCode + "");
        }
        // The order matters because runLoadNextAd works from the index that nextIndex has just
        // advanced.
        VideoAdManager.nextIndex(manager);
        VideoAdManager.incrementRetryCount(manager);
        VideoAdManager.runLoadNextAd(manager);
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Success is reported before the list is checked, so a null or empty list counts as a
        // success and then nothing more happens: no retry and no listener call.
        VideoAdManager.reportRequestSuccess(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "kuaishou", null, null);
        if (list != null && !list.isEmpty()) {
            // Only the first ad in the list is used, and any others are dropped.
            KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
            if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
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
            // The interaction listener receives this object, not the manager, and reads manager
            // and adListener from it.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenInteractionListener(this));
            VideoAdManager.setKsFullScreenAd(manager, ksFullScreenVideoAd);
            if (VideoAdManager.getMessageHandler(manager) != null) {
                // The handler gets message 101 before the ad is shown or passed on.
                VideoAdManager.getMessageHandler(manager).sendEmptyMessage(101);
            }
            if (showOnLoad) {
                // No show options are given; the ad plays on the manager's activity.
                ksFullScreenVideoAd.showFullScreenVideoAd(VideoAdManager.getActivity(manager), null);
            } else {
                VideoAdManager.VideoAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded(ksFullScreenVideoAd);
                }
            }
        }
    }
}
