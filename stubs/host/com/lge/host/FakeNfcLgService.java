/*
 * Fake of the phone's "nfcLgService" (INfcLgManager): an NFC controller's factory test. A test
 * command answers the command number into the response; a factory command answers "OK" with its
 * status bytes, or "Fail" before the factory object is created.
 */
package com.lge.host;

import com.lge.systemservice.core.INfcLgManager;

public class FakeNfcLgService extends INfcLgManager.Stub {
    public boolean created;

    public boolean createNfcFactoryObj() { created = true; return true; }
    public String handleNfcFactory(int command, byte[] retData) {
        if (!created) return "Fail";
        retData[0] = (byte) command;
        return "OK";
    }
    public boolean sendNfcTestCommand(int command, byte[] response) {
        response[0] = (byte) command;
        return created;
    }
}
