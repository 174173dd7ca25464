/*
 * Carries the vendor telephony extension calls between processes. A client turns the phone service
 * binder into an ITelephonyEx with Stub.asInterface, and the service implements the interface by
 * subclassing Stub. Each Proxy method writes the interface token and its arguments into a pooled
 * Parcel, makes a blocking transact with that method's code, rethrows any remote exception and
 * reads the result. On the service side, onTransact checks the token, reads the arguments in the
 * same order, calls the implementation and writes the reply. The uknight, oemSsa and moca families
 * share a shape: byte-array masks in and out, an int memory setting, buffer-numbered data reads
 * that return Parcelables behind a presence flag, and an int array from the memory check.
 */
package com.lge.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Vendor extension of the "phone" service: modem diagnostic logging (uKnight, OEM SSA, MOCA), quality information,\n * band lock, debug screen, DM requests and airplane mode.
 */
public interface ITelephonyEx extends IInterface {

    /**
     * Service-side base class. Implementations extend Stub, and incoming calls arrive in
     * onTransact, which dispatches them by transaction code.
     */
    public static abstract class Stub extends Binder implements ITelephonyEx {
        /**
         * Every Proxy call writes this descriptor as the interface token and every stub case
         * checks it, so a caller using another descriptor is refused before any implementation
         * runs.
         */
        private static final String DESCRIPTOR = "com.lge.internal.telephony.ITelephonyEx";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION + 0 to + 30, one per interface
         * method. A client and service built against different numbering would dispatch calls to
         * the wrong method; for example, inserting a method before setNetworkBand (+10) would move
         * its code.
         */
        static final int TRANSACTION_uknightLogSet = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_uknightEventSet = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_uknightStateChangeSet = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_uknightMemSet = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_uknightGetData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_uknightMemCheck = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startMobileQualityInformation = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_stopMobileQualityInformation = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getMobileQualityInformation = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getMobileQualityInformation2 = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setNetworkBand = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getMobileDebugScreen = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_oemSsaSetLog = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_oemSsaSetEvent = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_oemSsaHdvAlarmEvent = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_oemSsaAlarmEvent = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_oemSsaSetMem = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_oemSsaGetData = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_oemSsaCheckMem = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_mocaSetLog = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_mocaSetEvent = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_mocaAlarmEvent = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_mocaAlarmEventReg = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_mocaSetMem = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_mocaGetData = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_mocaGetRFParameter = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_mocaGetMisc = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_mocaCheckMem = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_DMRequest = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_setAirplaneMode = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_isSKTPhone20RelaxationRingingMode = IBinder.FIRST_CALL_TRANSACTION + 30;

        /**
         * Attaching the descriptor lets queryLocalInterface on this binder return the object
         * itself, which asInterface relies on to skip marshalling for callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, so callers must check the result when the service lookup can
         * fail.
         */
        public static ITelephonyEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local hit returns the implementation directly. Calls then run as plain Java calls
            // on the caller's thread, with no parceling, and arguments are passed by reference
            // rather than copied.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITelephonyEx) {
                return (ITelephonyEx) iin;
            }
            // Any binder for which queryLocalInterface finds no matching local object is wrapped
            // in a new Proxy on each asInterface call.
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for every code it handles. Unknown codes fall through to Binder.onTransact,
         * which handles the framework's own codes and otherwise returns false.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is answered without enforceInterface, so any caller can
                // learn the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_uknightLogSet: {
                    // enforceInterface reads the token the Proxy wrote first and throws if it does
                    // not match. Every case must therefore call it before reading its own
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = uknightLogSet(data.createByteArray());
                    // writeNoException puts the success header ahead of the result. Proxy's
                    // readException consumes that header, so it must precede the payload.
                    reply.writeNoException();
                    // writeByteArray accepts a null result and encodes it so that createByteArray
                    // on the caller side returns null rather than an empty array.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_uknightEventSet: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = uknightEventSet(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_uknightStateChangeSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // The event arrives as a plain int, and the boolean result goes back as 1 or
                    // 0.
                    boolean _result = uknightStateChangeSet(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uknightMemSet: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = uknightMemSet(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Data reads are addressed by buffer number. The stub passes bufNo through
                // unchanged, and the implementation decides what each number returns.
                case TRANSACTION_uknightGetData: {
                    data.enforceInterface(DESCRIPTOR);
                    KNDataResponse _result = uknightGetData(data.readInt());
                    reply.writeNoException();
                    // A Parcelable result is preceded by a presence flag: 1 followed by the
                    // object's own fields, or 0 alone for null. The Proxy reads the flag before
                    // deciding whether to call CREATOR.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_uknightMemCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = uknightMemCheck();
                    reply.writeNoException();
                    // writeIntArray stores the length and then the elements; Proxy reads them back
                    // with createIntArray.
                    reply.writeIntArray(_result);
                    return true;
                }
                // Start and stop take no arguments and return nothing. They still write the
                // no-exception header so that the caller's readException can report failures.
                case TRANSACTION_startMobileQualityInformation: {
                    data.enforceInterface(DESCRIPTOR);
                    startMobileQualityInformation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopMobileQualityInformation: {
                    data.enforceInterface(DESCRIPTOR);
                    stopMobileQualityInformation();
                    reply.writeNoException();
                    return true;
                }
                // writeMap serialises each key and value with Parcel's generic value writer, so
                // the implementation may only put types Parcel can write into the map.
                case TRANSACTION_getMobileQualityInformation: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = getMobileQualityInformation();
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getMobileQualityInformation2: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = getMobileQualityInformation2();
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_setNetworkBand: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads one string and then one int, matching Proxy.setNetworkBand. This
                    // differs from the operator DM service's setNetworkBand, which takes two
                    // strings and a long.
                    int _result = setNetworkBand(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMobileDebugScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getMobileDebugScreen();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_oemSsaSetLog: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two byte arrays are read as start code and then mask, the order in which
                    // Proxy.oemSsaSetLog writes them.
                    byte[] _result = oemSsaSetLog(data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_oemSsaSetEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = oemSsaSetEvent(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_oemSsaHdvAlarmEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = oemSsaHdvAlarmEvent(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_oemSsaAlarmEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = oemSsaAlarmEvent(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_oemSsaSetMem: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = oemSsaSetMem(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Uses the same presence-flag scheme as the other data reads, with
                // OEMSSADataResponse as the payload type.
                case TRANSACTION_oemSsaGetData: {
                    data.enforceInterface(DESCRIPTOR);
                    OEMSSADataResponse _result = oemSsaGetData(data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_oemSsaCheckMem: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = oemSsaCheckMem();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                // Mirrors oemSsaSetLog: start code and mask in, byte array out.
                case TRANSACTION_mocaSetLog: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = mocaSetLog(data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_mocaSetEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = mocaSetEvent(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_mocaAlarmEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = mocaAlarmEvent(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                // Unlike the other alarm calls, this one takes an int event and answers a boolean
                // encoded as 1 or 0.
                case TRANSACTION_mocaAlarmEventReg: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = mocaAlarmEventReg(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_mocaSetMem: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = mocaSetMem(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_mocaGetData: {
                    data.enforceInterface(DESCRIPTOR);
                    MOCADataResponse _result = mocaGetData(data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_mocaGetRFParameter: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two ints are read as kind and then bufNo. Proxy.mocaGetRFParameter
                    // writes them in that order, so swapping either side would pass a buffer
                    // number as the kind.
                    MOCARFParameterResponse _result = mocaGetRFParameter(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Uses the same two-int layout and presence-flag reply as mocaGetRFParameter, with
                // MOCAMiscResponse as the payload.
                case TRANSACTION_mocaGetMisc: {
                    data.enforceInterface(DESCRIPTOR);
                    MOCAMiscResponse _result = mocaGetMisc(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_mocaCheckMem: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = mocaCheckMem();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                // The request bytes are passed through unchanged, and the implementation's reply
                // bytes are returned as is.
                case TRANSACTION_DMRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = DMRequest(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_setAirplaneMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean argument arrives as an int, and any nonzero value counts as
                    // true. The int result is returned without interpretation.
                    int _result = setAirplaneMode((data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Takes no arguments; the boolean answer is sent as 1 or 0, like the other boolean
                // results.
                case TRANSACTION_isSKTPhone20RelaxationRingingMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isSKTPhone20RelaxationRingingMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Reached only for codes that no case matched, including codes beyond + 30 from a
            // mismatched client.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation. Every method serialises its arguments into a request parcel
         * and blocks on mRemote.transact until the service has written its reply.
         */
        private static class Proxy implements ITelephonyEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this, so callers can link to its death or pass
             * it on.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            public byte[] uknightLogSet(byte[] mask) throws RemoteException {
                // Request and reply parcels come from Parcel's pool and must both be recycled; the
                // finally block does this on success and on exception alike.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    // Flags 0 makes the call synchronous, so the reply parcel is filled before
                    // transact returns.
                    mRemote.transact(Stub.TRANSACTION_uknightLogSet, _data, _reply, 0);
                    // readException rethrows any exception the service reported through its reply
                    // header, so the result is read only after a successful call.
                    _reply.readException();
                    // The return value is evaluated before the finally block runs, so the array
                    // has already been copied out of the reply when the parcel is recycled.
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] uknightEventSet(byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_uknightEventSet, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean uknightStateChangeSet(int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    mRemote.transact(Stub.TRANSACTION_uknightStateChangeSet, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the stub's 1-or-0 encoding; any nonzero int is read as true.
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The proxy sends percent without checking its range.
             */
            public boolean uknightMemSet(int percent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(percent);
                    mRemote.transact(Stub.TRANSACTION_uknightMemSet, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public KNDataResponse uknightGetData(int bufNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bufNo);
                    mRemote.transact(Stub.TRANSACTION_uknightGetData, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag the stub wrote. A 0 yields null; otherwise
                    // KNDataResponse.CREATOR rebuilds the object from the rest of the reply.
                    return (_reply.readInt() != 0 ? KNDataResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] uknightMemCheck() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_uknightMemCheck, _data, _reply, 0);
                    _reply.readException();
                    // A null array written by the service comes back as null here, so callers
                    // should handle null as well as an empty array.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Even with no result, the reply is read for an exception, so a failure on the service
             * side surfaces here as a thrown exception.
             */
            public void startMobileQualityInformation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startMobileQualityInformation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopMobileQualityInformation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopMobileQualityInformation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Map getMobileQualityInformation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMobileQualityInformation, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap needs a class loader to rebuild Parcelable values, and Stub's
                    // own loader is used, so value classes must be visible to it. The result
                    // always comes back as a HashMap, whatever Map type the service returned.
                    return _reply.readHashMap(Stub.class.getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Map getMobileQualityInformation2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMobileQualityInformation2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readHashMap(Stub.class.getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The passcode and network travel together in one string and the band as an int. The
             * returned int is the service's result code, passed back unchanged.
             */
            public int setNetworkBand(String passcodeAndNetwork, int band) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(passcodeAndNetwork);
                    _data.writeInt(band);
                    mRemote.transact(Stub.TRANSACTION_setNetworkBand, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getMobileDebugScreen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMobileDebugScreen, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] oemSsaSetLog(byte[] startcode, byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The start code is written before the mask, and the stub reads them in that
                    // order.
                    _data.writeByteArray(startcode);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_oemSsaSetLog, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] oemSsaSetEvent(byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_oemSsaSetEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] oemSsaHdvAlarmEvent(byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_oemSsaHdvAlarmEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] oemSsaAlarmEvent(byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_oemSsaAlarmEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean oemSsaSetMem(int percent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(percent);
                    mRemote.transact(Stub.TRANSACTION_oemSsaSetMem, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public OEMSSADataResponse oemSsaGetData(int bufNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bufNo);
                    mRemote.transact(Stub.TRANSACTION_oemSsaGetData, _data, _reply, 0);
                    _reply.readException();
                    // Uses the same flag-then-object decoding as uknightGetData, with
                    // OEMSSADataResponse.CREATOR.
                    return (_reply.readInt() != 0 ? OEMSSADataResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] oemSsaCheckMem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_oemSsaCheckMem, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] mocaSetLog(byte[] startcode, byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(startcode);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_mocaSetLog, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] mocaSetEvent(byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_mocaSetEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] mocaAlarmEvent(byte[] mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(mask);
                    mRemote.transact(Stub.TRANSACTION_mocaAlarmEvent, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Registration sends the event as an int and reads back the boolean outcome.
             */
            public boolean mocaAlarmEventReg(int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    mRemote.transact(Stub.TRANSACTION_mocaAlarmEventReg, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean mocaSetMem(int percent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(percent);
                    mRemote.transact(Stub.TRANSACTION_mocaSetMem, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public MOCADataResponse mocaGetData(int bufNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bufNo);
                    mRemote.transact(Stub.TRANSACTION_mocaGetData, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0 ? MOCADataResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * kind is written before bufNo, and the stub reads them in that order.
             */
            public MOCARFParameterResponse mocaGetRFParameter(int kind, int bufNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(kind);
                    _data.writeInt(bufNo);
                    mRemote.transact(Stub.TRANSACTION_mocaGetRFParameter, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0 ? MOCARFParameterResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public MOCAMiscResponse mocaGetMisc(int kind, int bufNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(kind);
                    _data.writeInt(bufNo);
                    mRemote.transact(Stub.TRANSACTION_mocaGetMisc, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service returned no object; otherwise
                    // MOCAMiscResponse.CREATOR reads the remaining reply.
                    return (_reply.readInt() != 0 ? MOCAMiscResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] mocaCheckMem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_mocaCheckMem, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request bytes go out and reply bytes come back; this layer inspects neither.
             */
            public byte[] DMRequest(byte[] req) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(req);
                    mRemote.transact(Stub.TRANSACTION_DMRequest, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int setAirplaneMode(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is encoded as 1 or 0 because the stub reads the argument with
                    // readInt.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setAirplaneMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends no arguments beyond the token; the answer is read as an int and converted to a
             * boolean.
             */
            public boolean isSKTPhone20RelaxationRingingMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSKTPhone20RelaxationRingingMode, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Any of these methods may throw RemoteException when the call crosses processes and the
     * service dies or the transaction fails.
     */
    byte[] uknightLogSet(byte[] mask) throws RemoteException;

    byte[] uknightEventSet(byte[] mask) throws RemoteException;

    boolean uknightStateChangeSet(int event) throws RemoteException;

    boolean uknightMemSet(int percent) throws RemoteException;

    /**
     * Returns null when the service has no object for the requested buffer number.
     */
    KNDataResponse uknightGetData(int bufNo) throws RemoteException;

    int[] uknightMemCheck() throws RemoteException;

    void startMobileQualityInformation() throws RemoteException;

    void stopMobileQualityInformation() throws RemoteException;

    /**
     * Both quality maps arrive as a HashMap on the client side. getMobileQualityInformation2 uses
     * its own transaction code but the same encoding.
     */
    Map getMobileQualityInformation() throws RemoteException;

    Map getMobileQualityInformation2() throws RemoteException;

    int setNetworkBand(String passcodeAndNetwork, int band) throws RemoteException;

    String getMobileDebugScreen() throws RemoteException;

    byte[] oemSsaSetLog(byte[] startcode, byte[] mask) throws RemoteException;

    byte[] oemSsaSetEvent(byte[] mask) throws RemoteException;

    byte[] oemSsaHdvAlarmEvent(byte[] mask) throws RemoteException;

    byte[] oemSsaAlarmEvent(byte[] mask) throws RemoteException;

    boolean oemSsaSetMem(int percent) throws RemoteException;

    OEMSSADataResponse oemSsaGetData(int bufNo) throws RemoteException;

    int[] oemSsaCheckMem() throws RemoteException;

    byte[] mocaSetLog(byte[] startcode, byte[] mask) throws RemoteException;

    byte[] mocaSetEvent(byte[] mask) throws RemoteException;

    byte[] mocaAlarmEvent(byte[] mask) throws RemoteException;

    boolean mocaAlarmEventReg(int event) throws RemoteException;

    boolean mocaSetMem(int percent) throws RemoteException;

    MOCADataResponse mocaGetData(int bufNo) throws RemoteException;

    /**
     * The parameter order, kind then bufNo, matches what the stub and the proxy both read and
     * write.
     */
    MOCARFParameterResponse mocaGetRFParameter(int kind, int bufNo) throws RemoteException;

    MOCAMiscResponse mocaGetMisc(int kind, int bufNo) throws RemoteException;

    int[] mocaCheckMem() throws RemoteException;

    byte[] DMRequest(byte[] req) throws RemoteException;

    /**
     * Returns the service's int status unchanged; what each value means is defined by the
     * implementation.
     */
    int setAirplaneMode(boolean enable) throws RemoteException;

    boolean isSKTPhone20RelaxationRingingMode() throws RemoteException;
}
