/*
 * Implements the power loader interface by forwarding thermal daemon, power-mode policy, boost,
 * sleep and display-mode requests to a binder service found by name. The binder is cached in
 * mService and cleared by a death link. Unlike a throwing wrapper, each method catches its own
 * failures: int results fall back to -1, the boolean to false, and void calls simply do nothing,
 * with most failures logged under TAG.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.loader.power.ILGPowerManagerLoader;

public class LGPowerManagerHelper implements ILGPowerManagerLoader {
    private static final String TAG = "LGPowerManagerHelper";
    /**
     * Cached proxy filled by getService and nulled by the death callback or a failed link; the
     * methods below read this field directly after calling getService.
     */
    private ILGPowerManagerHelper mService;

    public LGPowerManagerHelper(Context context) {
    }

    /**
     * Returns null rather than throwing when the service is not registered, so each caller checks
     * for null before using the proxy.
     */
    private final ILGPowerManagerHelper getService() {
        if (this.mService == null) {
            this.mService = ILGPowerManagerHelper.Stub.asInterface(ServiceManager.getService("lgpowermanagerhelper"));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LGPowerManagerHelper.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    public void turnOffThermald() {
        try {
            getService();
            if (this.mService != null) {
                this.mService.turnOffThermald();
            }
        } catch (RemoteException re) {
            Log.e(TAG, "Error while turning off thermal daemon.", re);
        } catch (Exception e) {
            Log.e(TAG, "exception:", e);
        }
    }

    /**
     * Delegates with enable set to true, so setPowerModePolicy(f) behaves the same as
     * setPowerModePolicy(f, true) and returns -1 on any failure.
     */
    @Override
    public int setPowerModePolicy(int function) {
        int ret = -1;
        try {
            ret = setPowerModePolicy(function, true);
            return ret;
        } catch (Exception e) {
            Log.e(TAG, "exception:", e);
            return ret;
        }
    }

    @Override
    public synchronized int setPowerModePolicy(int function, boolean enable) {
        int ret = -1;
        try {
            getService();
            if (this.mService != null) {
                ret = this.mService.setPowerModePolicy(function, enable);
            }
        } catch (RemoteException e) {
        } catch (Exception e2) {
            Log.e(TAG, "exception:", e2);
        }
        return ret;
    }

    /**
     * The service's boost call returns nothing here, so 0 only means the call was sent; it is -1
     * when the service was missing or the call threw.
     */
    @Override
    public int boost(int duration) {
        int ret = -1;
        try {
            getService();
            if (this.mService != null) {
                this.mService.boost(duration);
                ret = 0;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException:", e);
        } catch (Exception e2) {
            Log.e(TAG, "exception:", e2);
        }
        return ret;
    }

    @Override
    public int boostCancel(int val) {
        int ret = -1;
        try {
            getService();
            if (this.mService != null) {
                ret = this.mService.boostCancel(val);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException:", e);
        } catch (Exception e2) {
            Log.e(TAG, "exception:", e2);
        }
        return ret;
    }

    @Override
    public void setGoToSleep() {
        try {
            this.mService = getService();
            if (this.mService != null) {
                this.mService.setGoToSleep();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false both when the service says no and when it could not be reached, so false alone
     * does not prove that no thermal action happened.
     */
    public boolean isThermalActionTriggered(String param) {
        boolean ret = false;
        try {
            this.mService = getService();
            if (this.mService != null) {
                ret = this.mService.isThermalActionTriggered(param);
            }
        } catch (Exception e) {
            Log.e(TAG, "exception:", e);
        }
        return ret;
    }

    public void changeDisplayModeForExtendedLcd(boolean on) {
        try {
            getService();
            if (this.mService != null) {
                this.mService.changeDisplayModeForExtendedLcd(on);
            }
        } catch (RemoteException re) {
            Log.e(TAG, "Error while changeDisplayModeForExtendedLcd.", re);
        } catch (Exception e) {
            Log.e(TAG, "exception:", e);
        }
    }
}
