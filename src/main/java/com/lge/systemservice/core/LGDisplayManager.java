/*
 * Sends color conversion settings to the binder service registered under
 * LGContext.LGDISPLAY_SERVICE, connecting on demand and dropping the cached proxy when that
 * service dies so the next call reconnects.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LGDisplayManager {
    private static final String LOG_TAG = "LGDisplayManager";
    
    private ILGDisplayManager mService = null;
    private Context mContext = null;

    /**
     * Package-private, so outside callers obtain this manager through LGContext rather than
     * constructing it.
     */
    LGDisplayManager(Context context) {
        mContext = context;
    }
    
    /**
     * Returns null when no binder is registered under the name, or when linkToDeath fails because
     * the binder is already dead.
     */
    private final ILGDisplayManager getService() {
        if (mService == null) {
            mService = ILGDisplayManager.Stub.asInterface(ServiceManager.getService(LGContext.LGDISPLAY_SERVICE));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }                        
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }
        
        return mService;
    }
    
    /*  
     * @return   false if the service is unavailable or the call failed
     */
    public boolean setColorConvert(int demo_on, int level, float wei, float con) {
        // Starts false, so both a missing service and a RemoteException return false; otherwise
        // the service's own boolean is returned.
        boolean ret = false;
        ILGDisplayManager service = getService();
        
        if (service != null) {
            try {
                ret = service.setColorConvert(demo_on, level, wei, con);
            } catch (RemoteException re) {
                Log.e(LOG_TAG, "Error while converting color. ", re);
            }
        } else {
            Log.e(LOG_TAG, "Service Connection is null");
        }
        return ret;
    }

}
