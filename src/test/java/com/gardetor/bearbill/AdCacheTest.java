package com.gardetor.bearbill;

import com.gardetor.bearbill.bean.AdCacheInfo;
import com.gardetor.bearbill.bean.CacheStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.AdCacheManager;

import static org.junit.Assert.assertEquals;

/** The ad pool that the main screen fills from /ad/get-appMCode, one request at a time. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest extends ServerTestBase {

    @Before
    public void freshPool() {
        AdCacheManager.instance = null;
    }

    @After
    public void clearNoFill() {
        System.clearProperty("stub.ad.nofill");
    }

    @Test
    public void mainScreenPreloadsOneAtATimeAndHandsThePooledAdToTheCalendarSlot() throws Exception {
        final AdCacheManager pool = AdCacheManager.getInstance();
        openMain(mainIntent());
        // Three pooled entries, loaded one after another (maxConcurrent 1): all end, none waits.
        await(() -> pool.cacheMap.size() == 3 && pool.requestingCount == 0 && pool.waitingQueue.isEmpty());
        assertEquals(CacheStatus.CACHE_FINISH, pool.cacheMap.get("945306001-1.0").getStatus());
        // The calendar page asks for space 295 while or after it is pooled.
        AdCacheInfo calendar = pool.cacheMap.get("945295001-1.0");
        assertEquals(CacheStatus.SHOWING, calendar.getStatus());
        assertEquals(1, calendar.getAdContainer().getChildCount());
    }

    @Test
    public void aPooledVideoWithNoFillFreesItsSlotForTheNextEntry() throws Exception {
        System.setProperty("stub.ad.nofill", "945306001");
        final AdCacheManager pool = AdCacheManager.getInstance();
        openMain(mainIntent());
        // The reward video of space 306 fails to load; space 296, queued behind it, still loads.
        await(() -> pool.cacheMap.containsKey("5296001-0.9") && pool.requestingCount == 0 && pool.waitingQueue.isEmpty());
    }
}
