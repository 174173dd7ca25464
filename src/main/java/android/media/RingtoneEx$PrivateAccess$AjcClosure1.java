/*
 * An around closure that, when run, calls destroyLocalPlayer_aroundBody0 on the RingtoneEx passed
 * as its first argument and returns null.
 */
package android.media;

import org.aspectj.runtime.internal.AroundClosure;

public class RingtoneEx$PrivateAccess$AjcClosure1
    extends AroundClosure
{

    public RingtoneEx$PrivateAccess$AjcClosure1(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object closureState[] = state;
        android.media.RingtoneEx.PrivateAccess.destroyLocalPlayer_aroundBody0((RingtoneEx)args[0]);
        return null;
    }
}
