/*
 * Turns an ad-space response into shown or cached ads. requestAd creates one instance per request,
 * holding the fragment, space id, width, render mode and container. onSuccess checks the JSON,
 * builds an AdInfoBean for each adInfo entry, and records the width and container in the
 * fragment's adTempInfos under the space id. It then does one of four things: shows a cached view,
 * attaches the container to a pending cache entry, starts a fresh load, or only stores a cache
 * entry. The first parsed ad decides every cache lookup.
 */
package com.gardetor.bearbill.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gardetor.bearbill.bean.AdCacheInfo;
import com.gardetor.bearbill.bean.BaseAdTempInfo;
import com.gardetor.bearbill.bean.CacheStatus;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import common.log.Logger;
import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.AppApi;
import app.ad.AdCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestCallback implements AppApi.JsonCallback {
    public final BaseFragment fragment;
    public final int spaceId;
    public final int width;
    public final String renderType;
    public final ViewGroup container;

    public AdRequestCallback(BaseFragment fragment, int id, int width, String renderType, ViewGroup frameLayout) {
        this.fragment = fragment;
        spaceId = id;
        this.width = width;
        this.renderType = renderType;
        container = frameLayout;
    }

    /**
     * A failed request leaves both the container and adTempInfos untouched.
     */
    @Override
    public void onFailed(String msg) {
        
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Logger.log("原生请求" + spaceId);
        JSONObject resultObject = jsonObject.optJSONObject("result");
        // A missing "result" or any status other than 1 ends here.
        if(resultObject == null || resultObject.optInt("status") != 1) {
            return;
        }

        // The ads sit under a top-level data object, which is a sibling of result, not inside it.
        JSONObject data = jsonObject.optJSONObject("data");
        if(data == null) {
            return;
        }

        JSONArray jsonArray = data.optJSONArray("adInfo");
        String spaceRequestId = data.optString("spaceRequestId");
        ArrayList<AdInfoBean> adList = new ArrayList<>();
        if(jsonArray == null) {
            return;
        }

        // An entry that is not a JSON object is skipped with a printed stack trace, so the list
        // can end up shorter than the array, or empty.
        for(int i = 0; i < jsonArray.length(); ++i) {
            AdInfoBean adInfoBean = new AdInfoBean();
            try {
                JSONObject obj = jsonArray.getJSONObject(i);
                adInfoBean.setShowType(obj.optString("showType"));
                adInfoBean.setCodeId(obj.optString("codeId"));
                adInfoBean.setAdId(obj.optLong("adId"));
                adInfoBean.setSpaceId(obj.optInt("spaceId"));
                adInfoBean.setComeId(obj.optString("comeId"));
                // The width comes from the request, not the response. For example, an ADFragment
                // on a 360 dp screen sends 336, while the height still comes from imageSizeY.
                adInfoBean.setImageSizeX(width);
                adInfoBean.setImageSizeY(obj.optInt("imageSizeY"));
                adInfoBean.setRenderType(obj.optString("renderType"));
                adInfoBean.setAdName(obj.optString("adName"));
                adInfoBean.setOwnId(obj.optString("ownId"));
                adInfoBean.setAdSpacename(obj.optString("adSpaceName"));
                adInfoBean.setUniquenessStr(spaceRequestId);
                adInfoBean.setRenderAdType(renderType);
                adList.add(adInfoBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(adList.size() == 0) {
            return;
        }

        BaseAdTempInfo tempInfo = new BaseAdTempInfo();
        tempInfo.setViewGroup(container);
        tempInfo.setWidth(width);
        // This is stored before any branch, so a later REFRESH event can re-request this space
        // with the same width and container. A new request for the same space replaces the entry.
        BaseFragment.getAdTempInfos(fragment).put("" + spaceId, tempInfo);
        if("open".equalsIgnoreCase(renderType)) {

            String codeId = adList.get(0).getCodeId();


            //判断是不是已经拿到对应的缓存

            if(AdCacheManager.getInstance().isCached(adList.get(0))) {
                Logger.log("原生请求" + "有缓存" + codeId);
                // A cached ad is reused: this request's fields are copied onto the cache entry
                // before its view is shown.
                AdCacheInfo adCacheInfo = AdCacheManager.getInstance().getCacheInfo(adList.get(0));

                adCacheInfo.setClickJsCallBack("click");
                adCacheInfo.setShowJsCallBack("show");

                adCacheInfo.copyValue(adList.get(0));


                // If removing or adding views throws, the exception is only logged and
                // consumeCache is skipped, so the entry is not consumed.
                try {
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(adCacheInfo.getAdView());
                    /*
                    消耗一次缓存
                     */
                    AdCacheManager.getInstance().consumeCache(adList.get(0));
                }
                catch(Exception e) {
                    Logger.log(Log.getStackTraceString(e));
                }
            }
            else if (AdCacheManager.getInstance().isCaching(adList.get(0))){
                Logger.log("原生请求"+"已经在缓存中变请求"+adList.get(0).getCodeId());

                AdCacheInfo  adCacheInfo =  AdCacheManager.getInstance().getCacheInfo(adList.get(0));
                adCacheInfo.setClickJsCallBack("click");
                adCacheInfo.setShowJsCallBack("show");
                adCacheInfo.copyValue(adList.get(0));

                // A load for this ad is already under way, so no second load starts. Instead, the
                // entry is marked REQUEST_AND_SHOW and given this container.
                adCacheInfo.setStatus(CacheStatus.REQUEST_AND_SHOW);
                adCacheInfo.setAdContainer(container);
            }
            else {
                Logger.log("原生请求"+"没缓存自己请求"+adList.get(0).getCodeId());

                for(int i = 0; i < adList.size(); ++i) {
                    // Uppercase OPEN replaces, on every ad, the render type set during parsing.
                    adList.get(i).setRenderAdType("OPEN");
                }

                if(fragment.getActivity() == null) {
                    return;
                }

                container.setVisibility(View.VISIBLE);

                AdBannerLoader loader = AdBannerLoader.create(fragment.getActivity()); // 这里传递的是Activity
                loader.setUseNewReporter(true);
                // The loader is created from the fragment's activity, so nothing is loaded if the
                // fragment is detached when the response arrives.
                loader.loadAd(adList, 120, container, new AdClickListener(this));
            }
        } else if ("cache".equalsIgnoreCase(renderType)) {
            // Cache mode shows nothing and leaves the container alone. It builds a
            // REQUEST_AND_CACHE entry from the first ad and stores it under that ad's cache key.
            AdCacheInfo adCacheInfo = new AdCacheInfo();
            adCacheInfo.setStatus(CacheStatus.REQUEST_AND_CACHE);
            adCacheInfo.setClickJsCallBack("click");
            adCacheInfo.setShowJsCallBack("show");
            adCacheInfo.setAdInfoBean(adList.get(0));
            adCacheInfo.setSpaceId("" + spaceId);
            AdCacheManager.getInstance().putCache(AdCacheManager.getInstance().getCacheKey(adList.get(0)), adCacheInfo);
        }
    }

}
