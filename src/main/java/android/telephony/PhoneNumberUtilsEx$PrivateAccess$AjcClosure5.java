/*
 * Wraps the matchIntlPrefixAndCCBody stub as an AspectJ around-closure: run reads a String and a
 * boxed int from the array passed to it, not the constructor's state, and boxes the boolean
 * result.
 */
package android.telephony;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhoneNumberUtilsEx$PrivateAccess$AjcClosure5 extends AroundClosure {
    public PhoneNumberUtilsEx$PrivateAccess$AjcClosure5(Object[] state) {
        super(state);
    }
    public Object run(Object[] state) {
        Object[] parameters = super.state;
        return Conversions.booleanObject(
                PhoneNumberUtilsEx.PrivateAccess.matchIntlPrefixAndCCBody(
                ((String)state[0]), Conversions.intValue(state[1])));
    }
}
