/*
 * Marshals the 45 calls of IWifiLgeExtManager across Binder: 36 return a boolean and 9 an int, and
 * the arguments are only ints, booleans and Strings. asInterface hands back the Stub itself for a
 * same-process binder, or wraps a remote one in a Proxy. Each Proxy method writes the token and
 * its arguments, makes a blocking transact under the method's code, and reads back an exception
 * header plus one int. The Stub's onTransact mirrors this: it checks the token, reads the
 * arguments in the same order, calls the subclass's implementation and writes the result.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Declares what a Stub subclass must implement and what a Proxy forwards. Adding or reordering a
 * call here needs a matching case in onTransact, a Proxy method and a TRANSACTION_ code.
 */
public interface IWifiLgeExtManager extends IInterface {
    /**
     * The six calls from here through RxStop_HiddenMenu share one shape: a single boolean goes in
     * and a boolean comes back, and both travel as ints over Binder.
     */
    public boolean OpenDUT_HiddenMenu(boolean enabled) throws RemoteException;
    /**
     * Takes a boolean just as OpenDUT_HiddenMenu does; on the wire the two differ only by their
     * transaction codes, 1 and 2.
     */
    public boolean CloseDUT_HiddenMenu(boolean enabled) throws RemoteException;
    public boolean TxStart_HiddenMenu(boolean enabled) throws RemoteException;
    public boolean TxStop_HiddenMenu(boolean enabled) throws RemoteException;
    public boolean RxStart_HiddenMenu(boolean enabled) throws RemoteException;
    public boolean RxStop_HiddenMenu(boolean enabled) throws RemoteException;
    /**
     * The rate is a String here rather than an int; the Stub reads it with readString and passes
     * it on as is.
     */
    public boolean TxDataRate_HiddenMenu(String Datarate) throws RemoteException;
    /**
     * Same String argument as TxDataRate_HiddenMenu, sent under code 8 instead of 7.
     */
    public boolean TxDataRate5G_HiddenMenu(String Datarate) throws RemoteException;
    /**
     * The four 11n variants take the same three ints in the same order, so their Parcels have an
     * identical layout and only the code tells them apart.
     */
    public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException;
    public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException;
    public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException;
    public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException;
    /**
     * The only call with four int arguments; their order here is the order in which they are
     * written to and read from the Parcel.
     */
    public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nBandWidth, int nChannel, int nGI) throws RemoteException;
    /**
     * Two ints, Channel first and BondingInfo second; Channel5G_HiddenMenu below uses the
     * identical layout.
     */
    public boolean Channel_HiddenMenu(int Channel, int BondingInfo) throws RemoteException;
    public boolean Channel5G_HiddenMenu(int Channel, int BondingInfo) throws RemoteException;
    /**
     * The single-argument setters through Set11nPreamble_HiddenMenu send one int, except
     * TxDestAddress_HiddenMenu's String, and return a boolean; the value reaches the
     * implementation unchanged.
     */
    public boolean TxGain_HiddenMenu(int TxGain) throws RemoteException;
    public boolean TxBurstInterval_HiddenMenu(int SIFS) throws RemoteException;
    public boolean TxPayloadLength_HiddenMenu(int payLength) throws RemoteException;
    public boolean TxBurstFrames_HiddenMenu(int FrameNumber) throws RemoteException;
    /**
     * The address travels as a plain String, and the Stub passes it to the implementation exactly
     * as read.
     */
    public boolean TxDestAddress_HiddenMenu(String dstMacAddr) throws RemoteException;
    public boolean SetPreamble_HiddenMenu(int Preamble) throws RemoteException;
    public boolean Set11nPreamble_HiddenMenu(int Preamble) throws RemoteException;
    /**
     * The getters from here through RSSI_HiddenMenu take no arguments and return the
     * implementation's int unchanged.
     */
    public int FRTotal_HiddenMenu() throws RemoteException;
    public int FRGood_HiddenMenu() throws RemoteException;
    public int FRError_HiddenMenu() throws RemoteException;
    /**
     * Like the three getters above it, RSSI_HiddenMenu carries no argument, and its int is passed
     * back as is, sign included.
     */
    public int RSSI_HiddenMenu() throws RemoteException;
    /**
     * A String followed by an int; the Proxy writes band before ChannelNo, and the Stub must read
     * them in that order.
     */
    public boolean FrequencyAccuracy_HiddenMenu(String band, int ChannelNo) throws RemoteException;
    public boolean FrequencyAccuracy5G_HiddenMenu(String band, int ChannelNo) throws RemoteException;
    /**
     * Single-int calls whose boolean result comes back as 1 or 0.
     */
    public boolean TXBW_40M_HiddenMenu(int ChannelNo) throws RemoteException;
    public boolean TXBW_80M_HiddenMenu(int ChannelNo) throws RemoteException;
    /**
     * The argument-less boolean calls OtaEnable, OtaDisable, NoModTxStart, NoModTxStop and
     * IsRunning send only the interface token.
     */
    public boolean OtaEnable_HiddenMenu() throws RemoteException;
    public boolean OtaDisable_HiddenMenu() throws RemoteException;
    public boolean NoModTxStart_HiddenMenu() throws RemoteException;
    /**
     * Differs from NoModTxStart_HiddenMenu by carrying one int, and so has its own transaction
     * code.
     */
    public boolean NoModTxStart_BCM_HiddenMenu(int channel) throws RemoteException;
    public boolean NoModTxStop_HiddenMenu() throws RemoteException;
    /**
     * The boolean comes entirely from the implementation; neither Stub nor Proxy keeps state
     * between calls, so each call asks the service afresh.
     */
    public boolean IsRunning_HiddenMenu() throws RemoteException;
    /**
     * These four take an interface-name String and return an int, which the Proxy decodes with
     * readInt and no conversion.
     */
    public int TxPER_HiddenMenu(String ifname) throws RemoteException;
    public int RxPER_HiddenMenu(String ifname) throws RemoteException;
    public int OpMode_HiddenMenu(String ifname) throws RemoteException;
    public int CodeRate_HiddenMenu(String ifname) throws RemoteException;
    /**
     * Four single-int setters that return booleans, with the same layout as TxGain_HiddenMenu.
     */
    public boolean SetChain_HiddenMenu(int chainValue) throws RemoteException;
    public boolean SetChainExt_HiddenMenu(int chainValue) throws RemoteException;
    public boolean SetTxBF_HiddenMenu(int Value) throws RemoteException;
    public boolean SetSarMode_HiddenMenu(int Value) throws RemoteException;
    /**
     * The last declared call, with code 45; it handles its String argument and int result the same
     * way as TxPER_HiddenMenu.
     */
    public int Get_ChanSpec_HiddenMenu(String ifname) throws RemoteException;

    /**
     * Server half: a service subclasses this, implements every method above and publishes the
     * object as an IBinder. Incoming transactions reach the implementation through onTransact.
     */
    abstract class Stub extends Binder implements IWifiLgeExtManager {
        /**
         * Every Proxy call writes this token first, and every case below checks it first; a
         * mismatch makes enforceInterface throw before any argument is read.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWifiLgeExtManager";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns the object itself instead of null.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into the interface: null stays null, a same-process Stub is returned
         * as is, and anything else is wrapped.
         */
        public static IWifiLgeExtManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when obj is a local Binder that called attachInterface with this
            // descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWifiLgeExtManager) {
                return (IWifiLgeExtManager) iin;
            }
            // Builds a fresh Proxy on each call; two calls on the same remote binder give two
            // Proxy objects that share one mRemote.
            return new IWifiLgeExtManager.Stub.Proxy(obj);
        }

        /**
         * Returning this lets the Stub stand in as the binder for itself when it is handed to
         * Binder.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code. Every handled case returns true and writes the
         * exception header before the result, so the Proxy's readException consumes it first.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without a token check; the reply is just the
                // DESCRIPTOR string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Each case below follows one order: check the token, read the arguments in Proxy
                // order, call the implementation, write the no-exception header, then write the
                // result. An exception from the implementation leaves this method before
                // writeNoException, so no result is written.
                case TRANSACTION_OpenDUT_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, so a raw 2 from a client decodes the same as
                    // 1.
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.OpenDUT_HiddenMenu(_enabled);
                    reply.writeNoException();
                    // true becomes 1 and false becomes 0, matching the Proxy's readInt() != 0
                    // test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads one flag exactly as the OpenDUT case does; what the flag means is up to
                // the implementation.
                case TRANSACTION_CloseDUT_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.CloseDUT_HiddenMenu(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // For a Proxy call TxStart_HiddenMenu(true), data holds the token then 1. This
                // case reads the 1, gets true, and replies with the header and then 1 or 0.
                case TRANSACTION_TxStart_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.TxStart_HiddenMenu(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The stop calls also take a flag, decoded with the same nonzero test.
                case TRANSACTION_TxStop_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.TxStop_HiddenMenu(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_RxStart_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.RxStart_HiddenMenu(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_RxStop_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.RxStop_HiddenMenu(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString must be the first read after the token, because the Proxy wrote
                    // nothing else before the rate.
                    String _Datarate = data.readString();
                    boolean _result = this.TxDataRate_HiddenMenu(_Datarate);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Identical reads to the TxDataRate case; only the method called differs.
                    String _Datarate = data.readString();
                    boolean _result = this.TxDataRate5G_HiddenMenu(_Datarate);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three reads must stay in the order nDataRate, nFrameFormat, nGI. Since
                    // all are ints, swapping two would hand the implementation each other's values
                    // without any error.
                    int _nDataRate = data.readInt();
                    int _nFrameFormat = data.readInt();
                    int _nGI = data.readInt();
                    boolean _result = this.TxDataRate11n_HiddenMenu(_nDataRate, _nFrameFormat, _nGI);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n40M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as the TxDataRate11n case; the code alone decides which
                    // implementation method gets the values.
                    int _nDataRate = data.readInt();
                    int _nFrameFormat = data.readInt();
                    int _nGI = data.readInt();
                    boolean _result = this.TxDataRate11n40M_HiddenMenu(_nDataRate, _nFrameFormat, _nGI);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same three-int read order as the other 11n cases.
                    int _nDataRate = data.readInt();
                    int _nFrameFormat = data.readInt();
                    int _nGI = data.readInt();
                    boolean _result = this.TxDataRate11n5G_HiddenMenu(_nDataRate, _nFrameFormat, _nGI);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n5G40M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _nDataRate = data.readInt();
                    int _nFrameFormat = data.readInt();
                    int _nGI = data.readInt();
                    boolean _result = this.TxDataRate11n5G40M_HiddenMenu(_nDataRate, _nFrameFormat, _nGI);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11ac_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four ints are read in the order the Proxy writes them. A Proxy call (7, 2,
                    // 36, 1) arrives here as nDataRate 7, nBandWidth 2, nChannel 36 and nGI 1.
                    int _nDataRate = data.readInt();
                    int _nBandWidth = data.readInt();
                    int _nChannel = data.readInt();
                    int _nGI = data.readInt();
                    boolean _result = this.TxDataRate11ac_HiddenMenu(_nDataRate, _nBandWidth, _nChannel, _nGI);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Channel_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Channel is read before BondingInfo, and both pass through unchanged.
                    int _Channel = data.readInt();
                    int _BondingInfo = data.readInt();
                    boolean _result = this.Channel_HiddenMenu(_Channel, _BondingInfo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Channel5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same two-int layout as the Channel_HiddenMenu case.
                    int _Channel = data.readInt();
                    int _BondingInfo = data.readInt();
                    boolean _result = this.Channel5G_HiddenMenu(_Channel, _BondingInfo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxGain_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // One int in, boolean out; the single-int setter cases below repeat this with
                    // only the method and code changed.
                    int _TxGain = data.readInt();
                    boolean _result = this.TxGain_HiddenMenu(_TxGain);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxBurstInterval_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // SIFS is read as a plain int; this case applies no unit or range handling.
                    int _SIFS = data.readInt();
                    boolean _result = this.TxBurstInterval_HiddenMenu(_SIFS);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxPayloadLength_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // payLength is passed on as read, so zero or negative values also reach the
                    // implementation.
                    int _payLength = data.readInt();
                    boolean _result = this.TxPayloadLength_HiddenMenu(_payLength);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxBurstFrames_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // FrameNumber likewise reaches the implementation exactly as sent.
                    int _FrameNumber = data.readInt();
                    boolean _result = this.TxBurstFrames_HiddenMenu(_FrameNumber);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDestAddress_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The address string arrives as read; this case does no parsing.
                    String _dstMacAddr = data.readString();
                    boolean _result = this.TxDestAddress_HiddenMenu(_dstMacAddr);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetPreamble_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both preamble cases read one int and differ only in code, 21 versus 22.
                    int _Preamble = data.readInt();
                    boolean _result = this.SetPreamble_HiddenMenu(_Preamble);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Set11nPreamble_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _Preamble = data.readInt();
                    boolean _result = this.Set11nPreamble_HiddenMenu(_Preamble);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_FRTotal_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int getters write the implementation's value directly with writeInt,
                    // without the 1/0 mapping used for booleans.
                    int _result = this.FRTotal_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_FRGood_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.FRGood_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_FRError_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.FRError_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_RSSI_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is written as is, so a negative value reaches the Proxy as a
                    // negative int.
                    int _result = this.RSSI_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_FrequencyAccuracy_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // band is read first as a String and ChannelNo second as an int, matching the
                    // Proxy's writes.
                    String _band = data.readString();
                    int _ChannelNo = data.readInt();
                    boolean _result = this.FrequencyAccuracy_HiddenMenu(_band, _ChannelNo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_FrequencyAccuracy5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same reads as the FrequencyAccuracy case, but a different implementation
                    // method is called.
                    String _band = data.readString();
                    int _ChannelNo = data.readInt();
                    boolean _result = this.FrequencyAccuracy5G_HiddenMenu(_band, _ChannelNo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TXBW_40M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // ChannelNo is the only argument; the 80M case below reads the same single
                    // int.
                    int _ChannelNo = data.readInt();
                    boolean _result = this.TXBW_40M_HiddenMenu(_ChannelNo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TXBW_80M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _ChannelNo = data.readInt();
                    boolean _result = this.TXBW_80M_HiddenMenu(_ChannelNo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_OtaEnable_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // There are no arguments to read; the token is the only thing consumed from
                    // data before the call.
                    boolean _result = this.OtaEnable_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_OtaDisable_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.OtaDisable_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoModTxStart_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.NoModTxStart_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoModTxStart_BCM_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike NoModTxStart, this start command carries one int, which is read here
                    // before the call.
                    int _channel = data.readInt();
                    boolean _result = this.NoModTxStart_BCM_HiddenMenu(_channel);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoModTxStop_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no channel even though NoModTxStart_BCM_HiddenMenu does; its layout
                    // matches NoModTxStart_HiddenMenu.
                    boolean _result = this.NoModTxStop_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_IsRunning_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.IsRunning_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxPER_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The interface name is read and passed as is, and the int result goes back
                    // unchanged.
                    String _ifname = data.readString();
                    int _result = this.TxPER_HiddenMenu(_ifname);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_RxPER_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ifname = data.readString();
                    int _result = this.RxPER_HiddenMenu(_ifname);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_OpMode_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ifname = data.readString();
                    int _result = this.OpMode_HiddenMenu(_ifname);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_CodeRate_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ifname = data.readString();
                    int _result = this.CodeRate_HiddenMenu(_ifname);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_SetChain_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // chainValue is forwarded as read; SetChain and SetChainExt differ only in
                    // transaction code and implementation method.
                    int _chainValue = data.readInt();
                    boolean _result = this.SetChain_HiddenMenu(_chainValue);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetChainExt_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _chainValue = data.readInt();
                    boolean _result = this.SetChainExt_HiddenMenu(_chainValue);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetTxBF_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Value is forwarded as read, and the implementation's boolean comes back as 1
                    // or 0.
                    int _Value = data.readInt();
                    boolean _result = this.SetTxBF_HiddenMenu(_Value);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetSarMode_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as SetTxBF: one int in, a boolean back.
                    int _Value = data.readInt();
                    boolean _result = this.SetSarMode_HiddenMenu(_Value);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Get_ChanSpec_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The last declared code; its String argument and int result are handled as in
                    // the TxPER case.
                    String _ifname = data.readString();
                    int _result = this.Get_ChanSpec_HiddenMenu(_ifname);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes outside the 45 call codes and INTERFACE_TRANSACTION fall through to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client half: forwards each call to mRemote and decodes the reply, so the caller sees an
         * ordinary method call that may throw RemoteException.
         */
        private static class Proxy implements IWifiLgeExtManager {
            /**
             * The remote binder that every call goes through; it is set once in the constructor
             * and never changed.
             */
            private IBinder mRemote;

            /**
             * Stores the binder as given; asInterface builds a Proxy only after ruling out null.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than the Proxy itself.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Each Proxy method follows one pattern: take two pooled Parcels, write the token and
             * arguments, and transact with flags 0 so the thread blocks until the reply is in. It
             * then rethrows any remote exception via readException and reads the one-int result.
             */
            @Override
            public boolean OpenDUT_HiddenMenu(boolean enabled) throws RemoteException {
                // Parcel.obtain draws from a shared pool, so both Parcels must be recycled and
                // must not be used after the finally block.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Left unassigned here; if transact or readException throws, the method exits by
                // exception and the return is never reached.
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Booleans go out as 1 or 0, and the Stub maps any nonzero value back to true.
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_OpenDUT_HiddenMenu, _data, _reply, 0);
                    // Must come before readInt, because the reply starts with the exception header
                    // the Stub wrote via writeNoException.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean CloseDUT_HiddenMenu(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same encoding as OpenDUT_HiddenMenu; only the transaction code tells the
                    // service which method to call.
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_CloseDUT_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxStart_HiddenMenu(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    // A dead remote process surfaces here as a RemoteException from transact, and
                    // finally still recycles both Parcels.
                    mRemote.transact(Stub.TRANSACTION_TxStart_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxStop_HiddenMenu(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_TxStop_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean RxStart_HiddenMenu(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is encoded as 1 or 0, like the other boolean-argument calls.
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_RxStart_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean RxStop_HiddenMenu(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_RxStop_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate_HiddenMenu(String Datarate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Datarate goes in as a String right after the token, so the Stub's readString
                    // must be its first read.
                    _data.writeString(Datarate);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate5G_HiddenMenu(String Datarate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(Datarate);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order nDataRate, nFrameFormat, nGI, which the Stub case for
                    // this code reads back in the same order.
                    _data.writeInt(nDataRate);
                    _data.writeInt(nFrameFormat);
                    _data.writeInt(nGI);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same three writes as TxDataRate11n_HiddenMenu; the code in the transact call
                    // is the only difference on the wire.
                    _data.writeInt(nDataRate);
                    _data.writeInt(nFrameFormat);
                    _data.writeInt(nGI);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n40M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same three-int write order as TxDataRate11n_HiddenMenu, under code 11.
                    _data.writeInt(nDataRate);
                    _data.writeInt(nFrameFormat);
                    _data.writeInt(nGI);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nDataRate);
                    _data.writeInt(nFrameFormat);
                    _data.writeInt(nGI);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n5G40M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nBandWidth, int nChannel, int nGI) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Four ints follow the token, so the request body is the token plus 16 bytes
                    // of arguments.
                    _data.writeInt(nDataRate);
                    _data.writeInt(nBandWidth);
                    _data.writeInt(nChannel);
                    _data.writeInt(nGI);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11ac_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean Channel_HiddenMenu(int Channel, int BondingInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Channel goes first and BondingInfo second; Channel5G_HiddenMenu writes the
                    // same pair.
                    _data.writeInt(Channel);
                    _data.writeInt(BondingInfo);
                    mRemote.transact(Stub.TRANSACTION_Channel_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean Channel5G_HiddenMenu(int Channel, int BondingInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same two-int layout as Channel_HiddenMenu, under code 15.
                    _data.writeInt(Channel);
                    _data.writeInt(BondingInfo);
                    mRemote.transact(Stub.TRANSACTION_Channel5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxGain_HiddenMenu(int TxGain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single-int setters from here through Set11nPreamble differ only in the
                    // argument name and transaction code.
                    _data.writeInt(TxGain);
                    mRemote.transact(Stub.TRANSACTION_TxGain_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxBurstInterval_HiddenMenu(int SIFS) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // SIFS is written as given; no conversion happens on the client side.
                    _data.writeInt(SIFS);
                    mRemote.transact(Stub.TRANSACTION_TxBurstInterval_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxPayloadLength_HiddenMenu(int payLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // payLength is sent as given, and zero or negative values are not filtered
                    // here.
                    _data.writeInt(payLength);
                    mRemote.transact(Stub.TRANSACTION_TxPayloadLength_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxBurstFrames_HiddenMenu(int FrameNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(FrameNumber);
                    mRemote.transact(Stub.TRANSACTION_TxBurstFrames_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TxDestAddress_HiddenMenu(String dstMacAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The address String is sent as given; this method does not parse it.
                    _data.writeString(dstMacAddr);
                    mRemote.transact(Stub.TRANSACTION_TxDestAddress_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SetPreamble_HiddenMenu(int Preamble) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Preamble is sent as is; Set11nPreamble_HiddenMenu below uses the same
                    // single-int layout with code 22.
                    _data.writeInt(Preamble);
                    mRemote.transact(Stub.TRANSACTION_SetPreamble_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean Set11nPreamble_HiddenMenu(int Preamble) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(Preamble);
                    mRemote.transact(Stub.TRANSACTION_Set11nPreamble_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int FRTotal_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token for the getters, so the request holds only the
                    // descriptor.
                    mRemote.transact(Stub.TRANSACTION_FRTotal_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    // The reply's int is returned as is; unlike the boolean calls there is no != 0
                    // test, so any value the service writes reaches the caller.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int FRGood_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same empty request as FRTotal_HiddenMenu, told apart only by code 24.
                    mRemote.transact(Stub.TRANSACTION_FRGood_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int FRError_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_FRError_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int RSSI_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_RSSI_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    // Whatever int the service wrote, including a negative value, is returned
                    // unchanged.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean FrequencyAccuracy_HiddenMenu(String band, int ChannelNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // band is written before ChannelNo; reversing them here without changing the
                    // Stub would misalign the reads.
                    _data.writeString(band);
                    _data.writeInt(ChannelNo);
                    mRemote.transact(Stub.TRANSACTION_FrequencyAccuracy_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean FrequencyAccuracy5G_HiddenMenu(String band, int ChannelNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same band-then-channel order as FrequencyAccuracy_HiddenMenu.
                    _data.writeString(band);
                    _data.writeInt(ChannelNo);
                    mRemote.transact(Stub.TRANSACTION_FrequencyAccuracy5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TXBW_40M_HiddenMenu(int ChannelNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ChannelNo);
                    // One int argument; the 80M variant below differs only in its code.
                    mRemote.transact(Stub.TRANSACTION_TXBW_40M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean TXBW_80M_HiddenMenu(int ChannelNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ChannelNo);
                    mRemote.transact(Stub.TRANSACTION_TXBW_80M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean OtaEnable_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // An argument-less boolean call: the request carries only the token, and the
                    // reply carries an exception header and a 1 or 0.
                    mRemote.transact(Stub.TRANSACTION_OtaEnable_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean OtaDisable_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_OtaDisable_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean NoModTxStart_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_NoModTxStart_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean NoModTxStart_BCM_HiddenMenu(int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // channel is the only argument, which is what distinguishes this request from
                    // NoModTxStart_HiddenMenu's empty one.
                    _data.writeInt(channel);
                    mRemote.transact(Stub.TRANSACTION_NoModTxStart_BCM_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean NoModTxStop_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_NoModTxStop_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean IsRunning_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks like every other Proxy call, so calling it from a thread that must
                    // not wait on another process stalls that thread until the reply arrives.
                    mRemote.transact(Stub.TRANSACTION_IsRunning_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int TxPER_HiddenMenu(String ifname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The interface-name String is the only argument, and the int result comes
                    // back unmodified.
                    _data.writeString(ifname);
                    mRemote.transact(Stub.TRANSACTION_TxPER_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int RxPER_HiddenMenu(String ifname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ifname);
                    mRemote.transact(Stub.TRANSACTION_RxPER_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int OpMode_HiddenMenu(String ifname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ifname);
                    mRemote.transact(Stub.TRANSACTION_OpMode_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int CodeRate_HiddenMenu(String ifname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ifname);
                    mRemote.transact(Stub.TRANSACTION_CodeRate_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SetChain_HiddenMenu(int chainValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // chainValue is forwarded as given under the SetChain code;
                    // SetChainExt_HiddenMenu below sends the same int under the next code.
                    _data.writeInt(chainValue);
                    mRemote.transact(Stub.TRANSACTION_SetChain_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SetChainExt_HiddenMenu(int chainValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(chainValue);
                    mRemote.transact(Stub.TRANSACTION_SetChainExt_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SetTxBF_HiddenMenu(int Value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Value goes out as given, and the boolean result is decoded with the usual !=
                    // 0 test.
                    _data.writeInt(Value);
                    mRemote.transact(Stub.TRANSACTION_SetTxBF_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SetSarMode_HiddenMenu(int Value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same single-int, boolean-back layout as SetTxBF_HiddenMenu.
                    _data.writeInt(Value);
                    mRemote.transact(Stub.TRANSACTION_SetSarMode_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int Get_ChanSpec_HiddenMenu(String ifname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The last call of the interface: a String goes out and an int comes back, as
                    // in TxPER_HiddenMenu.
                    _data.writeString(ifname);
                    mRemote.transact(Stub.TRANSACTION_Get_ChanSpec_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION (1) plus the method's declaration position, from 1
         * for OpenDUT_HiddenMenu up to 45 for Get_ChanSpec_HiddenMenu. Proxy and Stub must be
         * built from the same list, because a shifted code would invoke a different method.
         */
        static final int TRANSACTION_OpenDUT_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_CloseDUT_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_TxStart_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_TxStop_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_RxStart_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_RxStop_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_TxDataRate_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_TxDataRate5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_TxDataRate11n_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_TxDataRate11n40M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_TxDataRate11n5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_TxDataRate11n5G40M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 11;
        /**
         * TxDataRate11ac_HiddenMenu is 1 + 12 = 13 on the wire.
         */
        static final int TRANSACTION_TxDataRate11ac_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_Channel_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_Channel5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_TxGain_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_TxBurstInterval_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_TxPayloadLength_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_TxBurstFrames_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_TxDestAddress_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_SetPreamble_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_Set11nPreamble_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 21;
        /**
         * The int getters FRTotal through RSSI occupy codes 23 to 26.
         */
        static final int TRANSACTION_FRTotal_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_FRGood_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_FRError_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_RSSI_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_FrequencyAccuracy_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_FrequencyAccuracy5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_TXBW_40M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_TXBW_80M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_OtaEnable_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_OtaDisable_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_NoModTxStart_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 32;
        /**
         * NoModTxStart_BCM_HiddenMenu takes 34, right after NoModTxStart_HiddenMenu's 33; they
         * need distinct codes because their argument layouts differ.
         */
        static final int TRANSACTION_NoModTxStart_BCM_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_NoModTxStop_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_IsRunning_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 35;
        /**
         * The String-argument int calls take 37 to 40, with Get_ChanSpec_HiddenMenu apart at 45.
         */
        static final int TRANSACTION_TxPER_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_RxPER_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_OpMode_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_CodeRate_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_SetChain_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_SetChainExt_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_SetTxBF_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_SetSarMode_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 43;
        /**
         * The highest code in use is 45; any higher code reaches Binder's default handling in
         * onTransact.
         */
        static final int TRANSACTION_Get_ChanSpec_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 44;
    }
}
