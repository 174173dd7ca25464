/*
 * Host piece (test only): a service seen from another process. It hides the service's local
 * interface, so a client's asInterface builds its Proxy and every call goes over Parcels through
 * the service's onTransact, as across Binder on the phone.
 */
package com.lge.host;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinder extends Binder {
    private final Binder service;

    public RemoteBinder(Binder service) {
        this.service = service;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return service.transact(code, data, reply, flags);
    }
}
