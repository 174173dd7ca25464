/*
 * Maps each LGP2pOobType to an LGP2pServiceInfoList and keeps at most one list per type, merging
 * entries when a type is added again. add is the only path that inserts, and both constructors and
 * parcel reading use it, so a type that appears twice in a Parcel is merged rather than
 * overwritten. remove with a service entry deletes that entry and drops the type once its list is
 * empty. The Parcel form is an entry count followed by type/list pairs, in the map's iteration
 * order.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

public class LGP2pOobTypeList implements Parcelable {

    private HashMap<LGP2pOobType, LGP2pServiceInfoList> mOobTypes          = new HashMap<LGP2pOobType, LGP2pServiceInfoList>();
    
    public LGP2pOobTypeList() {
    }
    
    public LGP2pOobTypeList(LGP2pOobType oobType, LGP2pServiceInfoList serviceInfoList) {
        add(oobType, serviceInfoList);
    }
    
    /**
     * Goes through add for each type, so the source's service lists are stored by reference, not
     * duplicated; a later change to such a list shows in both objects.
     */
    public LGP2pOobTypeList(LGP2pOobTypeList oobTypeList) {
        if(oobTypeList != null) {
            Iterator<LGP2pOobType> typeList = oobTypeList.getOobTypeList();
            while(typeList.hasNext()) {
                LGP2pOobType oobType = typeList.next();
                LGP2pServiceInfoList serviceInfoList  = oobTypeList.get(oobType);
                add(oobType, serviceInfoList);
            }
        }
    }
    
    public void clear() {
        mOobTypes.clear();
    }
    
    public void add(LGP2pOobType oobType, LGP2pServiceInfoList serviceInfoList) {
        // A new type stores the given list object itself. An existing type keeps its current list
        // and merges the new entries into it by service name through updateList, so the incoming
        // list is not retained.
        if(mOobTypes.containsKey(oobType) == false) {
            mOobTypes.put(oobType, serviceInfoList);
        }else {
            LGP2pServiceInfoList sInfoList = mOobTypes.get(oobType);
            sInfoList.updateList(serviceInfoList);
        }
    }
    
    public void remove(LGP2pOobType oobType) {
        mOobTypes.remove(oobType);
    }
    
    public void remove(LGP2pOobType oobType, LGP2pServiceInfo serviceInfo) {
        if(mOobTypes.containsKey(oobType)) {
            LGP2pServiceInfoList servcieInfoList = mOobTypes.get(oobType);
            servcieInfoList.remove(serviceInfo);
            // Keeps the rule that no type maps to an empty list; for example, removing the last
            // service of a type makes contains(type) return false.
            if(servcieInfoList.size() == 0) {
                remove(oobType);
            }
        }
    }
    
    public boolean contains(LGP2pOobType oobType) {
        return mOobTypes.containsKey(oobType);
    }
    
    public LGP2pServiceInfoList get(LGP2pOobType oobType) {
        return mOobTypes.get(oobType);
    }
    
    public Iterator<LGP2pOobType> getOobTypeList() {
        return mOobTypes.keySet().iterator();
    }
    
    public int size() {
        return mOobTypes.size();
    }
    
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("mOobTypeList[").append(size()).append("]");
        if(size() > 0) {
            Iterator<LGP2pOobType> typeList = getOobTypeList();
            while(typeList.hasNext()) {
                LGP2pOobType oobType    = typeList.next();
                LGP2pServiceInfoList serviceInfoList  = get(oobType);
                sbuf.append("\n [").append(oobType.toString()).append("]");
                sbuf.append("\n [").append(serviceInfoList.toString()).append("]");
            }
        }
        return sbuf.toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The count written first tells createFromParcel how many type/list pairs to read back.
        out.writeInt(size());
        Iterator<LGP2pOobType> typeList = getOobTypeList();
        while(typeList.hasNext()) {
            LGP2pOobType oobType    = typeList.next();
            LGP2pServiceInfoList serviceInfoList  = get(oobType);
            oobType.writeToParcel(out, flags);
            serviceInfoList.writeToParcel(out, flags);
        }
    }

    public static final Parcelable.Creator<LGP2pOobTypeList> CREATOR = new Parcelable.Creator<LGP2pOobTypeList>() {
        public LGP2pOobTypeList createFromParcel(Parcel in) {
            LGP2pOobTypeList typeList = new LGP2pOobTypeList();
            int typeListCount = in.readInt();
            for(int i = 0; i < typeListCount; i++) {
                LGP2pOobType oobType    = LGP2pOobType.CREATOR.createFromParcel(in);
                LGP2pServiceInfoList serviceInfoList  = LGP2pServiceInfoList.CREATOR.createFromParcel(in);
                typeList.add(oobType, serviceInfoList);
            }
            return typeList;
        }

        public LGP2pOobTypeList[] newArray(int size) {
            return new LGP2pOobTypeList[size];
        }
    }; 
}
