/*
 * Around closure: run casts its argument array's first element to RingtoneManagerEx and returns
 * getInternalRingtonesImpl's cursor for it.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;

public class GetInternalRingtonesClosure extends AroundClosure {

    public GetInternalRingtonesClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        return RingtoneManagerEx.PrivateAccess.getInternalRingtonesImpl((com.lge.media.RingtoneManagerEx) state[0]);
    }
}
