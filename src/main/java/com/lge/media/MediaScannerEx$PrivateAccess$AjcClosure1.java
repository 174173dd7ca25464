/*
 * An AspectJ around closure: run() casts its first argument to MediaScannerEx, calls the default
 * ringtone file name body on it and returns null.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;

public class MediaScannerEx$PrivateAccess$AjcClosure1 extends AroundClosure {
    public MediaScannerEx$PrivateAccess$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MediaScannerEx.PrivateAccess.setDefaultRingtoneFileNames_aroundBody0((MediaScannerEx) args[0]);
        return null;
    }
}
