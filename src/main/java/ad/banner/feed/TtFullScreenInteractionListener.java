/*
 * Forwards the show, close, bar-click, skip and completion events of one openadsdk full-screen
 * video ad to VideoAdManager reports under the "chuanshanjia" source. Each report carries the ad's
 * interaction type and full-video type, and the event then goes to the optional listener held by
 * the load listener. Every handler reads the ad-list entry at the manager's current index. A skip
 * sets the manager's skipped flag, which the close handler passes to onAdDismissed, and also logs
 * a "to_quit" click through CashStatLogger. Show, bar click, skip and completion each put up a
 * debug toast on the manager's activity.
 */
package ad.banner.feed;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import cash.statistics.CashStatLogger;
import app.util.ToastUtils;

/**
 * 全屏视频交互
 */
public class TtFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final TtFullScreenLoadListener loadListener;
    /**
     * Used only to read the interaction type and full-video type attached to each report.
     */
    public final TTFullScreenVideoAd ad;

    public TtFullScreenInteractionListener(TtFullScreenLoadListener loadListener, TTFullScreenVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.runScheduleTargetOpen(manager);
        VideoAdManager.reportShowEvent(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(),
                ad.getFullVideoAdType());
        // The rewarded flag is set on show, after the show report, so closing early leaves it
        // true.
        VideoAdManager.setRewarded(manager, true);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdExposed("chuanshanjia", VideoAdManager.getCurrentIndex(manager));
        }
        // The toast is shown only after the reports and the listener call, on the manager's
        // activity.
        ToastUtils.showDebugToast(VideoAdManager.getActivity(loadListener.manager), "FullVideoAd show");
    }

    @Override
    public void onAdClose() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClickClose(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(),
                ad.getFullVideoAdType());
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdDismissed("chuanshanjia", VideoAdManager.getCurrentIndex(manager), VideoAdManager.isSkipped(manager));
        }
    }

    @Override
    public void onAdVideoBarClick() {
        VideoAdManager manager = loadListener.manager;
        // Bar clicks pass 1 as the last argument, where the kwad listeners pass 0.
        VideoAdManager.reportClick(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(),
                ad.getFullVideoAdType(), 1);
        if (loadListener.adListener != null) {
            loadListener.adListener.onAdClicked("chuanshanjia", VideoAdManager.getCurrentIndex(manager));
        }
        ToastUtils.showDebugToast(VideoAdManager.getActivity(loadListener.manager), "FullVideoAd bar click");
    }

    @Override
    public void onSkippedVideo() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportClickSkip(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(),
                ad.getFullVideoAdType());
        // Setting this before the listener is told means the later onAdClose reports the dismissal
        // as skipped.
        VideoAdManager.setSkipped(manager, true);
        if (loadListener.adListener != null) {
            // The listener gets only the current index through onAdStatus and no source name.
            loadListener.adListener.onAdStatus(VideoAdManager.getCurrentIndex(manager));
        }
        // This extra log runs only when the list exists and the index is within it. With three
        // entries, indexes 0 to 2 pass and 3 does not.
        if (VideoAdManager.getAdList(manager) != null && VideoAdManager.getAdList(manager).size() - 1 >= VideoAdManager.getCurrentIndex(manager)) {
            AdInfoBean adInfoBean = VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager));
            // The entry's task code, ids, space, show type and names go into the event, with the
            // manager's request time and create time sent as strings and the other slots left
            // null.
            CashStatLogger.getInstance().logEventFull("click", "outside_ad", "to_quit", "chuanshanjia", adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(), adInfoBean.getSpaceId() + "", adInfoBean.getAdId() + "", adInfoBean.getShowType(), null, null,
                    VideoAdManager.getRequestTime(manager) + "", String.valueOf(VideoAdManager.getCreateTime(manager)), null, null,
                    adInfoBean.getOwnId(), adInfoBean.getAdName(), adInfoBean.getAdSpacename());
        }
        ToastUtils.showDebugToast(VideoAdManager.getActivity(loadListener.manager), "FullVideoAd skipped");
    }

    @Override
    public void onVideoComplete() {
        VideoAdManager manager = loadListener.manager;
        VideoAdManager.reportShowComplete(manager, VideoAdManager.getAdList(manager).get(VideoAdManager.getCurrentIndex(manager)), "chuanshanjia", ad.getInteractionType(),
                ad.getFullVideoAdType());
        if (loadListener.adListener != null) {
            loadListener.adListener.onComplete();
        }
        // The toast comes after the completion report and the listener call.
        ToastUtils.showDebugToast(VideoAdManager.getActivity(loadListener.manager), "FullVideoAd complete");
    }
}
