/*
 * Exposes the hotspot extension interface by starting a service and forwarding each query to a
 * proxy. startService registers the service under "mobilehotspot" and then initialises it. Each
 * query method looks the proxy up again, stores it in the shared static field and returns false or
 * null when none is found.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiMobileHotspot;

public class WifiMobileHotspot implements IWifiMobileHotspot {
    private static final String TAG = "WifiMobileHotspot";

    private static MHPProxy mMHPProxy = null;

    public WifiMobileHotspot() {
    }

    public void startService(Context context) {
        Log.d(TAG, "startService");
        try {
            // The service is registered with ServiceManager before init() runs, and any Throwable
            // from either step is only logged, so the caller is not told that start-up failed.
            MHPService mMHPService = new MHPService(context);
            ServiceManager.addService("mobilehotspot", mMHPService);
            mMHPService.init();
        } catch (Throwable e) {
            Log.e(TAG, "Failure starting MHP Service", e);
        }
    }

    public boolean isMHPEnabled() {
        boolean r = false;

        // The static field is overwritten on every call, so it only ever holds the result of the
        // latest lookup.
        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null)
            return r;
        else
            r = mMHPProxy.isMHPEnabled();

        return r;
    }

    public boolean disableMobileHotspot() {
        boolean r = false;

        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null)
            return r;
        else {
            // True here only means the request reached a proxy, not that the hotspot actually
            // changed state.
            r = true;
            mMHPProxy.disableMobileHotspot();
        }
        return r;
    }

    public String getName() {
        String r = null;

        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null)
            return r;
        else
            r = mMHPProxy.getName();

        return r;
    }

    public boolean enableMobileHotspot(boolean operation) {
        boolean r = false;

        mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
        if (mMHPProxy == null)
            return r;
        else {
            // As with disable, true reports that the call was forwarded, not that enabling
            // succeeded.
            r = true;
            mMHPProxy.enableMobileHotspot(operation);
        }

        return r;
    }
}
