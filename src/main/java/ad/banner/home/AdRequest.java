/*
 * Immutable request naming a house-ad code id and the activity asking for it. The builder collects
 * both, and build copies them into a new AdRequest, so later builder changes do not affect
 * requests already built.
 */
package ad.banner.home;

import android.app.Activity;

/**
 * A request for the app's own (house) ads of one code id.
 */
public class AdRequest {

    private final String codeId;
    private final Activity activity;

    private AdRequest(AdRequestBuilder builder) {
        this.codeId = builder.codeId;
        this.activity = builder.activity;
    }

    public String getCodeId() {
        return codeId;
    }

    public Activity getActivity() {
        return activity;
    }

    public static class AdRequestBuilder {
        private String codeId;
        private Activity activity;

        public AdRequestBuilder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdRequestBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Neither value is checked, so a null code id reaches the loader as it is.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
