package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Maintain an updated list of LG peers over WiFi P2p.
 */
public class LGP2pDeviceList implements Parcelable {
    private static final String TAG = "LGP2pDeviceList";
    private static boolean mDBG = false;
    /**
     * Holds one merged device per MAC address; the per-OOB-type service lists are kept separately
     * in mOobTypes under the same key.
     */
    private final HashMap<String, LGP2pDevice> mDevices;
    /**
     * Every key in mDevices should have an entry here too; update and both remove methods add and
     * drop the two maps together.
     */
    private final HashMap<String, LGP2pOobTypeList> mOobTypes;

    /**
     * Create an empty peer list
     */
    public LGP2pDeviceList() {
        mDevices = new HashMap<String, LGP2pDevice>();
        mOobTypes = new HashMap<String, LGP2pOobTypeList>();
    }

    /**
     * Create peer list initialized to a collection of peers.
     * @param peers is a collection of LGP2pDevice of peers from which
     *        to initialize the list
     */
    public LGP2pDeviceList(Collection<LGP2pDevice> peers) {
        mDevices = new HashMap<String, LGP2pDevice>();
        mOobTypes = new HashMap<String, LGP2pOobTypeList>();
        for (LGP2pDevice device : peers) {
            update(device);
        }
    }

    /**
     * Create an empty peer list and set the debug flag.
     * @param enableDbg is a flag to enable the DBG message
     */
    public LGP2pDeviceList(boolean enableDbg) {
        // mDBG is static, so this constructor switches logging for every list, not only this one.
        mDBG = enableDbg;
        mDevices = new HashMap<String, LGP2pDevice>();
        mOobTypes = new HashMap<String, LGP2pOobTypeList>();
    }

    /**
     * Clear the peer list
     */
    public void clear() {
        mDevices.clear();
        mOobTypes.clear();
    }

    /**
     * update an existing peer list with new peer list information
     *
     * This will add the peer if the peer is not in the list already.
     * Or it will just update the information of the peer.
     *
     * @param device is the peer to be added or updated to the list
     */
    public void update(LGP2pDevice device) {

        if (validateDevice(device)) {
            if (mDBG) {
                Log.d(TAG, "update : [" + device.deviceAddress
                        + "][" + device.deviceName
                        + "][" + device.mOobType
                        + "]\n\t[" + device.mServiceInfoList.toString() + "]");
            }
            // Must run before the get below: for a new address it stores device itself, which
            // makes d non-null and the same object as device.
            updateDetailsInfo(device);
            LGP2pDevice d = mDevices.get(device.deviceAddress);
            d.status = device.status;

            LGP2pOobTypeList oobTypes = mOobTypes.get(device.deviceAddress);
            if (oobTypes != null) {
                // Services are also recorded under the device's OOB type here, so each type keeps
                // its own services while the merged device keeps all of them.
                oobTypes.add(device.mOobType, device.mServiceInfoList);
            } else {
                mOobTypes.put(device.deviceAddress, new LGP2pOobTypeList(
                        device.mOobType, device.mServiceInfoList));
            }
        }
        return;
    }

    /**
     * @hide
     */
    private void updateDetailsInfo(LGP2pDevice device) {
        LGP2pDevice d = mDevices.get(device.deviceAddress);
        if (d != null) {
            d.deviceName = device.deviceName;
            d.primaryDeviceType = device.primaryDeviceType;
            d.secondaryDeviceType = device.secondaryDeviceType;
            d.wpsConfigMethodsSupported = device.wpsConfigMethodsSupported;
            d.deviceCapability = device.deviceCapability;
            d.groupCapability = device.groupCapability;
            // The reference is shared, not copied, so the stored device and the caller's device
            // point to the same wfdInfo.
            d.wfdInfo = device.wfdInfo;
            d.mIpAddr = device.mIpAddr;
            d.mServiceInfoList.updateList(device.mServiceInfoList);
        } else {
            // The caller's object itself is stored, so changes the caller makes to it later also
            // show up in the list.
            mDevices.put(device.deviceAddress, device);
        }
        return;
    }

    /**
     * Fetches an LGP2pDevice with the any type.
     *
     * @param deviceAddress is the address to lookup
     * @return device corresponding to deviceAddress or null if it is not found
     */
    public LGP2pDevice getAnyType(String deviceAddress) {
        if (validateDeviceAddress(deviceAddress)) {
            LGP2pDevice device = mDevices.get(deviceAddress);
            if (device != null) {
                // Returns a copy tagged UNKNOWN holding the merged services of every OOB type;
                // changes to it do not reach the list.
                return new LGP2pDevice(device, LGP2pOobType.UNKNOWN);
            }
            if (mDBG) Log.d(TAG, "getAnyType : [" + deviceAddress + "] is not found!");
        }
        return null;
    }

    /**
     * Fetches the LGP2pDevices with the specified device address.
     *
     * @param deviceAddress is the address to lookup
     * @return devices corresponding to deviceAddress or null if it is not found
     */
    public Collection<LGP2pDevice> get(String deviceAddress) {

        // An address that is found but has no OOB entries gives an empty list, not null.
        if (validateDeviceAddress(deviceAddress) && mDevices.containsKey(deviceAddress)) {
            List<LGP2pDevice> list = new ArrayList<LGP2pDevice>();
            LGP2pDevice device = mDevices.get(deviceAddress);
            if (device != null) {
                LGP2pOobTypeList oobTypes = mOobTypes.get(deviceAddress);
                if (oobTypes != null) {
                    Iterator<LGP2pOobType> i = oobTypes.getOobTypeList();
                    while (i.hasNext()) {
                        LGP2pOobType oobType = i.next();
                        // Each result is a copy of the merged device whose services are cut down
                        // to the ones recorded for that OOB type.
                        list.add(resetServiceInfoList(
                                new LGP2pDevice(device, oobType),
                                oobTypes.get(oobType)));
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Fetches an LGP2pDevice with the specified device address and OobTpe.
     *
     * @param deviceAddress is the address to lookup
     * @param oobType is the type to lookup
     * @return device corresponding to deviceAddress and oobType or null if it is not found
     */
    public LGP2pDevice get(String deviceAddress, LGP2pOobType oobType) {

        if (validateDeviceAddress(deviceAddress)) {
            LGP2pDevice device = mDevices.get(deviceAddress);
            if (device != null) {
                LGP2pOobTypeList oobTypes = mOobTypes.get(device.deviceAddress);
                // The address must be present with this exact OOB type; a null oobType, or one
                // never recorded for the address, gives null.
                if (oobTypes != null && oobTypes.contains(oobType)) {
                    return resetServiceInfoList(
                            new LGP2pDevice(device, oobType),
                            oobTypes.get(oobType));
                } else if (mDBG) {
                    Log.d(TAG, "get : [" + deviceAddress + "][" + oobType + "] is not found!");
                }
            } else if (mDBG) {
                Log.d(TAG, "get : [" + deviceAddress + "][" + oobType + "] is not found!!");
            }
        }
        return null;
    }

    /**
     * Remove an LGP2pDevice with the specified LGP2pDevice info.
     *
     * @param device is the device to be removed from the list
     * @return true if device was removed, false otherwise
     */
    public boolean remove(LGP2pDevice device) {
        boolean isRemoved = false;

        if (validateDevice(device)) {
            if (mDBG) {
                Log.d(TAG, "remove : [" + device.deviceAddress
                        + "][" + device.deviceName
                        + "][" + device.mOobType
                        + "]\n\t[" + device.mServiceInfoList.toString() + "]");
            }

            LGP2pOobTypeList oobTypes = mOobTypes.get(device.deviceAddress);
            if (oobTypes != null) {
                // remove the LGP2pServiceInfo
                Collection<LGP2pServiceInfo> slist = device.mServiceInfoList.getList();
                for (LGP2pServiceInfo serviceInfo : slist) {
                    oobTypes.remove(device.mOobType, serviceInfo);
                }
                if (mDBG) Log.d(TAG, "remove : oobTypes [" + oobTypes.toString() + "]");
                // The device is dropped from both maps once no OOB type keeps any service; the
                // merged device's own service list is not trimmed earlier.
                if (oobTypes.size() == 0) {
                    mOobTypes.remove(device.deviceAddress);
                    if (mDevices.remove(device.deviceAddress) != null) {
                        isRemoved = true;
                    }
                } else {
                    isRemoved = true;
                }
            } else if (mDBG) {
                Log.d(TAG, "remove : [" + device.deviceAddress
                        + "][" + device.mOobType + "] is not found");
            }
        }
        return isRemoved;
    }

    /**
     * Remove the LGP2pDevices with the specified device address.
     *
     * @param deviceAddress is the address to lookup
     * @return devices corresponding to deviceAddress or null if it is not found
     */
    public Collection<LGP2pDevice> remove(String deviceAddress) {

        if (validateDeviceAddress(deviceAddress) && mDevices.containsKey(deviceAddress)) {
            if (mDBG) Log.d(TAG, "remove : [" + deviceAddress + "]");
            List<LGP2pDevice> list = new ArrayList<LGP2pDevice>();
            // Removes from both maps, then builds the returned per-type copies from the removed
            // objects.
            LGP2pDevice device = mDevices.remove(deviceAddress);
            if (device != null) {
                LGP2pOobTypeList oobTypes = mOobTypes.remove(deviceAddress);
                if (oobTypes != null) {
                    Iterator<LGP2pOobType> i = oobTypes.getOobTypeList();
                    while (i.hasNext()) {
                        LGP2pOobType oobType = i.next();
                        list.add(resetServiceInfoList(
                                new LGP2pDevice(device, oobType),
                                oobTypes.get(oobType)));
                    }
                }
                if (mDBG) {
                    for (LGP2pDevice tempDevice : list) {
                        Log.d(TAG, "remove [" + tempDevice.mOobType.toString()
                              + "]\n\t[" + tempDevice.mServiceInfoList.toString() + "]");
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * @hide
     */
    private LGP2pDevice resetServiceInfoList(LGP2pDevice p2pDevice, LGP2pServiceInfoList serviceInfoList) {
        p2pDevice.resetServiceInfoList(serviceInfoList);
        return p2pDevice;
    }

    /**
     * @hide
     */
    private boolean validateDevice(LGP2pDevice device) {
        boolean isValidDevice = false;

        // The order of checks decides which error is logged; a device with type UNKNOWN, such as
        // the result of getAnyType, is always rejected.
        if (device == null) {
            Log.e(TAG, "validateDevice : device is null");
        } else if (device.mOobType == LGP2pOobType.UNKNOWN) {
            Log.e(TAG, "validateDevice : mOobType is UNKNOWN");
        } else if (TextUtils.isEmpty(device.deviceAddress)) {
            Log.e(TAG, "validateDevice : deviceAddress is Empty");
        } else {
            isValidDevice = true;
        }
        return isValidDevice;
    }

    /**
     * @hide
     */
    private boolean validateDeviceAddress(String deviceAddress) {
        boolean isValidDeviceAddress = true;
        if (TextUtils.isEmpty(deviceAddress)) {
            Log.e(TAG, "validateDeviceAddress : deviceAddress is Empty");
            isValidDeviceAddress = false;
        }
        return isValidDeviceAddress;
    }

    /**
     * Returns the list of peers
     * @return Collection of peers in this list
     */
    public Collection<LGP2pDevice> getDeviceList() {

        List<LGP2pDevice> list = new ArrayList<LGP2pDevice>();
        for (LGP2pDevice device : mDevices.values()) {
            LGP2pOobTypeList oobTypes = mOobTypes.get(device.deviceAddress);
            if (oobTypes != null) {
                Iterator<LGP2pOobType> i = oobTypes.getOobTypeList();
                while (i.hasNext()) {
                    LGP2pOobType oobType = i.next();
                    list.add(resetServiceInfoList(
                            new LGP2pDevice(device, oobType),
                            oobTypes.get(oobType)));
                }
            }
        }
        // One entry is returned for each (address, OOB type) pair, so the same address may appear
        // more than once.
        return Collections.unmodifiableCollection(list);
    }

    /**
     * @hide
     */
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        Collection<LGP2pDevice> peerList = getDeviceList();
        int index = 0;
        sbuf.append("size: ").append(peerList.size());
        for (LGP2pDevice peer : peerList) {
            sbuf.append("\n[").append(index++).append("]");
            sbuf.append(peer.toString());
        }
        return sbuf.toString();
    }

    /**
     * @hide
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @hide
     */
    public void writeToParcel(Parcel dest, int flags) {
        Collection<LGP2pDevice> peerList = getDeviceList();
        // Writes the expanded per-type copies; reading them back with update merges them by
        // address again.
        dest.writeInt(peerList.size());
        for (LGP2pDevice peer : peerList) {
            dest.writeParcelable(peer, flags);
        }
    }

    /** Implement the Parcelable interface */
    public static final Creator<LGP2pDeviceList> CREATOR =
        new Creator<LGP2pDeviceList>() {
            public LGP2pDeviceList createFromParcel(Parcel in) {

                LGP2pDeviceList deviceList = new LGP2pDeviceList();
                int deviceCount = in.readInt();
                for (int i = 0; i < deviceCount; i++) {
                    // Each element goes through update, so null or UNKNOWN-type entries read from
                    // the parcel are quietly skipped.
                    deviceList.update((LGP2pDevice) in.readParcelable(null));
                }
                return deviceList;
            }

            public LGP2pDeviceList[] newArray(int size) {
                return new LGP2pDeviceList[size];
            }
        };
}
