/*
 * Reports clicks and exposures of one Kuaishou feed ad through the loader held by its
 * KuaishouFeedListener, each followed by a debug toast on the loader's activity.
 */
package ad.banner.feed;

import android.view.View;

import app.util.ToastUtils;

import com.kwad.sdk.api.KsFeedAd;

public class KuaishouInteractionListener implements KsFeedAd.AdInteractionListener {
    public final KuaishouFeedListener feedListener;
    public final View view;


    public KuaishouInteractionListener(KuaishouFeedListener feedListener, View view) {
        this.feedListener = feedListener;
        this.view = view;
    }

    /**
     * 点击回调
     */
    @Override
    public void onAdClicked() {
        AdBannerLoader.reportClickFor(feedListener.adBannerLoader, "kuaishou", feedListener.bean, null, 0, 0, null);
        ToastUtils.showDebugToast(AdBannerLoader.getActivity(feedListener.adBannerLoader), "广告点击回调");
    }

    /**
     * 曝光回调
     */
    @Override
    public void onAdShow() {
        // The view reported here is the loader-wrapped feed view given at construction.
        AdBannerLoader.reportShowFor(feedListener.adBannerLoader, "kuaishou", feedListener.bean, view, null, 0, null);

        ToastUtils.showDebugToast(AdBannerLoader.getActivity(feedListener.adBannerLoader), "广告曝光回调");
    }

    /**
     * dislike点击回调
     */
    @Override
    public void onDislikeClicked() {
        // A dislike only shows a debug toast; nothing is reported to the loader.
        ToastUtils.showDebugToast(AdBannerLoader.getActivity(feedListener.adBannerLoader), "广告不喜欢回调");

    }

}
