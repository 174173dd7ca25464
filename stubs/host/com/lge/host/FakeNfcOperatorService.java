/*
 * Fake (test only): stands in for the "nfcoperator" service that the phone's NFC service registers, the server
 * side of com.velleTro.IpublicNfcAdapter. It keeps the adapter state: enable turns NFC on with the reader,
 * readerDisable leaves card mode only, readerEnable turns the reader on again, disable turns NFC off.
 */
package com.lge.host;

import com.velleTro.IpublicNfcAdapter;
import com.velleTro.velleTroAdapter;

public class FakeNfcOperatorService extends IpublicNfcAdapter.Stub {
    private int state = velleTroAdapter.STATE_OFF;

    @Override
    public synchronized boolean enable() {
        state = velleTroAdapter.STATE_ON;
        return true;
    }

    @Override
    public synchronized boolean disable() {
        state = velleTroAdapter.STATE_OFF;
        return true;
    }

    @Override
    public synchronized boolean readerEnable() {
        if (state == velleTroAdapter.STATE_OFF) return false;
        state = velleTroAdapter.STATE_ON;
        return true;
    }

    @Override
    public synchronized boolean readerDisable() {
        if (state == velleTroAdapter.STATE_OFF) return false;
        state = velleTroAdapter.STATE_CARD_MODE_ON;
        return true;
    }

    @Override
    public synchronized int getState() {
        return state;
    }
}
