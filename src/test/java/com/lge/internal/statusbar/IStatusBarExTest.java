/*
 * Checks that IStatusBarEx calls made through a binder which is not local reach the stub
 * implementation with their arguments intact. The test records each call the stub receives, then
 * places a plain Binder between the caller and the stub so that asInterface has to build a Proxy.
 * Every call is therefore written into a Parcel and read back by the stub's onTransact. One call
 * of each method is made, and the recorded list shows both the order and the values that arrived.
 */
package com.lge.internal.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IStatusBarExTest {
    @Test
    public void callsCrossTheBinderToTheSystemUiSide() throws RemoteException {
        List<String> calls = new ArrayList<>();
        // Each override appends one string, so the list shows which methods ran, in what order and
        // with what arguments.
        IStatusBarEx.Stub systemUi = new IStatusBarEx.Stub() {
            public void disableNaviBtn(int disable) {
                calls.add("disableNaviBtn " + disable);
            }

            public void notifyNavigationBarColor(int color) {
                calls.add("color " + Integer.toHexString(color));
            }

            public void setIconShift() {
                calls.add("iconShift");
            }

            public void dismissKeyguard(PendingIntent intent) {
                // Only the null check is recorded, which shows whether a null PendingIntent still
                // arrives as null after the parcel round trip.
                calls.add("dismissKeyguard " + (intent == null));
            }
        };
        // A binder from another process: no local interface, calls go through the Proxy.
        Binder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null means asInterface finds no local object and wraps this binder in
                // the Proxy instead of handing back the stub directly.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Every transaction is passed straight to the stub's own dispatcher, so the
                // Proxy's marshalling and the Stub's unmarshalling run as one pair.
                return systemUi.onTransact(code, data, reply, flags);
            }
        };
        IStatusBarEx statusBar = IStatusBarEx.Stub.asInterface(remote);

        statusBar.disableNaviBtn(1);
        statusBar.notifyNavigationBarColor(0xff102030);
        statusBar.setIconShift();
        statusBar.dismissKeyguard(null);

        // Integer.toHexString(0xff102030) gives "ff102030", which shows that the full 32-bit color
        // survived the parcel, including the high alpha byte.
        assertEquals(List.of("disableNaviBtn 1", "color ff102030", "iconShift", "dismissKeyguard true"), calls);
    }
}
