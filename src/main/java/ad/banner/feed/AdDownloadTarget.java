/*
 * Holds the identifiers of one ad as strings. The bean constructor copies them once, passing the
 * space and ad ids through String.valueOf, and the getters only read the public fields, which
 * callers may also fill directly after using the empty constructor.
 */
package ad.banner.feed;

import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

/**
 * The ad whose app download is being tracked, with its ids as strings for the statistics log.
 */
public class AdDownloadTarget {
    public String taskCode;
    public String uuId;
    public String spaceId;
    public String adId;
    public String showType;

    public AdDownloadTarget() {
    }

    public AdDownloadTarget(AdInfoBean bean) {
        this.taskCode = bean.getTaskCode();
        this.uuId = bean.getUuId();
        // String.valueOf turns whatever getSpaceId returns into text; if that is an object and it
        // is null, the field holds the text "null" rather than a null reference.
        this.spaceId = String.valueOf(bean.getSpaceId());
        this.adId = String.valueOf(bean.getAdId());
        this.showType = bean.getShowType();
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getUuId() {
        return uuId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getAdId() {
        return adId;
    }

    public String getShowType() {
        return showType;
    }
}
