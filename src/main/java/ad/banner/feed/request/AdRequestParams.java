/*
 * Pairs the activity that will start the web page with the url to open. AdRequestSender.send
 * ignores the pair when either value is missing or the url is not http(s).
 */
package ad.banner.feed.request;

import android.app.Activity;

/**
 * 视频广告展示后延时打开的目标链接
 */
public class AdRequestParams {
    public Activity activity;
    public String url;

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final AdRequestParams params = new AdRequestParams();

        public Builder(Activity activity) {
            params.activity = activity;
        }

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        /**
         * Hands out the builder's single instance, not a copy.
         */
        public AdRequestParams build() {
            return params;
        }
    }
}
