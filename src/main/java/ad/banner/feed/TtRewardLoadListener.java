/*
 * Handles the result of one openadsdk rewarded video request for the manager's current ad-list
 * entry. On an error it reports the failure, tells the listener and then advances the index,
 * increments the retry count and loads again. On success it reports request and load success,
 * attaches the interaction and download listeners, stores the load time and the ad in the manager,
 * and sends message 101 to the handler. If showOnLoad is false, the AdCacheManager record for the
 * entry decides what follows. A status other than REQUEST_AND_CACHE shows the ad now,
 * REQUEST_AND_CACHE stores it in the record, and a missing record hands it to the listener.
 */
package ad.banner.feed;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gardetor.bearbill.bean.CacheStatus;

import app.ad.AdCacheManager;
import common.log.Logger;

/**
 * 激励视频加载监听
 */
public class TtRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final VideoAdManager manager;
    public final VideoAdManager.VideoAdListener adListener;
    public final boolean showOnLoad;
    /**
     * Used only in the log line written when the ad is stored in the cache.
     */
    public final String tag;

    public TtRewardLoadListener(VideoAdManager manager, VideoAdManager.VideoAdListener adListener, boolean showOnLoad, String tag) {
        this.manager = manager;
        this.adListener = adListener;
        this.showOnLoad = showOnLoad;
        this.tag = tag;
    }

    @Override
    public void onError(int code, String message) {
        VideoAdManager.reportRequestFailed(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", code + "", message);
        if (adListener != null) {
            // The listener is told before nextIndex, so it receives the index of the entry that
            // failed.
            adListener.onAdLoadFailed("chuanshanjia", VideoAdManager.getCurrentIndex(manager), code + "");
        }
        VideoAdManager.nextIndex(manager);
        VideoAdManager.incrementRetryCount(manager);
        VideoAdManager.runLoadNextAd(manager);
    }

    @Override
    public void onRewardVideoCached() {
        // Only reports that the video was cached for the current entry; no cache record or flag is
        // changed.
        VideoAdManager.reportCacheFinished(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        VideoAdManager.reportRequestSuccess(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia",
                ad.getInteractionType(), ad.getRewardVideoAdType());
        VideoAdManager.reportLoadSuccess(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia");
        ad.setRewardAdInteractionListener(new TtRewardInteractionListener(this, ad));
        // The load time is kept as a string of epoch milliseconds.
        VideoAdManager.setLoadTime(manager, String.valueOf(System.currentTimeMillis()));
        ad.setDownloadListener(new TtRewardDownloadListener(this, ad));
        VideoAdManager.setChuanshanjiaRewardAd(manager, ad);
        if (VideoAdManager.getMessageHandler(manager) != null) {
            VideoAdManager.getMessageHandler(manager).sendEmptyMessage(101);
        }
        if (showOnLoad) {
            // The ad plays on the manager's activity with the custom-scene constant and the scene
            // name "dd".
            ad.showRewardVideoAd(VideoAdManager.getActivity(manager), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "dd");
        } else {
            // The cache record is looked up by the current ad-list entry, so the index must not
            // have moved since the request was made.
            if (AdCacheManager.getInstance().getCacheInfo(VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager))) != null) {
                if (AdCacheManager.getInstance().getCacheInfo(VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager))).getStatus() != CacheStatus.REQUEST_AND_CACHE) {
                    // A render is reported before the ad is shown, and AdCacheManager is told the
                    // request has finished.
                    manager.reportRenderAd(VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)));
                    ad.showRewardVideoAd(VideoAdManager.getActivity(manager), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "dd");
                    AdCacheManager.getInstance().onRequestFinished();
                } else {
                    Logger.log("激励视频缓存成功" + tag);
                    // On this path the record is stamped with the current time, marked
                    // CACHE_FINISH and given the ad, and the listener is not called.
                    AdCacheManager.getInstance().getCacheInfo(VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager))).setCacheTime(System.currentTimeMillis());
                    AdCacheManager.getInstance().getCacheInfo(VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager))).setStatus(CacheStatus.CACHE_FINISH);
                    AdCacheManager.getInstance().getCacheInfo(VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager))).setAdSlot(ad);
                    // onRequestFinished runs on both cache branches.
                    AdCacheManager.getInstance().onRequestFinished();
                }
            } else if (adListener != null) {
                // Passes the ad read back from the manager, which setChuanshanjiaRewardAd was
                // given earlier in this method.
                adListener.onAdLoaded(VideoAdManager.getChuanshanjiaRewardAd(manager));
            }
        }
    }
}
