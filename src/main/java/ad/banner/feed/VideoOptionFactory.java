/*
 * Delegates to TTVideoOptionUtil, so each call builds a fresh option with the same settings.
 */
package ad.banner.feed;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * 聚合视频广告的播放参数：静音播放，AdMob 音量 0
 */
public class VideoOptionFactory {

    public static TTVideoOption create() {
        return TTVideoOptionUtil.getTTVideoOption();
    }
}
