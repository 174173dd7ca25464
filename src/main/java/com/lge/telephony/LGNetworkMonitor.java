/*
 * Client for a binder service named operator.dm. It exposes an enabled query and a band-setting
 * call. Each call looks the service up again and forwards to it. Failures are absorbed and never
 * thrown.
 */
package com.lge.telephony;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.Rlog;

import com.lge.internal.telephony.ILGNetworkMonitorProviderEx;
import com.lguplus.mobiledm.UplusMobileDmService;

public class LGNetworkMonitor implements ILGNetworkMonitor, UplusMobileDmService {

    private static final String TAG = "LGNetworkMonitor";
    private final Context mContext;

    public static final String OPERATORDM_SERVICE = "operator.dm";
    public static final String OPERATORDM_KT_SERVICE = "debuginfo_service";

    private static LGNetworkMonitor sInstance = null;

    /**
     * Keeps the application context when there is one, so the static instance does not hold the
     * caller's own context alive; null leaves mContext null.
     */
    public LGNetworkMonitor(Context context) {
        if (context == null) {
            mContext = null;
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (appContext != null) {
            mContext = appContext;
        } else {
            mContext = context;
        }
    }

    /**
     * The first call's context is the one kept; later calls ignore their argument.
     */
    public static LGNetworkMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LGNetworkMonitor(context);
        }
        return sInstance;
    }

    /**
     * Returns null when the service is not registered, which makes callers hit the
     * NullPointerException they catch.
     */
    private ILGNetworkMonitorProviderEx getProvider() {
        IBinder b = ServiceManager.getService("operator.dm");
        return ILGNetworkMonitorProviderEx.Stub.asInterface(b);
    }

    @Override
    public boolean isEnabled() {
        Rlog.d("LGNetworkMonitor", "isEnabled()");

        boolean isEnabled = false;
        try {
            // Returns false when the service is missing or the remote call fails.
            isEnabled = getProvider().isEnabled();
        } catch (RemoteException re) {
        } catch (NullPointerException npe) {
        }
        return isEnabled;
    }

    @Override
    public void setNetworkBand(String passcode, String mode, long band) {
        Rlog.d("LGNetworkMonitor", "setNetworkBand band=" + band);
        try {
            getProvider().setNetworkBand(passcode, mode, band);
        } catch (RemoteException re) {
            Rlog.e("LGNetworkMonitor", "setNetworkBand RE");
        } catch (NullPointerException npe) {
            Rlog.e("LGNetworkMonitor", "setNetworkBand NPE");
        }
    }

}
