/*
 * Checks the vendor P2P types. A device with a service entry is sent through the event listener's
 * binder proxy and must arrive with all its fields. The device list keeps only peers with a known
 * OOB type, looks them up by address, and removes them by address. The manager factory must report
 * the vendor manager as disabled.
 */
package com.lge.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGP2pTypesTest {
    /**
     * Fills every field the tests check; only the OOB type varies between callers.
     */
    static LGP2pDevice device(LGP2pOobType type) {
        LGP2pDevice d = new LGP2pDevice();
        d.deviceAddress = "02:aa:bb:cc:dd:ee";
        d.deviceName = "Tab";
        d.primaryDeviceType = "10-0050F204-5";
        d.status = LGP2pDevice.AVAILABLE;
        d.mIpAddr = "192.168.49.2";
        d.mOobType = type;
        d.updateServiceInfo(new LGP2pServiceInfo("org.wi-fi.wfds.send.rx", "hello"));
        return d;
    }

    @Test
    public void discoverResultCrossesTheBinderWithTheDevice() throws Exception {
        final List<Object[]> got = new ArrayList<>();
        // The stub records each discovery callback with its lost flag, so the test can check what
        // arrived.
        final ILGP2pEventListener.Stub app = new ILGP2pEventListener.Stub() {
            @Override public void onServiceRequested(String serviceName, String deviceAddr) { }
            @Override public void onDiscoverResult(LGP2pDevice srcDevice, boolean isLost) {
                got.add(new Object[] {srcDevice, isLost});
            }
            @Override public void onConnectStatus(String peer, LGP2pConnectStatus status, LGP2pConnectionInfo info) { }
        };
        // a binder of another process: the caller gets the Proxy, the parcel crosses to the Stub
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                return app.transact(code, data, reply, flags);
            }
        };
        ILGP2pEventListener.Stub.asInterface(remote).onDiscoverResult(device(LGP2pOobType.DIRECT), true);

        // This is the object rebuilt from the parcel, not the one passed in, so each field shows
        // what survived the trip.
        LGP2pDevice d = (LGP2pDevice) got.get(0)[0];
        assertEquals(true, got.get(0)[1]);
        assertEquals("02:aa:bb:cc:dd:ee", d.deviceAddress);
        assertEquals("Tab", d.deviceName);
        assertEquals("10-0050F204-5", d.primaryDeviceType);
        assertEquals("192.168.49.2", d.mIpAddr);
        assertEquals(LGP2pOobType.DIRECT, d.mOobType);
        assertTrue(d.mServiceInfoList.toString().contains("org.wi-fi.wfds.send.rx"));
    }

    @Test
    public void deviceListKeepsPeersByOobType() {
        LGP2pDeviceList list = new LGP2pDeviceList();
        // A device with OOB type UNKNOWN is not kept, while the DIRECT one is. Lookup by address
        // alone returns one entry, and removing by address clears the typed lookup.
        list.update(device(LGP2pOobType.UNKNOWN));
        assertEquals(0, list.getDeviceList().size());
        list.update(device(LGP2pOobType.DIRECT));
        assertEquals("Tab", list.get("02:aa:bb:cc:dd:ee", LGP2pOobType.DIRECT).deviceName);
        assertEquals(1, list.get("02:aa:bb:cc:dd:ee").size());
        list.remove("02:aa:bb:cc:dd:ee");
        assertNull(list.get("02:aa:bb:cc:dd:ee", LGP2pOobType.DIRECT));
    }

    @Test
    public void vendorManagerIsOffWithoutItsJar() {
        assertEquals(false, LGP2pManagerFactory.isEnabled());
    }
}
