/*
 * Sends one event through each of LoanStatLogger's two entry points, logStat and logServiceClick
 * with a null first argument. It then waits until the test server has recorded a request on both
 * /cash-statistics/log and /loan-statistics/stat, and checks that the first record on each path
 * carries its own event name.
 */
package com.gardetor.bearbill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cash.statistics.LoanStatLogger;

import static org.junit.Assert.assertTrue;

/** The loan-style stat logger's two targets: cash-statistics /log and loan-statistics /stat. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest extends ServerTestBase {

    @Test
    public void loanStatsReachLogAndStat() throws Exception {
        LoanStatLogger.getInstance().logStat("maintab", "click", "click_tab", 2, "日历", "p1");
        LoanStatLogger.getInstance().logServiceClick(null, "maintab", "click", "click_service", -1);
        await(() -> !server.records("/cash-statistics/log").isEmpty() && !server.records("/loan-statistics/stat").isEmpty());
        assertTrue(server.records("/cash-statistics/log").get(0).toString().contains("click_tab"));
        assertTrue(server.records("/loan-statistics/stat").get(0).toString().contains("click_service"));
    }
}
