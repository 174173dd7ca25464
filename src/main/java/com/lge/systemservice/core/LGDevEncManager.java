/*
 * Forwards storage encryption, decryption, wipe and phone lock requests to the binder service
 * registered under LGContext.LGDEVENC_SERVICE. Each request method first obtains the binder
 * through getService, which connects on demand and registers a death recipient that clears the
 * cached proxy so the next call reconnects. Every request returns the service's int result, or -1
 * after logging when no service is reachable or the remote call throws RemoteException.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.internal.R;

/**
 * Client for the device encryption service.
 */
public class LGDevEncManager {

    private final static String TAG = LGDevEncManager.class.getSimpleName();
    public static final String FEATURE_NAME = "com.lge.software.devencryption";
    /**
     * Cached binder proxy; null until the first connection, and null again after the remote
     * process dies or linkToDeath fails.
     */
    private ILGDevEncManager mService;
    
    /**
     * Creates an instance of {@code LGDevEncManager} class.
     *
     * @param context Application context
     */
    public LGDevEncManager(Context context) {}
    
    /**
     * Looks the service up by name only when nothing is cached; if ServiceManager has no binder
     * under that name, asInterface yields null and callers fall through to their -1 path.
     */
    private final ILGDevEncManager getService() {
        if (mService == null) {
            mService = ILGDevEncManager.Stub.asInterface(ServiceManager.getService(LGContext.LGDEVENC_SERVICE));
            if (mService != null) {
                try {
                    // binderDied clears the proxy, so the next request asks ServiceManager again
                    // instead of using a dead binder.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }                        
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws RemoteException when the binder is already dead, so the
                    // proxy is discarded at once.
                    mService = null;
                }
            }
        }
        
        return mService;
    }
    
    public int unencryptStorage(int storageType, String password) throws IllegalArgumentException
    {
        if (mService == null) {
            mService = getService();
        }

        // Copied to a local so that a binderDied on another thread, nulling mService between the
        // check and the call, cannot cause a NullPointerException.
        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.unencryptStorage(storageType, password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncService connection error");
        // -1 covers both a missing connection and a failed remote call; any other value comes from
        // the service unchanged.
        return -1;
    }

    public int fullEncryptStorage(int storageType, String password) throws IllegalArgumentException
    {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.fullEncryptStorage(storageType, password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncService connection error");
        return -1;
    }

    public int quicklyencryptStorage(int storageType, String password) throws IllegalArgumentException
    {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.quicklyencryptStorage(storageType, password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    /**
     * Takes only a password, unlike quicklyencryptStorage, and follows the same connect, call and
     * -1-on-failure steps.
     */
    public int quicklyunencryptStorage(String password) throws IllegalArgumentException
    {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.quicklyunencryptStorage(password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    public int unencryptWipeStorage(String password) throws IllegalArgumentException
    {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.unencryptWipeStorage(password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncService connection error");
        return -1;
    }

    public int activatePhonelock(int phonelockType, String pin) throws IllegalArgumentException
    {
        if (mService == null) {
            mService = getService();
        }

        ILGDevEncManager service = mService;
        if (service != null) {
            try {
                return service.activatePhonelock(phonelockType, pin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

	/**
	 * Get the Support Status.
	 * @param context Application context
	 * @return whether data encryption is enabled in the configuration
	 *
	 */
	public static boolean getDevEncSupportStatus(Context context) {
		// Reads the configuration boolean from the given context's resources and does not contact
		// the encryption service.
		return context.getResources().getBoolean(R.bool.config_data_encrypt);
	}
}
