/*
 * Fake of the phone's "lgsdencryption" system service (ILGSDEncManager): keeps the SD card's
 * encryption state, password, lock and progress flags, and the mount paths it answers.
 */
package com.lge.host;

import com.lge.systemservice.core.ILGSDEncManager;

public class FakeSDEncService extends ILGSDEncManager.Stub {
    public boolean encrypted, media, locked, progressing, metaFile;
    public String password = "";

    public int externalSDCardEnableEncryption(String pw) { encrypted = true; password = pw; metaFile = true; return 0; }
    public int externalSDCardEnableEncryptionUserPassword(String pw, String userpath) { return externalSDCardEnableEncryption(pw); }
    public int externalSDCardDisableEncryption(String pw) {
        if (!pw.equals(password)) return -1;
        encrypted = false;
        return 0;
    }
    public int externalSDCardDeleteMetaDir() { metaFile = false; return 0; }
    public int externalSDCardFullEnableEncryption(String pw) { return externalSDCardEnableEncryption(pw); }
    public int externalSDCardFullDisableEncryption(String pw) { return externalSDCardDisableEncryption(pw); }
    public int externalSDCardFullTotalMemory(long size) { return size > 0 ? 0 : -1; }
    public int externalSDCardMediaEnableEncryption() { media = true; return 0; }
    public int externalSDCardMediaDisableEncryption() { media = false; return 0; }
    public int externalSDCardMountComplete(String path) { return 0; }
    public int StorageEncryptionStatus() { return encrypted ? 1 : 0; }
    public String getInternalSDCardMountPath() { return "/storage/emulated/0"; }
    public String getExternalSDCardMountPath() { return "/storage/external_SD"; }
    public boolean MDMStorageEncryptionStatus() { return encrypted; }
    public int externalSDCardCheckMemory() { return 0; }
    public int setProgressing(boolean p) { progressing = p; return 0; }
    public boolean isProgressing() { return progressing; }
    public int changepw(String pw) { password = pw; return 0; }
    public int lockDevice() { locked = true; return 0; }
    public int unlockDevice(String pw) {
        if (!pw.equals(password)) return -1;
        locked = false;
        return 0;
    }
    public boolean isExistSDEncMetaFile() { return metaFile; }
}
