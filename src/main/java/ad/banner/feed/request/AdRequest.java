/*
 * Carries what AdRequestSender needs after an ad download: the context to start from, the package
 * to launch, and a download link or url to fall back on, plus an app name that is used only in the
 * log. The builder fills the public fields of one instance.
 */
package ad.banner.feed.request;

import android.content.Context;

/**
 * 广告下载后续请求：下载完成后打开已安装的应用，或打开下载地址/落地页
 */
public class AdRequest {
    public Context context;
    public String packageName;
    public String downloadUrl;
    public String appName;
    public String url;

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getUrl() {
        return url;
    }

    public static class AdRequestBuilder {
        private final AdRequest request = new AdRequest();

        /**
         * The context is the only value set up front; every other field stays null unless its
         * setter is called.
         */
        public AdRequestBuilder(Context context) {
            request.context = context;
        }

        public AdRequestBuilder setPackageName(String packageName) {
            request.packageName = packageName;
            return this;
        }

        public AdRequestBuilder setDownloadUrl(String downloadUrl) {
            request.downloadUrl = downloadUrl;
            return this;
        }

        public AdRequestBuilder setAppName(String appName) {
            request.appName = appName;
            return this;
        }

        public AdRequestBuilder setUrl(String url) {
            request.url = url;
            return this;
        }

        /**
         * Returns the same instance every time, so setter calls made after build still change a
         * request that was already handed out.
         */
        public AdRequest build() {
            return request;
        }
    }
}
