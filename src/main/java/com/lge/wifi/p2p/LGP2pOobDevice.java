/*
 * Describes a peer device by type, name, address and listen frequency, through public fields, copy
 * and field-by-field constructors, and Parcel support. writeToParcel and the CREATOR must handle
 * the four fields in the same order. The type goes first, through LGP2pOobType's own parcel
 * methods, followed by name, address and frequency.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

public class LGP2pOobDevice implements Parcelable {

    public LGP2pOobType      mOobType            = LGP2pOobType.UNKNOWN;
    public String            mP2pDeviceName      = "";
    public String            mP2pDeviceAddress   = "";
    public int               mP2pListenFrequency = 0;
    
    public LGP2pOobDevice() {
    }

    /**
     * Copies field values from a non-null source; the two Strings and the type object become
     * shared references. A null source keeps the defaults of UNKNOWN, empty strings and 0.
     */
    public LGP2pOobDevice(LGP2pOobDevice oobDevice) {
        if (oobDevice != null) {
            mOobType = oobDevice.mOobType;
            mP2pDeviceName = oobDevice.mP2pDeviceName;
            mP2pDeviceAddress = oobDevice.mP2pDeviceAddress;
            mP2pListenFrequency = oobDevice.mP2pListenFrequency;
        }
    }
    
    public LGP2pOobDevice(LGP2pOobType oobType, String deviceName, String deviceAddress, int listenFrequency) {
        mOobType            = oobType;
        mP2pDeviceName      = deviceName;
        mP2pDeviceAddress   = deviceAddress;
        mP2pListenFrequency = listenFrequency;
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        // Calls toString on mOobType, so the type field must be non-null here.
        sbuf.append("mOobType: ").append(mOobType.toString());
        sbuf.append("\n mP2pDeviceName: ").append(mP2pDeviceName);
        sbuf.append("\n mP2pDeviceAddress: ").append(mP2pDeviceAddress);
        sbuf.append("\n mP2pListenFrequency: ").append(mP2pListenFrequency);
        return sbuf.toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        mOobType.writeToParcel(out, flags);
        out.writeString(mP2pDeviceName);
        out.writeString(mP2pDeviceAddress);
        out.writeInt(mP2pListenFrequency);
    }

    public static final Parcelable.Creator<LGP2pOobDevice> CREATOR = new Parcelable.Creator<LGP2pOobDevice>() {
        public LGP2pOobDevice createFromParcel(Parcel in) {
            LGP2pOobDevice oobDevice = new LGP2pOobDevice();
            oobDevice.mOobType = LGP2pOobType.CREATOR.createFromParcel(in);
            oobDevice.mP2pDeviceName = in.readString();
            oobDevice.mP2pDeviceAddress = in.readString();
            oobDevice.mP2pListenFrequency = in.readInt();
            return oobDevice;
        }

        public LGP2pOobDevice[] newArray(int size) {
            return new LGP2pOobDevice[size];
        }
    }; 
}
