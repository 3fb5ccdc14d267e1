/*
 * Passes one new-format ad event to EventTracker's track call through one eagerly created shared
 * instance. The class keeps no state and adds no checks or defaults, so each value reaches the
 * tracker exactly as the caller gave it.
 */
package ad.stat;

import cash.statistics.EventTracker;

/**
 * The new-format ad event report of the banner/feed loader: the EventTracker record.
 */
public class NewStatReporter {

    private static final NewStatReporter INSTANCE = new NewStatReporter();

    public static NewStatReporter getInstance() {
        return INSTANCE;
    }

    public void report(String logType, String page, String ckModule, String platform, int spaceId,
                       String uniquenessStr, long requestTime, long adId, String codeId, String adName,
                       String showType, String adSpaceName, int seq, String errCode, String errMsg,
                       String title, Object interactionType, Object extra, int clickType, long length,
                       String param2, String param3, String secondAdPlatform, String secondAdCode) {
        // Arguments go across in the order they are declared, so a field added to the report must
        // take the same position in both parameter lists.
        EventTracker.getInstance().track(logType, page, ckModule, platform, spaceId, uniquenessStr, requestTime,
                adId, codeId, adName, showType, adSpaceName, seq, errCode, errMsg, title, interactionType, extra,
                clickType, length, param2, param3, secondAdPlatform, secondAdCode);
    }
}
