/*
 * Handles a Kuaishou feed ad request for the loader. An error is logged and reported as a failed
 * request. Any load result is first reported as a success; then the loader's loading view is
 * stopped and its container cleared, and the first ad's view is built, wrapped by the loader and
 * given a KuaishouInteractionListener.
 */
package ad.banner.feed;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import java.util.List;

public class KuaishouFeedListener implements KsLoadManager.FeedAdListener {

    public final AdInfoBean bean;
    public final AdBannerLoader adBannerLoader;

    public KuaishouFeedListener(AdBannerLoader adBannerLoader, AdInfoBean bean) {
        this.adBannerLoader = adBannerLoader;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String msg) {
        Log.e(AdBannerLoader.getLogTag(adBannerLoader), "onError");
        AdBannerLoader.reportRequestFailedFor(adBannerLoader, "kuaishou", bean, code, msg);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAds) {
        AdBannerLoader.reportRequestSuccessFor(adBannerLoader, bean, "kuaishou", null);

        if (AdBannerLoader.getLoadingView(adBannerLoader) != null) {
            AdBannerLoader.getLoadingView(adBannerLoader).stopLoading();
        }

        if (AdBannerLoader.getLoadingView(adBannerLoader) != null)
            AdBannerLoader.getLoadingView(adBannerLoader).stopLoading();

        // The container is cleared for every scene type except 113, and this happens before the
        // list is checked, so an empty result still leaves it cleared.
        if (AdBannerLoader.getSceneType(adBannerLoader) != 113 && AdBannerLoader.getContainer(adBannerLoader) != null)
            AdBannerLoader.getContainer(adBannerLoader).removeAllViews();

        if (null == ksFeedAds || ksFeedAds.isEmpty()) return;

        KsFeedAd ad = ksFeedAds.get(0);
        if (ad == null) return;

        View view = ad.getFeedView(AdBannerLoader.getActivity(adBannerLoader));

        // The interaction listener reports on the wrapped view, not the raw feed view.
        view = AdBannerLoader.wrapAdView(adBannerLoader, view);
        ad.setAdInteractionListener(new KuaishouInteractionListener(this, view));
    }
}
