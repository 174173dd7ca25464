/*
 * Fake (test only) of the system server's "network_management" service (INetworkManagementService),
 * for the calls the mobile hotspot makes: NAT between an interface and its upstream and IP
 * forwarding, kept as state without touching the host's network. Other calls answer
 * 0/false/null.
 */
package com.lge.host;

import android.os.Binder;
import android.os.INetworkManagementService;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

public class FakeNetworkManagement {
    public final Set<String> nat = new LinkedHashSet<>();
    public boolean ipForwarding;
    public final Binder binder = new Binder();

    public FakeNetworkManagement() {
        INetworkManagementService service = (INetworkManagementService) Proxy.newProxyInstance(
                INetworkManagementService.class.getClassLoader(), new Class<?>[] {INetworkManagementService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "enableNat":
                            nat.add(args[0] + ">" + args[1]);
                            return null;
                        case "disableNat":
                            nat.remove(args[0] + ">" + args[1]);
                            return null;
                        case "setIpForwardingEnabled":
                            ipForwarding = (Boolean) args[0];
                            return null;
                        case "getIpForwardingEnabled":
                            return ipForwarding;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0
                                    : type == long.class ? 0L : null;
                    }
                });
        binder.attachInterface(service, INetworkManagementService.class.getName());
    }
}
