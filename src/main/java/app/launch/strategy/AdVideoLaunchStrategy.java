/*
 * Handles launch JSON whose "launch" is "launch_vc_ad_video". It reads codeId and uuid from
 * launchParams, asks the server for that ad space, turns each returned adInfo entry into an
 * AdInfoBean and hands the list to a VideoAdManager bound to the calling Activity. All of this
 * runs asynchronously. createIntentMySelf returns null on every path, so
 * BaseLaunchStrategy.createIntent always passes the same JSON on to the next strategy in the
 * chain. The listener's onAdRequested copies the requested bean's adId and showType into the
 * public fields of this instance.
 */
package app.launch.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import ad.banner.feed.AppApi;
import ad.banner.feed.VideoAdManager;

import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import app.core.net.UrlProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoLaunchStrategy extends BaseLaunchStrategy {

    /**
     * Written only from onAdRequested, so this and adId keep their initial values until the
     * manager reports a request.
     */
    public String showType;
    public long adId = 0L;


    public static final String FULL_SCREEN_VIDEO_TYPE = "FULL_SCREEN_VIDEO";
    public static final String REWARD_VIDEO_TYPE = "REWARD_VIDEO";

    public static final String IOS_AD_VIDEO_LAUNCH = "IOSLaunchAdVideo";


    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");

            // 如果是广告视频类型
            if ("launch_vc_ad_video".equals(launchType)) {
                JSONObject launchObj = json.optJSONObject("launchParams");
                if (launchObj != null) {

                    String codeId = launchObj.optString("codeId");
                    String uuid = launchObj.optString("uuid");

                    String url = UrlProvider.getServerUrl();
                    // The callback captures codeId, uuid and context. The success path casts
                    // context to Activity, so callers must pass an Activity for the ad to load.
                    AppApi.getInstance().requestAdSpace(url, codeId, new AppApi.JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            JSONObject resultObj = response.optJSONObject("result");
                            // A missing result object counts as status 0. Only an explicit status
                            // of 1 continues; any other status ends silently with no toast.
                            int status = resultObj == null ? 0 : resultObj.optInt("status");
                            if (status == 1) {
                                JSONObject dataObj = response.optJSONObject("data");
                                if (dataObj == null) {
                                    return;
                                }
                                JSONArray adInfoArray = dataObj.optJSONArray("adInfo");
                                String uniquenessStr = dataObj.optString("spaceRequestId");


                                List<AdInfoBean> list = new ArrayList<>();
                                // A null adInfo array leaves the list empty, and startLoading is
                                // still called with that empty list.
                                for (int i = 0; adInfoArray != null && i < adInfoArray.length(); i++) {
                                    AdInfoBean bean = new AdInfoBean();

                                    // A malformed entry is logged and skipped, so positions in
                                    // list can be lower than the matching positions in adInfo.
                                    try {
                                        JSONObject jsonObject = adInfoArray.getJSONObject(i);
                                        bean.setShowType(jsonObject.optString("showType"));
                                        bean.setCodeId(jsonObject.optString("codeId"));
                                        bean.setAdId(jsonObject.optLong("adId"));
                                        bean.setComeId(jsonObject.optString("comeId"));
                                        // spaceId comes from the request's codeId, not from the
                                        // entry, so every bean gets the same value. An empty
                                        // codeId gives 0; for example, "1024" gives 1024.
                                        bean.setSpaceId(TextUtils.isEmpty(codeId) ? 0 : Integer.parseInt(codeId));
                                        bean.setUuId(uuid);
                                        bean.setTaskCode(jsonObject.optString("taskCode"));
                                        bean.setAdName(jsonObject.optString("adName"));
                                        bean.setOwnId(jsonObject.optString("ownId"));
                                        bean.setAdSpacename(jsonObject.optString("adSpaceName"));
                                        // Every bean built from one response shares the same
                                        // spaceRequestId.
                                        bean.setUniquenessStr(uniquenessStr);

                                        list.add(bean);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Throws ClassCastException here if the context passed to
                                // createIntentMySelf is not an Activity.
                                VideoAdManager adManager = VideoAdManager.createInstance((Activity) context);
                                adManager.setReportEnabled(true);
                                adManager.setUseNewReporter(true);
                                adManager.getCreateTime();
                                adManager.startLoading(list, true, new VideoAdManager.VideoAdListener() {
                                    public long requestTime = 0L;

                                    @Override
                                    public void onAdStatus(int adStatus) {

                                    }
                                    @Override
                                    public void onAdRequested(String spaceId, int ad_status) {
                                        requestTime = System.currentTimeMillis();
                                        // ad_status is used as an index into list, so it must be a
                                        // valid position among the beans built above.
                                        AdInfoBean bean = list.get(ad_status);
                                        if (bean != null) {
                                            adId = bean.getAdId();
                                            showType = bean.getShowType();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Object oj) {

                                    }

                                    @Override
                                    public void onAdExposed(String spaceId, int ad_status) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String spaceId, int code, String message) {

                                    }

                                    @Override
                                    public void onAdClicked(String spaceId, int ad_status) {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                    }

                                    @Override
                                    public void onAdDismissed(String spaceId, int ad_status, boolean play_skip_list) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(String e) {
                            // Only a failed request reaches the user. A successful request with a
                            // status other than 1 shows nothing.
                            Toast.makeText(context, "网络出现了点问题，请重试。", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }



        } catch (JSONException e) {
            // Malformed input JSON is only logged, and the method falls through to return null,
            // the same result as an unmatched launch type.
            e.printStackTrace();
        }
        return null;
    }

}
