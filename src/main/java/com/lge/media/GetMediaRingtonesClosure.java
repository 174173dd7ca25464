/*
 * Around closure: run casts its argument array's first element to RingtoneManagerEx and returns
 * getMediaRingtonesImpl's cursor for it.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;

public class GetMediaRingtonesClosure extends AroundClosure {

    public GetMediaRingtonesClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        return RingtoneManagerEx.PrivateAccess.getMediaRingtonesImpl((com.lge.media.RingtoneManagerEx) state[0]);
    }
}
