/*
 * Stand-in for the platform's Common Criteria mode service interface (the "CCModeService"
 * binder), with the calls CCModeManager makes.
 */
package android.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with five calls, each returning an int. asInterface returns the local Stub when
 * the binder lives in this process and otherwise wraps it in a Proxy. Each Proxy method writes the
 * interface token and its arguments into pooled parcels and transacts with code
 * FIRST_CALL_TRANSACTION plus the method's index, 0 to 4. It then rethrows any exception written
 * in the reply, reads the int result, and recycles both parcels even when the call fails.
 * Stub.onTransact mirrors this: it checks the token, reads the arguments in the order the Proxy
 * wrote them, calls its own implementation, then writes no-exception and the result. The booleans
 * of generateFIPSKeyPair travel as ints, nonzero meaning true. Unknown codes fall to Binder's
 * default handling, so the argument order on both sides must change together.
 */
public interface ICCModeService extends IInterface {
    public int getCCRestrictionStatus() throws RemoteException;
    public int setCCRestriction(int flag) throws RemoteException;
    public int cc_mode_enable() throws RemoteException;
    public int cc_mode_disable() throws RemoteException;
    public int generateFIPSKeyPair(String keyAlgorithm, String keystoreAlias, int purposes, int keySize, String[] digests, String[] encryptionPaddings, String[] signaturePaddings, boolean randomizedEncryptionRequired, boolean userAuthenticationRequired, int userAuthenticationValidityDurationSecond) throws RemoteException;

    abstract class Stub extends Binder implements ICCModeService {
        private static final String DESCRIPTOR = "android.security.ICCModeService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICCModeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICCModeService) {
                return (ICCModeService) iin;
            }
            return new ICCModeService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getCCRestrictionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCCRestrictionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setCCRestriction: {
                    data.enforceInterface(DESCRIPTOR);
                    int _flag = data.readInt();
                    int _result = this.setCCRestriction(_flag);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cc_mode_enable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cc_mode_enable();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cc_mode_disable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cc_mode_disable();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_generateFIPSKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    String _keyAlgorithm = data.readString();
                    String _keystoreAlias = data.readString();
                    int _purposes = data.readInt();
                    int _keySize = data.readInt();
                    String[] _digests = data.createStringArray();
                    String[] _encryptionPaddings = data.createStringArray();
                    String[] _signaturePaddings = data.createStringArray();
                    boolean _randomizedEncryptionRequired = data.readInt() != 0;
                    boolean _userAuthenticationRequired = data.readInt() != 0;
                    int _userAuthenticationValidityDurationSecond = data.readInt();
                    int _result = this.generateFIPSKeyPair(_keyAlgorithm, _keystoreAlias, _purposes, _keySize, _digests, _encryptionPaddings, _signaturePaddings, _randomizedEncryptionRequired, _userAuthenticationRequired, _userAuthenticationValidityDurationSecond);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICCModeService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getCCRestrictionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCCRestrictionStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setCCRestriction(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flag);
                    mRemote.transact(Stub.TRANSACTION_setCCRestriction, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cc_mode_enable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cc_mode_enable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cc_mode_disable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cc_mode_disable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int generateFIPSKeyPair(String keyAlgorithm, String keystoreAlias, int purposes, int keySize, String[] digests, String[] encryptionPaddings, String[] signaturePaddings, boolean randomizedEncryptionRequired, boolean userAuthenticationRequired, int userAuthenticationValidityDurationSecond) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyAlgorithm);
                    _data.writeString(keystoreAlias);
                    _data.writeInt(purposes);
                    _data.writeInt(keySize);
                    _data.writeStringArray(digests);
                    _data.writeStringArray(encryptionPaddings);
                    _data.writeStringArray(signaturePaddings);
                    _data.writeInt(randomizedEncryptionRequired ? 1 : 0);
                    _data.writeInt(userAuthenticationRequired ? 1 : 0);
                    _data.writeInt(userAuthenticationValidityDurationSecond);
                    mRemote.transact(Stub.TRANSACTION_generateFIPSKeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_getCCRestrictionStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setCCRestriction = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cc_mode_enable = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cc_mode_disable = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_generateFIPSKeyPair = IBinder.FIRST_CALL_TRANSACTION + 4;
    }
}
