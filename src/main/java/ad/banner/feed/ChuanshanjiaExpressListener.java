/*
 * Handles the result of a template ad request: a load error goes to the loader as a failed
 * request. A successful load renders the first returned ad and hands it to a
 * ChuanshanjiaInteractionListener, which uses this listener's loader and bean for later show,
 * click and render reports.
 */
package ad.banner.feed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import java.util.List;

public class ChuanshanjiaExpressListener implements TTAdNative.NativeExpressAdListener {

    public final AdBannerLoader adBannerLoader;
    public final AdInfoBean bean;

    public ChuanshanjiaExpressListener(AdBannerLoader adBannerLoader, AdInfoBean bean) {
        this.adBannerLoader = adBannerLoader;
        this.bean = bean;
    }

    /**
     * A load error is reported, and the loader moves on to its next ad, as a render failure does.
     */
    @Override
    public void onError(int code, String msg) {
        AdBannerLoader.reportRequestFailedFor(adBannerLoader, "chuanshanjia", bean, code, msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> templateList) {

        // A null or empty list ends here, and nothing is reported to the loader.
        if (templateList == null || templateList.size() == 0) {
            return;
        }

        TTNativeExpressAd expressAd = templateList.get(0);

        expressAd.render();

        ChuanshanjiaInteractionListener interactionListener = new ChuanshanjiaInteractionListener(this, expressAd);
        expressAd.setExpressInteractionListener(interactionListener);
    }
}
