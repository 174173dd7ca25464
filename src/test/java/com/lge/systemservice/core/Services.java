package com.lge.systemservice.core;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import org.robolectric.RuntimeEnvironment;
import com.lge.host.ShadowLGServiceManager;
import java.lang.reflect.Field;
import java.util.Map;

/** Test support: registers fakes as the system server would, and clears the caches kept in statics. */
public final class Services {
    private Services() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drops the services added and the managers that LGContext's fetchers cached in an earlier test of this sandbox. */
    public static void reset() throws Exception {
        ShadowLGServiceManager.reset();
        Field map = LGContext.class.getDeclaredField("SERVICE_MAP");
        map.setAccessible(true);
        for (Object fetcher : ((Map<?, ?>) map.get(null)).values()) {
            Field cached = fetcher.getClass().getSuperclass().getDeclaredField("mCachedInstance");
            cached.setAccessible(true);
            cached.set(fetcher, null);
        }
        for (Class<?> global : new Class<?>[] {GlanceViewManagerGlobal.class, SignBoardManagerGlobal.class}) {
            Field instance = global.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static Object manager(String name) {
        return new LGContext(app()).getLGSystemService(name);
    }

    /** Registers the fake behind a binder that is remote to the caller, so calls go through the Proxy. */
    public static void addRemote(String name, Binder stub) {
        ServiceManager.addService(name, remote(stub));
    }

    public static IBinder remote(final Binder stub) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }
}
