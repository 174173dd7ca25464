/*
 * Checks that the one-way calls made through the generated proxy are marshalled into parcels and
 * unmarshalled by the Stub into the right methods, in call order.
 */
package com.lge.frameworks;

import static org.junit.Assert.assertEquals;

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
public class IActivityTriggerTest {
    @Test
    public void oneWayCallsReachTheStub() throws Exception {
        final List<String> calls = new ArrayList<>();
        final IActivityTrigger.Stub stub = new IActivityTrigger.Stub() {
            public void activityStarting(String activityName) { calls.add("starting " + activityName); }
            public void activityResuming(String activityName) { calls.add("resuming " + activityName); }
        };
        // queryLocalInterface answers null, so asInterface returns a proxy rather than the stub
        // itself, and each call becomes a parcel that onTransact passes on to the stub's transact.
        IActivityTrigger proxy = IActivityTrigger.Stub.asInterface(new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });

        proxy.activityStarting("a.B");
        proxy.activityResuming("a.C");
        assertEquals(List.of("starting a.B", "resuming a.C"), calls);
    }
}
