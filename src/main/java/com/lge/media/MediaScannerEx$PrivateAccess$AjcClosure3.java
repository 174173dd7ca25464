/*
 * An AspectJ around closure: run() casts its first argument to MediaScannerEx, calls the DRM check
 * body on it and boxes the boolean result through Conversions.
 */
package com.lge.media;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MediaScannerEx$PrivateAccess$AjcClosure3 extends AroundClosure {
    public MediaScannerEx$PrivateAccess$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(MediaScannerEx.PrivateAccess.isDrmEnabled_aroundBody2((MediaScannerEx) args[0]));
    }
}
