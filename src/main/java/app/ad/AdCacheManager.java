/*
 * Pools ad loads in a process-wide singleton, keyed by getCacheKey, so each pair of code id and
 * width ratio has at most one AdCacheInfo in cacheMap. requestAd admits a load only while
 * requestingCount is below maxConcurrent and parks the rest in waitingQueue. It starts a video
 * loader for full-screen or reward show types and a banner loader for all others. Load results and
 * playback events reach the page as AdCallbackInfo posts on the "ad_callback" event channel. Each
 * admitted load holds one slot until onRequestFinished runs, from a loader callback or from
 * notifyChanged, and that call starts the oldest waiting entry. setActivity must be called before
 * any request, since both loaders are created from activity.
 */
package app.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gardetor.bearbill.bean.AdCacheInfo;
import com.gardetor.bearbill.bean.AdCallbackInfo;
import com.gardetor.bearbill.bean.CacheStatus;
import com.gardetor.bearbill.bean.CallBackType;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import common.log.Logger;
import app.main.common.bus.EventChannels;
import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.VideoAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCacheManager {

    public static final String FULL_SCREEN_VIDEO = "FULL_SCREEN_VIDEO";

    public static final String REWARD_VIDEO = "REWARD_VIDEO";

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AdCacheManager instance;

    /**
     * Context for every loader created in requestAd; it stays in place until setActivity replaces
     * it.
     */
    public Activity activity;

    /**
     * One entry per cache key; its CacheStatus decides the answers of isCached, isCaching and
     * needsRequest, and what removeIfWrong and destroyAd do.
     */
    public Map<String, AdCacheInfo> cacheMap = new HashMap<>();

    public List<AdCacheInfo> waitingQueue = new ArrayList<>();          //等待队列

    /**
     * Stays within 0 to maxConcurrent only if every admitted load leads to exactly one
     * onRequestFinished call.
     */
    public int requestingCount = 0;      // 正在请求队列的数量

    public int maxConcurrent = 1;      // 同一时间进行最大请求个数


    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //生成缓存池里面对应的 Key
    public String getCacheKey(AdInfoBean adInfoBean) {
        // Joins codeId and widthRatio with a hyphen, so the same code id at two ratios gets two
        // separate pool entries.
        return adInfoBean.getCodeId() + "-" + adInfoBean.getWidthRatio();
    }

    //判断是否在缓存池里面 存在数组
    public boolean isCached(AdInfoBean adInfoBean) {
        // True only for a finished pooled load; an entry still loading (REQUEST_AND_CACHE) or
        // already shown is not ready.
        return cacheMap.containsKey(getCacheKey(adInfoBean)) && cacheMap.get(getCacheKey(adInfoBean)).getStatus() == CacheStatus.CACHE_FINISH;
    }

    public boolean isCaching(AdInfoBean adInfoBean) {
        return cacheMap.containsKey(getCacheKey(adInfoBean)) && cacheMap.get(getCacheKey(adInfoBean)).getStatus() == CacheStatus.REQUEST_AND_CACHE;
    }

    //判断是否在请求
    public boolean needsRequest(AdInfoBean adInfoBean) {
        // A missing entry or one in REQUEST_AND_SHOW needs a new request; CACHE_FINISH,
        // REQUEST_AND_CACHE and SHOWING entries do not.
        return !cacheMap.containsKey(getCacheKey(adInfoBean)) ||
                cacheMap.get(getCacheKey(adInfoBean)).getStatus() == CacheStatus.REQUEST_AND_SHOW;
    }

    //开启请求并加入数据缓存
    public void requestAndCache(AdInfoBean adInfoBean) {
        //判断该广告是否在以缓存池中
        if (cacheMap.containsKey(getCacheKey(adInfoBean))) {
            // The old entry is dropped first because requestAd ignores any key already in
            // cacheMap; without this, refreshing a pooled ad would do nothing.
            cacheMap.remove(getCacheKey(adInfoBean));
        }
        AdCacheInfo cacheInfo = new AdCacheInfo();
        cacheInfo.setSpaceId(adInfoBean.getSpaceId() + "");
        cacheInfo.setAdInfoBean(adInfoBean);
        cacheInfo.setStatus(CacheStatus.REQUEST_AND_CACHE);
        getInstance().requestAd(getCacheKey(cacheInfo.getAdInfoBean()), cacheInfo);
    }

    public void removeIfWrong(AdInfoBean adInfoBean) {
        Logger.log("移除" + getInstance().getCacheInfo(adInfoBean));
        // Nothing happens when the bean has no entry. Otherwise both branches remove it, and only
        // a REQUEST_AND_SHOW entry also posts REFRESH so the page reloads that slot.
        if (getInstance().getCacheInfo(adInfoBean) != null) {
            if (getInstance().getCacheInfo(adInfoBean).getStatus() == CacheStatus.REQUEST_AND_SHOW) {
                cacheMap.remove(getCacheKey(adInfoBean));
                Logger.log("删除错误" + adInfoBean.getCodeId());
                //通知用户刷新
                EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adInfoBean.getSpaceId() + "", "", CallBackType.REFRESH));
            } else {
                Logger.log("删除错误" + adInfoBean.getCodeId());
                cacheMap.remove(getCacheKey(adInfoBean));
            }
        }
    }

    //获取缓存对象
    public AdCacheInfo getCacheInfo(AdInfoBean adInfoBean) {
        return cacheMap.get(getCacheKey(adInfoBean));
    }

    //添加到缓存
    public void putCache(String str, AdCacheInfo adCacheInfo) {
        cacheMap.put(str, adCacheInfo);
    }

    /**
     * The pooled ad of this bean is now on screen: its entry turns SHOWING (destroyAd can then
     * free it) and is no longer offered as a ready cache.
     */
    public void markShown(AdInfoBean adInfoBean) {
        AdCacheInfo info = getCacheInfo(adInfoBean);
        if (info != null) {
            info.setStatus(CacheStatus.SHOWING);
        }
    }

    /**
     * A cached ad was taken out of the pool and shown by the caller.
     */
    public void consumeCache(AdInfoBean adInfoBean) {
        markShown(adInfoBean);
    }

    /**
     * A pooled banner load has ended (shown in its container or stored as CACHE_FINISH): its
     * request slot is freed and the next waiting request starts.
     */
    public void notifyChanged() {
        if (requestingCount > 0) {
            onRequestFinished();
        }
    }

    /**
     * Returns at once when the bean's key is already pooled, without queuing or taking a slot. For
     * example, with maxConcurrent 1, a second new key arriving while one load runs goes to
     * waitingQueue and starts only after the first load reaches onRequestFinished.
     */
    public void requestAd(String countKey, final AdCacheInfo adCacheInfo) {
        //当缓存池没有的时候
        if (!cacheMap.containsKey(getCacheKey(adCacheInfo.getAdInfoBean()))) {
            //判断正再请求的数量是否 达到最大并发的个数
            if (requestingCount >= maxConcurrent) {
                waitingQueue.add(adCacheInfo);
                Logger.log("最大并列 加入队列");
                return;
            }
            // The slot is released only in onRequestFinished.
            requestingCount++;
            // Registered before loading starts, so later calls for the same key, including
            // dequeued waiting entries, see it as already pooled.
            cacheMap.put(getCacheKey(adCacheInfo.getAdInfoBean()), adCacheInfo);
            //添加至缓存队列
            adCacheInfo.getAdInfoBean().setRenderAdType("cache");
            List<AdInfoBean> mAds = new ArrayList<>();
            mAds.add(adCacheInfo.getAdInfoBean());
            if (FULL_SCREEN_VIDEO.equals(adCacheInfo.getAdInfoBean().getShowType()) || REWARD_VIDEO.equals(adCacheInfo.getAdInfoBean().getShowType())) {
                VideoAdManager adManager = VideoAdManager.createInstance(activity);
                adManager.setReportEnabled(true);
                adManager.setUseNewReporter(true);

                adCacheInfo.setVideoCallBack(adManager);
                //加载广告
                adManager.startLoading(mAds, false, new VideoAdManager.VideoAdListener() {

                    // Per-load flag, set by onComplete and cleared by onAdStatus, and passed to
                    // both close callbacks so the page learns whether playback finished.
                    public boolean completed = false;       //判断视频是否完成过

                    @Override
                    public void onAdClicked(String chan, int type) {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded(Object ad) {
                        // A loaded video frees its slot at once; the entry keeps its
                        // REQUEST_AND_CACHE status here.
                        AdCacheManager.this.onRequestFinished();
                    }

                    @Override
                    public void onAdLoadFailed(String countName, int index, String content) {
                        // The slot is freed before the ERROR post, but the entry stays in
                        // cacheMap, so a retry for this key needs requestAndCache or removeIfWrong
                        // first.
                        AdCacheManager.this.onRequestFinished();
                        //加载失败，回调JS
                        EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), formatJsCallback(adCacheInfo.getCallBackJsTwo(), 3), CallBackType.ERROR));
                    }

                    @Override
                    public void onAdRequested(String chan, int type) {
                    }

                    // Two CLOSE posts: the first appends only completed to getCallBackJs, the
                    // second appends 2 and completed to getCallBackJsTwo, so "cb()" becomes
                    // "cb(2,true)" after a finished video.
                    @Override
                    public void onAdDismissed(String chan, int type, boolean isFullVideo) {
                        //视频播放结束的回调
                        EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), formatJsCallback(adCacheInfo.getCallBackJs(), completed), CallBackType.CLOSE));
                        //视频播放结束的回调
                        EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), formatJsCallback(adCacheInfo.getCallBackJsTwo(), 2, completed), CallBackType.CLOSE));
                    }

                    @Override
                    public void onAdExposed(String chan, int type) {
                    }

                    // Posts COMPLETE with 1 appended to getCallBackJsTwo; this listener uses 1 for
                    // complete, 2 for close and 3 for load failure.
                    @Override
                    public void onComplete() {
                        completed = true;
                        //播放完成的回调
                        EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), formatJsCallback(adCacheInfo.getCallBackJsTwo(), 1), CallBackType.COMPLETE));
                    }

                    @Override
                    public void onAdStatus(int status) {
                        // Any status report resets completed, so a close that comes after it
                        // reports false.
                        completed = false;
                    }
                });

            } else {
                AdBannerLoader loader = AdBannerLoader.create(activity);
                loader.setUseNewReporter(true);
                loader.loadAd(mAds, 120, adCacheInfo.getAdContainer(), new AdBannerLoader.AdCallback() {


                    @Override
                    public void onCallBackView(View adView) {  // 获取广告布局adView
                        // A non-null view keeps the slot held until notifyChanged is called, while
                        // a null view frees it right away.
                        if (adView != null) {
                            EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), "", CallBackType.ADD_VIEW));
                        } else {
                            onRequestFinished();
                        }
                    }

                    @Override
                    public void onShow() {
                        EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), adCacheInfo.getShowJsCallBack(), CallBackType.SHOW));
                        //广告展示
                    }

                    @Override
                    public void onAdClicked() {
                        //触发点击
                        EventChannels.getInstance().channel("ad_callback").postValue(new AdCallbackInfo(adCacheInfo.getSpaceId(), adCacheInfo.getClickJsCallBack(), CallBackType.CLICK));
                    }
                });
            }
        }
    }

    /**
     * Destroys at most one pooled ad for the given space id, compared ignoring case, and only an
     * already shown one (REQUEST_AND_SHOW or SHOWING) with a non-null ad slot. The entry itself
     * stays in cacheMap, and annoconde must not be null.
     */
    public void destroyAd(String annoconde) {
        for (String key : cacheMap.keySet()) {
            AdCacheInfo v = cacheMap.get(key);
            if (annoconde.equalsIgnoreCase(v.getSpaceId())) {//销毁广告，只销毁展示过的广告位
                if (v.getStatus() == CacheStatus.REQUEST_AND_SHOW || v.getStatus() == CacheStatus.SHOWING) {
                    if (v.getAdSlot() != null) {
                        Object ad = v.getAdSlot();
                        if (ad instanceof TTNativeExpressAd) {
                            ((TTNativeExpressAd) ad).destroy();
                        }
                        // The loop stops at the first matching shown entry with an ad slot, even
                        // when that slot is not a TTNativeExpressAd.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends each bean as a new REQUEST_AND_CACHE entry in list order; requestAd skips beans whose
     * key is already pooled, and those over the concurrency limit wait in waitingQueue.
     */
    public void requestAds(List<AdInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            AdInfoBean bean = list.get(i);
            AdCacheInfo adCacheInfo = new AdCacheInfo();
            adCacheInfo.setSpaceId(bean.getSpaceId() + "");
            adCacheInfo.setStatus(CacheStatus.REQUEST_AND_CACHE);
            adCacheInfo.setAdInfoBean(bean);
            requestAd(bean.getCodeId(), adCacheInfo);
        }
    }

    //请求结束 判断是否再此请求数据
    public void onRequestFinished() {
        Logger.log("结束 判断是否还有等待请求数据");
        // Loader callbacks call this directly, so each admitted load must reach it exactly once;
        // only notifyChanged checks that the count stays above zero.
        requestingCount--;
        if (waitingQueue.size() > 0) {
            Logger.log("等待的队列 进入请求");
            // Oldest waiting entry first; requestAd drops it without starting anything if its key
            // was pooled in the meantime.
            AdCacheInfo cacheInfo = waitingQueue.remove(0);
            requestAd(cacheInfo.getAdInfoBean().getCodeId(), cacheInfo);
        }
    }


    /**
     * Inserts arguments inside the first "()" of a script call: strings get single quotes, nulls
     * are skipped, and the others are joined by commas. For example, "onClose()" with ("a", 2)
     * gives "onClose('a',2)". A null, blank or parenthesis-free callback, or a null values array,
     * is returned unchanged.
     */
    public static String formatJsCallback(String jsCallback, Object... values){
        if (jsCallback == null || TextUtils.isEmpty(jsCallback.trim()) || values == null){
            return jsCallback;
        }else {
            int index = jsCallback.indexOf("()");
            if (index == -1)return jsCallback;
            StringBuffer stringBuffer = new StringBuffer();
            // Cutting at index + 1 keeps the opening parenthesis here, so the closing one and any
            // text after it are appended after the values.
            stringBuffer.append(jsCallback.substring(0, index + 1));
            int count = 0;
            for (Object value : values) {
                if (value == null){
                    continue;
                }
                if (value instanceof String){
                    value = "'" + value + "'";
                }

                if (count == 0){
                    stringBuffer.append(value);
                }else {
                    stringBuffer.append(",").append(value);
                }
                count++;
            }

            stringBuffer.append(jsCallback.substring(index + 1, jsCallback.length()));
            return stringBuffer.toString();
        }
    }
}
