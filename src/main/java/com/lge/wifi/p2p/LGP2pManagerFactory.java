/*
 * Loads a concrete LGP2pManager class once, from a jar on the system framework path, and hands out
 * one lazily created instance of it. The static block runs first, and isEnabled reports whether
 * that load worked. getInstance builds the object through the no-argument constructor and caches
 * it, and resetInstance drops the cache so the next getInstance builds a new one.
 */
package com.lge.wifi.p2p;

import android.util.Log;

import dalvik.system.PathClassLoader;

public class LGP2pManagerFactory {

    private static final String TAG = LGP2pManagerFactory.class.getSimpleName();

    private static Class mLGP2pManagerImplClass = null;
    private static LGP2pManager sLGP2pManager = null;

    static {
        try {
            if(mLGP2pManagerImplClass == null){
                Log.d(TAG, "Load Class");
                // Using LGP2pManager's own class loader as the parent lets the loaded class
                // resolve LGP2pManager to the same type, so the cast in getInstance can succeed.
                PathClassLoader classLoader = new PathClassLoader("/system/framework/LGP2pManager.jar", LGP2pManager.class.getClassLoader());
                mLGP2pManagerImplClass = Class.forName("com.lge.wifi.p2p.LGP2pManagerImpl", true, classLoader);
            }
        } catch (Exception e) {
            Log.e(TAG, "Class not found: " + e);
        }
    }

    private LGP2pManagerFactory() {
    }
    
    public static void resetInstance() {
        sLGP2pManager = null;
    }
    
    public static boolean isEnabled() {
        return (mLGP2pManagerImplClass != null);
    }
    
    public static LGP2pManager getInstance (){
        // Returns null when the class failed to load or when instantiation threw, so callers must
        // check the result.
        if(sLGP2pManager == null && mLGP2pManagerImplClass != null){
            Log.d(TAG, "getInstance - sLGP2pManager == null");
            try{
                sLGP2pManager = (LGP2pManager) mLGP2pManagerImplClass.newInstance();
            }catch (IllegalAccessException e){
                Log.e(TAG, "newInstance fail: " + e);
            }catch (InstantiationException e){
                Log.e(TAG, "newInstance fail: " + e);
            }
        }
        if(sLGP2pManager != null){
            return (LGP2pManager) sLGP2pManager;
        }else{
            Log.e(TAG, "getInstance - sLGP2pManager is null.");
            return null;
        }
    }
}
