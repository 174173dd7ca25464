/*
 * Defines a one-method binder interface for delivering network event codes across processes. Stub
 * is the receiving side: implementations extend it, and onTransact unpacks incoming transactions
 * into notifyAndroidEvent calls. Proxy is the sending side: it packs the event into a parcel and
 * sends it one-way. asInterface chooses between the two, so a caller in the same process gets the
 * object itself and no parceling happens.
 */
package com.lge.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFDCallback extends IInterface {
   void notifyAndroidEvent(int event) throws RemoteException;

   public abstract static class Stub extends Binder implements IFDCallback {
      private static final String DESCRIPTOR = "com.lge.net.IFDCallback";
      /**
       * Proxy and onTransact both use this code, so the two must agree on it.
       */
      static final int TRANSACTION_notifyAndroidEvent = 1;

      public Stub() {
         // Registers this object under the descriptor, so queryLocalInterface returns it to
         // callers in the same process.
         this.attachInterface(this, "com.lge.net.IFDCallback");
      }

      public static IFDCallback asInterface(IBinder obj) {
         // A null binder yields null; a local object registered with this descriptor is returned
         // as is; anything else is wrapped in a Proxy.
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("com.lge.net.IFDCallback");
            return (IFDCallback)(iin != null && iin instanceof IFDCallback?(IFDCallback)iin:new Proxy(obj));
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case TRANSACTION_notifyAndroidEvent:
            // enforceInterface throws SecurityException if the parcel's interface token is not
            // this descriptor; the int is then read in the same order Proxy wrote it.
            data.enforceInterface("com.lge.net.IFDCallback");
            int _arg0 = data.readInt();
            this.notifyAndroidEvent(_arg0);
            return true;
         case INTERFACE_TRANSACTION:
            // Answers the standard descriptor query with the interface name.
            reply.writeString("com.lge.net.IFDCallback");
            return true;
         default:
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements IFDCallback {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.lge.net.IFDCallback";
         }

         public void notifyAndroidEvent(int event) throws RemoteException {
            Parcel _data = Parcel.obtain();

            try {
               // The token must be written before the int, matching the order of reads in
               // onTransact.
               _data.writeInterfaceToken("com.lge.net.IFDCallback");
               _data.writeInt(event);
               // This returns without waiting and no reply parcel is needed. Exceptions thrown by
               // the callee do not reach the caller.
               this.mRemote.transact(TRANSACTION_notifyAndroidEvent, _data, null, FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }

         }
      }
   }
}
