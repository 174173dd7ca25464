/*
 * Defines the binder contract through which a client talks to the NFC service's GSMA controller,
 * split into a client side and a serving side. On the client side, Stub.asInterface returns either
 * the in-process Stub itself or a Proxy. The Proxy writes the interface token and the arguments
 * into a Parcel, sends them under a fixed transaction code, and reads back an exception header
 * followed by the result. On the serving side, Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the matching abstract method, and writes an empty exception
 * header and then the result. Both sides must agree on each code and each encoding: booleans
 * travel as ints, and service records as typed objects behind a null marker.
 */
package com.lge.nfcaddon;

import android.nfc.cardemulation.ApduServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the NFC service's GSMA NFC controller: controller and card enabling, the
 * GSMA certificate check, the active secure element and the off-host services an app commits.
 */
public interface IGsmaNfcController extends IInterface {
    /**
     * Serving-side base class: a subclass supplies the thirteen abstract methods. The constructor
     * registers the object under DESCRIPTOR so that asInterface in the same process finds it
     * directly.
     */
    abstract class Stub extends Binder implements IGsmaNfcController {
        /**
         * Token written at the head of every request through obtainData and checked by
         * enforceInterface on arrival. A proxy and a stub built with different strings reject each
         * other's calls.
         */
        private static final String DESCRIPTOR = "com.lge.nfcaddon.IGsmaNfcController";
        /**
         * Codes are FIRST_CALL_TRANSACTION (1) plus an offset, so this one is 1 and
         * getGsmaOffHostService at +12 is 13. Both sides take them from these constants, so
         * renumbering breaks any peer that still uses the old values.
         */
        static final int TRANSACTION_enableNfcControllerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_enableNfcControllerPopupCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_enableNfcCardCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_disableNfcCardCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getActiveSecureElement = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_enableMultiEvt_transactionReception = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isGSMACertificateAllowed = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isGSMACertificateAllowedArray = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_commitGsmaOffHostService = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_releaseGsmaOffHostService = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isAvailableToAddService = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getProperty = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getGsmaOffHostService = IBinder.FIRST_CALL_TRANSACTION + 12;

        /**
         * Client-side wrapper around a binder from another process. Each method marshals its
         * arguments, blocks in transact until the reply arrives, and then unmarshals the result.
         */
        private static class Proxy implements IGsmaNfcController {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * The token must come first, because enforceInterface on the serving side consumes it
             * before any argument is read.
             */
            private static Parcel obtainData() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(Stub.DESCRIPTOR);
                return _data;
            }

            // Sends the call and returns the reply past its exception header; the caller
            // recycles the reply.
            private Parcel call(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    // Flags 0 make this a two-way call: the thread waits until the serving side's
                    // onTransact has written the reply.
                    this.mRemote.transact(code, _data, _reply, 0);
                    // Consumes the header that onTransact writes with writeNoException, and throws
                    // instead if the reply carries an exception. Only after this is the result
                    // readable.
                    _reply.readException();
                    return _reply;
                } catch (RuntimeException | RemoteException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
            }

            public boolean enableNfcControllerCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = obtainData();
                // A null callback is sent as a null binder, which the callback's asInterface on
                // the serving side turns back into null.
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel _reply = call(Stub.TRANSACTION_enableNfcControllerCallback, _data);
                try {
                    // The serving side writes 1 or 0; any nonzero int reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel _reply = call(Stub.TRANSACTION_enableNfcControllerPopupCallback, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean enableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel _reply = call(Stub.TRANSACTION_enableNfcCardCallback, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean disableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel _reply = call(Stub.TRANSACTION_disableNfcCardCallback, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            /**
             * The request holds only the interface token. The reply string may be null if the
             * implementation returned null.
             */
            public String getActiveSecureElement() throws RemoteException {
                Parcel _data = obtainData();
                Parcel _reply = call(Stub.TRANSACTION_getActiveSecureElement, _data);
                try {
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                }
            }

            /**
             * Nothing is returned, yet the call still waits for the reply so that an exception
             * from the serving side is thrown here.
             */
            public void enableMultiEvt_transactionReception(String seName) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeString(seName);
                Parcel _reply = call(Stub.TRANSACTION_enableMultiEvt_transactionReception, _data);
                // Recycled straight away because nothing follows the exception header.
                _reply.recycle();
            }

            public boolean isGSMACertificateAllowed(String packageName) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeString(packageName);
                Parcel _reply = call(Stub.TRANSACTION_isGSMACertificateAllowed, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean[] isGSMACertificateAllowedArray(String[] packageNames) throws RemoteException {
                Parcel _data = obtainData();
                // A null array is written as length -1, and createStringArray on the serving side
                // turns it back into null.
                _data.writeStringArray(packageNames);
                Parcel _reply = call(Stub.TRANSACTION_isGSMACertificateAllowedArray, _data);
                try {
                    // Holds one boolean per entry as the implementation returned them. The length
                    // read from the reply sizes the array, and length -1 yields null.
                    return _reply.createBooleanArray();
                } finally {
                    _reply.recycle();
                }
            }

            public void commitGsmaOffHostService(ApduServiceInfo service) throws RemoteException {
                Parcel _data = obtainData();
                // writeTypedObject puts a marker int before the record (0 for null), so
                // readTypedObject on the serving side can hand a null service through.
                _data.writeTypedObject(service, 0);
                Parcel _reply = call(Stub.TRANSACTION_commitGsmaOffHostService, _data);
                _reply.recycle();
            }

            public void releaseGsmaOffHostService(ApduServiceInfo service) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeTypedObject(service, 0);
                Parcel _reply = call(Stub.TRANSACTION_releaseGsmaOffHostService, _data);
                _reply.recycle();
            }

            public boolean isAvailableToAddService(ApduServiceInfo service) throws RemoteException {
                Parcel _data = obtainData();
                _data.writeTypedObject(service, 0);
                Parcel _reply = call(Stub.TRANSACTION_isAvailableToAddService, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean getProperty(int type) throws RemoteException {
                Parcel _data = obtainData();
                // The int is passed unchanged; what each value selects is decided by the
                // implementation.
                _data.writeInt(type);
                Parcel _reply = call(Stub.TRANSACTION_getProperty, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public List<ApduServiceInfo> getGsmaOffHostService() throws RemoteException {
                Parcel _data = obtainData();
                Parcel _reply = call(Stub.TRANSACTION_getGsmaOffHostService, _data);
                try {
                    // Reads a count and then that many records through ApduServiceInfo.CREATOR. A
                    // count of -1, as writeTypedList writes for a null list, yields null.
                    return _reply.createTypedArrayList(ApduServiceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A binder whose registered local object is a Stub in this
         * process is returned as that object, so its calls skip parceling. Any other binder is
         * wrapped in a new Proxy.
         */
        public static IGsmaNfcController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IGsmaNfcController)) {
                return new Proxy(obj);
            }
            return (IGsmaNfcController) iin;
        }

        public Stub() {
            // Makes this object what queryLocalInterface(DESCRIPTOR) returns in asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the code. Each branch checks the token, reads arguments in the order the
         * Proxy wrote them, calls the implementation, and writes the exception header before any
         * result, because the Proxy reads the header first. Returning true marks the code as
         * handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_enableNfcControllerCallback: {
                    // Throws before any argument is read if the request does not start with this
                    // interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    // Rewraps the incoming binder with the callback type's asInterface. This gives
                    // a callback Proxy for a remote client, the client's own object in-process, or
                    // null when none was sent.
                    boolean _result = enableNfcControllerCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Encoded as 1 or 0, the form the Proxy's readInt() != 0 expects.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableNfcControllerPopupCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enableNfcControllerPopupCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableNfcCardCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enableNfcCardCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disableNfcCardCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = disableNfcCardCallback(IGsmaNfcControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getActiveSecureElement: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getActiveSecureElement();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_enableMultiEvt_transactionReception: {
                    data.enforceInterface(DESCRIPTOR);
                    enableMultiEvt_transactionReception(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isGSMACertificateAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isGSMACertificateAllowed(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isGSMACertificateAllowedArray: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray mirrors the Proxy's writeStringArray. writeBooleanArray
                    // then sends the length first, -1 for null.
                    boolean[] _result = isGSMACertificateAllowedArray(data.createStringArray());
                    reply.writeNoException();
                    reply.writeBooleanArray(_result);
                    return true;
                }
                case TRANSACTION_commitGsmaOffHostService: {
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject reads the marker written by the Proxy, so a null
                    // ApduServiceInfo reaches the implementation as null.
                    commitGsmaOffHostService(data.readTypedObject(ApduServiceInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseGsmaOffHostService: {
                    data.enforceInterface(DESCRIPTOR);
                    releaseGsmaOffHostService(data.readTypedObject(ApduServiceInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAvailableToAddService: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isAvailableToAddService(data.readTypedObject(ApduServiceInfo.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProperty: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = getProperty(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getGsmaOffHostService: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ApduServiceInfo> _result = getGsmaOffHostService();
                    reply.writeNoException();
                    // Writes the count and then each record, -1 for a null list, which the Proxy's
                    // createTypedArrayList decodes.
                    reply.writeTypedList(_result);
                    return true;
                }
                // Answers the platform's descriptor query with DESCRIPTOR, without checking a
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not matched above go to Binder.onTransact, which handles the
                    // platform's built-in codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    boolean enableNfcControllerCallback(IGsmaNfcControllerCallback callback) throws RemoteException;

    boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback callback) throws RemoteException;

    boolean enableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException;

    boolean disableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException;

    String getActiveSecureElement() throws RemoteException;

    void enableMultiEvt_transactionReception(String seName) throws RemoteException;

    boolean isGSMACertificateAllowed(String packageName) throws RemoteException;

    boolean[] isGSMACertificateAllowedArray(String[] packageNames) throws RemoteException;

    void commitGsmaOffHostService(ApduServiceInfo service) throws RemoteException;

    void releaseGsmaOffHostService(ApduServiceInfo service) throws RemoteException;

    boolean isAvailableToAddService(ApduServiceInfo service) throws RemoteException;

    boolean getProperty(int type) throws RemoteException;

    List<ApduServiceInfo> getGsmaOffHostService() throws RemoteException;
}
