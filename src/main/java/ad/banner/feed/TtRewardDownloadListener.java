/*
 * Reports app-download progress for one openadsdk rewarded video ad to VideoAdManager, tagging
 * each report with the ad's interaction type and rewarded-video type. Four flags limit the start,
 * failure, finish and install reports to one each per listener instance. Pause reports are sent on
 * every callback. Active and failed callbacks are also written to the log with their current byte
 * count.
 */
package ad.banner.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 下载监听
 */
public class TtRewardDownloadListener implements TTAppDownloadListener {

    public final TtRewardLoadListener loadListener;
    /**
     * Read only for the interaction type and rewarded-video type that go with each report.
     */
    public final TTRewardVideoAd ad;

    /**
     * The flags are set on first report and never cleared, so repeat callbacks from the SDK are
     * dropped.
     */
    public boolean activeSent;
    public boolean failedSent;
    public boolean finishedSent;
    public boolean installedSent;

    public TtRewardDownloadListener(TtRewardLoadListener loadListener, TTRewardVideoAd ad) {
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
        // The log line comes before the guard, so every progress callback is logged, while only
        // the first zero-byte one is reported.
        Log.e("mo", "onDownloadActive" + currBytes);
        if (currBytes != 0 || activeSent) {
            return;
        }
        // Here the flag is set before the report call.
        activeSent = true;
        VideoAdManager.reportDownloadStart(loadListener.manager, appName, fileName, ad.getInteractionType(), ad.getRewardVideoAdType(), totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // Unguarded, so each pause produces its own report.
        VideoAdManager.reportDownloadPaused(loadListener.manager, fileName, appName, totalBytes, currBytes, ad.getInteractionType(), ad.getRewardVideoAdType());
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("mo", "onDownloadFailed" + currBytes);
        if (failedSent) {
            return;
        }
        failedSent = true;
        // A failure is reported as a finish with false; onDownloadFinished sends true for the same
        // report.
        VideoAdManager.reportDownloadFinished(loadListener.manager, appName, fileName, false, ad.getInteractionType(), ad.getRewardVideoAdType(), totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (finishedSent) {
            return;
        }
        finishedSent = true;
        VideoAdManager.reportDownloadFinished(loadListener.manager, appName, fileName, true, ad.getInteractionType(), ad.getRewardVideoAdType(), totalBytes);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (installedSent) {
            return;
        }
        installedSent = true;
        VideoAdManager.reportInstalled(loadListener.manager, fileName, appName, ad.getInteractionType(), ad.getRewardVideoAdType());
    }
}
