/*
 * Opens UserPrivateActivity twice: once to check that back leaves it open and that agree closes
 * it, and once to check that reject closes it.
 */
package com.gardetor.bearbill;

import android.app.Activity;

import com.quavafen.ad.chuanshanjia.activity.UserPrivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent screen: back does not close it; agree and reject both close it with RESULT_OK, which MainActivity's request 11 reads. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends ServerTestBase {

    @Test
    public void backStaysAndAgreeOrRejectCloseWithOk() {
        UserPrivateActivity agree = Robolectric.buildActivity(UserPrivateActivity.class).setup().get();
        // onBackPressed is called directly and must not finish the screen.
        agree.onBackPressed();
        assertFalse(agree.isFinishing());
        agree.findViewById(R.id.tv_agree).performClick();
        assertTrue(agree.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());

        UserPrivateActivity reject = Robolectric.buildActivity(UserPrivateActivity.class).setup().get();
        // Reject sets the same RESULT_OK as agree, so a caller cannot tell the two apart by the
        // result code.
        reject.findViewById(R.id.tv_reject).performClick();
        assertTrue(reject.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reject).getResultCode());
    }
}
