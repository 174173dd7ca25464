/*
 * Writes an LGImsIcbInfo into a Parcel, reads it back through CREATOR and checks by its toString
 * text that type, state, condition and rule id survive the round trip.
 */
package com.android.ims;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGImsIcbInfoTest {
    @Test
    public void callBarringRuleCrossesAParcel() {
        Parcel p = Parcel.obtain();
        new LGImsIcbInfo(LGImsIcbInfo.TYPE_MALICIOUS, LGImsIcbInfo.STATE_ACTIVE, "c", "r").writeToParcel(p, 0);
        // Reading starts where writing stopped, so the position must go back to 0 or
        // createFromParcel would read past the written fields.
        p.setDataPosition(0);
        LGImsIcbInfo info = LGImsIcbInfo.CREATOR.createFromParcel(p);
        p.recycle();
        // The expected text shows TYPE_MALICIOUS printed as the number 1 and STATE_ACTIVE as the
        // word enabled.
        assertEquals("[ImsIcbInfo: type=1, state=enabled, condition=c, ruleId=r", info.toString());
    }
}
