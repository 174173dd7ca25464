/*
 * Extends the connectivity manager with an LTE signal query, a mobile-data-enabled check that goes
 * through the telephony service, and a global roaming capability read from a system integer
 * resource. The extended binder interface is made from the same binder as the base service, so
 * both kinds of call reach one remote object. Remote failures are caught silently and yield 0 or
 * false.
 */
package android.net;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ITelephony;
import com.lge.internal.R;

public class ConnectivityManagerEx extends ConnectivityManager {
    private final IConnectivityManagerEx mServiceEx;

    public enum Roaming {
        NOT_SUPPORT,
        WCDMA,
        LTE;
    };

    public ConnectivityManagerEx(Context context, IConnectivityManager service) {
        super(context, service);
        mServiceEx = IConnectivityManagerEx.Stub.asInterface(service.asBinder());
    }

    public int getLteRssi() {
        int result = 0;
        try {
            result = mServiceEx.getLteRssi();
        } catch (RemoteException e) {
        }

        // A failed remote call leaves the result at 0, the same as a reading of 0.
        return result;
    }

    @Override
    public boolean getMobileDataEnabled() {
        boolean result = false;
        IBinder b = ServiceManager.getService(Context.TELEPHONY_SERVICE);
        if (b != null) {
            try {
                ITelephony it = ITelephony.Stub.asInterface(b);
                // Checks the current default data subscription; the result stays false if the
                // telephony service is not registered or the call fails.
                int subId = SubscriptionManager.getDefaultDataSubscriptionId();
                result = it.getDataEnabled(subId);
            } catch (RemoteException e) {
            }
        }
        return result;
    }

    public Roaming getGlobalRoamingCapability() {
        Resources resource = Resources.getSystem();
        Roaming retValue = null;
        int value = resource.getInteger(R.integer.config_support_global_roaming);
        // Values 0, 1 and 2 map to the three enum constants in declaration order; any other
        // configured value returns null.
        switch (value) {
            case 0:
                retValue = Roaming.NOT_SUPPORT;
                break;
            case 1:
                retValue = Roaming.WCDMA;
                break;
            case 2:
                retValue = Roaming.LTE;
                break;
        }
        return retValue;
    }

    /** Mobile type for the VZW tethering app */
    public static final int TYPE_MOBILE_VZWAPP = 16;

    /** PDN for VZW 800 */
    public static final int TYPE_MOBILE_VZW800 = 17;

    /** PDN for emergency call */
    public static final int TYPE_MOBILE_EMERGENCY = 20;

    /** PDN for administrative notification */
    public static final int TYPE_MOBILE_ADMIN = 22;

}
