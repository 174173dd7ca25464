/*
 * Java front for the supplicant control functions of the loaded JNI library. Command calls get the
 * interface prefix and are serialized through one lock shared by all instances. Connect,
 * disconnect, event wait and interrupt pass straight through without that lock.
 */
package com.lge.wifi.p2p;

public abstract class WifiP2pExtNative {
    static {
            System.loadLibrary("wifip2pext_jni");
    }

    public final String mInterface;
    public final String mInterfacePrefix;

    /**
     * Only "p2p0" gets an empty prefix; any other iface, such as "p2p-x", gets "IFNAME=p2p-x "
     * placed before each command.
     */
    public WifiP2pExtNative(String iface) {
        mInterface = iface;

        if (!mInterface.equals("p2p0")) {
            mInterfacePrefix = "IFNAME=" + iface + " ";
        } else {
            mInterfacePrefix = "";
        }
    }

    /**
     * Static, so commands from every instance run one at a time, while the unlocked waitForEvent
     * can block without stalling them.
     */
    private static final Object mLock = new Object();

    public boolean doBooleanCommand(String command) {
        synchronized (mLock) {
            return doBooleanCommandNative(mInterfacePrefix + command);
        }
    }

    public int doIntCommand(String command) {
        synchronized (mLock) {
            return doIntCommandNative(mInterfacePrefix + command);
        }
    }

    public String doStringCommand(String command) {
        synchronized (mLock) {
            return doStringCommandNative(mInterfacePrefix + command);
        }
    }

    public boolean connectToSupplicant() {
        return connectToSupplicantNative();
    }

    public void disconnectToSupplicant() {
        disconnectToSupplicantNative();
    }

    public String waitForEvent() {
        return waitForEventNative();
    }

    public void interruptForEvent() {
        interruptForEventNative();
    }

    private native boolean doBooleanCommandNative(String command);

    private native int doIntCommandNative(String command);

    private native String doStringCommandNative(String command);

    private native boolean connectToSupplicantNative();

    private native void disconnectToSupplicantNative();

    private native String waitForEventNative();

    private native void interruptForEventNative();
}
