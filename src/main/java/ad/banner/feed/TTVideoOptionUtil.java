package ad.banner.feed;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video setting of the mediation (GroMore) native ads: muted, with the Admob volume off.
 */
public class TTVideoOptionUtil {

    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
    }
}
