/*
 * Fake (test only) of the phone's telephony service "phone" (ITelephony), for the calls the tree
 * makes: mobile data on/off per subscription (set through setDataEnabledForReason, read through
 * getDataEnabled) and the network type of a subscription. Other calls answer 0/false/null.
 */
package com.lge.host;

import android.os.Binder;
import android.os.IBinder;
import com.android.internal.telephony.ITelephony;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class FakeTelephony {
    private final Map<Integer, Boolean> dataEnabled = new HashMap<>();
    private int networkType;
    public final ITelephony service;
    public final IBinder binder = new Binder();

    public FakeTelephony() {
        service = (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(),
                new Class<?>[] {ITelephony.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "setDataEnabledForReason":
                            dataEnabled.put((Integer) args[0], (Boolean) args[2]);
                            return null;
                        case "getDataEnabled":
                            return dataEnabled.getOrDefault((Integer) args[0], false);
                        case "getNetworkTypeForSubscriber":
                            return networkType;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0
                                    : type == long.class ? 0L : null;
                    }
                });
        ((Binder) binder).attachInterface(service, ITelephony.class.getName());
    }

    /** The radio moves to another network type. */
    public void onNetworkType(int type) {
        networkType = type;
    }
}
