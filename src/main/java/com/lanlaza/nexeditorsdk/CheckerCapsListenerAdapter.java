/*
 * Adapts a CheckerCaps result callback to a nexChecker listener. Only the integer result is
 * forwarded to onCheckerCapsResult, while status strings and the CheckerCaps instance are dropped.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.checkcaps.CheckerCaps;
import com.lanlaza.checkcaps.CheckerCaps.CapsResultCallback;

final class CheckerCapsListenerAdapter implements CapsResultCallback {
    private final nexChecker.nexCheckerListener listener;

    CheckerCapsListenerAdapter(nexChecker.nexCheckerListener nexCheckerListener) {
        listener = nexCheckerListener;
    }

    @Override
    public void onStatus(CheckerCaps checkerCaps, String s) {
    }

    @Override
    public void onResult(CheckerCaps checkerCaps, int i) {
        listener.onCheckerCapsResult(i);
    }
}
