/*
 * Holds a replaceable process-wide WfdsSendReceiverIface behind ConfigBuildFlags.CAPP_WFDS_SEND.
 * On class initialization the static block loads and initializes WfdsSendReceiver from
 * com.lge.wfds.send.jar, using a PathClassLoader whose parent is this class's loader. The receiver
 * object is then supplied through setInstance and read through getInstance.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.receiver.WfdsSendReceiverIface;

import dalvik.system.PathClassLoader;

public class WfdsSendReceiverFactory {

    private static final String TAG = "WfdsSendReceiverFactory";
    /**
     * Holds the loaded receiver class; it is null if the flag is off or the lookup throws.
     */
    private static Class mWfdsSendReceiverClass = null;
    private static WfdsSendReceiverIface sWfdsSendReceiverIface = null;

    static {

        if(ConfigBuildFlags.CAPP_WFDS_SEND){
            try {
                if ( null == mWfdsSendReceiverClass ) {
                    Log.d(TAG,"Load Class");
                    ClassLoader cLoader = new PathClassLoader("/system/framework/com.lge.wfds.send.jar",
                        WfdsSendReceiverFactory.class.getClassLoader()); 
                    // Initializing the class here runs its static initializers as soon as this
                    // factory is first used; if the class cannot be found, the error is only
                    // logged.
                    mWfdsSendReceiverClass = Class.forName("com.lge.wfds.send.receiver.WfdsSendReceiver", true, cLoader);
                }
            }
            catch( Exception e ) { 
                Log.e( TAG, "Class not found: " + e); 
            }

        }else{
            Log.e( TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!"); 
        }

    }

    private WfdsSendReceiverFactory(){

    }

    /**
     * Unlike WfdsSendIfaceManager, each call made while the flag is on overwrites the stored
     * instance, and null is accepted too.
     */
    public static void setInstance(WfdsSendReceiverIface instance) {
        if(ConfigBuildFlags.CAPP_WFDS_SEND){
            sWfdsSendReceiverIface = instance;
        }else{
            Log.e( TAG, "can not set WfdsSendReceiverInstance Instance!!!"); 
        }

    }
    /**
     * Returns null when the flag is off and when nothing non-null is stored, so the return value
     * alone does not tell these cases apart.
     */
    public static WfdsSendReceiverIface getInstance() {

        if( ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendReceiverIface != null){
            return sWfdsSendReceiverIface;
        }else{
            Log.e( TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!"); 
            return null;
        }
    }
}
