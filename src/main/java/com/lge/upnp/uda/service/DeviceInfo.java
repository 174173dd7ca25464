/*
 * Wraps a native device handle: nearly every getter and setter passes m_ObjId to the matching
 * JNIDeviceInfo call and keeps nothing locally. Parent and child devices, services, icons and
 * network info come back as objects built on the native side. Equality, hash code and the text
 * form all rest on the handle alone, so two wrappers holding the same handle compare equal.
 */
package com.lge.upnp.uda.service;

import java.util.ArrayList;

public class DeviceInfo extends IDeviceInfo {
    /*-----------------------------------------------------------
     * Data Members 
     -----------------------------------------------------------*/
    private long m_ObjId;

    /*-----------------------------------------------------------
     * Constructor
     -----------------------------------------------------------*/

    public DeviceInfo() {
    	// A wrapper built this way holds handle 0 until setDeviceInfoObjId binds it, and every
    	// native call passes that value as is.
    	m_ObjId = 0;
    }
    
    /**
     * Rebinding changes equals and hashCode, so an instance already held in a hash-based
     * collection would no longer be found there.
     */
    public void setDeviceInfoObjId(long ObjId) {
    	m_ObjId = ObjId;
    }
    
    public DeviceInfo(long ObjId) {
        m_ObjId = ObjId;
    }

    public long getObjectId() { return m_ObjId; }

    public long getDevExpTime() {
        return JNIDeviceInfo.GetDevExpTime(m_ObjId);
    }

    public String getDeviceType() {
        return JNIDeviceInfo.GetDeviceType(m_ObjId);
    }

    public String getFriendlyName() {
        // The name arrives as bytes decoded with the platform default charset; the String
        // constructor requires a non-null array, so a null from native throws
        // NullPointerException.
        byte[] arr = JNIDeviceInfo.GetFriendlyName(m_ObjId);
        String str = new String(arr);
        return str;
    }

    public String getManfacturer() {
        return JNIDeviceInfo.GetManfacturer(m_ObjId);
    }

    
    public String getManfacutrerURL() {
        return JNIDeviceInfo.GetManfacutrerURL(m_ObjId);
    }

    public String getModelDescription() {
        return JNIDeviceInfo.GetModelDescription(m_ObjId);
    }

    public String getModelName() {
        return JNIDeviceInfo.GetModelName(m_ObjId);
    }

    public String getModelNumber() {
        return JNIDeviceInfo.GetModelNumber(m_ObjId);
    }

    public String getModelURL() {
        return JNIDeviceInfo.GetModelURL(m_ObjId);
    }

    public int getNumServices() {
        return JNIDeviceInfo.GetNumServices(m_ObjId);
    }

    public IDeviceInfo getParentDevice() {
        return JNIDeviceInfo.GetParentDevice(m_ObjId);
    }

    public String getPresentationURL() {
        return JNIDeviceInfo.GetPresentationURL(m_ObjId);
    }

    public String getSchemaName() {
        return JNIDeviceInfo.GetSchemaName(m_ObjId);
    }

    public String getSerialNum() {
        return JNIDeviceInfo.GetSerialNum(m_ObjId);
    }

    public IServiceInfo getService(int iIndex) {
        return JNIDeviceInfo.GetService(m_ObjId, iIndex);
    }

    public IServiceInfo getService(String serviceId) {
        return JNIDeviceInfo.GetService(m_ObjId, serviceId);
    }
    public String getUPC() {
        return JNIDeviceInfo.GetUPC(m_ObjId);
    }

    public String getURLBase() {
        return JNIDeviceInfo.GetURLBase(m_ObjId);
    }

    public String getUniqueDeviceName() {
        return JNIDeviceInfo.GetUniqueDeviceName(m_ObjId);
    }

    public boolean hasChildren() {
        return JNIDeviceInfo.HasChildren(m_ObjId);
    }

    public boolean hasIcon() {
        return JNIDeviceInfo.HasIcon(m_ObjId);
    }

    public boolean hasServices() {
        return JNIDeviceInfo.HasServices(m_ObjId);
    }

    public boolean isRootDevice() {
        return JNIDeviceInfo.IsRootDevice(m_ObjId);
    }


    public IDeviceInfo[] getChildren() {
        return JNIDeviceInfo.GetChildren(m_ObjId);
    }

    public IServiceInfo[] getServices() {
        return JNIDeviceInfo.GetServiceList(m_ObjId);
    }

    public IIconInfo[] getIconList() {
        return JNIDeviceInfo.GetIconList(m_ObjId);
    }

    public IIconInfo getIcon(int iIndex) {
        return JNIDeviceInfo.GetIcon(m_ObjId,iIndex);
    }

    public INetworkInfo getNetworkInfo() {
        return JNIDeviceInfo.GetNetworkInfo(m_ObjId);
    }
    
	public String[] getDlnaDeviceNameList() {
        return JNIDeviceInfo.GetDlnaDeviceNameList(m_ObjId);
    }
    
    /**
     * The write goes straight to native and nothing is kept locally, so getFriendlyName reads from
     * native again.
     */
    public void setFriendlyName(String FriendlyName) {
        JNIDeviceInfo.SetFriendlyName(m_ObjId, FriendlyName);
    }

    public void setUUID(String UUID) {
        JNIDeviceInfo.SetUUID(m_ObjId, UUID);         
    }
    
	@Override
	public String getServerName() {
		return JNIDeviceInfo.GetServerName(m_ObjId);
	}

	@Override
	public String getAbsPath() {
		return JNIDeviceInfo.GetAbsPath(m_ObjId);
	}

	@Override
	public String getRelativeName() {
		return JNIDeviceInfo.GetRelativeName(m_ObjId);
	}

	@Override
	public String getUniqueDeviceId() {
		return JNIDeviceInfo.GetUniqueDeviceId(m_ObjId);
	}
	
	/**
	 * Returns null when native returns null; otherwise it returns a new list in the same order as
	 * the native array.
	 */
	public ArrayList<String> getExtraTagList() {
		ArrayList<String> list = null;
		
		String[] arrStr = JNIDeviceInfo.GetExtraTagList(m_ObjId);
		if(arrStr != null) {
			list = new ArrayList<String>(arrStr.length);
			for(String str : arrStr) {
				list.add(str);
			}
		}
		
		return list;
	}

    /**
     * Only the exact class counts, so a subclass instance never equals a DeviceInfo, even when
     * both hold the same handle.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && getClass() == o.getClass()) {
            DeviceInfo d = (DeviceInfo)o;
            if (this.getObjectId() == d.getObjectId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only the low 32 bits of the handle, so 0x100000005 hashes to 5; handles that differ
     * only in their high bits collide, which equals still tells apart.
     */
    public int hashCode() {
        return (int)m_ObjId;
    }

    /**
     * For example, handle 42 prints as Device(42).
     */
    public String toString() {
        return "Device("+m_ObjId+")";
    }


}
