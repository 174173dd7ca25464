/*
 * Defines a Binder callback through which a service can push an int status to a client. A client
 * subclasses Stub and implements onStatusBroadcast, and asInterface turns a received IBinder into
 * a callable object. In the same process, queryLocalInterface returns the Stub itself and calls
 * are direct. Otherwise Proxy writes the interface token and the int into a Parcel and transacts,
 * and Stub.onTransact on the receiving side checks the token, reads the int and calls
 * onStatusBroadcast.
 */
package com.lge.vragent.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IVRAgentCallBack extends IInterface
{
  public abstract void onStatusBroadcast(int paramInt)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IVRAgentCallBack
  {
    private static final String DESCRIPTOR = "com.lge.vragent.core.IVRAgentCallBack";
    /**
     * The transaction code must match on both sides: Proxy sends it and onTransact switches on it.
     */
    static final int TRANSACTION_onStatusBroadcast = 1;

    public Stub()
    {
      // Registers this object under the descriptor so that queryLocalInterface in asInterface
      // finds it in the same process and skips marshalling.
      attachInterface(this, "com.lge.vragent.core.IVRAgentCallBack");
    }

    public static IVRAgentCallBack asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("com.lge.vragent.core.IVRAgentCallBack");
      // Falls back to Proxy when the binder lives in another process or the local object does not
      // implement this interface.
      if ((iin != null) && ((iin instanceof IVRAgentCallBack)))
        return (IVRAgentCallBack)iin;
      return new Proxy(obj);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean _result = true;
      switch (code)
      {
      default:
        _result = super.onTransact(code, data, reply, flags);
        break;
      // Answers a descriptor query with the descriptor string.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.lge.vragent.core.IVRAgentCallBack");
        break;
      case TRANSACTION_onStatusBroadcast:
        // enforceInterface throws SecurityException when the token written by Proxy does not
        // match, so a parcel meant for another interface is rejected before the int is read.
        data.enforceInterface("com.lge.vragent.core.IVRAgentCallBack");
        int _arg0 = data.readInt();
        // No reply is written, which matches the one-way call, and _result stays true so the
        // transaction counts as handled.
        onStatusBroadcast(_arg0);
      }

      return _result;
    }

    private static class Proxy
      implements IVRAgentCallBack
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "com.lge.vragent.core.IVRAgentCallBack";
      }

      public void onStatusBroadcast(int msg)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.lge.vragent.core.IVRAgentCallBack");
          _data.writeInt(msg);
          // The call returns without waiting, there is no reply parcel, and remote exceptions do
          // not reach the caller.
          this.mRemote.transact(TRANSACTION_onStatusBroadcast, _data, null, FLAG_ONEWAY);
        }
        finally
        {
          _data.recycle();
        }
      }
    }
  }
}
