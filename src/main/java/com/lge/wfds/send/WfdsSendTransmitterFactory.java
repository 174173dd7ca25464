/*
 * Holds a replaceable process-wide WfdsSendTransmitterIface behind
 * ConfigBuildFlags.CAPP_WFDS_SEND. Its static block loads and initializes WfdsSendTransmitter from
 * the same jar that WfdsSendReceiverFactory uses. It builds its own PathClassLoader to do so, so
 * the receiver and transmitter classes come from separate loader instances. The transmitter object
 * is then set through setInstance and fetched through getInstance.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.transmitter.WfdsSendTransmitterIface;

import dalvik.system.PathClassLoader;

public class WfdsSendTransmitterFactory {

    private static final String TAG = "WfdsSendTransmitterFactory";
    /**
     * Holds the loaded transmitter class; it stays null when the flag is off or loading throws.
     */
    private static Class mWfdsSendTransmitterClass = null;
    private static WfdsSendTransmitterIface sWfdsSendTransmitterIface = null;

    static {

        if(ConfigBuildFlags.CAPP_WFDS_SEND){
            try {
                if ( null == mWfdsSendTransmitterClass ) {
                    Log.d(TAG,"Load Class");
                    ClassLoader cLoader = new PathClassLoader("/system/framework/com.lge.wfds.send.jar",
                        WfdsSendTransmitterFactory.class.getClassLoader()); 
                    // Class initialization happens here, at the time this factory itself is first
                    // initialized, not at the time getInstance is called.
                    mWfdsSendTransmitterClass = Class.forName("com.lge.wfds.send.transmitter.WfdsSendTransmitter", true, cLoader);
                }
            }
            catch( Exception e ) { 
                Log.e( TAG, "Class not found: " + e); 
            }

        }else{
            Log.e( TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!"); 
        }

    }

    private WfdsSendTransmitterFactory(){

    }

    /**
     * Each call made while the flag is on replaces the stored instance, null included; with the
     * flag off, the value is dropped and an error is logged.
     */
    public static void setInstance(WfdsSendTransmitterIface instance) {
        if(ConfigBuildFlags.CAPP_WFDS_SEND){
            sWfdsSendTransmitterIface = instance;
        }else{
            Log.e( TAG, "can not set WfdsSendTransmitterInstance Instance!!!"); 
        }

    }
    /**
     * Returns null both when the flag is off and when no instance has been stored.
     */
    public static WfdsSendTransmitterIface getInstance() {

        if( ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendTransmitterIface != null){
            return sWfdsSendTransmitterIface;
        }else{
            Log.e( TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!"); 
            return null;
        }
    }
}
