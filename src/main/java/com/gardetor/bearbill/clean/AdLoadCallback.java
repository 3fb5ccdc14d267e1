/*
 * Turns an ad-space JSON reply into AdInfoBean objects and acts on them for the lock-screen
 * activity that made the request. onSuccess checks result.status, then reads data.adInfo and
 * builds one bean per array entry, using the caller's width and ad type. Only the first bean
 * decides what happens next. For "open" it shows a cached ad view in the container, hands the
 * container to an entry that is still loading, or starts a fresh AdBannerLoader load. For "cache"
 * it registers a new cache entry. Failed requests and malformed replies end without any visible
 * effect.
 */
package com.gardetor.bearbill.clean;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gardetor.bearbill.bean.AdCacheInfo;
import com.gardetor.bearbill.bean.CacheStatus;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.AppApi;
import app.ad.AdCacheManager;

import common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdLoadCallback implements AppApi.JsonCallback {
    /**
     * The request parameters are package-visible so that AdInteractionListener can repeat the same
     * request when the ad is clicked.
     */
    final WeatherLockerScreenActivity activity;
    final int imageSize;
    final String adType;
    /**
     * Holds the request code passed to requestAd. It is stored as text in activity.spaceIds and on
     * new cache entries.
     */
    final int spaceId;
    final ViewGroup container;

    public AdLoadCallback(WeatherLockerScreenActivity activity, int imageSize, String adType, int spaceId, ViewGroup container) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.adType = adType;
        this.spaceId = spaceId;
        this.container = container;
    }

    @Override
    public void onSuccess(JSONObject args) {
        Logger.log("广告源结束");
        JSONObject resultInfo = args.optJSONObject("result");
        // A reply without a result object, or with a status other than 1, is dropped without
        // calling onFailed.
        if (resultInfo == null) {
            return;
        }
        int status = resultInfo.optInt("status");
        if (status == 1) {

            JSONObject data = args.optJSONObject("data");
            if (data == null) {
                return;
            }

            JSONArray jsonArray = data.optJSONArray("adInfo");
            String uniquenessStr = data.optString("spaceRequestId");

            List<AdInfoBean> mListAdInfo = new ArrayList<>();
            if (jsonArray == null) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                AdInfoBean infoBean = new AdInfoBean();
                try {
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    infoBean.setShowType(tempObj.optString("showType"));
                    infoBean.setCodeId(tempObj.optString("codeId"));
                    infoBean.setAdId(tempObj.optLong("adId"));
                    infoBean.setSpaceId(tempObj.optInt("spaceId"));
                    infoBean.setComeId(tempObj.optString("comeId"));
                    // Width comes from the caller, not the reply. Height comes from each adInfo
                    // entry.
                    infoBean.setImageSizeX(imageSize);
                    infoBean.setImageSizeY(tempObj.optInt("imageSizeY"));
                    infoBean.setRenderType(tempObj.optString("renderType"));
                    infoBean.setAdName(tempObj.optString("adName"));
                    infoBean.setOwnId(tempObj.optString("ownId"));
                    infoBean.setAdSpacename(tempObj.optString("adSpaceName"));
                    // Every bean from one reply shares the same spaceRequestId and the caller's
                    // adType.
                    infoBean.setUniquenessStr(uniquenessStr);
                    infoBean.setRenderAdType(adType);

                    mListAdInfo.add(infoBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // If no entry could be parsed, nothing is shown or cached.
            if (mListAdInfo.size() == 0) {
                return;
            }

            if ("open".equalsIgnoreCase(adType)) {
                if (!activity.spaceIds.contains("" + spaceId)) {
                    activity.spaceIds.add("" + spaceId);
                }
                String codeId = mListAdInfo.get(0).getCodeId();

                // Only the first bean is checked. A ready cached ad is shown now. An entry still
                // loading gets the container and status REQUEST_AND_SHOW instead of a second load.
                // Otherwise a new load starts.
                if (AdCacheManager.getInstance().isCached(mListAdInfo.get(0))) {
                    //有缓存的广告
                    Logger.log("有缓存" + codeId);
                    AdCacheInfo cacheInfo = AdCacheManager.getInstance().getCacheInfo(mListAdInfo.get(0));
                    cacheInfo.setClickJsCallBack("click");
                    cacheInfo.setShowJsCallBack("show");
                    cacheInfo.copyValue(mListAdInfo.get(0));
                    try {
                        //有可能会存在崩溃的风险：
                        container.removeAllViews();
                        container.setVisibility(View.VISIBLE);
                        // addView throws IllegalStateException when the cached view still has a
                        // parent. The catch logs it, and markShown is then skipped.
                        container.addView(cacheInfo.getAdView());
                        AdCacheManager.getInstance().markShown(mListAdInfo.get(0));
                    } catch (Exception e) {
                        Logger.log(Log.getStackTraceString(e));
                    }
                } else if (AdCacheManager.getInstance().isCaching(mListAdInfo.get(0))) {
                    Logger.log("已经在缓存中变请求" + mListAdInfo.get(0).getCodeId());
                    AdCacheInfo cacheInfo = AdCacheManager.getInstance().getCacheInfo(mListAdInfo.get(0));
                    cacheInfo.setClickJsCallBack("click");
                    cacheInfo.setShowJsCallBack("show");
                    cacheInfo.copyValue(mListAdInfo.get(0));
                    cacheInfo.setStatus(CacheStatus.REQUEST_AND_SHOW);
                    cacheInfo.setAdContainer(container);
                } else {
                    AdBannerLoader loader = AdBannerLoader.create(activity);
                    loader.setUseNewReporter(true);
                    // Passing AdInteractionListener(this) means a click on this ad requests a new
                    // "open" ad with these same fields.
                    loader.loadAd(mListAdInfo, 120, container, new AdInteractionListener(this));
                }
            } else if ("cache".equalsIgnoreCase(adType)) {
                // The "cache" type only stores an entry keyed by the first bean. Nothing is added
                // to the container, and spaceIds is not updated. Any other adType is parsed and
                // then ignored.
                AdCacheInfo adCacheInfo = new AdCacheInfo();
                adCacheInfo.setStatus(CacheStatus.REQUEST_AND_CACHE);
                adCacheInfo.setClickJsCallBack("click");
                adCacheInfo.setShowJsCallBack("show");
                adCacheInfo.setAdInfoBean(mListAdInfo.get(0));
                adCacheInfo.setSpaceId("" + spaceId);
                AdCacheManager.getInstance().putCache(AdCacheManager.getInstance().getCacheKey(mListAdInfo.get(0)), adCacheInfo);
            }
        }
    }

    /**
     * Request failures are ignored, and the container keeps whatever it already showed.
     */
    @Override
    public void onFailed(String s) {}
}
