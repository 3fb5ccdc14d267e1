/*
 * Shows a welfare page whose ad is chosen at runtime. onCreate asks AppApi for the ad space
 * numbered by gift_type and turns the returned adInfo entries, from start_index onward, into
 * AdInfoBean objects. It then hands the list to an AdBannerLoader, which renders into the
 * container on the main thread. An unsuccessful response, an empty list or a failed request leaves
 * the container empty, and only the close button works.
 */
package com.quavafen.gift;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gardetor.bearbill.R;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.base.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.banner.feed.AdBannerLoader;
import ad.banner.feed.AppApi;

/**
 * 福利界面: the gift frame of the ad space gift_type (AdBannerLoader scene 106, "福利正在路上~" while
 * loading). The space's ads are tried from start_index on, each failure falling to the next. The
 * close button ends the page.
 */
public class GiftActivity extends BaseActivity {
    private ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        adContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final int giftType = getIntent().getIntExtra("gift_type", 0);
        final int startIndex = getIntent().getIntExtra("start_index", 0);
        AppApi.getInstance().requestAdSpace(String.valueOf(System.currentTimeMillis()), String.valueOf(giftType), new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                JSONObject data = response.optJSONObject("data");
                // Only a response with result.status equal to 1 and a data object goes on.
                // Anything else is dropped without notice.
                if (result == null || result.optInt("status") != 1 || data == null) {
                    return;
                }
                JSONArray adInfo = data.optJSONArray("adInfo");
                final List<AdInfoBean> list = new ArrayList<>();
                // A negative start_index counts from 0, and a start past the end gives an empty
                // list. For example, 5 entries with start_index 3 yield beans for entries 3 and 4.
                // A null adInfo ends the loop at once.
                for (int i = Math.max(startIndex, 0); adInfo != null && i < adInfo.length(); i++) {
                    JSONObject obj = adInfo.optJSONObject(i);
                    // Entries that are not objects are skipped, and the remaining ones keep their
                    // order.
                    if (obj == null) {
                        continue;
                    }
                    AdInfoBean bean = new AdInfoBean();
                    bean.setShowType(obj.optString("showType"));
                    bean.setCodeId(obj.optString("codeId"));
                    bean.setAdId(obj.optLong("adId"));
                    // The space id comes from the intent, not from the entry, and the request id
                    // comes from the response's data. All beans of one response therefore share
                    // both values.
                    bean.setSpaceId(giftType);
                    bean.setComeId(obj.optString("comeId"));
                    bean.setImageSizeY(obj.optInt("imageSizeY"));
                    bean.setRenderType(obj.optString("renderType"));
                    bean.setAdName(obj.optString("adName"));
                    bean.setOwnId(obj.optString("ownId"));
                    bean.setAdSpacename(obj.optString("adSpaceName"));
                    bean.setUniquenessStr(data.optString("spaceRequestId"));
                    list.add(bean);
                }
                if (list.isEmpty()) {
                    return;
                }
                // Loading is moved to the UI thread whatever thread the callback ran on. A page
                // that is already finishing is left alone, so no ad is attached to a closing
                // screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        AdBannerLoader loader = AdBannerLoader.create(GiftActivity.this);
                        loader.setUseNewReporter(true);
                        // The callbacks are empty because clicks, views and shows need no handling
                        // on this page.
                        loader.loadAd(list, AdBannerLoader.SCENE_106, adContainer, new AdBannerLoader.AdCallback() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onCallBackView(View view) {
                            }

                            @Override
                            public void onShow() {
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }
}
