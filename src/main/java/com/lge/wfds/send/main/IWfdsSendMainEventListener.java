/*
 * Lifecycle callbacks, passed as the first listener to WfdsSendMainIface.initialize.
 */
package com.lge.wfds.send.main;

public abstract class IWfdsSendMainEventListener {
    public abstract void onInitialized();
    public abstract void onTerminated();

}
