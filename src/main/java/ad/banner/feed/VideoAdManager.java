/*
 * Loads and shows one video ad by walking an ordered list of AdInfoBean entries. loadNextAd picks
 * a loader for the entry at currentIndex by comeId and showType; each failure reports, advances
 * currentIndex and retryCount and calls loadNextAd again, and past the last entry the index resets
 * to 0 and onAdClosed fires. A loaded ad goes into currentAd and plays at once when autoShow is
 * set; otherwise startVideo plays it, waiting for MSG_AD_LOADED if it is still loading. All SDK
 * callbacks read adList.get(currentIndex), so the index must stay on the served entry until its ad
 * is dismissed.
 */
package ad.banner.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.CacheStatus;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.floatingwindow.WindowShowService;

import ad.banner.feed.request.AdRequest;
import ad.banner.feed.request.AdRequestParams;
import ad.banner.feed.request.AdRequestSender;
import ad.banner.feed.helper.FloatWindowController;
import ad.banner.feed.helper.NetworkUtils;

import app.ad.AdCacheManager;
import app.ad.SoundManager;
import app.ads.TTAdHelper;
import app.util.AppPrefs;
import app.util.ToastUtils;
import app.util.event.MessageEvent;

import cash.statistics.CashStatLogger;
import cash.statistics.EventTracker;

import common.log.Logger;
import app.cash.account.manager.AccountManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频广告管理类
 * <p>
 * 按广告列表依次请求穿山甲、聚合、广点通、快手的视频广告，请求失败时轮询下一个，并上报各阶段的广告事件。
 * </p>
 */
public class VideoAdManager {

    /**
     * MANIS_PLATFORM is a comeId value on AdInfoBean, while the lower-case constants are the
     * platform names written into reports; loadNextAd and reportRenderAd translate one into the
     * other, with the POLYMERIZATION, GDT and KS ids spelled inline.
     */
    public static final String MANIS_PLATFORM = "MANIS";
    public static final String CHUANSHANJIA_PLATFORM = "chuanshanjia";
    public static final String TONGWAN_PLATFORM = "tongwan";
    public static final String GUANGDIANTONG_PLATFORM = "guangdiantong";
    public static final String KUAISHOU_PLATFORM = "kuaishou";

    /**
     * An entry with this comeId is reported under TONGWAN_PLATFORM but loads no SDK ad; loadNextAd
     * only shows a debug toast for it.
     */
    public static final String TOPONE_PLATFORM = "TOPONE";

    /**
     * Compared against AdInfoBean.getShowType. For POLYMERIZATION entries any showType other than
     * FULL_SCREEN_VIDEO loads a reward ad; for MANIS and KS entries only FULL_SCREEN_VIDEO and
     * REWARD_VIDEO start a load, and any other value loads nothing.
     */
    public static final String TOPONE_REWARD_VIDEO_TYPE = "TOPONE_REWARD_VIDEO";
    public static final String FULL_SCREEN_VIDEO_TYPE = "FULL_SCREEN_VIDEO";
    public static final String REWARD_VIDEO_TYPE = "REWARD_VIDEO";

    /**
     * Passed to setOrientation on every AdSlot built in this class, so each request asks for the
     * vertical layout.
     */
    public static final int VERTICAL_ORIENTATION = 1;

    /**
     * The what-code a loader sends to messageHandler once an ad is stored; VideoLoadHandler
     * ignores every other code.
     */
    public static final int MSG_AD_LOADED = 101;

    public static final String LOG_TAG = "VideoCallBack";
    /**
     * Activity变量
     */
    public Activity activity;
    /**
     * 穿山甲adSdk
     */
    public TTAdNative adNative;

    /**
     * 视频播放Listener
     */
    public VideoAdListener listener;
    /**
     * 广告列表轮询变量:当前索引、广告列表
     */
    public int currentIndex;
    /**
     * Entry order is the fallback order. The constructor creates this list and startLoading copies
     * into it, whereas setAdList swaps in the caller's own list object, which startLoading will
     * then clear and refill.
     */
    public List<AdInfoBean> adList;

    /**
     * 广告对象:
     * 聚合激励视频广告：chuanshanjiaRewardAd，
     * 广点通广告： gdtRewardVideoAd，
     * 聚合全屏视频：chuanshanjiaFullVideoAd
     */
    public TTRewardAd chuanshanjiaRewardAd;
    /**
     * Rebuilt on each GDT load; its listener reads this field rather than a captured copy, so it
     * always refers to the latest request.
     */
    public RewardVideoAD gdtRewardVideoAd;
    /**
     * Rebuilt on each mediation full-video load; fullVideoAdListener and the load callback read it
     * to copy the filling network onto the entry.
     */
    public TTFullVideoAd chuanshanjiaFullVideoAd;
    /**
     * 已加载完成、待展示的广告
     */
    public Object currentAd;

    /**
     * 广告加载成功时收到消息并展示广告
     */
    public Handler messageHandler;
    /**
     * 聚合激励视频广告监听器
     */
    public TTRewardedAdListener rewardAdListener = new TTRewardedAdListener() {
        /**
         * 激励视频展示
         */
        @Override
        public void onRewardedAdShow() {
            // The delayed target link is scheduled before reporting, so it opens about 1 s after
            // the ad appears.
            scheduleTargetOpen();
            android.util.Log.e("SDK", "onAdShow");
            // The network id and platform of the ad that actually filled the request are copied
            // onto the entry, so the show event's second-platform fields name it even though null
            // is passed for the explicit ones.
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
            reportShowEvent(adInfoBean, "new_chuanshanjia", null, null);
            // Marks that an ad reached the screen in this round; startLoading resets it to false.
            rewarded = true;
            if (listener != null) {
                listener.onAdExposed("new_chuanshanjia", currentIndex);
            }
        }

        /**
         * 激励视频点击
         */
        @Override
        public void onRewardClick() {
            // Mediation clicks report clickConversion 1, while the GDT click handler reports 0.
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
            reportClick(adInfoBean, "new_chuanshanjia", null, null, 1);
            if (listener != null) {
                listener.onAdClicked("new_chuanshanjia", currentIndex);
            }
        }

        /**
         * 激励视频关闭
         */
        @Override
        public void onRewardedAdClosed() {
            Logger.debug("激励视频close");
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
            // The close event also flips music off and posts MessageEvent(102) inside
            // reportClickClose.
            reportClickClose(adInfoBean, "new_chuanshanjia", null, null);
            if (listener != null) {
                // skipped carries the value onSkippedVideo set during this showing, so the caller
                // can tell a skipped close from a watched one.
                listener.onAdDismissed("new_chuanshanjia", currentIndex, skipped);
            }
        }

        /**
         * 视频出错，轮询下一个广告
         */
        @Override
        public void onVideoError() {
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
            // An empty errorCode is reported because a playback error has no AdError.
            reportRequestFailed(adInfoBean, "new_chuanshanjia", "", null);
            // The index advances before onAdLoadFailed below, but the listener receives the index
            // of the entry that failed.
            int failedIndex = currentIndex;
            currentIndex++;
            retryCount ++;
            // Example with two entries: index 1 fails, currentIndex becomes 2, loadNextAd sees 2
            // >= 2, resets to 0 and fires onAdClosed, and only then does onAdLoadFailed below
            // report failedIndex 1.
            loadNextAd();
            if (listener != null) {
                listener.onAdLoadFailed("new_chuanshanjia", failedIndex, "");
            }
        }

        /**
         * 视频播放完成回调
         */
        @Override
        public void onVideoComplete() {
            Logger.debug("激励视频Complete");
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
            // Completion goes to EventTracker whatever reportEnabled or useNewReporter say.
            reportShowComplete(adInfoBean, "new_chuanshanjia", null, null);
            if (listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
            // The skip event is logged to EventTracker regardless of reportEnabled.
            reportClickSkip(adInfoBean, "new_chuanshanjia", null, null);
            // Read later by onRewardedAdClosed so the dismissal reports a skip.
            skipped = true;
        }

        // Reward verification is received but not acted on; the rewarded flag is set on show
        // instead.
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
        }
    };
    /**
     * 请求config配置的回调：config就绪后再加载聚合广告
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        // Runs once the mediation SDK's config is ready after loadNextAd registered it; it reads
        // the entry at currentIndex at that moment, so the index must not move between
        // registration and this call.
        @Override
        public void configLoad() {
            Log.e("VideoCallBack", "load ad 在config 回调中加载广告");
            // Same split as in loadNextAd: FULL_SCREEN_VIDEO loads a full video, every other
            // showType a reward ad.
            if (FULL_SCREEN_VIDEO_TYPE.equals(adList.get(currentIndex).getShowType())) {
                loadChuanshanjiaFullVideoAd(adList.get(currentIndex).getCodeId(), autoShow, listener);
            } else {
                loadTTRewardAd(adList.get(currentIndex).getCodeId(), autoShow, listener);
            }
        }
    };
    /**
     * 播放状态：
     * 1. 加载完成后是否自动播放
     * 2. 广告是否已展示
     * 3. 是否跳过了视频
     */
    public boolean autoShow;
    /**
     * Set true by each show callback; startLoading clears it for a new round.
     */
    public boolean rewarded;
    /**
     * Set by the skip callbacks and passed to onAdDismissed.
     */
    public boolean skipped = false;
    /**
     * Package names that already got a delayed AdRequest after a finished download; startLoading
     * clears it, so each package triggers at most one request per round.
     */
    public List<String> downloadedApps = new ArrayList<>();
    /**
     * 统计变量：
     * 1. 管理类创建时间：createTime
     * 2. 加载完成时间：loadTime
     * 3. 请求时间：requestTime
     */
    public long createTime;
    /**
     * Milliseconds since epoch as a string, stamped when an ad loads; the CashStatLogger download
     * and install events send it where other events send requestTime.
     */
    public String loadTime;
    /**
     * Overwritten by reportRequestStart on each attempt, so every later event in the chain carries
     * the start time of the latest request.
     */
    public long requestTime;

    /**
     * Starts at 1 and grows by one per failure before the next request is reported. Example: entry
     * 0 fails and logs retryCount 1, then entry 1's request_ad logs 2. startLoading does not reset
     * it, so it keeps counting across rounds.
     */
    public int retryCount = 1;
    /**
     * Gates only request start, show, close, failure and click reporting; render, success, cache,
     * skip, complete, download and install events are logged either way.
     */
    public boolean reportEnabled;
    /**
     * 是否使用新的上报接口
     */
    public boolean useNewReporter;
    /**
     * 广告展示后延时打开的链接
     */
    public String targetUrl;

    /**
     * 聚合全屏视频的监听
     */
    public TTFullVideoAdListener fullVideoAdListener = new TTFullVideoAdListener() {
        /**
         * 全屏视频展示
         */
        @Override
        public void onFullVideoAdShow() {
            // Same show flow as the reward listener: delayed link, second-network fields, show
            // event, rewarded flag, then the caller.
            scheduleTargetOpen();
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
            reportShowEvent(adInfoBean, "new_chuanshanjia", null, null);
            rewarded = true;
            if (listener != null) {
                listener.onAdExposed("new_chuanshanjia", currentIndex);
            }
            // Debug toasts here and below are handled by ToastUtils.showDebugToast.
            ToastUtils.showDebugToast(activity, "FullVideoAd show");
        }

        /**
         * 全屏视频点击
         */
        @Override
        public void onFullVideoAdClick() {
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
            // Mediation full-video clicks report clickConversion 1.
            reportClick(adInfoBean, "new_chuanshanjia", null, null, 1);
            if (listener != null) {
                listener.onAdClicked("new_chuanshanjia", currentIndex);
            }
            ToastUtils.showDebugToast(activity, "FullVideoAd bar click");
        }

        /**
         * 视频广告页面已关闭
         */
        @Override
        public void onFullVideoAdClosed() {
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
            // reportClickClose also turns music off and posts MessageEvent(102).
            reportClickClose(adInfoBean, "new_chuanshanjia", null, null);
            if (listener != null) {
                listener.onAdDismissed("new_chuanshanjia", currentIndex, skipped);
            }
        }

        /**
         * 已播放完毕
         */
        @Override
        public void onVideoComplete() {
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
            // Completion is logged to EventTracker regardless of the reporting flags.
            reportShowComplete(adInfoBean, "new_chuanshanjia", null, null);
            if (listener != null) {
                listener.onComplete();
            }
            ToastUtils.showDebugToast(activity, "FullVideoAd complete");
        }

        /**
         * 视频出错
         */
        @Override
        public void onVideoError() {
            ToastUtils.showDebugToast(activity, null);
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
            // errorCode is null here; on the CashStatLogger path the concatenation errorCode + ""
            // turns it into the text "null".
            reportRequestFailed(adInfoBean, "new_chuanshanjia", null, null);
            // Here the listener is called before the index advances, so it receives the failing
            // entry's index.
            if (listener != null) {
                // Unlike the reward listener, the caller hears the failure before the next entry
                // is requested.
                listener.onAdLoadFailed("new_chuanshanjia", currentIndex, null);
            }

            //广告播放失败，轮询下一个
            currentIndex++;
            // retryCount grows before loadNextAd so the next request_ad event logs the new count.
            retryCount ++;
            loadNextAd();
        }

        @Override
        public void onSkippedVideo() {
            AdInfoBean adInfoBean = adList.get(currentIndex);
            adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
            adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
            reportClickSkip(adInfoBean, "new_chuanshanjia", null, null);
            skipped = true;
            if (listener != null) {
                // Only this listener calls onAdStatus, handing over the index of the skipped
                // entry.
                listener.onAdStatus(currentIndex);
            }
            // Bounds check before reading the entry for the extra event below.
            if (adList != null
                    && adList.size() - 1 >= currentIndex) {
                AdInfoBean adInfoBean1 = adList.get(currentIndex);
                // An additional to_quit event goes straight to CashStatLogger, independent of
                // useNewReporter and reportEnabled.
                CashStatLogger.getInstance().logEventFull(
                        "click",
                        "outside_ad",
                        "to_quit",
                        "new_chuanshanjia",
                        adInfoBean1.getTaskCode(),
                        adInfoBean1.getUuId(),
                        adInfoBean1.getSpaceId() + "",
                        adInfoBean1.getAdId() + "",
                        adInfoBean1.getShowType(), null,
                        null,
                        requestTime + "",
                        createTime + "",
                        null, null,  adInfoBean1.getOwnId(), adInfoBean1.getAdName(),
                        adInfoBean1.getAdSpacename()
                );
            }
            ToastUtils.showDebugToast(activity, "FullVideoAd skipped");
        }
    };

    /**
     * Milliseconds since epoch stamped by the constructor; the CashStatLogger events send it as
     * createTime.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 视频广告回调
     */
    public interface VideoAdListener {

        /**
         * Called by loadNextAd before the loader runs, with the mapped platform name (null for an
         * unmatched comeId) and the entry index.
         */
        void onAdRequested(String platform, int index);

        /**
         * Only called when autoShow is false; receives the raw SDK ad object that currentAd now
         * holds.
         */
        void onAdLoaded(Object ad);

        /**
         * Fired from the SDK show/expose callbacks after the show event has been reported.
         */
        void onAdExposed(String platform, int index);

        void onAdClicked(String platform, int index);

        void onComplete();

        /**
         * The GDT listener always passes false for skipped.
         */
        void onAdDismissed(String platform, int index, boolean skipped);

        /**
         * Fired by loadNextAd when the index runs past the last entry, meaning every entry in the
         * list failed; it is not called when a single ad closes.
         */
        void onAdClosed();

        /**
         * 全屏视频被跳过时回调当前索引
         */
        void onAdStatus(int index);

        /**
         * errorCode is the SDK's code as text, or "" or null for playback errors that carry none.
         */
        void onAdLoadFailed(String platform, int index, String errorCode);
    }

    /**
     * Read at reporting time, so it should be set before startLoading for the first request_ad to
     * honour it.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * Chooses EventTracker (true) or CashStatLogger (false) for the events that offer both.
     */
    public void setUseNewReporter(boolean useNewReporter) {
        this.useNewReporter = useNewReporter;
    }

    /**
     * A null or empty value makes scheduleTargetOpen do nothing.
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * 激励广告默认文案 (e.g. "看完视频，立得50豆豆"), set by the reward dialogs. It is not a link, so it
     * is kept apart from targetUrl.
     */
    public String defaultText;

    /**
     * Only stored; nothing in this class reads it.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * Holds the Activity passed in; createInstance overwrites it each call without touching the
     * previous instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoAdManager INSTANCE;

    public static VideoAdManager createInstance(Activity activity) {
        INSTANCE = new VideoAdManager(activity);
        return INSTANCE;
    }

    /**
     * adNative is built once from this activity and serves the MANIS loaders; createTime is
     * stamped here and reported with every CashStatLogger event.
     */
    public VideoAdManager(Activity activity) {
        this.activity = activity;
        adNative = TTAdHelper.getAdManager().createAdNative(activity);
        adList = new ArrayList<>();
        createTime = System.currentTimeMillis();
    }

    /**
     * 设置广告列表
     * @param adList
     */
    public void setAdList(List<AdInfoBean> adList) {
        // The reference is taken as is, not copied.
        this.adList = adList;
    }

    /**
     * A cached ad is about to be shown for a new request: its current entry takes the request's
     * ad info, so the reports and callbacks that follow carry the new ids.
     */
    public void bindAdInfo(AdInfoBean adInfoBean) {
        // A null bean or an index outside the list, as with an empty list, leaves the list
        // untouched.
        if (adInfoBean != null && currentIndex >= 0 && currentIndex < adList.size()) {
            adList.set(currentIndex, adInfoBean);
        }
    }

    /**
     * 设置广告列表与监听器，并从第一个广告开始加载
     * @param adList
     * @param autoShow
     * @param listener
     */
    public void startLoading(List<AdInfoBean> adList, boolean autoShow, VideoAdListener listener) {
        // Resets the per-round state before the first request; skipped, retryCount and currentAd
        // are left as they were.
        this.autoShow = autoShow;
        this.listener = listener;
        this.currentIndex = 0;
        this.rewarded = false;
        this.downloadedApps.clear();
        // A null adList keeps the entries already held and restarts them from index 0.
        if (adList != null) {
            this.adList.clear();
            this.adList.addAll(adList);
        }
        // Entry 0 is requested synchronously; later entries are requested from the SDK failure
        // callbacks.
        loadNextAd();
    }

    /**
     * 上报广告请求
     *
     * @param platform
     */
    private void reportRequestStart(AdInfoBean adInfoBean, String platform) {
        // Stamped even when reporting is off, because later events reuse it as the request time.
        requestTime = System.currentTimeMillis();
        if (reportEnabled) {
            if (useNewReporter) {
                // The EventTracker call takes typed values and the retry count, while the
                // CashStatLogger call below takes everything as strings, e.g. spaceId + "".
                EventTracker.getLogger().logEvent(
                        "view",
                        "outside_ad",
                        "request_ad",
                        platform,
                        adInfoBean.getSpaceId(),
                        adInfoBean.getUniquenessStr(),
                        requestTime,
                        adInfoBean.getAdId(),
                        adInfoBean.getCodeId(),
                        adInfoBean.getAdName(),
                        adInfoBean.getShowType(),
                        adInfoBean.getAdSpacename(),
                        retryCount,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        null,
                        adInfoBean.getSecondAdPlatform(),
                        adInfoBean.getSecondAdCode());
            } else {
                CashStatLogger.getInstance().logEventFull(
                        "view",
                        "outside_ad",
                        "request_ad",
                        platform,
                        adInfoBean.getTaskCode(),
                        adInfoBean.getUuId(),
                        adInfoBean.getSpaceId()+ "",
                        adInfoBean.getAdId()+ "",
                        adInfoBean.getShowType(), null,
                        null,
                        requestTime + "",
                        createTime + "",
                        null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                        adInfoBean.getAdSpacename()
                );
            }
        }
    }

    private void reportShowEvent(AdInfoBean adInfoBean, String platform, Object secondAdPlatform, Object secondAdCode) {
        // Every show posts MessageEvent(101) and enables music, whether or not reporting is on;
        // reportClickClose undoes this with 102 and disabled music.
        EventBus.getDefault().post(new MessageEvent(101));
        SoundManager.getInstance().setMusicEnabled(true);
        if (reportEnabled) {
            if (useNewReporter) {
                EventTracker.getLogger().logEvent(
                        "view",
                        "outside_ad",
                        "show_ad",
                        platform,
                        adInfoBean.getSpaceId(),
                        adInfoBean.getUniquenessStr(),
                        requestTime,
                        adInfoBean.getAdId(),
                        adInfoBean.getCodeId(),
                        adInfoBean.getAdName(),
                        adInfoBean.getShowType(),
                        adInfoBean.getAdSpacename(),
                        retryCount,
                        null,
                        null,
                        null,
                        secondAdPlatform,
                        secondAdCode,
                        0,
                        0,
                        null,
                        null,
                        adInfoBean.getSecondAdPlatform(),
                        adInfoBean.getSecondAdCode());
            } else {
                CashStatLogger.getInstance().logEventFull(
                        "view",
                        "outside_ad",
                        "show_ad",
                        platform,
                        adInfoBean.getTaskCode(),
                        adInfoBean.getUuId(),
                        adInfoBean.getSpaceId()+ "",
                        adInfoBean.getAdId()+ "",
                        adInfoBean.getShowType(), null,
                        null,
                        requestTime + "",
                        createTime + "",
                        null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                        adInfoBean.getAdSpacename()
                );
            }
        }
        Logger.debug("激励视频开始缓存" + adInfoBean.getCodeId());
        // After each show, AdCacheManager is asked to request and cache for the same entry,
        // independent of the reporting flags.
        AdCacheManager.getInstance().requestAndCache(adInfoBean);
    }

    /**
     * Logged to EventTracker with no reportEnabled check; called by showCurrentAd and by the
     * cached reward path just before an ad is shown.
     */
    public void reportRenderAd(AdInfoBean adInfoBean) {
        String platform = null;
        String comeId = adInfoBean.getComeId();
        // comeId must not be null, as a switch on a null String throws NullPointerException;
        // TOPONE and any unmatched id leave platform null in the event.
        switch (comeId) {
            case MANIS_PLATFORM:
                platform = CHUANSHANJIA_PLATFORM;
                break;
            case "POLYMERIZATION":
                platform = "new_chuanshanjia";
                break;
            case "GDT":
                platform = GUANGDIANTONG_PLATFORM;
                break;
            case "KS":
                platform = KUAISHOU_PLATFORM;
                break;
        }
        EventTracker.getLogger().logEvent(
                "view",
                "outside_ad",
                "render_ad",
                platform,
                adInfoBean.getSpaceId(),
                adInfoBean.getUniquenessStr(),
                requestTime,
                adInfoBean.getAdId(),
                adInfoBean.getCodeId(),
                adInfoBean.getAdName(),
                adInfoBean.getShowType(),
                adInfoBean.getAdSpacename(),
                retryCount,
                null,
                null, null,
                null,
                null,
                0,
                0,
                null,
                null,
                adInfoBean.getSecondAdPlatform(),
                adInfoBean.getSecondAdCode());
    }

    /**
     * 上报广告关闭
     * @param platform
     */
    private void reportClickClose(AdInfoBean adInfoBean, String platform, Object secondAdPlatform, Object secondAdCode) {
        EventBus.getDefault().post(new MessageEvent(102));
        // Reverses the show side effects from reportShowEvent.
        SoundManager.getInstance().setMusicEnabled(false);
        if (reportEnabled) {
            if (useNewReporter) {
                EventTracker.getLogger().logEvent(
                        "click",
                        "outside_ad",
                        "click_ad_close",
                        platform,
                        adInfoBean.getSpaceId(),
                        adInfoBean.getUniquenessStr(),
                        requestTime,
                        adInfoBean.getAdId(),
                        adInfoBean.getCodeId(),
                        adInfoBean.getAdName(),
                        adInfoBean.getShowType(),
                        adInfoBean.getAdSpacename(),
                        retryCount, null,
                        null,
                        null,
                        secondAdPlatform,
                        secondAdCode,
                        0,
                        0,
                        null,
                        null,
                        adInfoBean.getSecondAdPlatform(),
                        adInfoBean.getSecondAdCode());
            } else {
                CashStatLogger.getInstance().logEventFull(
                        "click",
                        "outside_ad",
                        "click_ad_close",
                        platform,
                        adInfoBean.getTaskCode(),
                        adInfoBean.getUuId(),
                        adInfoBean.getSpaceId()+ "",
                        adInfoBean.getAdId()+ "",
                        adInfoBean.getShowType(), null,
                        null,
                        requestTime + "",
                        createTime + "",
                        null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                        adInfoBean.getAdSpacename());
            }
        }
    }

    /**
     * Always sent to EventTracker, regardless of reportEnabled and useNewReporter.
     */
    private void reportShowComplete(AdInfoBean adInfoBean, String platform, Object secondAdPlatform, Object secondAdCode) {

        EventTracker.getLogger().logEvent(
                "view",
                "outside_ad",
                "show_ad_complete",
                platform,
                adInfoBean.getSpaceId(),
                adInfoBean.getUniquenessStr(),
                requestTime,
                adInfoBean.getAdId(),
                adInfoBean.getCodeId(),
                adInfoBean.getAdName(),
                adInfoBean.getShowType(),
                adInfoBean.getAdSpacename(),
                retryCount,
                null,
                null,
                null,
                secondAdPlatform,
                secondAdCode,
                0,
                0,
                null,
                null,
                adInfoBean.getSecondAdPlatform(),
                adInfoBean.getSecondAdCode());


    }

    /**
     * Always sent to EventTracker; called on load success before reportToCache.
     */
    private void reportRequestSuccess(AdInfoBean adInfoBean, String platform, Object secondAdPlatform, Object secondAdCode) {
        EventTracker.getLogger().logEvent(
                "view",
                "outside_ad",
                "request_ad_success",
                platform,
                adInfoBean.getSpaceId(),
                adInfoBean.getUniquenessStr(),
                requestTime,
                adInfoBean.getAdId(),
                adInfoBean.getCodeId(),
                adInfoBean.getAdName(),
                adInfoBean.getShowType(),
                adInfoBean.getAdSpacename(),
                retryCount,
                null,
                null,
                null,
                secondAdPlatform,
                secondAdCode,
                0,
                0,
                null,
                null,
                adInfoBean.getSecondAdPlatform(),
                adInfoBean.getSecondAdCode());
    }

    /**
     * Only a CashStatLogger to_cache state event, sent whatever the reporting flags are.
     */
    private void reportToCache(AdInfoBean adInfoBean, String platform) {

        CashStatLogger.getInstance().logEventFull(
                "state",
                "outside_ad",
                "to_cache",
                platform,
                adInfoBean.getTaskCode(),
                adInfoBean.getUuId(),
                adInfoBean.getSpaceId()+ "",
                adInfoBean.getAdId()+ "",
                adInfoBean.getShowType(), null,
                null,
                requestTime + "",
                createTime + "",
                null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                adInfoBean.getAdSpacename()
        );
    }

    private void reportCacheFinished(AdInfoBean adInfoBean, String platform) {
        // Picks the reporter by useNewReporter but has no reportEnabled check.
        if (useNewReporter) {
            EventTracker.getLogger().logEvent(
                    "state",
                    "outside_ad",
                    "finish_cache",
                    platform,
                    adInfoBean.getSpaceId(),
                    adInfoBean.getUniquenessStr(),
                    requestTime,
                    adInfoBean.getAdId(),
                    adInfoBean.getCodeId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getShowType(),
                    adInfoBean.getAdSpacename(),
                    retryCount,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    null,
                    adInfoBean.getSecondAdPlatform(),
                    adInfoBean.getSecondAdCode());
        } else {
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "finish_cache",
                    platform,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId()+ "",
                    adInfoBean.getAdId()+ "",
                    adInfoBean.getShowType(), null,
                    null,
                    requestTime + "",
                    createTime + "",
                    null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename()
            );
        }
    }


    private void reportRequestFailed(AdInfoBean adInfoBean, String platform, String errorCode, String errorMsg) {
        if (reportEnabled) {
            if (useNewReporter) {
                EventTracker.getLogger().logEvent(
                        "view",
                        "outside_ad",
                        "request_ad_failed",
                        platform,
                        adInfoBean.getSpaceId(),
                        adInfoBean.getUniquenessStr(),
                        requestTime,
                        adInfoBean.getAdId(),
                        adInfoBean.getCodeId(),
                        adInfoBean.getAdName(),
                        adInfoBean.getShowType(),
                        adInfoBean.getAdSpacename(),
                        retryCount,
                        errorCode,
                        errorMsg,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        null,
                        adInfoBean.getSecondAdPlatform(),
                        adInfoBean.getSecondAdCode());
            } else {
                // The CashStatLogger path files failures under "state" while the EventTracker path
                // uses "view".
                CashStatLogger.getInstance().logEventFull(
                        "state",
                        "outside_ad",
                        "request_ad_failed",
                        platform,
                        adInfoBean.getTaskCode(),
                        adInfoBean.getUuId(),
                        adInfoBean.getSpaceId() + "",
                        adInfoBean.getAdId()+ "",
                        adInfoBean.getShowType(), null,
                        errorCode + "",
                        requestTime + "",
                        createTime + "",
                        errorMsg, null,
                        adInfoBean.getOwnId(), adInfoBean.getAdName(),
                        adInfoBean.getAdSpacename());
            }
        }
        // Called for every failure, whatever the reporting flags, so AdCacheManager sees each
        // failed entry.
        AdCacheManager.getInstance().removeIfWrong(adInfoBean);
    }


    /**
     * Always sent to EventTracker; called when the user skips a mediation video.
     */
    private void reportClickSkip(AdInfoBean adInfoBean, String platform, Object secondAdPlatform, Object secondAdCode) {
        EventTracker.getLogger().logEvent(
                "click",
                "outside_ad",
                "click_ad_skip",
                platform,
                adInfoBean.getSpaceId(),
                adInfoBean.getUniquenessStr(),
                requestTime,
                adInfoBean.getAdId(),
                adInfoBean.getCodeId(),
                adInfoBean.getAdName(),
                adInfoBean.getShowType(),
                adInfoBean.getAdSpacename(),
                retryCount,
                null,
                null,
                null,
                secondAdPlatform,
                secondAdCode,
                0,
                0,
                null,
                null,
                adInfoBean.getSecondAdPlatform(),
                adInfoBean.getSecondAdCode());

    }

    /**
     * clickConversion only reaches the EventTracker event; the CashStatLogger path has no slot for
     * it.
     */
    private void reportClick(AdInfoBean adInfoBean, String platform, Object secondAdPlatform, Object secondAdCode, int clickConversion) {
        if (reportEnabled) {
            if (useNewReporter) {
                EventTracker.getLogger().logEvent(
                        "click",
                        "outside_ad",
                        "click_ad",
                        platform,
                        adInfoBean.getSpaceId(),
                        adInfoBean.getUniquenessStr(),
                        requestTime,
                        adInfoBean.getAdId(),
                        adInfoBean.getCodeId(),
                        adInfoBean.getAdName(),
                        adInfoBean.getShowType(),
                        adInfoBean.getAdSpacename(),
                        retryCount,
                        null,
                        null,
                        null,
                        secondAdPlatform,
                        secondAdCode,
                        clickConversion,
                        0,
                        null,
                        null,
                        adInfoBean.getSecondAdPlatform(),
                        adInfoBean.getSecondAdCode());
            } else {
                CashStatLogger.getInstance().logEventFull(
                        "click",
                        "outside_ad",
                        "click_ad",
                        platform,
                        adInfoBean.getTaskCode(),
                        adInfoBean.getUuId(),
                        adInfoBean.getSpaceId() + "",
                        adInfoBean.getAdId()+ "",
                        adInfoBean.getShowType(), null,
                        null,
                        requestTime + "",
                        createTime + "",
                        null, null,
                        adInfoBean.getOwnId(), adInfoBean.getAdName(),
                        adInfoBean.getAdSpacename());
            }
        }
    }

    /**
     * Reports under CHUANSHANJIA_PLATFORM and reads the entry at currentIndex, so it must run
     * while the index still points at the ad being shown.
     */
    private void reportDownloadStartEvent(String packageName, String link, Object secondAdPlatform, Object secondAdCode,  long downloadLength) {
        // When AppPrefs.getUserDefinition() is true, a floating window for this package and link
        // is shown and WindowShowService is started before reporting.
        if (AppPrefs.getUserDefinition()) {
            FloatWindowController.getInstance().show(packageName, link);
            activity.startService(new Intent(activity, WindowShowService.class));
        }
        AdInfoBean adInfoBean = adList.get(currentIndex);
        if (useNewReporter) {
            EventTracker.getLogger().logEvent(
                    "click",
                    "outside_ad",
                    "download_active",
                    CHUANSHANJIA_PLATFORM,
                    adInfoBean.getSpaceId(),
                    adInfoBean.getUniquenessStr(),
                    requestTime,
                    adInfoBean.getAdId(),
                    adInfoBean.getCodeId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getShowType(),
                    adInfoBean.getAdSpacename(),
                    retryCount,
                    null,
                    null,
                    null,
                    secondAdPlatform,
                    secondAdCode,
                    0,
                    downloadLength,
                    link,
                    packageName,
                    adInfoBean.getSecondAdPlatform(),
                    adInfoBean.getSecondAdCode());
        } else {
            // The CashStatLogger path sends loadTime in the request-time slot.
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "to_download",
                    CHUANSHANJIA_PLATFORM,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId()+ "",
                    adInfoBean.getAdId()+ "",
                    adInfoBean.getShowType(), null,
                    null,
                    loadTime,
                    createTime + "",
                    null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    private void reportDownloadPausedEvent(String packageName, String link, long downloadLength, long totalBytes, Object secondAdPlatform, Object secondAdCode) {
        AdInfoBean adInfoBean = adList.get(currentIndex);
        // Always sent to EventTracker, with downloadLength as the progress figure.
        EventTracker.getLogger().logEvent(
                "click",
                "outside_ad",
                "download_paused",
                CHUANSHANJIA_PLATFORM,
                adInfoBean.getSpaceId(),
                adInfoBean.getUniquenessStr(),
                requestTime,
                adInfoBean.getAdId(),
                adInfoBean.getCodeId(),
                adInfoBean.getAdName(),
                adInfoBean.getShowType(),
                adInfoBean.getAdSpacename(),
                retryCount,
                null,
                null,
                null,
                secondAdPlatform,
                secondAdCode,
                0,
                downloadLength,
                packageName,
                link,
                adInfoBean.getSecondAdPlatform(),
                adInfoBean.getSecondAdCode());
    }

    private void reportDownloadFinishedEvent(String packageName, String link, boolean success, Object secondAdPlatform, Object secondAdCode,  long downloadLength) {
        AdInfoBean adInfoBean = adList.get(currentIndex);
        // One event name per outcome on EventTracker; the CashStatLogger path uses finish_download
        // with "1" or "0".
        if (useNewReporter) {
            EventTracker.getLogger().logEvent(
                    "click",
                    "outside_ad",
                    success ? "download_finished" : "download_failed",
                    CHUANSHANJIA_PLATFORM,
                    adInfoBean.getSpaceId(),
                    adInfoBean.getUniquenessStr(),
                    requestTime,
                    adInfoBean.getAdId(),
                    adInfoBean.getCodeId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getShowType(),
                    adInfoBean.getAdSpacename(),
                    retryCount,
                    null,
                    null,
                    null,
                    secondAdPlatform,
                    secondAdCode,
                    0,
                    downloadLength,
                    link,
                    packageName,
                    adInfoBean.getSecondAdPlatform(),
                    adInfoBean.getSecondAdCode());
        } else {
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "finish_download",
                    CHUANSHANJIA_PLATFORM,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId()+ "",
                    adInfoBean.getAdId()+ "",
                    adInfoBean.getShowType(), null,
                    success ? "1" : "0",
                    loadTime,
                    packageName,
                    null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
        //下载完成，延时调起弹窗
        if (success) {
            // The floating window is told status 3 for this package before the follow-up request
            // is scheduled.
            FloatWindowController.getInstance().updateStatus(3, packageName);
            // Limits the follow-up to one per package per round; see the add below.
            if (!downloadedApps.contains(packageName)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With AppPrefs.getUserDefinition() true the request goes out only when
                        // the network is available and uses this manager's activity; otherwise it
                        // uses the current foreground activity, falling back to this one.
                        if (AppPrefs.getUserDefinition()) {
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                AdRequestSender.send(new AdRequest.AdRequestBuilder(activity)
                                        .setPackageName(packageName)
                                        .setDownloadUrl(link)
                                        .build());
                            }
                        } else {
                            AdRequestSender.send(new AdRequest.AdRequestBuilder(QuavafenApplication.getInstance().getCurrentActivity() != null ? QuavafenApplication.getInstance().getCurrentActivity() : activity)
                                    .setPackageName(packageName)
                                    .setDownloadUrl(link)
                                    .build());
                        }

                    }
                }, 3000);
                // Recorded at scheduling time, not when the 3000 ms runnable fires, so a second
                // completion of the same package inside that window schedules nothing.
                downloadedApps.add(packageName);
            }
        } else {
            // A failed download either dismisses the floating window or, when user definition is
            // off, shows a long toast naming the package.
            if (AppPrefs.getUserDefinition()) {
                //取消悬浮窗
                FloatWindowController.getInstance().dismiss();
            } else {
                Toast.makeText(QuavafenApplication.getAppContext(), packageName + "下载失败 请留意手机权限设置", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void reportInstalledEvent(String packageName, String link, Object secondAdPlatform, Object secondAdCode) {
        AdInfoBean adInfoBean = adList.get(currentIndex);
        if (useNewReporter) {
            EventTracker.getLogger().logEvent(
                    "click",
                    "outside_ad",
                    "installed",
                    CHUANSHANJIA_PLATFORM,
                    adInfoBean.getSpaceId(),
                    adInfoBean.getUniquenessStr(),
                    requestTime,
                    adInfoBean.getAdId(),
                    adInfoBean.getCodeId(),
                    adInfoBean.getAdName(),
                    adInfoBean.getShowType(),
                    adInfoBean.getAdSpacename(),
                    retryCount,
                    null,
                    null,
                    null,
                    secondAdPlatform,
                    secondAdCode,
                    0,
                    0,
                    packageName,
                    link,
                    adInfoBean.getSecondAdPlatform(),
                    adInfoBean.getSecondAdCode());
        } else {
            // The CashStatLogger path sends a fixed "1" for the install outcome and loadTime as
            // the request time.
            CashStatLogger.getInstance().logEventFull(
                    "state",
                    "outside_ad",
                    "finish_install",
                    CHUANSHANJIA_PLATFORM,
                    adInfoBean.getTaskCode(),
                    adInfoBean.getUuId(),
                    adInfoBean.getSpaceId()+ "",
                    adInfoBean.getAdId()+ "",
                    adInfoBean.getShowType(), null,
                    "1",
                    loadTime,
                    createTime + "",
                    null, null,  adInfoBean.getOwnId(), adInfoBean.getAdName(),
                    adInfoBean.getAdSpacename());
        }
    }

    /**
     * 根据轮询状态，加载下一个广告
     */
    private void loadNextAd() {
        // Past the end of the list: with 3 entries and currentIndex 3 the index goes back to 0 and
        // onAdClosed fires; this call has no null check on listener, so a listener is required
        // here.
        if (currentIndex >= adList.size()) {
            //列表已轮询完，重置索引并通知
            currentIndex = 0;
            listener.onAdClosed();
            return;
        }

        AdInfoBean adInfoBean = adList.get(currentIndex);
        // A null entry, an empty codeId or an empty showType returns without reporting, notifying
        // or advancing, so the round stops at this entry.
        if (adInfoBean == null || TextUtils.isEmpty(adInfoBean.getCodeId())) {
            return;
        }
        if (TextUtils.isEmpty(adInfoBean.getShowType())) {
            return;
        }
        String platform = null;
        // comeId must be non-null for this switch; an unmatched id leaves platform null in the
        // report and the callback.
        switch (adInfoBean.getComeId()) {
            case TOPONE_PLATFORM:
                platform = TONGWAN_PLATFORM;
                break;
            case MANIS_PLATFORM:
                platform = CHUANSHANJIA_PLATFORM;
                break;
            case "POLYMERIZATION":
                platform = "new_chuanshanjia";
                break;
            case "GDT":
                platform = GUANGDIANTONG_PLATFORM;
                break;
            case "KS":
                platform = KUAISHOU_PLATFORM;
                break;
        }

        // Request start is reported and the caller notified before loader selection, so entries
        // whose showType matches no loader are still logged as requested.
        reportRequestStart(adInfoBean, platform);
        if (listener != null) {
            listener.onAdRequested(platform, currentIndex);
        }
        // Each loader below reports success or failure through its own callbacks, and only the
        // failure callbacks move the index on.
        switch (adInfoBean.getComeId()) {
            //1.穿山甲广告：全屏视频或激励视频
            case MANIS_PLATFORM:
                if (FULL_SCREEN_VIDEO_TYPE.equals(adInfoBean.getShowType())) {
                    loadChuanshanjiaFullScreen(adInfoBean.getCodeId(), autoShow, listener);
                } else if (REWARD_VIDEO_TYPE.equals(adInfoBean.getShowType())) {
                    loadChuanshanjiaReward(adInfoBean.getCodeId(), autoShow, listener);
                }
                break;
            //2.广点通广告
            case "GDT":
                loadGdtRewardVideo(adInfoBean.getCodeId(), autoShow, listener);
                break;
            //3.快手广告
            case "KS":
                if (FULL_SCREEN_VIDEO_TYPE.equals(adInfoBean.getShowType())) {
                    loadKsFullVideo(adInfoBean.getCodeId(), autoShow, listener);
                } else if (REWARD_VIDEO_TYPE.equals(adInfoBean.getShowType())) {
                    loadKsRewardVideo(adInfoBean.getCodeId(), autoShow, listener);
                }
                break;
            //4.聚合广告：使用聚合SDK加载
            case "POLYMERIZATION":
                // If the mediation config is already loaded the ad is requested at once; otherwise
                // configCallback makes the request when the config arrives.
                if (TTMediationAdSdk.configLoadSuccess()) {
                    //配置存在，直接加载广告
                    Logger.info("load ad 当前config配置存在，直接加载广告");
                    if (FULL_SCREEN_VIDEO_TYPE.equals(adInfoBean.getShowType())) {
                        loadChuanshanjiaFullVideoAd(adInfoBean.getCodeId(), autoShow, listener);
                    } else {
                        loadTTRewardAd(adInfoBean.getCodeId(), autoShow, listener);
                    }
                } else {
                    //配置不存在，注册回调，config就绪后再加载
                    Logger.info("load ad 当前config配置不存在，正在请求config配置....");
                    // The callback reads adList.get(currentIndex) later, so the index must stay on
                    // this entry until then.
                    TTMediationAdSdk.registerConfigCallback(configCallback);
                }
                break;
            case "TOPONE":
                // TOPONE entries only show a debug toast: no callback, no load and no index change
                // follow.
                showRewardToast(listener);
                break;
        }
    }

    /**
     * Called by the show callbacks of mediation reward and full-video ads and by GDT onADShow. The
     * no-argument Handler binds to the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    private void scheduleTargetOpen() {
        if (!TextUtils.isEmpty(targetUrl)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The request uses whatever activity is in the foreground when the 1000 ms
                    // delay ends.
                    AdRequestSender.send(new AdRequestParams.Builder(QuavafenApplication.getInstance().getCurrentActivity())
                            .setUrl(targetUrl)
                            .build());
                }
            }, 1000);

        }
    }

    /**
     * 上报渲染并展示当前已加载的广告
     */
    private void showCurrentAd() {
            // Requires currentAd to be set; the render event is logged before any show call.
            AdInfoBean adInfoBean = adList.get(currentIndex);
            reportRenderAd(adInfoBean);
            //广点通激励视频
            if (currentAd instanceof RewardVideoAD) {
                // A GDT ad that has already been shown is not shown again, so a repeated
                // startVideo does nothing for it.
                if (!((RewardVideoAD) currentAd).hasShown()) {
                    ((RewardVideoAD) currentAd).showAD();
                }
            //穿山甲全屏视频
            } else if (currentAd instanceof TTFullScreenVideoAd) {
                ((TTFullScreenVideoAd) currentAd).showFullScreenVideoAd(activity);
            //穿山甲激励视频
            } else if (currentAd instanceof TTRewardVideoAd) {
                ((TTRewardVideoAd) currentAd).showRewardVideoAd(activity);
                //快手激励
            } else if (currentAd instanceof KsRewardVideoAd) {
                ((KsRewardVideoAd) currentAd).showRewardVideoAd(activity, null);
                //快手全屏
            } else if (currentAd instanceof KsFullScreenVideoAd) {
                ((KsFullScreenVideoAd) currentAd).showFullScreenVideoAd(activity, null);
            }

            // Mediation ads are shown from a posted runnable and only if isReady(); when not ready
            // nothing is shown and no callback fires.
            if (currentAd instanceof TTRewardAd) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        TTRewardAd ttRewardAd = (TTRewardAd) currentAd;
                        if (ttRewardAd.isReady()) {
                            ttRewardAd.showRewardAd(activity, rewardAdListener);
                        }
                    }
                });

            }

            if (currentAd instanceof TTFullVideoAd) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        TTFullVideoAd ttFullVideoAd = (TTFullVideoAd) currentAd;
                        if (ttFullVideoAd.isReady()) {
                            ttFullVideoAd.showFullAd(activity, fullVideoAdListener);
                        }
                    }
                });

            }

    }

    //==============================聚合激励视频begin==============================
    private void loadTTRewardAd(String codeId, final boolean autoShow, VideoAdListener listener) {
        // A new TTRewardAd replaces the field that rewardAdListener reads for the second-network
        // fields.
        chuanshanjiaRewardAd = new TTRewardAd(activity, codeId);
        //创建激励广告请求参数
        TTVideoOption ttVideoOption = new TTVideoOption.Builder()
                .setMuted(true)//静音
                .setAdmobAppVolume(0.0f)//传入AppVolume
                .build();
        // Custom data passed to the mediation SDK through setCustomData.
        Map<String, String> gromoreExtra = new HashMap<>();
        gromoreExtra.put("pangle", "pangle media_extra");
        gromoreExtra.put("gdt", "gdt custom data");
        // Reward name, amount, user id and orientation go into the mediation AdSlot; the mute
        // option comes from ttVideoOption.
        com.bytedance.msdk.api.AdSlot adSlot = new
                com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")
                .setCustomData(gromoreExtra)
                .setOrientation(VERTICAL_ORIENTATION)
                .build();
        chuanshanjiaRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            //广告加载失败回调
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                Logger.info(LOG_TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);
                // The entry is tagged with the network that failed before reporting, so the failed
                // event names it.
                AdInfoBean adInfoBean = adList.get(currentIndex);
                adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
                reportRequestFailed(adInfoBean, "new_chuanshanjia", error.code + "", error.message);


                // The caller gets the failing index before the index advances to the next entry.
                if (listener != null) {
                    listener.onAdLoadFailed("new_chuanshanjia", currentIndex, error.code + "");
                }
                //广告加载失败，轮询下一个
                currentIndex++;
                retryCount ++;
                loadNextAd();

            }

            //广告加载成功回调
            @Override
            public void onRewardVideoAdLoad() {
                Logger.info(LOG_TAG, "load RewardVideo ad success !");
                //通过Handler上报请求成功和开始缓存
                Handler handler = new Handler();
                // Success and to_cache reports are posted, so they read currentIndex when the
                // runnable runs, not when the load finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdInfoBean adInfoBean = adList.get(currentIndex);
                        adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
                        adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
                        reportRequestSuccess(adInfoBean, "new_chuanshanjia", null, null);
                        reportToCache(adInfoBean, "new_chuanshanjia");
                    }
                });
                loadTime = String.valueOf(System.currentTimeMillis());

                // The message is only queued; when handled on the same looper thread, currentAd
                // has already been assigned below.
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(MSG_AD_LOADED);
                }
                currentAd = chuanshanjiaRewardAd;
                // With autoShow the show is posted and onAdLoaded is not called.
                if (autoShow) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            chuanshanjiaRewardAd.showRewardAd(activity, rewardAdListener);
                        }
                    });
                } else {
                    AdInfoBean adInfoBean = adList.get(currentIndex);
                    // No cache record for this entry means a plain preload, so the ad goes to the
                    // caller.
                    if (AdCacheManager.getInstance().getCacheInfo(adInfoBean) == null) {
                        if (listener != null) {
                            listener.onAdLoaded(chuanshanjiaRewardAd);
                        }
                        return;
                    }
                    // A cache record in any state other than REQUEST_AND_CACHE means a caller is
                    // waiting for this ad, so it is rendered and shown now; otherwise it is parked
                    // in the cache.
                    if (AdCacheManager.getInstance().getCacheInfo(adInfoBean).getStatus() != CacheStatus.REQUEST_AND_CACHE) {
                        reportRenderAd(adInfoBean);
                        chuanshanjiaRewardAd.showRewardAd(activity, rewardAdListener);
                        AdCacheManager.getInstance().onRequestFinished();
                    } else {
                        // The cache record gets the time, CACHE_FINISH status and the ad object,
                        // and the caller's onAdLoaded is not called on this path.
                        Logger.debug("激励视频缓存成功" + codeId);
                        AdCacheManager.getInstance().getCacheInfo(adInfoBean)
                                .setCacheTime(System.currentTimeMillis());
                        AdCacheManager.getInstance().getCacheInfo(adInfoBean)
                                .setStatus(CacheStatus.CACHE_FINISH);
                        AdCacheManager.getInstance().getCacheInfo(adInfoBean)
                                .setAdSlot(chuanshanjiaRewardAd);
                        AdCacheManager.getInstance().onRequestFinished();
                    }

                }
            }

            //视频缓存成功回调
            @Override
            public void onRewardVideoCached() {
                // Fired after the video file is cached; logs finish_cache for the entry at
                // currentIndex.
                Logger.debug("onRewardVideoCached....缓存成功");
                AdInfoBean adInfoBean = adList.get(currentIndex);
                adInfoBean.setSecondAdCode(chuanshanjiaRewardAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaRewardAd.getAdNetworkPlatformId()));
                reportCacheFinished(adInfoBean, "new_chuanshanjia");
            }
        });
    }

    /**
     * 加载穿山甲激励视频广告
     *
     * @param codeId
     */
    private void loadChuanshanjiaReward(final String codeId, final boolean autoShow, final VideoAdListener listener) {
        Log.e("SDK", "load");
        // Built for the adNative loader used by MANIS entries; the user id comes from
        // AccountManager.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)

                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)
                .setUserID(AccountManager.getInstance().getUserId())
                .setMediaExtra("media_extra")
                .setOrientation(VERTICAL_ORIENTATION)
                .build();
        // TtRewardLoadListener receives this manager, the caller, autoShow and codeId, and works
        // through the package-level accessors at the end of this class.
        adNative.loadRewardVideoAd(adSlot, new TtRewardLoadListener(VideoAdManager.this, listener, autoShow, codeId));
    }
    //==============================聚合激励视频end==============================

    //==============================聚合全屏视频begin==============================
    private void loadChuanshanjiaFullVideoAd(String codeId, final boolean autoShow, VideoAdListener listener) {
        // A new TTFullVideoAd replaces the field that fullVideoAdListener reads.
        chuanshanjiaFullVideoAd = new TTFullVideoAd(activity, codeId);
        // Video options come from VideoOptionFactory.create().
        TTVideoOption ttVideoOption = VideoOptionFactory.create();
        com.bytedance.msdk.api.AdSlot adSlot = new
                com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(VERTICAL_ORIENTATION)
                .build();
        chuanshanjiaFullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            //全屏视频缓存成功回调
            @Override
            public void onFullVideoCached() {
                ToastUtils.showDebugToast(activity, "FullVideoAd video cached");
                AdInfoBean adInfoBean = adList.get(currentIndex);
                adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
                reportCacheFinished(adInfoBean, "new_chuanshanjia");
            }

            //全屏视频加载成功回调
            @Override
            public void onFullVideoAdLoad() {
                // Success and to_cache are reported synchronously here, unlike the reward ad which
                // posts them.
                AdInfoBean adInfoBean = adList.get(currentIndex);
                adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
                reportRequestSuccess(adInfoBean, "new_chuanshanjia", null, null);

                reportToCache(adInfoBean, "new_chuanshanjia");
                ToastUtils.showDebugToast(activity, "FullVideoAd loaded");
                loadTime = String.valueOf(System.currentTimeMillis());

                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(MSG_AD_LOADED);
                }
                // The message above is only queued, so when handled on the same thread currentAd
                // already holds this ad.
                currentAd = chuanshanjiaFullVideoAd;
                if (autoShow) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            chuanshanjiaFullVideoAd.showFullAd(activity, fullVideoAdListener);
                        }
                    });
                } else {
                    // Without autoShow the ad goes straight to the caller, with no cache check as
                    // in the reward path.
                    if (listener != null) {
                        listener.onAdLoaded(chuanshanjiaFullVideoAd);
                    }
                }
            }

            //全屏视频加载失败回调
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The failure is shown as a debug toast, reported with the SDK code and message,
                // then the next entry is requested.
                ToastUtils.showDebugToast(activity, adError.message);
                AdInfoBean adInfoBean = adList.get(currentIndex);
                adInfoBean.setSecondAdCode(chuanshanjiaFullVideoAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(chuanshanjiaFullVideoAd.getAdNetworkPlatformId()));
                reportRequestFailed(adInfoBean, "new_chuanshanjia", adError.code + "", adError.message);
                if (listener != null) {
                    listener.onAdLoadFailed("new_chuanshanjia", currentIndex, adError.code + "");
                }
                //广告加载失败，轮询下一个
                currentIndex++;
                retryCount ++;
                loadNextAd();
            }
        });
    }
    //==============================聚合全屏视频end==============================

    /**
     * 加载穿山甲全屏视频广告
     * @param codeId
     * @param autoShow
     * @param listener
     */
    private void loadChuanshanjiaFullScreen(String codeId, boolean autoShow, VideoAdListener listener) {
        // Full-screen AdSlot for the adNative loader used by MANIS entries.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(VERTICAL_ORIENTATION)
                .build();
        // TtFullScreenLoadListener receives this manager, the caller and autoShow.
        adNative.loadFullScreenVideoAd(adSlot, new TtFullScreenLoadListener(VideoAdManager.this, listener, autoShow));
    }

    /**
     * 加载广点通激励视频广告
     * @param codeId
     */
    private void loadGdtRewardVideo(String codeId, final boolean autoShow, final VideoAdListener listener) {
        // The listener below drives the GDT flow; its callbacks read gdtRewardVideoAd and
        // adList.get(currentIndex).
        gdtRewardVideoAd = new RewardVideoAD(activity, "GDT_APP_ID", codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdInfoBean adInfoBean = adList.get(currentIndex);
                reportRequestSuccess(adInfoBean, GUANGDIANTONG_PLATFORM, null, null);
                reportToCache(adInfoBean, GUANGDIANTONG_PLATFORM);

                // Here currentAd is assigned before the message is sent.
                currentAd = gdtRewardVideoAd;
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(MSG_AD_LOADED);
                }
                if (autoShow) {
                    // Skips the show if the ad has already played.
                    if (gdtRewardVideoAd != null && !gdtRewardVideoAd.hasShown()) {
                        gdtRewardVideoAd.showAD();
                    }
                } else {
                    if (listener != null) {
                        listener.onAdLoaded(gdtRewardVideoAd);
                    }
                }
            }

            @Override
            public void onVideoCached() {
                // Logs finish_cache for the current entry once the video is cached.
                AdInfoBean adInfoBean = adList.get(currentIndex);
                reportCacheFinished(adInfoBean, GUANGDIANTONG_PLATFORM);
            }

            // onADShow only schedules the target link; the show event is reported in onADExpose.
            @Override
            public void onADShow() {scheduleTargetOpen();
            }

            @Override
            public void onADExpose() {
                AdInfoBean adInfoBean = adList.get(currentIndex);
                reportShowEvent(adInfoBean, GUANGDIANTONG_PLATFORM, null, null);
                // Show flow for GDT: show event, rewarded flag, then the caller.
                rewarded = true;
                if (listener != null) {
                    listener.onAdExposed(GUANGDIANTONG_PLATFORM, currentIndex);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                AdInfoBean adInfoBean = adList.get(currentIndex);
                // GDT clicks report clickConversion 0.
                reportClick(adInfoBean, GUANGDIANTONG_PLATFORM, null, null, 0);
                if (listener != null) {
                    listener.onAdClicked(GUANGDIANTONG_PLATFORM, currentIndex);
                }
                // The click URL is read from the ad's extras map only for logging.
                Log.i(LOG_TAG, "onADClick clickUrl: " + (String) gdtRewardVideoAd.getExts().get("clickUrl"));
            }

            @Override
            public void onVideoComplete() {
                AdInfoBean adInfoBean = adList.get(currentIndex);
                reportShowComplete(adInfoBean, GUANGDIANTONG_PLATFORM, null, null);
                if (listener != null) {
                    listener.onComplete();
                }
                Log.i(LOG_TAG, "onVideoComplete");
            }

            @Override
            public void onADClose() {
                AdInfoBean adInfoBean = adList.get(currentIndex);
                reportClickClose(adInfoBean, GUANGDIANTONG_PLATFORM, null, null);
                if (listener != null) {
                    // GDT dismissals always report skipped as false.
                    listener.onAdDismissed(GUANGDIANTONG_PLATFORM, currentIndex, false);
                }
                Log.i(LOG_TAG, "onADClose");
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                AdInfoBean adInfoBean = adList.get(currentIndex);
                // The failure is reported and the caller told with the failing index before the
                // index advances.
                reportRequestFailed(adInfoBean, GUANGDIANTONG_PLATFORM, adError.getErrorCode() + "", adError.getErrorMsg());
                if (listener != null) {
                    listener.onAdLoadFailed(GUANGDIANTONG_PLATFORM, currentIndex, adError.getErrorCode() + "");
                }
                //广告加载失败，轮询下一个
                currentIndex++;
                retryCount ++;
                loadNextAd();
            }
        });
        // Starts the request; results arrive through the listener above.
        gdtRewardVideoAd.loadAD();
    }

    /**
     * 加载快手激励视频广告
     */
    private void loadKsRewardVideo(String codeId, final boolean autoShow, final VideoAdListener listener) {
        // codeId must be a decimal long, otherwise Long.parseLong throws NumberFormatException
        // after the request was already reported.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
        // KsRewardLoadListener receives this manager, the caller and autoShow.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsRewardLoadListener(VideoAdManager.this, listener, autoShow));
    }


    /**
     * 加载快手全屏视频广告
     */
    private void loadKsFullVideo(String codeId, final boolean autoShow, final VideoAdListener listener) {
        // Same parse rule as the KS reward loader.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsFullScreenLoadListener(VideoAdManager.this, listener, autoShow));
    }

    /**
     * 弹奖励Toast
     *
     * @param listener
     */
    private void showRewardToast(VideoAdListener listener) {
        // Only shows a debug toast; the listener is not called.
        ToastUtils.showDebugToast(activity, "同玩激励视频");
    }

    /**
     * 展示已加载的广告；尚未加载完成时，等待加载成功消息后再展示
     */
    public void startVideo() {
        // Call after startLoading with autoShow false.
        Log.d("Video", "startVideo");
        //currentAd为空时，监听广告加载成功消息，消息中触发广告播放方法。
        if (currentAd == null) {
            // A new Handler bound to the calling thread's Looper; loaders send MSG_AD_LOADED to it
            // once they store currentAd.
            messageHandler = new Handler(new VideoLoadHandler());
            return;
        }
        // Already loaded, so the ad is shown synchronously.
        showCurrentAd();
    }

    @SuppressLint("HandlerLeak")
    private class VideoLoadHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Only MSG_AD_LOADED shows the ad; returning false lets Handler.handleMessage run too.
            if (msg.what == MSG_AD_LOADED) {
                showCurrentAd();
            }
            return false;
        }
    }


    // Package-private accessors for the SDK listener classes of this package (they stand in for
    // javac's synthetic access$ methods).
    static List<AdInfoBean> getAdList(VideoAdManager m) { return m.adList; }
    static int getCurrentIndex(VideoAdManager m) { return m.currentIndex; }
    static Activity getActivity(VideoAdManager m) { return m.activity; }
    static Handler getMessageHandler(VideoAdManager m) { return m.messageHandler; }
    /**
     * nextIndex, incrementRetryCount and runLoadNextAd are the same three steps, in the same
     * order, that the inline failure callbacks use.
     */
    static void nextIndex(VideoAdManager m) { m.currentIndex++; }
    static void incrementRetryCount(VideoAdManager m) { m.retryCount++; }
    static void runLoadNextAd(VideoAdManager m) { m.loadNextAd(); }
    static void runScheduleTargetOpen(VideoAdManager m) { m.scheduleTargetOpen(); }
    /**
     * Lets a listener mark that an ad was shown, as the inline show callbacks do.
     */
    static void setRewarded(VideoAdManager m, boolean rewarded) { m.rewarded = rewarded; }
    static void setSkipped(VideoAdManager m, boolean skipped) { m.skipped = skipped; }
    static boolean isSkipped(VideoAdManager m) { return m.skipped; }
    /**
     * Lets a listener stamp loadTime for the CashStatLogger download and install events.
     */
    static void setLoadTime(VideoAdManager m, String loadTime) { m.loadTime = loadTime; }
    static long getRequestTime(VideoAdManager m) { return m.requestTime; }
    static long getCreateTime(VideoAdManager m) { return m.createTime; }
    /**
     * This and the two KS setters all write currentAd, so whichever listener stores last decides
     * what startVideo shows.
     */
    static void setChuanshanjiaRewardAd(VideoAdManager m, Object ad) { m.currentAd = ad; }
    /**
     * Returns currentAd whatever SDK type it holds.
     */
    static Object getChuanshanjiaRewardAd(VideoAdManager m) { return m.currentAd; }
    static void setKsRewardAd(VideoAdManager m, Object ad) { m.currentAd = ad; }
    static void setKsFullScreenAd(VideoAdManager m, Object ad) { m.currentAd = ad; }
    static void reportRequestFailed(VideoAdManager m, AdInfoBean b, String p, String code, String msg) { m.reportRequestFailed(b, p, code, msg); }
    static void reportRequestSuccess(VideoAdManager m, AdInfoBean b, String p, Object sp, Object sc) { m.reportRequestSuccess(b, p, sp, sc); }
    /**
     * Forwards to reportToCache, the CashStatLogger to_cache event.
     */
    static void reportLoadSuccess(VideoAdManager m, AdInfoBean b, String p) { m.reportToCache(b, p); }
    static void reportCacheFinished(VideoAdManager m, AdInfoBean b, String p) { m.reportCacheFinished(b, p); }
    static void reportShowEvent(VideoAdManager m, AdInfoBean b, String p, Object sp, Object sc) { m.reportShowEvent(b, p, sp, sc); }
    static void reportClick(VideoAdManager m, AdInfoBean b, String p, Object sp, Object sc, int c) { m.reportClick(b, p, sp, sc, c); }
    static void reportClickClose(VideoAdManager m, AdInfoBean b, String p, Object sp, Object sc) { m.reportClickClose(b, p, sp, sc); }
    static void reportClickSkip(VideoAdManager m, AdInfoBean b, String p, Object sp, Object sc) { m.reportClickSkip(b, p, sp, sc); }
    static void reportShowComplete(VideoAdManager m, AdInfoBean b, String p, Object sp, Object sc) { m.reportShowComplete(b, p, sp, sc); }
    /**
     * The download and install forwarders read adList.get(currentIndex), so listeners must call
     * them while the index still points at the served ad.
     */
    static void reportDownloadStart(VideoAdManager m, String pkg, String link, Object sp, Object sc, long len) { m.reportDownloadStartEvent(pkg, link, sp, sc, len); }
    static void reportDownloadPaused(VideoAdManager m, String pkg, String link, long len, long total, Object sp, Object sc) { m.reportDownloadPausedEvent(pkg, link, len, total, sp, sc); }
    static void reportDownloadFinished(VideoAdManager m, String pkg, String link, boolean ok, Object sp, Object sc, long len) { m.reportDownloadFinishedEvent(pkg, link, ok, sp, sc, len); }
    static void reportInstalled(VideoAdManager m, String pkg, String link, Object sp, Object sc) { m.reportInstalledEvent(pkg, link, sp, sc); }

}
