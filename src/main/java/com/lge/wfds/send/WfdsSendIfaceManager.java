/*
 * Holds one process-wide WfdsSendMainIface, gated by ConfigBuildFlags.CAPP_WFDS_SEND. When this
 * class is first initialized, the static block loads WfdsSendMain from a v2 jar under
 * /system/framework through a PathClassLoader. The instance itself is handed in later through
 * setWfdsSendMainInstance, and callers read it back with getWfdsSendMainInstance.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.main.WfdsSendMainIface;

import dalvik.system.PathClassLoader;

public class WfdsSendIfaceManager {

    private final static String TAG = "WfdsSendIfaceManager";

    /**
     * Holds the class loaded by the static block; it stays null when the flag is off or the lookup
     * throws.
     */
    private static Class mWfdsSendMainClass = null;
    private static WfdsSendMainIface sWfdsSendMainIface = null;

    static {

        if(ConfigBuildFlags.CAPP_WFDS_SEND){
            try {
                if ( null == mWfdsSendMainClass ) {
                    Log.d(TAG,"Load Class");
                    // The parent is this class's own loader, and PathClassLoader asks its parent
                    // first, so shared types such as WfdsSendMainIface resolve to the same class
                    // on both sides.
                    ClassLoader cLoader = new PathClassLoader("/system/framework/com.lge.wfds.send.v2.jar",
                            WfdsSendIfaceManager.class.getClassLoader()); 
                    // Passing true runs WfdsSendMain's static initializers during loading; a
                    // ClassNotFoundException is only logged and the manager still works as a
                    // holder.
                    mWfdsSendMainClass = Class.forName("com.lge.wfds.send.main.WfdsSendMain", true, cLoader);
                }
            }
            catch( Exception e ) { 
                Log.e( TAG, "Class not found: " + e); 
            }      

        }else{
            Log.e( TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!"); 
        }

    }
    private WfdsSendIfaceManager(){

    }

    /**
     * The first non-null instance set while the flag is on is kept, and every later call is
     * rejected with an error log; passing null leaves the slot empty, so a later call can still
     * fill it.
     */
    public static void setWfdsSendMainInstance(WfdsSendMainIface instance) {
        if(ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendMainIface == null){
            sWfdsSendMainIface = instance;
        }else{
            Log.e( TAG, "can not set WfdsSendMainIface Instance!!!"); 
        }

    }
    /**
     * Returns null both when the flag is off and when nothing has been set yet, so callers must
     * check for null.
     */
    public static WfdsSendMainIface getWfdsSendMainInstance() {

        if( ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendMainIface != null){
            return sWfdsSendMainIface;
        }else{
            Log.e( TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!"); 
            return null;
        }
    }

}
