package com.lge.lgdrm;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  Content meta data class
 *
 */
public final class DrmContentMetaData {
    private static String TAG = "DrmCmtMeta";
    private HashMap<Integer, String> metaMap = new HashMap<Integer, String>();
    
    /**
     * Get the list of meta data identifiers, you can call getData by each identifier.
     * @return array of identifiers which have a value in the meta data
     * @return null if no identifier with a value exists
     * @see #getData
     */
    public int[] getDataList() {
        int num = 0;
        // Capacity 14 is enough because setData() only accepts keys 1 to 13.
        int tmpList[] = new int[14];
        Set<Map.Entry<Integer, String>> s = metaMap.entrySet();
        Iterator<Map.Entry<Integer, String>> it = s.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> m = it.next();
            // setData() rejects null values, so this only skips nulls stored by other writers of
            // the map.
            if(m.getValue() != null) {
                tmpList[num] = m.getKey();
                num++;
            }
        }
        if(num == 0) {
            return null;
        }
        int[] list = new int[num];
        // The array is trimmed to the number of keys found; order follows HashMap iteration and is
        // not sorted.
        System.arraycopy(tmpList, 0, list, 0, num);
        return list;
    }
    
    /**
     * Get the data of specified attribute
     * @param attribute identifier of the meta data
     * @return requested data if available otherwise null
     */
    public String getData(int attribute) {
        return metaMap.get(attribute);
    }
    
    /**
     * Set the specific attribute's value
     * @param index identifier of the meta data, from 1 to 13
     * @param setValue value to store
     * @return 0 on success, -1 on invalid identifier or null value
     */
    public int setData(int index, String setValue) {
        int ret = -1;
        if(index < 1 || index > 13) {
            Log.e(TAG, "setData() : Type is invalid");
            return ret;
        } 
        
        if(setValue == null) {
            Log.e(TAG, "setData() : Value is null");
            return ret;
        }        

        // An existing value for the same identifier is replaced.
        metaMap.put(index, setValue);
        ret = 0;
        return ret;
    }
}
