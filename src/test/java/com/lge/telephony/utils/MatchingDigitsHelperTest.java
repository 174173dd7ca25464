/*
 * Tests MatchingDigitsHelper with a SIM whose target region and operator properties mark it as
 * Venezuelan, which selects the carrier name and its prefixes. Number comparison then matches on
 * ten digits. The shadow subscription manager supplies the default subscription, the voice
 * subscription and the slot the helper reads. The last step checks that MatchingDigitsSimInfo
 * follows a broadcast announcing a new default subscription.
 */
package com.lge.telephony.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;

import com.android.internal.telephony.TelephonyIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

@RunWith(RobolectricTestRunner.class)
public class MatchingDigitsHelperTest {
    @Test
    public void venezuelanMovistarSimMatchesTenDigits() {
        SystemProperties.set("ro.build.target_region", "SCA");
        SystemProperties.set("gsm.sim.operator.numeric", "73404");
        // one SIM, subscription 1 in slot 0
        ShadowSubscriptionManager.setDefaultSubscriptionId(1);
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(1);
        ShadowSubscriptionManager.putPhoneId(1, 0);

        assertTrue(MatchingDigitsHelper.isVenezuela());
        assertEquals("Movistar", MatchingDigitsHelper.getCarrierVenezuela());
        assertEquals("414;424", MatchingDigitsHelper.getOperatorPrefixesVenezuela());
        // Dashes and the +58 country code are ignored, so both sides reduce to 4141234567. Seven
        // digits do not match ten, and a blank number matches nothing.
        assertTrue(MatchingDigitsHelper.compareForMatching("0414-1234567", "+584141234567"));
        assertFalse(MatchingDigitsHelper.compareForMatching("1234567", "4141234567"));
        assertFalse(MatchingDigitsHelper.compareForMatching(" ", "4141234567"));

        // the SIM info follows a change of the default subscription
        ShadowSubscriptionManager.setDefaultSubscriptionId(2);
        // The broadcast is queued on the main looper, and idling the looper delivers it, so the
        // SIM info reads the new default subscription 2.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyIntents.ACTION_DEFAULT_SUBSCRIPTION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MatchingDigitsSimInfo.getInstance().getSubId());
    }
}
