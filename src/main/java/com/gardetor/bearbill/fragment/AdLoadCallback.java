/*
 * Turns an ad-space JSON response into a list of AdInfoBean entries and starts banner loading into
 * the fragment's adContainer. WebFragment.showAd creates one of these per request, passing the
 * page's JS callbacks and the target width. Once a load starts, AdEventListener reads the same
 * fields to report click, view and show events back to the page.
 */
package com.gardetor.bearbill.fragment;

import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.AppApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadCallback implements AppApi.JsonCallback {
    public final WebFragment fragment;
    public final String cacheJs;
    public final int imageWidth;
    public final String adType;
    public final String showJs;
    public final String clickJs;


    public AdLoadCallback(WebFragment webFragment, String cacheJs, int imageWidth, String type, String show, String callbackClickJs) {
        this.fragment = webFragment;
        this.cacheJs = cacheJs;
        this.imageWidth = imageWidth;
        this.adType = type;
        this.showJs = show;
        this.clickJs = callbackClickJs;

    }

    @Override
    public void onSuccess(JSONObject json) {
        // Nothing happens unless result.status is 1 and data is present. A missing adInfo array
        // also ends the method, while an empty array runs cacheJs so the page learns that no ad
        // came back.
        JSONObject result = json.optJSONObject("result");
        int status = result == null ? 0 : result.optInt("status");

        if (status != 1) {
            return;
        }

        JSONObject data = json.optJSONObject("data");
        if (data == null) return;

        JSONArray adInfo = data.optJSONArray("adInfo");
        String spaceRequestId = data.optString("spaceRequestId");

        ArrayList<AdInfoBean> result2 = new ArrayList<>();

        if (adInfo == null) return;

        if (adInfo.length() < 1) {
            this.fragment.evaluateJs(this.cacheJs);
            return;
        }


        // Each entry takes its width from the constructor rather than from the response, and every
        // entry shares the same spaceRequestId. An element that is not an object makes
        // getJSONObject throw, and that element is skipped.
        for (int i = 0; i < adInfo.length(); i++) {
            AdInfoBean info = new AdInfoBean();
            try {
                JSONObject obj = adInfo.getJSONObject(i);
                info.setShowType(obj.optString("showType"));
                info.setCodeId(obj.optString("codeId"));
                info.setAdId(obj.optLong("adId"));
                info.setSpaceId(obj.optInt("spaceId"));
                info.setComeId(obj.optString("comeId"));
                info.setImageSizeX(this.imageWidth);
                info.setImageSizeY(obj.optInt("imageSizeY"));
                info.setRenderType(obj.optString("renderType"));
                info.setAdName(obj.optString("adName"));
                info.setOwnId(obj.optString("ownId"));
                info.setAdSpacename(obj.optString("adSpaceName"));
                info.setUniquenessStr(spaceRequestId);
                info.setRenderAdType(adType);
                info.isCocosAd = true;
                result2.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // When the fragment is detached, no load starts. Otherwise a new loader replaces
        // fragment.adLoader, which showAd's "open" case reads later.
        if (fragment.getActivity() == null) return;
        this.fragment.adLoader = AdBannerLoader.create(fragment.getActivity());
        this.fragment.adLoader.setUseNewReporter(true);
        this.fragment.adLoader.loadAd(result2, 120, this.fragment.adContainer, new AdEventListener(this));
    }

    @Override
    public void onFailed(String message) {
    }
}
