/*
 * Drives one rewarded-video request started from a web page. loadAndShow parses the page's JSON
 * parameters and builds the list of ad entries, either from an inline adBonusItem array or from a
 * server ad-space request. With a server list, an ad already cached for the first entry is shown
 * at once; otherwise the LoadFinishListener is told to continue. The caller then calls
 * show(webView), which hands the list to VideoAdManager with a RewardVideoCallback. That callback
 * reads this object's fields through the static accessors and reports progress to the page by
 * loading the JavaScript callback strings. The listener must be set before loadAndShow, and show
 * only acts after loadAndShow has created the player.
 */
package ad.banner.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.AdCacheInfo;
import com.gardetor.bearbill.bean.CacheStatus;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import ad.banner.feed.notify.RewardNotifier;
import app.ad.AdCacheManager;
import common.log.Logger;
import app.core.net.UrlProvider;
import ad.banner.web.js.JsFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频的显示控制
 */

public class RewardVideoManager {
    /**
     * Replaced on each loadAndShow; show and close do nothing while it is null.
     */
    public VideoAdManager rewardPlayer;
    /**
     * The inline-list path calls this without a null check, so it must be set before loadAndShow
     * takes that path.
     */
    public LoadFinishListener loadFinishListener;
    /**
     * optInt gives 0 when the key is missing. Zero together with a non-empty adBonusItem selects
     * the inline path.
     */
    public int spaceId;
    /**
     * Set to false for the inline path and true when the server request starts.
     */
    public boolean requesting;
    /**
     * Callback template formatted with a single boolean (whether the video finished) when the ad
     * is dismissed.
     */
    public String watchCallback;
    /**
     * Shown in the prompt text and the reward notice; 0 when absent, which suppresses the reward
     * notice.
     */
    public int rewardAmount;
    /**
     * Filled by optString, so after loadAndShow these are empty strings rather than null when the
     * keys are missing. watchCallbackTwo receives status codes: 1 finished, 2 dismissed with 1/0
     * for completion, 3 last ad failed, 4 no ad entries. onShowCallback is loaded as-is, without
     * formatting.
     */
    public String showType, watchCallbackTwo,onShowCallback;

    /**
     * A fresh list per loadAndShow. On the server path it is filled asynchronously, so it can
     * still be empty when show runs.
     */
    public List<AdInfoBean> adInfos;


    /**
     * True from show() until close().
     */
    public boolean playing;


    public static RewardVideoManager create() {
        return new RewardVideoManager();
    }

    /**
     * Resets playing only when a player exists; without one, the flag is left as it was.
     */
    public void close(){
        if(rewardPlayer != null){
            Log.d("Video","start not null");
            rewardPlayer.startVideo();
            playing=false;
        }
    }

    /**
     * Runs the whole parse/fetch step. Each call replaces the player, callbacks and ad list from
     * the new parameters.
     */
    public void loadAndShow(final Activity activity, String params) {
        // Null or blank parameters return before any field changes.
        if (params == null || TextUtils.isEmpty(params.trim())) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparseable JSON is only printed and then ends the call the same way as missing input.
        if (jsonObject == null) {
            return;
        }
        watchCallback = jsonObject.optString("watchCallback");
        watchCallbackTwo = jsonObject.optString("watchCallbackTwo");
        onShowCallback=jsonObject.optString("onShow");
        rewardAmount = jsonObject.optInt("rewardAmount");

        showType = jsonObject.optString("showType");
        JSONArray adBonusItem = jsonObject.optJSONArray("adBonusItem");
        spaceId = jsonObject.optInt("spaceId");
        String content;
        // Safe without a null check because optString never returns null.
        if (showType.equals("ANSWER_WRONG") || showType.equals("DEFAULT2_WRONG")) {
            content = "看完视频，即可继续答题";
        } else {
            content = "看完视频，立得" + rewardAmount + "豆豆";
        }
        rewardPlayer = VideoAdManager.createInstance(activity);
        rewardPlayer.setReportEnabled(true);
        // The same condition as the inline-path branch below, so the new reporter is used exactly
        // when the list comes from the server.
        rewardPlayer.setUseNewReporter(!(spaceId == 0 && adBonusItem != null && adBonusItem.length() > 0));
        // The prompt text reaches the player only for these four show types; other types get none.
        if ("DEFAULT2".equals(showType) || "DEFAULT4".equals(showType) || "DEFAULT2_WRONG".equals(showType) || "ANSWER_WRONG".equals(showType)) {
            rewardPlayer.setTargetUrl(content);
        }
        adInfos = new ArrayList<>();
        // Inline path: entries come straight from adBonusItem, and no network request is made.
        if (spaceId == 0 && adBonusItem != null && adBonusItem.length() > 0) {
            requesting = false;
            for (int i = 0; i < adBonusItem.length(); i++) {
                AdInfoBean adInfo = new AdInfoBean();
                try {
                    // Elements that are not JSON objects throw here and are skipped, so the list
                    // can be shorter than the array.
                    JSONObject jsonObjectItem = adBonusItem.getJSONObject(i);
                    adInfo.setShowType(jsonObjectItem.optString("showType"));
                    adInfo.setCodeId(jsonObjectItem.optString("codeId"));
                    adInfo.setAdId(jsonObjectItem.optLong("adId"));
                    adInfo.setSpaceId(jsonObjectItem.optInt("spaceId"));
                    adInfo.setComeId(jsonObjectItem.optString("comeId"));
                    adInfo.setTaskCode(jsonObjectItem.optString("taskCode"));
                    adInfo.setUuId(jsonObjectItem.optString("uuId"));
                    adInfo.setAdName(jsonObjectItem.optString("adName"));
                    adInfo.setOwnId(jsonObjectItem.optString("ownId"));
                    adInfo.setAdSpacename(jsonObjectItem.optString("adSpaceName"));
                    adInfos.add(adInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Called right away, because the list is complete.
            loadFinishListener.loadFinish();
        } else {
            requesting = true;
            String configUrl = UrlProvider.getUrl();
            // Asks the server for the ad entries of this space; the id is sent as its decimal
            // string.
            AppApi.getInstance().requestAdSpace(configUrl, String.valueOf(spaceId), new AppApi.JsonCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    JSONObject resultObj = result.optJSONObject("result");
                    // A missing result object counts as status 0, so only an explicit status 1 is
                    // parsed.
                    int status = resultObj == null ? 0 : resultObj.optInt("status");
                    if (status == 1) {
                        final JSONObject data = result.optJSONObject("data");
                        // With status 1 but no data or adInfo, the method returns here without
                        // notifying the listener.
                        if (data == null) {
                            return;
                        }
                        final JSONArray adInfo = data.optJSONArray("adInfo");
                        final String uniquenessStr = data.optString("spaceRequestId");
                        if (adInfo == null) {
                            return;
                        }
                        for (int i = 0; i < adInfo.length(); i++) {
                            final AdInfoBean adInfoBean = new AdInfoBean();
                            try {
                                JSONObject jsonObjectItem = adInfo.getJSONObject(i);
                                adInfoBean.setShowType(jsonObjectItem.optString("showType"));
                                adInfoBean.setCodeId(jsonObjectItem.optString("codeId"));
                                adInfoBean.setAdId(jsonObjectItem.optLong("adId"));
                                adInfoBean.setSpaceId(jsonObjectItem.optInt("spaceId"));
                                adInfoBean.setComeId(jsonObjectItem.optString("comeId"));
                                adInfoBean.setImageSizeX(jsonObjectItem.optInt("imageSizeX"));
                                adInfoBean.setImageSizeY(jsonObjectItem.optInt("imageSizeY"));
                                adInfoBean.setRenderType(jsonObjectItem.optString("renderType"));
                                adInfoBean.setAdName(jsonObjectItem.optString("adName"));
                                adInfoBean.setOwnId(jsonObjectItem.optString("ownId"));
                                adInfoBean.setAdSpacename(jsonObjectItem.optString("adSpaceName"));
                                // Every entry from one response carries the same spaceRequestId.
                                adInfoBean.setUniquenessStr(uniquenessStr);
                                adInfos.add(adInfoBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached both for an empty response and for any status other than 1. The
                    // listener is told to continue, and show() will then report code 4.
                    if (adInfos.size() == 0) {
                        if (loadFinishListener != null) {
                            loadFinishListener.loadFinish();
                        }
                        return;
                    }
                    String codeId = adInfos.get(0).getCodeId();
                    // Only the first entry is checked against the cache; later entries are left to
                    // the player.
                    final AdInfoBean adInfoBean = adInfos.get(0);
                    if (AdCacheManager.getInstance().isCached(adInfoBean)) {
                        Logger.debug("激励视频有缓存" + codeId);
                        AdCacheInfo adCacheInfo = AdCacheManager.getInstance().getCacheInfo(adInfoBean);
                        // Attaches this request's page callbacks and entry data to the cached ad
                        // so its listeners report to the current page.
                        adCacheInfo.setCallBackJs(watchCallback);
                        adCacheInfo.setCallBackJsTwo(watchCallbackTwo);
                        adCacheInfo.copyValue(adInfos.get(0));
                        final Object adSlot = AdCacheManager.getInstance().getCacheInfo(adInfoBean).getAdSlot();
                        if (adCacheInfo.getVideoCallBack() != null) {
                            adCacheInfo.getVideoCallBack().bindAdInfo(adCacheInfo.getAdInfoBean());
                        }
                        // This ad type is shown only if it has not been shown yet.
                        if (adSlot instanceof RewardVideoAD) {
                            final RewardVideoAD rewardVideoAD = (RewardVideoAD) adSlot;
                            if (!rewardVideoAD.hasShown()) {
                                rewardVideoAD.showAD();
                            }
                        } else if (adSlot instanceof TTFullScreenVideoAd) {
                            TTFullScreenVideoAd ttFullScreenVideoAd = (TTFullScreenVideoAd) adSlot;
                            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                        } else if (adSlot instanceof TTRewardVideoAd) {
                            TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) adSlot;
                            ttRewardVideoAd.showRewardVideoAd(activity);
                        } else if (adSlot instanceof KsRewardVideoAd) {
                            ((KsRewardVideoAd) adSlot).showRewardVideoAd(activity, null);
                        } else if (adSlot instanceof KsFullScreenVideoAd) {
                            ((KsFullScreenVideoAd) adSlot).showFullScreenVideoAd(activity, null);
                        }
                        // These two types are shown through a Runnable posted to the Looper of the
                        // thread running onSuccess, and only once isReady() is true at that
                        // moment.
                        if (adSlot instanceof TTRewardAd) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    TTRewardAd ttRewardAd = (TTRewardAd) adSlot;
                                    if (ttRewardAd.isReady()) {
                                        ttRewardAd.showRewardAd(activity, adCacheInfo.getVideoCallBack().rewardAdListener);
                                    }
                                }
                            });
                        }
                        if (adSlot instanceof TTFullVideoAd) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    TTFullVideoAd ttFullVideoAd = (TTFullVideoAd) adSlot;
                                    if (ttFullVideoAd.isReady()) {
                                        ttFullVideoAd.showFullAd(activity, adCacheInfo.getVideoCallBack().fullVideoAdListener);
                                    }
                                }
                            });
                        }
                    } else if (AdCacheManager.getInstance().isCaching(adInfoBean)) {
                        Logger.debug("激励视频缓存进行中" + codeId);
                        AdCacheInfo adCacheInfo = AdCacheManager.getInstance().getCacheInfo(adInfoBean);
                        adCacheInfo.setCallBackJs(watchCallback);
                        adCacheInfo.setCallBackJsTwo(watchCallbackTwo);
                        adCacheInfo.copyValue(adInfos.get(0));
                        adCacheInfo.setStatus(CacheStatus.REQUEST_AND_SHOW);
                    } else {
                        // Neither cached nor loading, so the caller is told to continue and will
                        // call show().
                        if (loadFinishListener != null) {
                            loadFinishListener.loadFinish();
                        }
                    }
                }

                @Override
                public void onFailed(String errorCode) {
                    if (loadFinishListener != null) {
                        loadFinishListener.loadFinish();
                    }
                }
            });
        }
    }

    /**
     * Requires loadAndShow to have run first; before that, rewardPlayer is null and the call
     * returns.
     */
    public void show(final WebView webView) {
        if (rewardPlayer == null) {
            return;
        }

        playing=true;
        rewardPlayer.getCreateTime();
        // Reports code 4 to the page but still starts the player with the empty list.
        if (adInfos.size() == 0) {//激励视频没有拿到配置，得到错误信息
            callJs(webView, watchCallbackTwo, 4);
        }
        rewardPlayer.startLoading(adInfos, false, new RewardVideoCallback(this,webView));
    }

    /**
     * Formats the template with the arguments and loads the result into the WebView, always on the
     * main thread. A blank template or a null WebView does nothing, so callers may pass a missing
     * callback safely.
     */
    public static void loadUrlWithArgs(final WebView webView, final String urlTemplate, final Object... args) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (urlTemplate == null || TextUtils.isEmpty(urlTemplate.trim())) {
                    return;
                }
                if (webView != null) {
                    String formattedJs = JsFormatter.format(urlTemplate, args);
                    webView.loadUrl(formattedJs);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, formattedJs);
                }
            }
        });
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * Already on the main thread, the runnable runs immediately and synchronously; from any other
     * thread it is posted and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public boolean isPlaying(){
        return playing;
    }
    /**
     * Each call is queued separately, so two calls from a background thread run in call order on
     * the main thread.
     */
    public static void callJs(WebView webView, String js, Object... args) {
       loadUrlWithArgs(webView,js,args);
    }


    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    /**
     * One instance per show() call. isCompleted carries the finish state from onComplete to
     * onAdDismissed.
     */
    public static class RewardVideoCallback implements VideoAdManager.VideoAdListener {
        public final WebView view;
        public final RewardVideoManager manager;
        /**
         * Holds the wall-clock time of the latest onAdRequested.
         */
        public long pauseTime;
        public boolean isCompleted;

        public RewardVideoCallback(RewardVideoManager manager,WebView view) {
            this.manager=manager;
            this.view = view;
            pauseTime = 0;
            isCompleted = false;
        }

        @Override
        public void onAdDismissed(String codeId, int index, boolean lastAd) {
            // Notices are shown only for these five show types; other types just get the
            // JavaScript callbacks.
            if ("DEFAULT2".equals(getShowType(manager)) || "DEFAULT4".equals(getShowType(manager)) || "DEFAULT2_WRONG".equals(getShowType(manager)) || "ANSWER_WRONG".equals(getShowType(manager)) || "DEFAULT5".equals(getShowType(manager))) {
                // The reward notice needs both a positive amount and a finished video.
                if (getRewardAmount(manager) > 0 && isCompleted) {
                    RewardNotifier.showReward(QuavafenApplication.getAppContext(), getRewardAmount(manager));
                }
                if (!isCompleted) {
                    // The two answer-unlock types get an unlock-failure message instead of the
                    // missed-reward one.
                    if (getShowType(manager).equals("ANSWER_WRONG") || getShowType(manager).equals("DEFAULT2_WRONG")) {
                        RewardNotifier.showFailure(QuavafenApplication.getAppContext(), "抱歉解锁失败", "因为视频未播放完");
                    } else {
                        RewardNotifier.showFailure(QuavafenApplication.getAppContext(), "抱歉未获得奖励", "因为视频未播放完");
                    }
                }
            }
            // For example, a finished video sends watchCallback(true) and then watchCallbackTwo(2,
            // 1). A closed-early video sends watchCallback(false) and watchCallbackTwo(2, 0).
            if (view != null) {
                callJs(view, getWatchCallback(manager), isCompleted);
                Logger.debug("视频关闭");
                callJs(view, getWatchCallbackTwo(manager), 2, isCompleted ? 1 : 0);
            }
        }

        @Override
        public void onAdExposed(String up, int index) {
            Logger.debug("Video", new Object[]{"onShow"});
            // The onShow string is loaded only when both a page and a non-empty callback exist.
            if(view!=null && !TextUtils.isEmpty(getOnShowCallback(manager))){
                runOnUiThread(new OnShowRunnable(this));
            }
        }


        @Override
        public void onAdRequested(String codeId, int index) {
            this.pauseTime = System.currentTimeMillis();
        }

        @Override
        public void onComplete() {
            // Set before the dismissal event arrives, so onAdDismissed sees the finished state.
            isCompleted = true;
            if (view != null) {
                callJs(view, getWatchCallbackTwo(manager), 1);
            }
        }

        @Override
        public void onAdClicked(String up, int index) {

        }

        @Override
        public void onAdLoaded(Object object) {

        }

        @Override
        public void onAdLoadFailed(String up, int index, String errorMsg) {
            // Only the failure of the last entry is reported. For example, with three entries,
            // index 2 sends code 3 and indexes 0 and 1 send nothing.
            if (getAdInfos(manager) != null && index == getAdInfos(manager).size() - 1) {
                callJs(view, getWatchCallbackTwo(manager), 3);
            }
        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdStatus(int status) {
            // Any status change clears the finished flag, whatever its value.
            this.isCompleted = false;
        }

        /**
         * Loads the onShow string straight into the WebView without JsFormatter, so it must
         * already be a complete loadable URL.
         */
        public static class OnShowRunnable implements Runnable {
            public final RewardVideoCallback callback;

            public OnShowRunnable(RewardVideoCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                WebView webView = callback.view;
                String onShowCallback = getOnShowCallback(callback.manager);
                webView.loadUrl(onShowCallback);
                SensorsDataAutoTrackHelper.loadUrl2(webView,onShowCallback);
            }
        }
    }

    /**
     * The static accessors let the nested static classes read the manager's current fields.
     * Because they are read at call time, a later loadAndShow changes what an older callback sees.
     */
    public static List getAdInfos(RewardVideoManager manager) {
        return manager.adInfos;
    }

    public static LoadFinishListener getLoadFinishListener(RewardVideoManager manager) {
        return manager.loadFinishListener;
    }

    public static String getWatchCallback(RewardVideoManager manager) {
        return manager.watchCallback;
    }

    public static String getWatchCallbackTwo(RewardVideoManager manager) {
        return manager.watchCallbackTwo;
    }

    public static String getShowType(RewardVideoManager manager) {
        return manager.showType;
    }

    public static int getRewardAmount(RewardVideoManager manager) {
        return manager.rewardAmount;
    }

    public static String getOnShowCallback(RewardVideoManager manager) {
        return manager.onShowCallback;
    }


    /**
     * Signals that the caller may proceed to show(). On the server path it is called after the
     * response arrives or the request fails.
     */
    public interface  LoadFinishListener{
        void loadFinish();
    }
}
