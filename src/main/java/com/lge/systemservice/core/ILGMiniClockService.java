package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILGMiniClockService extends IInterface {
    public void SetTimeLocation(int x, int y) throws RemoteException;
    public void SetClockString(String str) throws RemoteException;
    public int GetTimeLocationX() throws RemoteException;
    public int GetTimeLocationY() throws RemoteException;
    public boolean setClockTime(int hour, int min, int sec, int ampm) throws RemoteException;
    public boolean setClockOnOff(boolean on) throws RemoteException;
    public boolean setClockXPosition(int x1, int x2, int x3, int x4, int x5, int x6) throws RemoteException;
    public boolean setClockEnable24hour(boolean enable) throws RemoteException;
    public boolean setClockEnableZeroPad(boolean enable) throws RemoteException;
    public boolean setClockDisplayMode(int mode) throws RemoteException;
    public boolean setFontData(String font, String path) throws RemoteException;
    public boolean setClockTimeSyncWithSystem() throws RemoteException;
    public boolean restoreClockSetting() throws RemoteException;
    public boolean setFontColor(int r, int g, int b, boolean invert) throws RemoteException;
    public boolean setInvertColor(boolean invert) throws RemoteException;
    public boolean setMidnightHourZero(boolean zero) throws RemoteException;
    public boolean setClockPosition(ClockInfo info) throws RemoteException;

    abstract class Stub extends Binder implements ILGMiniClockService {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGMiniClockService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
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
                    String _str = data.readString();
                    this.SetClockString(_str);
                    reply.writeNoException();
                    return true;
                }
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
                case TRANSACTION_setClockTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _hour = data.readInt();
                    int _min = data.readInt();
                    int _sec = data.readInt();
                    int _ampm = data.readInt();
                    boolean _result = this.setClockTime(_hour, _min, _sec, _ampm);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockOnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _on = data.readInt() != 0;
                    boolean _result = this.setClockOnOff(_on);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockXPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int _x1 = data.readInt();
                    int _x2 = data.readInt();
                    int _x3 = data.readInt();
                    int _x4 = data.readInt();
                    int _x5 = data.readInt();
                    int _x6 = data.readInt();
                    boolean _result = this.setClockXPosition(_x1, _x2, _x3, _x4, _x5, _x6);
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
                case TRANSACTION_setFontData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _font = data.readString();
                    String _path = data.readString();
                    boolean _result = this.setFontData(_font, _path);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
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
                case TRANSACTION_setFontColor: {
                    data.enforceInterface(DESCRIPTOR);
                    int _r = data.readInt();
                    int _g = data.readInt();
                    int _b = data.readInt();
                    boolean _invert = data.readInt() != 0;
                    boolean _result = this.setFontColor(_r, _g, _b, _invert);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInvertColor: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _invert = data.readInt() != 0;
                    boolean _result = this.setInvertColor(_invert);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMidnightHourZero: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _zero = data.readInt() != 0;
                    boolean _result = this.setMidnightHourZero(_zero);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setClockPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    ClockInfo _info = data.readInt() != 0 ? ClockInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.setClockPosition(_info);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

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
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    mRemote.transact(Stub.TRANSACTION_SetTimeLocation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void SetClockString(String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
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
            public boolean setClockTime(int hour, int min, int sec, int ampm) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(hour);
                    _data.writeInt(min);
                    _data.writeInt(sec);
                    _data.writeInt(ampm);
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
            public boolean setClockOnOff(boolean on) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(on ? 1 : 0);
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
            public boolean setClockXPosition(int x1, int x2, int x3, int x4, int x5, int x6) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(x1);
                    _data.writeInt(x2);
                    _data.writeInt(x3);
                    _data.writeInt(x4);
                    _data.writeInt(x5);
                    _data.writeInt(x6);
                    mRemote.transact(Stub.TRANSACTION_setClockXPosition, _data, _reply, 0);
                    _reply.readException();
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
            public boolean setFontData(String font, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(font);
                    _data.writeString(path);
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
            public boolean setFontColor(int r, int g, int b, boolean invert) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(r);
                    _data.writeInt(g);
                    _data.writeInt(b);
                    _data.writeInt(invert ? 1 : 0);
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
            public boolean setInvertColor(boolean invert) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(invert ? 1 : 0);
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
            public boolean setMidnightHourZero(boolean zero) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(zero ? 1 : 0);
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
            public boolean setClockPosition(ClockInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) { _data.writeInt(1); info.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setClockPosition, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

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
