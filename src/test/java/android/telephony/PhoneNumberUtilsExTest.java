/*
 * Checks loose phone-number matching in two ways: through the static helper with an explicit
 * minimum match of 7, and through the advice that answers the platform's two-argument compare.
 */
package android.telephony;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsExTest {
    @Test
    public void looseCompareWithMinimumMatch() {
        assertTrue(PhoneNumberUtilsEx.compareLoosely("1234", "1234", 7));
        assertFalse(PhoneNumberUtilsEx.compareLoosely("5551234", "5559999", 7));
        assertTrue(PhoneNumberUtilsEx.compareLoosely("02-1234-5678", "0212345678", 7));
        assertTrue(PhoneNumberUtilsEx.compareLoosely("+821012345678", "01012345678", 7));
        // Two nulls count as a match while two empty strings do not, so null and empty input take
        // different paths through the compare.
        assertTrue(PhoneNumberUtilsEx.compareLoosely(null, null, 7));
        assertFalse(PhoneNumberUtilsEx.compareLoosely("", "", 7));
    }

    @Test
    public void wovenPlatformCompareUsesTheConfiguredMinimum() {
        // PhoneNumberUtils.compareLoosely(a, b) as the woven platform runs it: seven digits by default
        AroundClosure platform = new AroundClosure() {
            public Object run(Object[] args) {
                // The closure throws, so each passing assertion below shows the advice produced
                // its answer itself without proceeding into the platform method.
                throw new AssertionError("replaced, never run");
            }
        };
        PhoneNumberUtilsEx.PrivateAccess access = PhoneNumberUtilsEx.PrivateAccess.aspectOf();
        // Seven digits against the longer number match but six digits do not, which is the
        // seven-digit minimum in action.
        assertTrue(access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9d("1234567", "0311234567", platform));
        assertFalse(access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9d("234567", "0311234567", platform));
    }
}
