/*
 * Wraps the wallpaper system service and exposes its isFixedWallpaper method. ProxyUtil resolves
 * the method once when the class loads, and each call invokes it on the service held by the
 * instance. A RemoteException from the call is printed and rethrown inside a RuntimeException.
 */
package com.lge.app;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.RemoteException;

import com.lge.util.ProxyUtil;

public class WallpaperManagerProxy{
    private WallpaperManager mWallpaperManager;
    private final static String TAG = "WallpaperManagerProxy";

    private static Object isFixedWallpaperMethod=
        ProxyUtil.loadMethod(WallpaperManager.class, "isFixedWallpaper");

    public WallpaperManagerProxy(Context context){
        mWallpaperManager = (WallpaperManager)context.getSystemService("wallpaper");
    }

    public 
    boolean isFixedWallpaper()
            throws UnsupportedOperationException {
        try
        {
            Boolean result = (Boolean)ProxyUtil.invokeMethod(isFixedWallpaperMethod, 
                    mWallpaperManager);
            // The invoked method's result is expected to be a Boolean, which is unboxed here.
            return result.booleanValue();
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    
}
