/*
 * Fake of the phone's "lgdevencryption" system service (ILGDevEncManager): keeps whether the
 * storage is encrypted and the password; calls with another password answer -1.
 */
package com.lge.host;

import com.lge.systemservice.core.ILGDevEncManager;

public class FakeDevEncService extends ILGDevEncManager.Stub {
    public boolean encrypted;
    public String password;
    public boolean locked;

    private int set(boolean enc, String pw) {
        if (encrypted && !pw.equals(password)) return -1;
        encrypted = enc;
        password = enc ? pw : null;
        return 0;
    }
    public int unencryptStorage(int type, String pw) { return set(false, pw); }
    public int fullEncryptStorage(int type, String pw) { return set(true, pw); }
    public int quicklyencryptStorage(int type, String pw) { return set(true, pw); }
    public int quicklyunencryptStorage(String pw) { return set(false, pw); }
    public int unencryptWipeStorage(String pw) { encrypted = false; password = null; return 0; }
    public int activatePhonelock(int type, String pw) { locked = true; return 0; }
}
