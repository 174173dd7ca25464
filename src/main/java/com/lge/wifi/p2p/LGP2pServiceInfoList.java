/*
 * Keeps service entries keyed by service name, so each name appears once and a later update
 * replaces the info of an earlier entry. Every constructor, updateList and parcel reading all go
 * through update, which either changes an already stored entry in place or stores the given
 * object. The Parcel form is a count followed by each entry as a parcelable.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;

public class LGP2pServiceInfoList implements Parcelable {
    
    final private HashMap<String, LGP2pServiceInfo> mServiceInfos;
    
    /**
     * Static, so calling setDebugMode on any instance changes logging for every list and for the
     * static CREATOR.
     */
    private static boolean sDBG = false;
    private static final String TAG = "LGP2pServiceInfoList";

    public LGP2pServiceInfoList() {
        mServiceInfos       = new HashMap<String, LGP2pServiceInfo>();
    }
    
    public LGP2pServiceInfoList(LGP2pServiceInfo serviceInfo) {
        mServiceInfos       = new HashMap<String, LGP2pServiceInfo>();
        if (sDBG) Log.d(TAG, "LGP2pServiceInfoList 2");
        update(serviceInfo);
    }
    
    /**
     * The source must be non-null; its entries pass through update, so the source's
     * LGP2pServiceInfo objects themselves are stored, not copies.
     */
    public LGP2pServiceInfoList(LGP2pServiceInfoList serviceInfoList) {
        mServiceInfos       = new HashMap<String, LGP2pServiceInfo>();
        
        if (sDBG) Log.d(TAG, "LGP2pServiceInfoList 1");
        
        Collection<LGP2pServiceInfo> serviceInfos = serviceInfoList.getList();
        for (LGP2pServiceInfo serviceInfo : serviceInfos) {
            update(serviceInfo);
        }
    }
    
    public LGP2pServiceInfoList(Collection<LGP2pServiceInfo> serviceInfos) {
        mServiceInfos       = new HashMap<String, LGP2pServiceInfo>();
        
        if (sDBG) Log.d(TAG, "LGP2pServiceInfoList 0");
        
        for (LGP2pServiceInfo serviceInfo : serviceInfos) {
            update(serviceInfo);
        }
    }
    
    public void clear() {
        mServiceInfos.clear();
    }
    
    /**
     * serviceInfo must be non-null. Example: with an entry (svc, a) stored, update(svc, b)
     * rewrites the stored object's info to b, so any holder of the old object sees b and size
     * stays 1; a new name instead stores the given object itself.
     */
    public void update(LGP2pServiceInfo serviceInfo) {
        if (sDBG) Log.d(TAG, "update : [" + serviceInfo.mServiceName + "][" + serviceInfo.mServiceInfo + "]");

        /* replace or put */
        LGP2pServiceInfo d = mServiceInfos.get(serviceInfo.mServiceName);
        if (d != null) {
            d.mServiceName = serviceInfo.mServiceName;
            d.mServiceInfo = serviceInfo.mServiceInfo;
        } else {
            mServiceInfos.put(serviceInfo.mServiceName, serviceInfo);
        }
    }
    
    public void updateList(LGP2pServiceInfoList serviceInfoList) {
        if (sDBG) Log.d(TAG, "updateList");
        Collection<LGP2pServiceInfo> serviceInfos = serviceInfoList.getList();
        for (LGP2pServiceInfo serviceInfo : serviceInfos) {
            update(serviceInfo);
        }
    }
    
    /**
     * Matches by name only, so an entry with the same name but different info is still removed;
     * returns the removed entry, or null if the name was absent.
     */
    public LGP2pServiceInfo remove(LGP2pServiceInfo serviceInfo) {
        if (sDBG) Log.d(TAG, "remove : [" + serviceInfo.mServiceName + "]");

        return mServiceInfos.remove(serviceInfo.mServiceName);
    }
    
    public boolean contains(String serviceName) {
        return mServiceInfos.containsKey(serviceName);
    }
    
    public LGP2pServiceInfo get(String serviceName) {
        return mServiceInfos.get(serviceName);
    }
    
    /**
     * Returns HashMap's live values view, so its iteration order is unspecified and later updates
     * or removals show through it.
     */
    public Collection<LGP2pServiceInfo> getList() {
        return mServiceInfos.values();
    }
    
    public int size() {
        return mServiceInfos.size();
    }
    
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        Collection<LGP2pServiceInfo> servcieInfoList = getList();
        sbuf.append("mServiceInfos[").append(servcieInfoList.size()).append("]");
        if(servcieInfoList.size() > 0) {
            for (LGP2pServiceInfo serviceInfo : servcieInfoList) {
                sbuf.append("\n [").append(serviceInfo.toString()).append("]");
            }
        }
        return sbuf.toString();
    }

    public void setDebugMode(boolean debug) {
        sDBG = debug;
    }
     
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Collection<LGP2pServiceInfo> servcieInfoList = getList();
        // Entries are written in map order and read back by name through update, so their order
        // does not affect the rebuilt list.
        out.writeInt(servcieInfoList.size());
        for (LGP2pServiceInfo serviceInfo : servcieInfoList) {
            out.writeParcelable(serviceInfo, flags);
        }
    }

    public static final Parcelable.Creator<LGP2pServiceInfoList> CREATOR = new Parcelable.Creator<LGP2pServiceInfoList>() {
        public LGP2pServiceInfoList createFromParcel(Parcel in) {
            LGP2pServiceInfoList lgp2pServiceInfoList = new LGP2pServiceInfoList();
            int count = in.readInt();
            if (sDBG) Log.d(TAG, "createFromParcel : [" + count + "]");
            for(int i = 0; i < count; i++) {
                lgp2pServiceInfoList.update(in.<LGP2pServiceInfo>readParcelable(null));
            }
            return lgp2pServiceInfoList;
        }

        public LGP2pServiceInfoList[] newArray(int size) {
            return new LGP2pServiceInfoList[size];
        }
    }; 
}
