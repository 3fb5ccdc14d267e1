/*
 * Reports app-download progress for one openadsdk full-screen video ad to VideoAdManager, tagging
 * each report with the ad's interaction type and full-video ad type. Four flags limit the start,
 * failure, finish and install reports to one each per listener instance. Pause reports are sent on
 * every callback. onIdle does nothing.
 */
package ad.banner.feed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 下载监听
 */
public class TtFullScreenDownloadListener implements TTAppDownloadListener {

    public final TtFullScreenLoadListener loadListener;
    /**
     * The ad whose downloads are tracked; it is read only for its interaction type and full-video
     * type.
     */
    public final TTFullScreenVideoAd ad;

    /**
     * The four flags start false and are set true on their first report. Nothing resets them, so a
     * second download through the same listener reports none of these events.
     */
    public boolean activeSent;
    public boolean failedSent;
    public boolean finishedSent;
    public boolean installedSent;

    public TtFullScreenDownloadListener(TtFullScreenLoadListener loadListener, TTFullScreenVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
        activeSent = false;
        failedSent = false;
        finishedSent = false;
        installedSent = false;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only a callback with zero bytes done can report a start, so a resumed download with
        // bytes already written sends nothing. For example, callbacks at 0, 0 and 4096 bytes give
        // one report.
        if (currBytes != 0 || activeSent) {
            return;
        }
        VideoAdManager.reportDownloadStart(loadListener.manager, appName, fileName, ad.getInteractionType(), ad.getFullVideoAdType(), totalBytes);
        activeSent = true;
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // No once-only guard here, so each pause is reported with both the total and current byte
        // counts.
        VideoAdManager.reportDownloadPaused(loadListener.manager, fileName, appName, totalBytes, currBytes, ad.getInteractionType(),
                ad.getFullVideoAdType());
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (failedSent) {
            return;
        }
        failedSent = true;
        // A failure goes through reportDownloadFinished with false, while a successful finish
        // passes true.
        VideoAdManager.reportDownloadFinished(loadListener.manager, appName, fileName, false, ad.getInteractionType(), ad.getFullVideoAdType(), totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (finishedSent) {
            return;
        }
        finishedSent = true;
        VideoAdManager.reportDownloadFinished(loadListener.manager, appName, fileName, true, ad.getInteractionType(), ad.getFullVideoAdType(), totalBytes);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (installedSent) {
            return;
        }
        installedSent = true;
        VideoAdManager.reportInstalled(loadListener.manager, fileName, appName, ad.getInteractionType(), ad.getFullVideoAdType());
    }
}
