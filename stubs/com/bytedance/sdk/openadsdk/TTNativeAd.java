// Stand-in for the Pangle ad SDK (not served): answers with a placeholder ad view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    List<TTImage> getImageList();

    TTImage getIcon();

    String getTitle();

    String getDescription();

    String getButtonText();

    int getInteractionType();

    int getImageMode();

    View getAdView();

    Bitmap getAdLogo();

    void setActivityForDownloadApp(Activity activity);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
