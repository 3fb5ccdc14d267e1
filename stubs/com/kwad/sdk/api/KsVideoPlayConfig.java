// Stand-in for the Kuaishou ad SDK (not served): answers with a placeholder ad view.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean showLandscape;
    private boolean skipThirtySecond;

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public boolean isSkipThirtySecond() {
        return skipThirtySecond;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            config.showLandscape = showLandscape;
            return this;
        }

        public Builder skipThirtySecond(boolean skipThirtySecond) {
            config.skipThirtySecond = skipThirtySecond;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
