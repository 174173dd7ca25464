/*
 * Wraps the indexOfLastNetworkCharBody stub as an AspectJ around-closure: run casts the first slot
 * of the array it is given to String and returns the int result boxed.
 */
package android.telephony;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhoneNumberUtilsEx$PrivateAccess$AjcClosure1 extends AroundClosure {
    public PhoneNumberUtilsEx$PrivateAccess$AjcClosure1(Object[] state) {
        super(state);
    }
    public Object run(Object[] state) {
        Object[] parameters = super.state;
        return Conversions.intObject(
                PhoneNumberUtilsEx.PrivateAccess.indexOfLastNetworkCharBody(
                ((String)state[0])));
    }
}
