// Stand-in for the Kuaishou ad SDK (not served): answers with a placeholder ad view.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads nothing from outside: each request answers on the main thread with placeholder ads, or
 * with the SDK's no-fill error for position ids named in stub.ad.nofill.
 */
class PlaceholderLoadManager implements KsLoadManager {

    @Override
    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                // Only position ids listed for no-fill get the error. Every other request is
                // filled on a later main-thread turn with no network call, whereas the Kuaishou
                // SDK fetches ads from its server and can fail for other reasons.
                if (AdPlaceholder.isNoFill(String.valueOf(scene.getPosId()))) {
                    listener.onError(AdPlaceholder.NO_FILL_CODE, AdPlaceholder.NO_FILL_MSG);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new FeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.isNoFill(String.valueOf(scene.getPosId()))) {
                    listener.onError(AdPlaceholder.NO_FILL_CODE, AdPlaceholder.NO_FILL_MSG);
                    return;
                }
                listener.onRequestResult(1);
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new RewardAd());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.isNoFill(String.valueOf(scene.getPosId()))) {
                    listener.onError(AdPlaceholder.NO_FILL_CODE, AdPlaceholder.NO_FILL_MSG);
                    return;
                }
                listener.onRequestResult(1);
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(new FullScreenAd());
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    @Override
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }

    /** A feed ad whose view is the placeholder; shown once attached, clicked on tap. */
    static class FeedAd implements KsFeedAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getFeedView(Context context) {
            if (view == null) {
                view = AdPlaceholder.createView(context, 0, AdPlaceholder.dpToPx(context, 180));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            return view;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /** A rewarded video that plays at once: start, end, reward, dismiss. */
    static class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (shown) {
                return;
            }
            shown = true;
            // Nothing is shown, and the activity and config are ignored: the four callbacks fire
            // back to back in one posted task, so the reward is always verified, while the real
            // SDK first plays the video on its own page.
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                        listener.onVideoPlayEnd();
                        listener.onRewardVerify();
                        listener.onPageDismiss();
                    }
                }
            });
        }
    }

    /** A full-screen video that plays at once: start, end, dismiss. */
    static class FullScreenAd implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (shown) {
                return;
            }
            shown = true;
            // As with the rewarded ad, no video plays and the three callbacks fire together in one
            // posted task.
            AdPlaceholder.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                        listener.onVideoPlayEnd();
                        listener.onPageDismiss();
                    }
                }
            });
        }
    }
}
