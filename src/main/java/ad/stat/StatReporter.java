/*
 * Forwards one old-format ad event to CashStatLogger's logEventFull through one eagerly created
 * shared instance. It adds no checks or state, and every field travels as a String.
 */
package ad.stat;

import cash.statistics.CashStatLogger;

/**
 * The old-format ad event report of the banner/feed loader: CashStatLogger's full event.
 */
public class StatReporter {

    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void report(String logType, String page, String ckModule, String platform, String taskCode,
                       String uuId, String spaceId, String adId, String showType, String contentDes,
                       String param0, String param1, String param2, String param3, String param4,
                       String ownId, String adName, String adSpaceName) {
        // Each argument matches its declared position one to one; spaceId and adId arrive here as
        // Strings, unlike the numeric ones of the new-format report.
        CashStatLogger.getInstance().logEventFull(logType, page, ckModule, platform, taskCode, uuId, spaceId, adId,
                showType, contentDes, param0, param1, param2, param3, param4, ownId, adName, adSpaceName);
    }
}
