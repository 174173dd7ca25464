/*
 * Defines the binder contract of the VR agent service together with both of its ends.
 * Stub.onTransact checks the caller's interface token, calls the matching abstract method on the
 * serving subclass and writes the result, while Proxy packs each call into a parcel, blocks on
 * transact and unpacks the reply. Both ends must agree on the transaction codes and on the order
 * of values in each parcel. asInterface picks the end a client talks to: the local object inside
 * one process, otherwise a Proxy.
 */
package com.lge.vragent.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the VR agent service: headset display settings, device facts and status
 * callbacks. VRAgentServiceImpl serves it, VRAgentManager calls it.
 */
public interface IVRAgentStub extends IInterface {

    /**
     * Server-side base class: the serving subclass implements the fourteen interface methods, and
     * this class turns incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IVRAgentStub {
        /**
         * Every Proxy call writes this string as its interface token, and onTransact checks it
         * with enforceInterface, so both ends must use the same text.
         */
        private static final String DESCRIPTOR = "com.lge.vragent.core.IVRAgentStub";

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it when a caller in the same process passes its binder to asInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when it lives in this process, so
         * those calls skip parcels entirely; any other binder is wrapped in a new Proxy.
         */
        public static IVRAgentStub asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IVRAgentStub) {
                return (IVRAgentStub) iin;
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Answered before enforceInterface because a caller asking for the descriptor sends no
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Relies on the codes running without gaps from registerCallback (+0) to getR1AppList
            // (+13); a code of FIRST_CALL_TRANSACTION + 14 falls through to Binder's default
            // handling, so a new transaction must also widen these bounds.
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_getR1AppList) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the token that Proxy.token() wrote and throws SecurityException when it names
            // another interface.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
            // The void calls break to the shared writeNoException at the end, so their reply still
            // carries the header that Proxy.call consumes with readException.
            case TRANSACTION_registerCallback:
                registerCallback(IVRAgentCallBack.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_unregisterCallback:
                unregisterCallback(IVRAgentCallBack.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getStatus:
                reply.writeNoException();
                // Booleans travel as 1 or 0; the Proxy maps any nonzero int back to true.
                reply.writeInt(getStatus() ? 1 : 0);
                return true;
            case TRANSACTION_setBrightness:
                // Arguments must be read in the order Proxy.withInt wrote them: here just one int.
                boolean brightness = setBrightness(data.readInt());
                reply.writeNoException();
                reply.writeInt(brightness ? 1 : 0);
                return true;
            case TRANSACTION_getBrightness:
                reply.writeNoException();
                reply.writeInt(getBrightness());
                return true;
            case TRANSACTION_setDisplayMode:
                boolean mode = setDisplayMode(data.readInt());
                reply.writeNoException();
                reply.writeInt(mode ? 1 : 0);
                return true;
            case TRANSACTION_getDisplayMode:
                reply.writeNoException();
                reply.writeInt(getDisplayMode());
                return true;
            case TRANSACTION_setNotificationMode:
                boolean noti = setNotificationMode(data.readInt());
                reply.writeNoException();
                reply.writeInt(noti ? 1 : 0);
                return true;
            case TRANSACTION_getNotificationMode:
                reply.writeNoException();
                reply.writeInt(getNotificationMode());
                return true;
            case TRANSACTION_getModelName:
                reply.writeNoException();
                reply.writeString(getModelName());
                return true;
            case TRANSACTION_getSoftwareVersion:
                reply.writeNoException();
                reply.writeString(getSoftwareVersion());
                return true;
            case TRANSACTION_getSNInfo:
                reply.writeNoException();
                reply.writeString(getSNInfo());
                return true;
            case TRANSACTION_GoToDload:
                GoToDload();
                break;
            case TRANSACTION_getR1AppList:
                List<String> list = getR1AppList();
                reply.writeNoException();
                // A null list is written as length -1, which createStringArrayList on the proxy
                // side turns back into null.
                reply.writeStringList(list);
                return true;
            }
            reply.writeNoException();
            return true;
        }

        /**
         * Client-side end used when the service lives in another process; each method builds a
         * parcel, sends it with flags 0 (waiting for the reply) and decodes the answer.
         */
        private static class Proxy implements IVRAgentStub {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            // Sends one call; the reply parcel is returned read past the exception header, and
            // the caller must recycle it.
            private Parcel call(int code, Parcel data) throws RemoteException {
                // Ownership rule: the data parcel is always recycled here, even on failure, so
                // callers must not touch it afterwards; the reply is recycled here only when an
                // exception escapes, and otherwise the caller owns it.
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception the server wrote into the reply and moves past the
                    // header, so the next read is the result itself.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            /**
             * Every outgoing parcel starts with this token, which the server's enforceInterface
             * expects first.
             */
            private Parcel token() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Serves both int results and booleans; the boolean callers compare the int with zero.
             */
            private int callInt(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            private String callString(int code) throws RemoteException {
                Parcel reply = call(code, token());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            private Parcel withInt(int value) {
                Parcel data = token();
                data.writeInt(value);
                return data;
            }

            /**
             * A null callback is sent as a null binder, which the server's asInterface turns back
             * into a null callback.
             */
            private Parcel withCallback(IVRAgentCallBack cb) {
                Parcel data = token();
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                return data;
            }

            @Override
            public void registerCallback(IVRAgentCallBack cb) throws RemoteException {
                // The reply holds only the exception header, so it is recycled as soon as call
                // returns.
                call(TRANSACTION_registerCallback, withCallback(cb)).recycle();
            }

            @Override
            public void unregisterCallback(IVRAgentCallBack cb) throws RemoteException {
                call(TRANSACTION_unregisterCallback, withCallback(cb)).recycle();
            }

            @Override
            public boolean getStatus() throws RemoteException {
                return callInt(TRANSACTION_getStatus, token()) != 0;
            }

            @Override
            public boolean setBrightness(int value) throws RemoteException {
                return callInt(TRANSACTION_setBrightness, withInt(value)) != 0;
            }

            @Override
            public int getBrightness() throws RemoteException {
                return callInt(TRANSACTION_getBrightness, token());
            }

            @Override
            public boolean setDisplayMode(int value) throws RemoteException {
                return callInt(TRANSACTION_setDisplayMode, withInt(value)) != 0;
            }

            @Override
            public int getDisplayMode() throws RemoteException {
                return callInt(TRANSACTION_getDisplayMode, token());
            }

            @Override
            public boolean setNotificationMode(int value) throws RemoteException {
                return callInt(TRANSACTION_setNotificationMode, withInt(value)) != 0;
            }

            @Override
            public int getNotificationMode() throws RemoteException {
                return callInt(TRANSACTION_getNotificationMode, token());
            }

            @Override
            public String getModelName() throws RemoteException {
                return callString(TRANSACTION_getModelName);
            }

            @Override
            public String getSoftwareVersion() throws RemoteException {
                return callString(TRANSACTION_getSoftwareVersion);
            }

            @Override
            public String getSNInfo() throws RemoteException {
                return callString(TRANSACTION_getSNInfo);
            }

            @Override
            public void GoToDload() throws RemoteException {
                call(TRANSACTION_GoToDload, token()).recycle();
            }

            @Override
            public List<String> getR1AppList() throws RemoteException {
                Parcel reply = call(TRANSACTION_getR1AppList, token());
                try {
                    // Returns null when the server wrote a null list.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                }
            }
        }

        /**
         * These values are the wire protocol: renumbering one breaks any peer built with the old
         * numbers, and the range check in onTransact assumes they stay consecutive.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setBrightness = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBrightness = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setDisplayMode = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getDisplayMode = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setNotificationMode = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getNotificationMode = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getModelName = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getSoftwareVersion = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getSNInfo = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_GoToDload = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getR1AppList = (IBinder.FIRST_CALL_TRANSACTION + 13);
    }

    public void registerCallback(IVRAgentCallBack cb) throws RemoteException;

    public void unregisterCallback(IVRAgentCallBack cb) throws RemoteException;

    public boolean getStatus() throws RemoteException;

    public boolean setBrightness(int value) throws RemoteException;

    public int getBrightness() throws RemoteException;

    public boolean setDisplayMode(int value) throws RemoteException;

    public int getDisplayMode() throws RemoteException;

    public boolean setNotificationMode(int value) throws RemoteException;

    public int getNotificationMode() throws RemoteException;

    public String getModelName() throws RemoteException;

    public String getSoftwareVersion() throws RemoteException;

    public String getSNInfo() throws RemoteException;

    public void GoToDload() throws RemoteException;

    public List<String> getR1AppList() throws RemoteException;
}
