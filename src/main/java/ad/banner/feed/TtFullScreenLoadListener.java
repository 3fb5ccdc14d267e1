package ad.banner.feed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频加载监听
 */
public class TtFullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final VideoAdManager manager;
    public final VideoAdManager.VideoAdListener adListener;
    /**
     * When true, the ad is shown in the manager's activity on load. Otherwise it is handed to
     * adListener.
     */
    public final boolean showOnLoad;

    public TtFullScreenLoadListener(VideoAdManager manager, VideoAdManager.VideoAdListener adListener, boolean showOnLoad) {
        this.manager = manager;
        this.adListener = adListener;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onError(int code, String message) {
        // Report and notify before advancing so the failure is tied to the entry that failed. Then
        // advance, count the retry and load the next entry.
        VideoAdManager.reportRequestFailed(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", code + "", message);
        if (adListener != null) {
            adListener.onAdLoadFailed("chuanshanjia", VideoAdManager.getCurrentIndex(manager), code + "");
        }
        VideoAdManager.nextIndex(manager);
        VideoAdManager.incrementRetryCount(manager);
        VideoAdManager.runLoadNextAd(manager);
    }

    @Override
    public void onFullScreenVideoCached() {
        VideoAdManager.reportCacheFinished(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        VideoAdManager.reportRequestSuccess(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia",
                ad.getInteractionType(), ad.getFullVideoAdType());
        VideoAdManager.reportLoadSuccess(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia");
        ad.setFullScreenVideoAdInteractionListener(new TtFullScreenInteractionListener(this, ad));
        VideoAdManager.setLoadTime(manager, String.valueOf(System.currentTimeMillis()));
        ad.setDownloadListener(new TtFullScreenDownloadListener(this, ad));
        // The loaded ad becomes the one startVideo shows.
        manager.currentAd = ad;
        if (VideoAdManager.getMessageHandler(manager) != null) {
            VideoAdManager.getMessageHandler(manager).sendEmptyMessage(VideoAdManager.MSG_AD_LOADED);
        }
        if (showOnLoad) {
            ad.showFullScreenVideoAd(VideoAdManager.getActivity(manager));
        } else if (adListener != null) {
            adListener.onAdLoaded(ad);
        }
    }
}
