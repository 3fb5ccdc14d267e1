// Stand-in for the Pangle ad SDK (not served): answers with a placeholder ad view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/**
 * Rewarded / full-screen videos that "play" at once when shown: show, (a download ad: bar click, which
 * downloads its app,) complete, reward (reward
 * video only), close, in the SDK's order, on the main thread.
 */
abstract class PlaceholderVideoAd {

    /** Video type: plain (non-playable) video. */
    static final int TYPE_VIDEO = 0;

    final AdSlot slot;
    private boolean shown;
    private Context context;
    private TTAppDownloadListener downloadListener;

    PlaceholderVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) {
            listener.onIdle();
        }
    }

    public int getInteractionType() {
        return AdPlaceholder.interactionType(slot.getCodeId());
    }

    abstract void playCallbacks();

    /** A download ad's bar is clicked while it plays, which downloads its app. */
    boolean clickBar() {
        if (context == null || getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return false;
        }
        AdPlaceholder.download(context, slot.getCodeId(), downloadListener);
        return true;
    }

    void play(Activity activity) {
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        // A loaded ad plays once.
        if (shown) {
            return;
        }
        shown = true;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                playCallbacks();
            }
        });
    }

    static class Reward extends PlaceholderVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        Reward(AdSlot slot) {
            super(slot);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getRewardVideoAdType() {
            // Always the plain video type here; the SDK can also report playable ads.
            return TYPE_VIDEO;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            play(activity);
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            play(activity);
        }

        @Override
        void playCallbacks() {
            // onVideoError and onSkippedVideo are never called here; the SDK calls them when
            // playback fails or the user skips.
            if (listener != null) {
                listener.onAdShow();
                if (clickBar()) {
                    listener.onAdVideoBarClick();
                }
                listener.onVideoComplete();
                // Verification always succeeds with error code 0 here; the SDK reports the result
                // of its reward verification, which can fail.
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                listener.onAdClose();
            }
        }
    }

    static class FullScreen extends PlaceholderVideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(AdSlot slot) {
            super(slot);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getFullVideoAdType() {
            return TYPE_VIDEO;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            play(activity);
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            play(activity);
        }

        @Override
        void playCallbacks() {
            // onSkippedVideo is never called here, unlike a skip in the SDK.
            if (listener != null) {
                listener.onAdShow();
                if (clickBar()) {
                    listener.onAdVideoBarClick();
                }
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }
    }
}
