/*
 * Exposes seventeen calls that set or query clock display settings in a service, and moves them
 * between processes with a Binder Stub and Proxy pair. Stub.asInterface returns the local
 * implementation when the binder is in the same process, and a Proxy otherwise. Each Proxy method
 * writes the interface token and its arguments to a Parcel, makes one synchronous transact with
 * its own TRANSACTION_ code, and reads back an exception header and, for fifteen of the methods, a
 * result. Stub.onTransact on the service side checks the token, reads the arguments in the same
 * order, calls the implementation and writes the reply; booleans cross as ints, and the ClockInfo
 * argument crosses behind a presence flag.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Two methods return nothing, two return an int, and the other thirteen return a boolean whose
 * meaning is set by the implementation; every one of them may throw RemoteException when the
 * Binder call fails.
 */
public interface ILGMiniClockService extends IInterface {
    public void SetTimeLocation(int x, int y) throws RemoteException;
    public void SetClockString(String clock) throws RemoteException;
    public int GetTimeLocationX() throws RemoteException;
    public int GetTimeLocationY() throws RemoteException;
    public boolean setClockTime(int time, int min, int sec, int msec) throws RemoteException;
    public boolean setClockOnOff(boolean onOff) throws RemoteException;
    public boolean setClockXPosition(int originStart, int hour10x, int hour1x, int colon, int min10x, int min1x) throws RemoteException;
    public boolean setClockEnable24hour(boolean enable) throws RemoteException;
    public boolean setClockEnableZeroPad(boolean enable) throws RemoteException;
    public boolean setClockDisplayMode(int mode) throws RemoteException;
    public boolean setFontData(String fontname, String locale) throws RemoteException;
    public boolean setClockTimeSyncWithSystem() throws RemoteException;
    public boolean restoreClockSetting() throws RemoteException;
    public boolean setFontColor(int red, int green, int blue, boolean needBackup) throws RemoteException;
    public boolean setInvertColor(boolean enable) throws RemoteException;
    public boolean setMidnightHourZero(boolean enable) throws RemoteException;
    /**
     * The only method that takes a Parcelable; a null argument is allowed and reaches the
     * implementation as null.
     */
    public boolean setClockPosition(ClockInfo ci) throws RemoteException;

    /**
     * Base class for the service side: a subclass implements the seventeen methods, and incoming
     * transactions for this object arrive at onTransact.
     */
    abstract class Stub extends Binder implements ILGMiniClockService {
        /**
         * Token that Proxy writes at the start of every request and onTransact checks with
         * enforceInterface; a mismatch makes the call fail with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGMiniClockService";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder whose local interface is already an
         * ILGMiniClockService is cast and returned, so there is no parceling; any other binder is
         * wrapped in a new Proxy.
         */
        public static ILGMiniClockService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILGMiniClockService) {
                return (ILGMiniClockService) iin;
            }
            return new ILGMiniClockService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case follows the same steps: enforce the token, read the arguments in the order
         * the matching Proxy method wrote them, call the implementation, write the no-exception
         * header, then write the result if there is one. The order of reads is the wire format, so
         * it cannot change on one side alone.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answered without enforceInterface because this standard descriptor query carries
                // no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Void calls write only the no-exception header; the Proxy still calls
                // readException, so a failure on the service side reaches the caller.
                case TRANSACTION_SetTimeLocation: {
                    data.enforceInterface(DESCRIPTOR);
                    int _x = data.readInt();
                    int _y = data.readInt();
                    this.SetTimeLocation(_x, _y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_SetClockString: {
                    data.enforceInterface(DESCRIPTOR);
                    String _clock = data.readString();
                    this.SetClockString(_clock);
                    reply.writeNoException();
                    return true;
                }
                // The getters read nothing after the token and reply with a single int.
                case TRANSACTION_GetTimeLocationX: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.GetTimeLocationX();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GetTimeLocationY: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.GetTimeLocationY();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Four ints are read in the order Proxy writes them; reversing _min and _sec here
                // without also changing the Proxy would pass, for example, 30 seconds as 30
                // minutes.
                case TRANSACTION_setClockTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _time = data.readInt();
                    int _min = data.readInt();
                    int _sec = data.readInt();
                    int _msec = data.readInt();
                    boolean _result = this.setClockTime(_time, _min, _sec, _msec);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockOnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    // A boolean arrives as an int, and any nonzero value reads as true; the Proxy
                    // writes 1 for true and 0 for false.
                    boolean _onOff = data.readInt() != 0;
                    boolean _result = this.setClockOnOff(_onOff);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Six ints in one fixed order, from _originStart through _min1x; swapping two of
                // them on one side only would send each value to the wrong parameter.
                case TRANSACTION_setClockXPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int _originStart = data.readInt();
                    int _hour10x = data.readInt();
                    int _hour1x = data.readInt();
                    int _colon = data.readInt();
                    int _min10x = data.readInt();
                    int _min1x = data.readInt();
                    boolean _result = this.setClockXPosition(_originStart, _hour10x, _hour1x, _colon, _min10x, _min1x);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockEnable24hour: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    boolean _result = this.setClockEnable24hour(_enable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockEnableZeroPad: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    boolean _result = this.setClockEnableZeroPad(_enable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockDisplayMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _mode = data.readInt();
                    boolean _result = this.setClockDisplayMode(_mode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Two Strings, read fontname first and locale second; a null String written by the
                // Proxy reads back as null.
                case TRANSACTION_setFontData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _fontname = data.readString();
                    String _locale = data.readString();
                    boolean _result = this.setFontData(_fontname, _locale);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // No arguments: only the token is checked before the implementation is called.
                case TRANSACTION_setClockTimeSyncWithSystem: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setClockTimeSyncWithSystem();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restoreClockSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.restoreClockSetting();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Three ints and then a flag encoded as an int; for example red 255, green 0, blue
                // 0 and needBackup true travel as 255, 0, 0, 1.
                case TRANSACTION_setFontColor: {
                    data.enforceInterface(DESCRIPTOR);
                    int _red = data.readInt();
                    int _green = data.readInt();
                    int _blue = data.readInt();
                    boolean _needBackup = data.readInt() != 0;
                    boolean _result = this.setFontColor(_red, _green, _blue, _needBackup);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInvertColor: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    boolean _result = this.setInvertColor(_enable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMidnightHourZero: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    boolean _result = this.setMidnightHourZero(_enable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // A leading int says whether a ClockInfo follows: nonzero makes CREATOR rebuild
                // one from the data that follows, and zero passes null to the implementation. This
                // must match the flag that Proxy.setClockPosition writes.
                case TRANSACTION_setClockPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    ClockInfo _ci = data.readInt() != 0 ? ClockInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.setClockPosition(_ci);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default onTransact, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method sends one synchronous transaction on mRemote, the binder
         * received by asInterface, and unpacks the reply.
         */
        private static class Proxy implements ILGMiniClockService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void SetTimeLocation(int x, int y) throws RemoteException {
                // Parcels come from the pool and go back in finally, so they are recycled even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    // Flags 0 means the caller blocks until the service has handled the call and
                    // written its reply.
                    mRemote.transact(Stub.TRANSACTION_SetTimeLocation, _data, _reply, 0);
                    // Even with no result, the reply header must be read so that an exception
                    // thrown by the service is rethrown here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void SetClockString(String clock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clock);
                    mRemote.transact(Stub.TRANSACTION_SetClockString, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int GetTimeLocationX() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // _result is assigned only inside try, so when transact or readException throws,
                // the method exits through finally without returning a value.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GetTimeLocationX, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GetTimeLocationY() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GetTimeLocationY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockTime(int time, int min, int sec, int msec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(time);
                    _data.writeInt(min);
                    _data.writeInt(sec);
                    _data.writeInt(msec);
                    mRemote.transact(Stub.TRANSACTION_setClockTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockOnOff(boolean onOff) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is written as 1 and false as 0, which matches the != 0 read in
                    // onTransact.
                    _data.writeInt(onOff ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setClockOnOff, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockXPosition(int originStart, int hour10x, int hour1x, int colon, int min10x, int min1x) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(originStart);
                    _data.writeInt(hour10x);
                    _data.writeInt(hour1x);
                    _data.writeInt(colon);
                    _data.writeInt(min10x);
                    _data.writeInt(min1x);
                    mRemote.transact(Stub.TRANSACTION_setClockXPosition, _data, _reply, 0);
                    _reply.readException();
                    // A reply int of 1 from the service gives true and 0 gives false; any other
                    // nonzero value would also give true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockEnable24hour(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setClockEnable24hour, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockEnableZeroPad(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setClockEnableZeroPad, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockDisplayMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setClockDisplayMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setFontData(String fontname, String locale) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written fontname first and locale second, the same order in which onTransact
                    // reads them.
                    _data.writeString(fontname);
                    _data.writeString(locale);
                    mRemote.transact(Stub.TRANSACTION_setFontData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockTimeSyncWithSystem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, and the boolean is the one reply value.
                    mRemote.transact(Stub.TRANSACTION_setClockTimeSyncWithSystem, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean restoreClockSetting() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_restoreClockSetting, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setFontColor(int red, int green, int blue, boolean needBackup) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(red);
                    _data.writeInt(green);
                    _data.writeInt(blue);
                    // needBackup is sent after the three colour ints as 1 or 0, matching its
                    // position in the onTransact read sequence.
                    _data.writeInt(needBackup ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setFontColor, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setInvertColor(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setInvertColor, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMidnightHourZero(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setMidnightHourZero, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setClockPosition(ClockInfo ci) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A non-null argument is sent as 1 followed by the data its writeToParcel
                    // produces, and null as a lone 0; the service side reads this flag before
                    // deciding whether to call CREATOR.
                    if (ci != null) { _data.writeInt(1); ci.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setClockPosition, _data, _reply, 0);
                    _reply.readException();
                    // The boolean result comes after the exception header, so it is read only once
                    // readException has returned normally.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION plus 0 through 16 in declaration order; each Proxy
         * method and its onTransact case must use the same constant, and reordering or inserting a
         * method shifts the codes for every method after it.
         */
        static final int TRANSACTION_SetTimeLocation = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_SetClockString = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_GetTimeLocationX = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_GetTimeLocationY = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setClockTime = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setClockOnOff = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setClockXPosition = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setClockEnable24hour = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setClockEnableZeroPad = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setClockDisplayMode = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setFontData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setClockTimeSyncWithSystem = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_restoreClockSetting = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setFontColor = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setInvertColor = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setMidnightHourZero = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setClockPosition = IBinder.FIRST_CALL_TRANSACTION + 16;
    }
}
