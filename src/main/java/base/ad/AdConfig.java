package base.ad;

/**
 * Display settings of the ad slots: whether a loading layout is shown while an ad loads.
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private boolean showLoading = true;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
