// Stand-in for the Pangle ad SDK (not served): answers with a placeholder ad view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Rewarded / full-screen videos that "play" at once when shown: show, complete, reward (reward
 * video only), close, in the SDK's order, on the main thread.
 */
abstract class PlaceholderVideoAd {

    /** Video type: plain (non-playable) video. */
    static final int TYPE_VIDEO = 0;

    final AdSlot slot;
    private boolean shown;

    PlaceholderVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) {
            listener.onIdle();
        }
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    abstract void playCallbacks();

    void play() {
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
            return TYPE_VIDEO;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            play();
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            play();
        }

        @Override
        void playCallbacks() {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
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
            play();
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            play();
        }

        @Override
        void playCallbacks() {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }
    }
}
