/*
 * Holds the IP addresses of a P2P group: the group owner's, this device's own, and a map of peer
 * addresses keyed by peer MAC. The copy constructor rebuilds both single addresses from their raw
 * bytes and puts the peer entries in a new map. For parcels, each single address is written as a
 * presence byte, plus its bytes when present, followed by a peer count and key/bytes pairs.
 * CREATOR reads them back in that same order. A byte array that InetAddress rejects leaves that
 * address null or drops that peer entry.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A class representing the LG device mode of WiFi ipinfo
 * @hide
 */
public class LGP2pIpInfo implements Parcelable {
    /**
     * Address of the group owner on the p2p network
     */
    private InetAddress mGroupOwnerAddress = null;

    /**
     * My Address of the group on the p2p network
     */
    private InetAddress mMyAddress = null;

    /**
     * Addresses of the peers on the p2p network, keyed by peer MAC
     */
    private Map<String, InetAddress> mPeerAddresses;

    /**
     * @hide
     */
    public LGP2pIpInfo() {
        // Both single addresses start as null and the peer map starts empty.
        mPeerAddresses = new HashMap<String, InetAddress>();
    }

    /**
     * @hide
     */
    public LGP2pIpInfo(LGP2pIpInfo source) {
        if (source != null) {
            if (source.mGroupOwnerAddress != null) {
                try {
                    // getByAddress builds the address from raw bytes without a name lookup. It
                    // throws only for a byte length it does not accept (4 and 16 are valid); the
                    // field then stays null.
                    mGroupOwnerAddress = InetAddress.getByAddress(
                            source.mGroupOwnerAddress.getAddress());
                } catch (UnknownHostException e) {}
            }
            if (source.mMyAddress != null) {
                try {
                    mMyAddress = InetAddress.getByAddress(
                            source.mMyAddress.getAddress());
                } catch (UnknownHostException uhce) {}
            }
            // The new map holds the same InetAddress objects as the source map, but adding or
            // removing entries here does not change the source.
            mPeerAddresses = new HashMap<String, InetAddress>(source.mPeerAddresses);
        } else {
            // A null source gives the same empty state as the no-argument constructor.
            mPeerAddresses = new HashMap<String, InetAddress>();
        }
    }

    /**
     * @hide
     */
    public InetAddress getGroupOwnerAddress() {
        return mGroupOwnerAddress;
    }

    /**
     * @hide
     */
    public void setGroupOwnerAddress(InetAddress address) {
        mGroupOwnerAddress = address;
    }

    /**
     * @hide
     */
    public InetAddress getMyAddress() {
        return mMyAddress;
    }

    /**
     * @hide
     */
    public void setMyAddress(InetAddress address) {
        mMyAddress = address;
    }

    /**
     * @hide
     */
    public InetAddress getPeerAddress(String peerMac) {
        return mPeerAddresses.get(peerMac);
    }

    /**
     * @hide
     */
    public Iterator<Map.Entry<String, InetAddress>> getPeerAddresses() {
        // The iterator runs over the live entry set; changing the map other than through this
        // iterator while iterating makes HashMap's iterator throw ConcurrentModificationException.
        Set<Map.Entry<String, InetAddress>> addressSet = mPeerAddresses.entrySet();
        Iterator<Map.Entry<String, InetAddress>> addressInter = addressSet.iterator();
        return addressInter;
    }

    /**
     * @hide
     */
    public void setPeerAddress(String peerMac, InetAddress address) {
        // A second call with the same MAC replaces the earlier address.
        mPeerAddresses.put(peerMac, address);
    }

    /**
     * @hide
     */
    public void removePeerAddress(String peerMac) {
        mPeerAddresses.remove(peerMac);
    }

    /**
     * @hide
     */
    public void clearPeerAddresses() {
        mPeerAddresses.clear();
    }

    /**
     * @hide
     */
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        // A missing address is appended as the text "null".
        sbuf.append("mGroupOwnerAddress: ").append(mGroupOwnerAddress);
        sbuf.append("\n mMyAddress: ").append(mMyAddress);
        Iterator<Map.Entry<String, InetAddress>> addressInter = getPeerAddresses();
        while(addressInter.hasNext()) {
            Map.Entry<String, InetAddress> entry = addressInter.next();
            sbuf.append("\n mPeerAddresse[").append(entry.getKey()).append("]: ")
                    .append(entry.getValue());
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
        // A presence byte of 1 is followed by the raw address bytes; 0 means no bytes follow.
        if (mGroupOwnerAddress != null) {
            dest.writeByte((byte) 1);
            dest.writeByteArray(mGroupOwnerAddress.getAddress());
        } else {
            dest.writeByte((byte) 0);
        }
        if (mMyAddress != null) {
            dest.writeByte((byte) 1);
            dest.writeByteArray(mMyAddress.getAddress());
        } else {
            dest.writeByte((byte) 0);
        }
        // The count comes first so the reader knows how many key/bytes pairs to consume.
        dest.writeInt(mPeerAddresses.size());
        Iterator<Map.Entry<String, InetAddress>> addressInter = getPeerAddresses();
        while(addressInter.hasNext()) {
            Map.Entry<String, InetAddress> entry = addressInter.next();
            dest.writeString(entry.getKey());
            dest.writeByteArray(entry.getValue().getAddress());
        }
    }

    /** Implement the Parcelable interface */
    public static final Creator<LGP2pIpInfo> CREATOR =
        new Creator<LGP2pIpInfo>() {
            public LGP2pIpInfo createFromParcel(Parcel in) {

                LGP2pIpInfo inInfo = new LGP2pIpInfo();
                // Reads must follow the write order exactly: group owner, then own address, then
                // the peer count and pairs.
                if (in.readByte() == 1) {
                    try {
                        inInfo.mGroupOwnerAddress = InetAddress.getByAddress(in.createByteArray());
                    } catch (UnknownHostException e) {}
                }
                if (in.readByte() == 1) {
                    try {
                        inInfo.mMyAddress = InetAddress.getByAddress(in.createByteArray());
                    } catch (UnknownHostException e) {}
                }
                int addressSize = in.readInt();
                for (int i = 0; i < addressSize; i++) {
                    try {
                        // Java evaluates arguments left to right, so the MAC string is read before
                        // its bytes, matching the write order. If getByAddress throws, both values
                        // have already been consumed, so only that entry is dropped and the next
                        // iteration still reads from the right position.
                        inInfo.mPeerAddresses.put(in.readString(), InetAddress.getByAddress(in.createByteArray()));
                    } catch (UnknownHostException e) {}
                }
                return inInfo;
            }

            public LGP2pIpInfo[] newArray(int size) {
                return new LGP2pIpInfo[size];
            }
        };
}
