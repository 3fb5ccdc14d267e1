/*
 * Receives render, show and click events for one template ad and reports them through the loader
 * that requested it, which it reads with the bean from the owning ChuanshanjiaExpressListener. A
 * successful render shows the ad on the loader's activity and then stores it in the AdCacheManager
 * entry keyed by that bean.
 */
package ad.banner.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gardetor.bearbill.bean.AdCacheInfo;

import app.ad.AdCacheManager;

public class ChuanshanjiaInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final ChuanshanjiaExpressListener expressListener;
    public final TTNativeExpressAd expressAd;

    public ChuanshanjiaInteractionListener(ChuanshanjiaExpressListener expressListener, TTNativeExpressAd expressAd) {
        this.expressListener = expressListener;
        this.expressAd = expressAd;
    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onAdClicked(View view, int i) {
        // Only the platform label and the bean carry data here; the other click details are passed
        // as null or zero.
        AdBannerLoader.reportClickFor(expressListener.adBannerLoader, "chuanshanjia", expressListener.bean, null, 0, 0, null);
    }

    @Override
    public void onAdShow(View view, int i) {
        AdBannerLoader.reportShowFor(expressListener.adBannerLoader, "chuanshanjia", expressListener.bean, view, null, 0, null);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure goes to the same failed-request report as a load error, with the
        // callback's message and code put in that report's order.
        AdBannerLoader.reportRequestFailedFor(expressListener.adBannerLoader, "chuanshanjia", expressListener.bean, code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        expressAd.showInteractionExpressAd(AdBannerLoader.getActivity(expressListener.adBannerLoader));

        /*
         * 缓存代码位广告
         * */

        AdCacheInfo cacheInfo = AdCacheManager.getInstance().getCacheInfo(expressListener.bean);
        // Reuses any cache entry found for this ad's bean, otherwise starts a new one.
        if (cacheInfo == null) {
            cacheInfo = new AdCacheInfo();
        }
        cacheInfo.setAdSlot(expressAd);

        // Replaces any entry already stored for this ad.
        AdCacheManager.getInstance().putCache(AdCacheManager.getInstance().getCacheKey(expressListener.bean), cacheInfo);
    }
}
