/*
 * Keeps the known peers in a WfdsDeviceList and locks on that list for every read and write.
 * updatePeerList reconciles it with a framework WifiP2pDeviceList, and clearAndNotifyPeerDevice
 * empties it. Both report each removed peer through WfdsEvent when it carries wfdsInfo, and
 * through a sticky DEVICE_LOST broadcast in every case. getP2pPeerDevice works apart from the
 * list: it asks WfdsNative for one peer's text description and parses it into a new WfdsDevice
 * without storing it.
 */
package com.lge.wfds;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.SystemClock;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WfdsPeerList {
    private static final String TAG = "WfdsPeerList";
    /**
     * Receives the search results sent when a removed peer's service is marked unavailable.
     */
    private WfdsEvent mWfdsEvent = null;
    private WfdsNative mWfdsNative = null;
    private Context mContext;

    private WfdsDeviceList mPeers;

    public WfdsPeerList(Context context, WfdsEvent event, WfdsNative native_) {
        mContext = context;
        mWfdsEvent = event;
        mWfdsNative = native_;
        mPeers = new WfdsDeviceList();
    }

    /**
     * @param deviceAddress
     * @return device from the peer list
     */
    public WfdsDevice getPeerDevice(String deviceAddress) {
        // A null address returns null without taking the lock.
        if (deviceAddress == null)
            return null;

        synchronized (mPeers) {
            return mPeers.get(deviceAddress);
        }
    }

    public void addPeerDevice(WfdsDevice device) {
        if (device == null) {
            return;
        }

        synchronized (mPeers) {
            // Null devices are ignored; otherwise the device goes through mPeers.update under the
            // lock.
            mPeers.update(device);
        }
    }

    public void removePeerDevice(WfdsDevice device) {
        if (device == null) {
            return;
        }

        synchronized (mPeers) {
            mPeers.remove(device);
        }
    }

    public void clearPeerDevice() {
        synchronized (mPeers) {
            mPeers.clear();
        }
    }

    public void clearAndNotifyPeerDevice() {
        synchronized (mPeers) {
            // Every peer gets a DEVICE_LOST broadcast, but only peers with wfdsInfo also get a
            // search-result notification; the list is cleared only after all of them are reported.
            for (WfdsDevice devEx : mPeers.getDeviceList()) {
                Log.d(TAG, "clearAndNotifyPeerDevice ["+devEx.deviceAddress+"]");
                if (devEx.wfdsInfo != null) {
                    // mark the service as no longer available
                    devEx.wfdsInfo.mWfdsServiceStatus = 2;
                    mWfdsEvent.notifySearchResultToService(1, devEx);
                }
                sendWfdsPeerLostBroadcast(devEx.deviceAddress);
            }
            mPeers.clear();
        }
    }

    public void updatePeerList(WifiP2pDeviceList peers) {
        synchronized (mPeers) {
            for (WfdsDevice devEx : mPeers.getDeviceList()) {
                WifiP2pDevice changedDev = peers.get(devEx.deviceAddress);
                if (changedDev == null) {
                    // A peer missing from the framework list is kept for 2000 ms after its
                    // wfdsDeviceFound time: a peer found at 10000 ms survives a check at 11500 ms
                    // and is removed at 12100 ms.
                    if (SystemClock.elapsedRealtime() - devEx.wfdsDeviceFound > 2000) {
                        Log.d(TAG, "WFDS device is lost (updatePeersList) ["+devEx.deviceAddress+"]");
                        mPeers.remove(devEx.deviceAddress);
                        if (devEx.wfdsInfo != null) {
                            // mark the service as no longer available
                            devEx.wfdsInfo.mWfdsServiceStatus = 2;
                            mWfdsEvent.notifySearchResultToService(1, devEx);
                        }
                        sendWfdsPeerLostBroadcast(devEx.deviceAddress);
                    }
                } else {
                    // Present peers are refreshed from the framework entry; peers that appear only
                    // in the framework list are not added here.
                    mPeers.update(changedDev);
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException when a reply arrives but does not match; returns null for a
     * null address or a null reply.
     */
    public WfdsDevice getP2pPeerDevice(String deviceAddress)
            throws IllegalArgumentException {
        WfdsDevice device = null;
        if (deviceAddress != null) {
            String deviceInfo;
            String info = deviceInfo = mWfdsNative.p2pPeer(deviceAddress);
            if ( info != null )
            {
                // Expects an address line in lowercase hex followed by nine key=value lines in
                // this exact order; the last group accepts either the end of input or further
                // lines.
                Pattern detailedDevicePattern = Pattern.compile(
                        "((?:[0-9a-f]{2}:){5}[0-9a-f]{2})\n" +
                        "pri_dev_type=(\\d+-[0-9a-fA-F]+-\\d+)\n" +
                        "device_name=(.*)\n" +
                        "manufacturer=(.*)\n" +
                        "model_name=(.*)\n" +
                        "model_number=(.*)\n" +
                        "serial_number=(.*)\n" +
                        "config_methods=(0x[0-9a-fA-F]+)\n" +
                        "dev_capab=(0x[0-9a-fA-F]+)\n" +
                        "group_capab=(0x[0-9a-fA-F]+)($|\n.*)");

                // Spaces become line breaks only in this copy, which serves just the token check;
                // the match below runs on the unmodified reply.
                deviceInfo = deviceInfo.replaceAll("[ ]", "\n");
                String[] tokens = deviceInfo.split("\n");
                // split drops trailing empty strings, so only a reply made entirely of spaces and
                // line breaks gives zero tokens.
                if (tokens.length < 1) {
                    throw new IllegalArgumentException("Malformed Peer Info");
                }
                Matcher match = detailedDevicePattern.matcher(info);
                if (!match.find()) {
                    throw new IllegalArgumentException("Malformed Peer Info Pattern");
                }

                device = new WfdsDevice();
                // Groups 4 to 7 are matched but not stored.
                device.deviceAddress = match.group(1);
                device.primaryDeviceType = match.group(2);
                device.deviceName = match.group(3);
                device.wpsConfigMethodsSupported = parseHex(match.group(8));
                device.deviceCapability = parseHex(match.group(9));
                device.groupCapability = parseHex(match.group(10));

                Log.d(TAG, "Get Device Info: " + device.toString());
            }
        }
        return device;
    }

    /**
     * Returns 0 for null or unparsable input. For example, 0x1188 gives 4488, while 0x80000000
     * exceeds the int range, throws inside parseInt and yields 0.
     */
    private int parseHex(String hex) {
        int num = 0;
        if (hex == null) {
            return 0;
        }
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        try {
            num = Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed to parse hex string " + hex);
        }
        return num;
    }

    private void sendWfdsPeerLostBroadcast(String peer) {
        // A null address sends nothing.
        if (peer != null) {
            Log.d(TAG, "WfdsPeersLostBroadcast");
            Intent intent = new Intent("com.lge.wfds.DEVICE_LOST");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("wifiP2pDevice", peer);
            // The broadcast is sticky, so a receiver registered later still gets the last lost
            // peer address.
            mContext.sendStickyBroadcast(intent);
        }
    }
}
