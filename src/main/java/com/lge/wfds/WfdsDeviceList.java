package com.lge.wfds;

import android.net.wifi.p2p.WifiP2pDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * WFDS peers by device address.
 */
public class WfdsDeviceList {
    private final HashMap<String, WfdsDevice> mDevices = new HashMap<String, WfdsDevice>();

    public WfdsDeviceList() {
    }

    public WfdsDevice get(String deviceAddress) {
        if (deviceAddress == null) return null;
        return mDevices.get(deviceAddress);
    }

    /**
     * A WfdsDevice is stored as given; a plain P2P device refreshes the P2P fields of the entry of
     * its address and keeps the entry's WFDS info.
     */
    public void update(WifiP2pDevice device) {
        if (device == null || device.deviceAddress == null) return;
        WfdsDevice d = mDevices.get(device.deviceAddress);
        if (device instanceof WfdsDevice) {
            mDevices.put(device.deviceAddress, (WfdsDevice) device);
        } else if (d != null) {
            d.update(device);
        } else {
            mDevices.put(device.deviceAddress, new WfdsDevice(device));
        }
    }

    public boolean remove(WfdsDevice device) {
        if (device == null) return false;
        return mDevices.remove(device.deviceAddress) != null;
    }

    public boolean remove(String deviceAddress) {
        if (deviceAddress == null) return false;
        return mDevices.remove(deviceAddress) != null;
    }

    public void clear() {
        mDevices.clear();
    }

    /** @return a copy, so the caller may remove entries while going through it */
    public Collection<WfdsDevice> getDeviceList() {
        return new ArrayList<WfdsDevice>(mDevices.values());
    }
}
