/*
 * Forwards mini clock settings from a caller to a system service registered in ServiceManager
 * under SERVICE_NAME, holding no clock state of its own. Every public method follows the same
 * path: it checks that a Context was supplied, gets the binder proxy through getService, calls the
 * remote method of the same name with its arguments unchanged, and catches RemoteException by
 * printing and logging it. The getters return 0 and the setters return false when the context is
 * null, the service is not registered or the call throws. All methods share one cached proxy in
 * mService, which a death recipient clears so that a later call looks the service up again.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LGMiniClockManager {

    public static final String FEATURE_NAME = "com.lge.software.lgminiclock";
    public static final String SERVICE_NAME = "lgminiclockservice";
    /**
     * Both flags are read from the system resources once, when the class is loaded, and stay fixed
     * for the life of the process; nothing in this class reads them.
     */
    public static final boolean isMiniActivity = Resources.getSystem().getBoolean(
            com.lge.internal.R.bool.config_miniactivity_enabled);
    public static final boolean isEnabled = Resources.getSystem().getBoolean(
            com.lge.R.bool.config_clockmanager_enabled);

    private static final String TAG = "LGMiniClockManager";

    private final Context mContext;
    /**
     * Cached proxy shared by every method. It is null before the first lookup, while the service
     * is not registered, and after the service process has died.
     */
    private ILGMiniClockService mService = null;

    public LGMiniClockManager(Context context) {
        mContext = context;
    }

    /**
     * Looks the service up only while the cache is empty, so a missing service is searched for
     * again on each later call instead of being remembered as absent. The death link is set up
     * only once, when a proxy is first cached.
     */
    private final ILGMiniClockService getService() {
        if (mService == null) {
            mService = ILGMiniClockService.Stub.asInterface(ServiceManager
                    .getService(SERVICE_NAME));
            if (mService != null) {
                try {
                    // Registering the death recipient lets the cache drop a proxy whose process
                    // has died. Without it, every later call would go to a dead binder and end in
                    // the RemoteException branch.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            // Only resets the field. The next public call then runs the lookup
                            // again and gets a fresh proxy if the service has been restarted.
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws if the binder is already dead. Clearing the cache makes
                    // getService return null, so the caller skips the call.
                    mService = null;
                }
            }
        }
        return mService;
    }

    public void SetTimeLocation(int x, int y) {
        // The context is used only as a readiness check and is never read. A manager built with
        // null turns every call into a no-op that returns the default value.
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                // A null service makes the call a silent no-op, and nothing is logged in this
                // case.
                if (miniservice != null)
                    miniservice.SetTimeLocation(x, y);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.SetTimeLocation : exception!");
            }
        }
    }

    public void SetClockString(String clock) {
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    miniservice.SetClockString(clock);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.SetClockString : exception!");
            }
        }
    }
    
    public int GetTimeLocationX(){
        // 0 is returned for no context, no service and a failed call alike. Callers get the same
        // value as a real X position of 0.
        int location = 0;
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    location = miniservice.GetTimeLocationX();
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.GetTimeLocationX : exception!");
            }
        }
        return location;
    }
    
    public int GetTimeLocationY(){
        int location = 0;
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    location = miniservice.GetTimeLocationY();
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.GetTimeLocationY : exception!");
            }
        }
        return location;
    }
    
    public boolean setClockTime(int time, int min, int sec, int msec) {
        // Stays false unless the remote call returns. The result is then whatever the service
        // reports, so false covers both a refusal by the service and a failure to reach it.
        boolean result = false;
        
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockTime(time, min, sec, msec);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockTime : exception!");
            }
        }
        return result;
    }
    
    public boolean setClockOnOff(boolean bOnOff) {
        boolean result = false;

        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockOnOff(bOnOff);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockOnOff : exception!");
            }
        }
        return result;
    }

    /**
     * The six positions are passed to the service in this order, with no range or order check
     * here. The service alone decides whether they are valid.
     */
    public boolean setClockXPosition(int origin_start, int hour10x, int hour1x, int colon, int min10x, int min1x) {
        boolean result = false;

        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockXPosition(origin_start,hour10x,hour1x,colon,min10x,min1x);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockXPosition : exception!");
            }
        }
        return result;
    }

    public boolean setClockEnable24hour(boolean enable) {
        boolean result = false;

        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockEnable24hour(enable);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockEnable24hour : exception!");
            }
        }
        return result;
    }

    public boolean setClockEnableZeroPad(boolean enable) {
        boolean result = false;

        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockEnableZeroPad(enable);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockEnableZeroPad : exception!");
            }
        }
        return result;
    }
    
    /**
     * mode goes to the service as it is; this class defines no constants for it.
     */
    public boolean setClockDisplayMode(int mode) {
        boolean result = false;
        
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockDisplayMode(mode);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockDisplayMode : exception!");
            }
        }
        return result;
    }
    
    /**
     * This function is used for font type and locale of the clock.
     */
    public boolean setFontData(String fontname, String locale) {
        boolean result = false;

        // fontname and locale may be null; they are passed on without a check, and the service
        // decides how to treat them.
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setFontData(fontname, locale);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setFontData : exception!");
            }
        }
        return result;
    }
    
    /**
     * This function is used for syncing the internal clock time with the system.
     */
    public boolean setClockTimeSyncWithSystem() {
        boolean result = false;

        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockTimeSyncWithSystem();
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockTimeSyncWithSystem : exception!");
            }
        }
        return result;
    }
    
    /**
     * This function is used for restoring the clock settings.
     */
    public boolean restoreClockSetting() {
        boolean result = false;

        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.restoreClockSetting();
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.restoreClockSetting : exception!");
            }
        }
        return result;
    }

    /**
     * This function is used for font color using RGB.
     */
    public boolean setFontColor(int red, int green, int blue, boolean needBackup) {
        // The colour parts go separately, not packed into one int, and no range check is made
        // here; needBackup is passed along for the service to act on.
        boolean result = false;
        
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setFontColor(red, green, blue, needBackup);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setFontColor : exception!");
            }
        }
        return result;
    }
    
    /**
     * This function is used for inverting the clock color.
     */
    public boolean setInvertColor(boolean enable) {
        boolean result = false;
        
        // Unlike the other methods, this one and setMidnightHourZero log a warning when there is
        // no context, so the no-op is visible in the log.
        if (mContext == null) {
            Log.w(TAG, "miniservice.setInvertColor is not ready! => return false");
        } else {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setInvertColor(enable);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setInvertColor : exception!");
            }
        }
        return result;
    }
    
    /**
     * This function is used for showing midnight as hour zero.
     */
    public boolean setMidnightHourZero(boolean enable) {
        boolean result = false;
        
        if (mContext == null) {
            Log.w(TAG, "miniservice.setMidnightHourZero is not ready! => return false");
        } else {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setMidnightHourZero(enable);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setMidnightHourZero : exception!");
            }
        }
        return result;
    }

    /**
     * This function is used for clock position using ClockInfo class.
     */
    public boolean setClockPosition(ClockInfo ci) {
        boolean result = false;

        // ci is passed across the binder as it is, with no null check here.
        if (mContext != null) {
            try {
                final ILGMiniClockService miniservice = getService();
                if (miniservice != null)
                    result = miniservice.setClockPosition(ci);
            } catch (RemoteException ex) {
                ex.printStackTrace();
                Log.e(TAG, "miniservice.setClockPosition : exception!");
            }
        }
        return result;
    }
}
