package ad.banner.home.model;

import java.util.List;

/**
 * Callbacks of a house-ad load.
 */
public class HomeAdListeners {

    public interface LoadListener {
        void onAdLoaded(List<HomeAdResult> list);

        void onError(int code, String msg);
    }
}
