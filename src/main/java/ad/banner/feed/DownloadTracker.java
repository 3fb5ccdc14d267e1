/*
 * Turns ad app-download progress into statistics events and user feedback. Each report method
 * sends one download stage to EventTracker as a click-category event when isLoadingView is true,
 * or otherwise to CashStatLogger as a state event; the track methods forward to them unchanged.
 * Both bind methods build a TTAppDownloadListener that passes every SDK event to an optional
 * DownloadCallback and logs it. The window variant also drives FloatWindowController and sends one
 * finish request per app name, using the static finishedApps list, which it clears on each
 * binding.
 */
package ad.banner.feed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gardetor.bearbill.QuavafenApplication;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.floatingwindow.WindowShowService;

import ad.banner.feed.request.AdRequest;
import ad.banner.feed.request.AdRequestSender;
import ad.banner.feed.helper.FloatWindowController;
import ad.banner.feed.helper.NetworkUtils;
import app.util.AppPrefs;
import cash.statistics.CashStatLogger;
import cash.statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class DownloadTracker {

    /**
     * Optional hook into the same download events the SDK delivers. Each bind method checks it for
     * null before every call, so passing null only turns off the forwarding.
     */
    public interface DownloadCallback {
        void onClick();

        void onShow();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);

        void onIdle();
    }

    /**
     * Names of apps whose finish request a window-bound listener has already handled. A single
     * static list is shared by every binding, and each bindDownloadListenerWithWindow call empties
     * it first.
     */
    public static List<String> finishedApps = new ArrayList<>();

    /**
     * Reports the start of a download. With isLoadingView true, a download_active event goes to
     * EventTracker with the current and total bytes. Otherwise a to_download state event goes to
     * CashStatLogger with the current byte count and startTime as text, and totalBytes is not
     * sent.
     */
    public static void reportActive(AdInfoBean bean,
                                    String fileName,
                                    String appName,
                                    long totalBytes,
                                    long currBytes,
                                    String startTime,
                                    boolean isLoadingView) {
        if (isLoadingView) {
            EventTracker.getInstance().track(
                    "click",
                    "outside_ad",
                    "download_active",
                    "chuanshanjia",
                    bean.getSpaceId(),
                    bean.getUniquenessStr(),
                    currBytes,
                    bean.getAdId(),
                    bean.getCodeId(),
                    bean.getAdName(),
                    bean.getShowType(),
                    bean.getAdSpacename(),
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    totalBytes,
                    fileName,
                    appName,
                    bean.getSecondAdPlatform(),
                    bean.getSecondAdCode()
            );
        } else {
            // The state log takes text fields, so space id, ad id and byte count are turned into
            // text by string concatenation; a space id of 12, for example, is logged as the text
            // 12.
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "to_download",
                    "chuanshanjia",
                    bean.getTaskCode(),
                    bean.getUuId(),
                    bean.getSpaceId() + "",
                    bean.getAdId() + "",
                    bean.getShowType(),
                    null,
                    null,
                    currBytes + "",
                    fileName,
                    appName,
                    startTime,
                    bean.getOwnId(),
                    bean.getAdName(),
                    bean.getAdSpacename()
            );
        }
    }

    /**
     * A pause is reported only to EventTracker, whatever isLoadingView would be, with currBytes as
     * the progress value.
     */
    public static void reportPaused(AdInfoBean bean,
                                    String fileName,
                                    String appName,
                                    long totalBytes,
                                    long preBytes,
                                    long currBytes) {
        EventTracker.getInstance().track(
                "click",
                "outside_ad",
                "download_paused",
                "chuanshanjia",
                bean.getSpaceId(),
                bean.getUniquenessStr(),
                currBytes,
                bean.getAdId(),
                bean.getCodeId(),
                bean.getAdName(),
                bean.getShowType(),
                bean.getAdSpacename(),
                0,
                null,
                null,
                null,
                null,
                null,
                0,
                totalBytes,
                fileName,
                appName,
                bean.getSecondAdPlatform(),
                bean.getSecondAdCode()
        );
    }

    /**
     * Reports a failed download. The state branch uses the same finish_download event name as
     * reportFinished, and only the status text tells them apart: 0 here, 1 for a completed
     * download.
     */
    public static void reportFailed(AdInfoBean bean,
                                    String fileName,
                                    String appName,
                                    long totalBytes,
                                    long currBytes,
                                    String startTime,
                                    boolean isLoadingView) {
        if (isLoadingView) {
            EventTracker.getInstance().track(
                    "click",
                    "outside_ad",
                    "download_failed",
                    "chuanshanjia",
                    bean.getSpaceId(),
                    bean.getUniquenessStr(),
                    currBytes,
                    bean.getAdId(),
                    bean.getCodeId(),
                    bean.getAdName(),
                    bean.getShowType(),
                    bean.getAdSpacename(),
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    totalBytes,
                    fileName,
                    appName,
                    bean.getSecondAdPlatform(),
                    bean.getSecondAdCode()
            );
        } else {
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "finish_download",
                    "chuanshanjia",
                    bean.getTaskCode(),
                    bean.getUuId(),
                    bean.getSpaceId() + "",
                    bean.getAdId() + "",
                    bean.getShowType(),
                    null,
                    "0",
                    currBytes + "",
                    fileName,
                    appName,
                    startTime,
                    bean.getOwnId(),
                    bean.getAdName(),
                    bean.getAdSpacename()
            );
        }
    }

    /**
     * Reports a completed download. The EventTracker branch uses its own download_finished name,
     * while the state branch shares finish_download with reportFailed and is marked with status 1.
     */
    public static void reportFinished(AdInfoBean bean,
                                      String fileName,
                                      String appName,
                                      long totalBytes,
                                      long currBytes,
                                      String startTime,
                                      boolean isLoadingView) {
        if (isLoadingView) {
            EventTracker.getInstance().track(
                    "click",
                    "outside_ad",
                    "download_finished",
                    "chuanshanjia",
                    bean.getSpaceId(),
                    bean.getUniquenessStr(),
                    currBytes,
                    bean.getAdId(),
                    bean.getCodeId(),
                    bean.getAdName(),
                    bean.getShowType(),
                    bean.getAdSpacename(),
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    totalBytes,
                    fileName,
                    appName,
                    bean.getSecondAdPlatform(),
                    bean.getSecondAdCode()
            );
        } else {
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "finish_download",
                    "chuanshanjia",
                    bean.getTaskCode(),
                    bean.getUuId(),
                    bean.getSpaceId() + "",
                    bean.getAdId() + "",
                    bean.getShowType(),
                    null,
                    "1",
                    currBytes + "",
                    fileName,
                    appName,
                    startTime,
                    bean.getOwnId(),
                    bean.getAdName(),
                    bean.getAdSpacename()
            );
        }
    }

    /**
     * Reports an installation. With no total size to report, it passes 0 in the EventTracker
     * total-bytes position, and the state branch logs finish_install with status 1.
     */
    public static void reportInstalled(AdInfoBean bean,
                                       String fileName,
                                       String appName,
                                       long currBytes,
                                       String startTime,
                                       boolean isLoadingView) {
        if (isLoadingView) {
            EventTracker.getInstance().track(
                    "click",
                    "outside_ad",
                    "installed",
                    "chuanshanjia",
                    bean.getSpaceId(),
                    bean.getUniquenessStr(),
                    currBytes,
                    bean.getAdId(),
                    bean.getCodeId(),
                    bean.getAdName(),
                    bean.getShowType(),
                    bean.getAdSpacename(),
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    fileName,
                    appName,
                    bean.getSecondAdPlatform(),
                    bean.getSecondAdCode()
            );
        } else {
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "finish_install",
                    "chuanshanjia",
                    bean.getTaskCode(),
                    bean.getUuId(),
                    bean.getSpaceId() + "",
                    bean.getAdId() + "",
                    bean.getShowType(),
                    null,
                    "1",
                    currBytes + "",
                    fileName,
                    appName,
                    startTime,
                    bean.getOwnId(),
                    bean.getAdName(),
                    bean.getAdSpacename()
            );
        }
    }

    /**
     * Attaches a download listener that logs to CashStatLogger directly from the fields of
     * adDownloadTarget, not through the report methods, and shows a toast on failure and on
     * completion. The listener is attached only when ad is a TTNativeAd or a TTNativeExpressAd;
     * for any other object, or null, it is built and then dropped.
     */
    public static void bindDownloadListener(AdDownloadTarget adDownloadTarget,
                                            Object ad,
                                            DownloadCallback callback) {
        // Captured once at binding as epoch milliseconds in decimal text, so every event from this
        // listener carries the same start value.
        String startTime = String.valueOf(System.currentTimeMillis());
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Per-listener flag. The first active callback logs to_download and sets it, and later
            // progress callbacks skip the log. Forwarding to the callback comes before the check,
            // so the callback still sees every progress update.
            public boolean isAlreadyRequest = false;

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (null != callback)
                    callback.onDownloadActive(totalBytes, currBytes, fileName, appName);
                if (isAlreadyRequest)
                    return;
                CashStatLogger.getInstance().logEventWithParams(
                        "state",
                        "outside_ad",
                        "to_download",
                        "chuanshanjia",
                        adDownloadTarget.getTaskCode(),
                        adDownloadTarget.getUuId(),
                        adDownloadTarget.getSpaceId(),
                        adDownloadTarget.getAdId(),
                        adDownloadTarget.getShowType(),
                        null,
                        null,
                        startTime,
                        fileName,
                        appName,
                        null);
                isAlreadyRequest = true;
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (null != callback)
                    callback.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (null != callback)
                    callback.onDownloadFailed(totalBytes, currBytes, fileName, appName);

                // Logs finish_download with status 0 for a failure, then warns the user with a
                // long toast that names the app.
                CashStatLogger.getInstance().logEventWithParams(
                        "state",
                        "outside_ad",
                        "finish_download",
                        "chuanshanjia",
                        adDownloadTarget.getTaskCode(),
                        adDownloadTarget.getUuId(),
                        adDownloadTarget.getSpaceId(),
                        adDownloadTarget.getAdId(),
                        adDownloadTarget.getShowType(),
                        null,
                        "0",
                        startTime,
                        fileName,
                        appName,
                        null);
                Toast.makeText(QuavafenApplication.getAppContext(),
                        appName + "下载失败 请留意手机权限设置！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (null != callback)
                    callback.onDownloadFinished(totalBytes, fileName, appName);

                // This is the same event as a failure but with status 1. No flag guards it, so
                // each finish callback logs again.
                CashStatLogger.getInstance().logEventWithParams(
                        "state",
                        "outside_ad",
                        "finish_download",
                        "chuanshanjia",
                        adDownloadTarget.getTaskCode(),
                        adDownloadTarget.getUuId(),
                        adDownloadTarget.getSpaceId(),
                        adDownloadTarget.getAdId(),
                        adDownloadTarget.getShowType(),
                        null,
                        "1",
                        startTime,
                        fileName,
                        appName,
                        null);
                Toast.makeText(QuavafenApplication.getAppContext(),
                        appName + "已下载完成 记得打开哦！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (null != callback)
                    callback.onInstalled(fileName, appName);
                // Installation is logged with status 1 and, unlike the two download outcomes,
                // shows no toast.
                CashStatLogger.getInstance().logEventWithParams(
                        "state",
                        "outside_ad",
                        "finish_install",
                        "chuanshanjia",
                        adDownloadTarget.getTaskCode(),
                        adDownloadTarget.getUuId(),
                        adDownloadTarget.getSpaceId(),
                        adDownloadTarget.getAdId(),
                        adDownloadTarget.getShowType(),
                        null,
                        "1",
                        startTime,
                        fileName,
                        appName,
                        null);
            }

            @Override
            public void onIdle() {
                if (null != callback)
                    callback.onIdle();
            }
        };

        // TTNativeAd and TTNativeExpressAd each have their own setDownloadListener, so the one
        // listener object is attached through whichever type ad turns out to be.
        if (ad instanceof TTNativeAd) {
            ((TTNativeAd) ad).setDownloadListener(downloadListener);
        } else if (ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).setDownloadListener(downloadListener);
        }
    }

    /**
     * The track methods pass every argument straight to the matching report method, so both names
     * produce the same events.
     */
    public static void trackActive(AdInfoBean bean,
                                   String fileName,
                                   String appName,
                                   long totalBytes,
                                   long currBytes,
                                   String startTime,
                                   boolean isLoadingView) {
        reportActive(bean, fileName, appName, totalBytes, currBytes, startTime, isLoadingView);
    }

    public static void trackInstalled(AdInfoBean bean,
                                      String fileName,
                                      String appName,
                                      long currBytes,
                                      String startTime,
                                      boolean isLoadingView) {
        reportInstalled(bean, fileName, appName, currBytes, startTime, isLoadingView);
    }

    public static void trackFailed(AdInfoBean bean,
                                   String fileName,
                                   String appName,
                                   long totalBytes,
                                   long currBytes,
                                   String startTime,
                                   boolean isLoadingView) {
        reportFailed(bean, fileName, appName, totalBytes, currBytes, startTime, isLoadingView);
    }

    public static void trackFinished(AdInfoBean bean,
                                     String fileName,
                                     String appName,
                                     long totalBytes,
                                     long currBytes,
                                     String startTime,
                                     boolean isLoadingView) {
        reportFinished(bean, fileName, appName, totalBytes, currBytes, startTime, isLoadingView);
    }

    public static void trackPaused(AdInfoBean bean,
                                   String fileName,
                                   String appName,
                                   long totalBytes,
                                   long preBytes,
                                   long currBytes) {
        reportPaused(bean, fileName, appName, totalBytes, preBytes, currBytes);
    }

    /**
     * Returns the static list itself rather than a copy. The window listener checks and records
     * names through it, so any change made through the returned list affects the shared set.
     */
    public static List getFinishedApps() {
        return finishedApps;
    }

    /**
     * Attaches a download listener that reports each stage for the given bean through the track
     * methods, with isLoadingView choosing the sink, and that also drives a floating progress
     * window and a finish request. Like bindDownloadListener, it attaches only to a TTNativeAd or
     * a TTNativeExpressAd.
     */
    public static void bindDownloadListenerWithWindow(Context mContext,
                                                      long preBytes,
                                                      long currBytes,
                                                      AdInfoBean bean,
                                                      Object ad,
                                                      boolean isLoadingView,
                                                      DownloadCallback callback) {
        String startTime = String.valueOf(currBytes);
        // Emptying the shared list here means that an app already handled under an earlier binding
        // gets its finish request sent again by this listener.
        finishedApps.clear();

        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Limits the start report, the floating window and the service start to the first
            // active callback of this listener.
            public boolean isAlreadyRequest = false;

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (null != callback)
                    callback.onDownloadActive(totalBytes, currBytes, fileName, appName);

                if (isAlreadyRequest)
                    return;
                // The start event is sent through trackActive, once per listener, before the
                // window logic below.
                DownloadTracker.trackActive(bean, fileName, appName, totalBytes, preBytes, startTime, isLoadingView);
                isAlreadyRequest = true;

                // The floating window is shown for this app, and WindowShowService is started on
                // mContext, only when AppPrefs.getUserDefinition() returns true.
                if (((AppPrefs) null).getUserDefinition()) {
                    FloatWindowController.getInstance().show(appName, fileName);
                    mContext.startService(new Intent(mContext, WindowShowService.class));
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Here the pause is reported before the callback is told, the reverse of the order
                // the other events use.
                DownloadTracker.trackPaused(bean, fileName, appName, totalBytes, currBytes, preBytes);
                if (null != callback)
                    callback.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (null != callback)
                    callback.onDownloadFailed(totalBytes, currBytes, fileName, appName);

                DownloadTracker.trackFailed(bean, fileName, appName, totalBytes, preBytes, startTime, isLoadingView);
                // With the preference on, the floating window is closed and no toast appears; with
                // it off, the user gets the failure toast instead.
                if (((AppPrefs) null).getUserDefinition()) {
                    FloatWindowController.getInstance().dismiss();
                } else {
                    Toast.makeText(QuavafenApplication.getAppContext(),
                            appName + "下载失败 请留意手机权限设置！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("WINDOW", "finish---0");
                if (null != callback)
                    callback.onDownloadFinished(totalBytes, fileName, appName);

                DownloadTracker.trackFinished(bean, fileName, appName, totalBytes, preBytes, startTime, isLoadingView);
                // The window status is updated on every finish callback, before and regardless of
                // the duplicate check below.
                FloatWindowController.getInstance().updateStatus(3, appName);

                // For each app name, until the list is next cleared, the finish request is built
                // with fileName as its URL.
                if (!DownloadTracker.getFinishedApps().contains(appName)) {
                    // With the preference on, the request is sent only when NetworkUtils reports
                    // an available network; with it off, it is sent without that check.
                    if (((AppPrefs) null).getUserDefinition()) {
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            ((AdRequestSender) null).send(
                                    new AdRequest.AdRequestBuilder(mContext)
                                            .setAppName(appName)
                                            .setUrl(fileName)
                                            .build()
                            );
                        }
                    } else {
                        ((AdRequestSender) null).send(
                                new AdRequest.AdRequestBuilder(mContext)
                                        .setAppName(appName)
                                        .setUrl(fileName)
                                        .build()
                        );
                    }

                    // The name is recorded whether or not a request was sent. An app skipped for
                    // lack of network is therefore not retried until a new binding clears the
                    // list.
                    DownloadTracker.getFinishedApps().add(appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (null != callback)
                    callback.onInstalled(fileName, appName);
                // Installation is reported with the preBytes captured at binding as its byte
                // count, because the SDK callback supplies none.
                DownloadTracker.trackInstalled(bean, fileName, appName, preBytes, startTime, isLoadingView);
            }

            @Override
            public void onIdle() {
                if (null != callback)
                    callback.onIdle();
            }
        };

        if (ad instanceof TTNativeAd) {
            ((TTNativeAd) ad).setDownloadListener(downloadListener);
        } else if (ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).setDownloadListener(downloadListener);
        }
    }
}
