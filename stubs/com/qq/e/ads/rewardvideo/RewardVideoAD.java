// Stand-in for the GDT (Tencent) ad SDK (not served): answers with a placeholder ad.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.stub.GdtPlaceholder;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded video of the position: loads at once, and when shown "plays" at once: show,
 * exposure, complete, reward, close.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> exts = new HashMap<>();
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
        exts.put("clickUrl", "");
    }

    public void loadAD() {
        GdtPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (GdtPlaceholder.isNoFill(posId)) {
                    listener.onError(GdtPlaceholder.noFill());
                    return;
                }
                loaded = true;
                shown = false;
                // onVideoCached follows onADLoad at once because no video is downloaded in this
                // stub; the SDK calls it only once the video file is cached.
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        GdtPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId);
                listener.onReward(reward);
                listener.onADClose();
            }
        });
    }

    public Map<String, Object> getExts() {
        return exts;
    }
}
