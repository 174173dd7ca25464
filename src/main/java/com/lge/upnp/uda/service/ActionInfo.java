/*
 * Describes one action in one of two modes, chosen by m_ObjId. When it is 0, the name, QoS,
 * arguments and user headers live in Java fields. When it is nonzero, the object wraps a native
 * handle, and setters forward to JNIActionInfo. In handle mode, the argument list, argument map
 * and header list are fetched from native once and then cached; later calls do not rebuild them.
 * createNativeInstance turns a Java-side object into a native one by converting each argument and
 * passing the name, QoS and headers.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.IHttpHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ActionInfo extends IActionInfo {
	/**
	 * Native handle; 0 selects the Java-side fields, and any other value routes most accessors
	 * through JNIActionInfo.
	 */
	private long m_ObjId;
	private String m_ActionName;
    private ArrayList<IArgument> m_Arglist = null;
    /**
     * User headers kept locally in Java mode; in handle mode this is a cache filled once by
     * getHeaderList.
     */
    private ArrayList<IHttpHeader> mUsrHdrList = null;
    /**
     * Kept in step with m_Arglist and keyed by argument name, so a duplicate name replaces the map
     * entry while the list keeps both entries.
     */
    private HashMap<String, IArgument> mArgMap = null;
    /**
     * Read only while the handle is 0.
     */
    private int m_Qos;

    
    public ActionInfo() {
    	m_ObjId = 0;
    	m_Arglist = null;
    	mUsrHdrList = null;
    	mArgMap = null;
    }

	public ActionInfo(long ObjId) {
		m_ObjId = ObjId;
		m_Arglist = null;
		mUsrHdrList = null;
		mArgMap = null;
	}

	
    /**
     * With a handle, the argument is copied into a new native instance and added natively; the
     * local list and map are left untouched, so a list already cached by getArgumentList will not
     * show it.
     */
    public void addActnInfoArgument(Argument m_Argument) {
    	if (m_ObjId == 0) {
	    	if (m_Arglist == null) {
	    		m_Arglist = new ArrayList<IArgument>();
	    	}
	        m_Arglist.add(m_Argument);
        
	    	if (mArgMap == null) {
	    		mArgMap = new HashMap<String, IArgument>();
	    	}
	    	mArgMap.put(m_Argument.getArgumentName(), m_Argument);
    	}
    	else {
    		JNIActionInfo.AddActnInfoArgument(m_ObjId, m_Argument.createNativeInstance());
    	}
    	
    }
    
    /**
     * Builds the Argument from name and value, then follows the same two paths as the other
     * overload.
     */
    public void addActnInfoArgument(String argumentName, String argumentValue) {
		Argument argument = new Argument(argumentName, argumentValue);
		if (m_ObjId == 0) {
	    	if (m_Arglist == null) {
	    		m_Arglist = new ArrayList<IArgument>();
	    	}
	        m_Arglist.add(argument);
	        
	    	if (mArgMap == null) {
	    		mArgMap = new HashMap<String, IArgument>();
	    	}
	    	mArgMap.put(argument.getArgumentName(), argument);
		}
		else {
    		JNIActionInfo.AddActnInfoArgument(m_ObjId, argument.createNativeInstance());
		}
	}
    
    public void setActionName(String actionName) {
    	if (m_ObjId == 0) {
    		m_ActionName = actionName;
    	}
    	else {
    		JNIActionInfo.SetActionName(m_ObjId, actionName);
    	}
    }
	
	public String getActionName() {
		if (m_ObjId != 0) {
			return JNIActionInfo.GetActionName(m_ObjId);
		}
		else {
			return m_ActionName;
		}
	}

	/**
	 * In handle mode, the first call fetches the native arguments and fills both the list and the
	 * map under the lock; later calls return the same cached list. In Java mode it returns the
	 * local list, which is null if no argument was ever added.
	 */
	public ArrayList<IArgument> getArgumentList() {
		synchronized(this) {
			if (m_ObjId != 0 && m_Arglist == null) {
				IArgument[] arrArg = JNIActionInfo.GetArgumentList(m_ObjId);

				m_Arglist = new ArrayList<IArgument>();
				mArgMap = new HashMap<String, IArgument>();
				
				for(IArgument arg : arrArg) {
					m_Arglist.add(arg);
					mArgMap.put(arg.getArgumentName(), arg);
				}
			}
		}
		
        return m_Arglist;
	}
	
	/**
	 * In Java mode with no arguments, getArgumentList creates nothing, so this returns null.
	 */
	public HashMap<String, IArgument> getArgumentMap() {
		if (mArgMap == null) {
			getArgumentList();
		}
			
		return mArgMap;
	}

	/**
	 * Returns null when the name is unknown or no arguments exist; for example, after adding
	 * ("Speed", "1"), a lookup of "Speed" yields "1".
	 */
	public String getArgumentValue(String name) {
		String value = null;
		IArgument argument = null;
		
		// Loads and caches the native arguments on first use so the map lookup below can work.
		if (m_ObjId != 0 && mArgMap == null) {
			getArgumentList();
		}
		
		if (mArgMap != null) {
			argument = mArgMap.get(name);
			if (argument != null) {
				value = argument.getArgumentValue();
			}
		}
				
		return value;
	}

	public IArgument getArgument(String argName) {
		IArgument argument = null;

		if (m_ObjId != 0 && mArgMap == null) {
			getArgumentList();
		}
		
		if (mArgMap != null) {
			argument = mArgMap.get(argName);
		}
		
		return argument;
	}

	public void setQos(int qos) {
		if (m_ObjId == 0) {
			m_Qos = qos;
		}
		else {
			JNIActionInfo.SetQos(m_ObjId, qos);
		}
	}
	
	public int getQos() {
		if (m_ObjId != 0) {
			return JNIActionInfo.GetQos(m_ObjId);
		}
		
		return m_Qos;
	}
	
	/**
	 * Only handle mode fetches from native, once and under the lock, and the list is stored only
	 * after it is fully built. A null native array leaves the cache null, so the next call tries
	 * again. In Java mode this returns whatever setUserHeaderList or addUserHttpHeader stored.
	 */
	public ArrayList<IHttpHeader> getHeaderList() {
		IHttpHeader[] arrHdrList;
		
		if (m_ObjId != 0) {
			synchronized(this) {
				if (mUsrHdrList == null) {
					arrHdrList = JNIActionInfo.GetHeaderList(m_ObjId);
					if (arrHdrList != null) {
						ArrayList<IHttpHeader> tmpHdrList = new ArrayList<IHttpHeader>();
						for(IHttpHeader hdr : arrHdrList) {
							tmpHdrList.add(hdr);
						}
						mUsrHdrList = tmpHdrList;
					}
				}
			}
		}
		
		return mUsrHdrList;
	}
	
	/**
	 * In handle mode the list is copied into an array (a null list passes null) and the native
	 * result is returned; in Java mode the given list object itself is stored and true is
	 * returned.
	 */
	public boolean setUserHeaderList(ArrayList<IHttpHeader> header) {
		boolean result = true;
		
		if (m_ObjId != 0) {
			IHttpHeader[] arrhdrList = null;
			if (header != null) {
				arrhdrList = new IHttpHeader[header.size()];
				header.toArray(arrhdrList);
			}
			
			result = JNIActionInfo.SetUserHeaderList(m_ObjId, arrhdrList);
		}
		else {
			mUsrHdrList = header;
		}
		
		return result;
	}
	
	/**
	 * The Java-mode lookup is case-sensitive, skips null entries and returns the first match;
	 * handle mode asks native directly and does not use the cached list.
	 */
	public String getHeaderValue(String hdrName) {
		String value = null;
		
		if (m_ObjId != 0) {
			value = JNIActionInfo.GetHeaderValue(m_ObjId, hdrName);
		}
		else if (mUsrHdrList != null) {
			IHttpHeader usrHdr = null;
			for(Iterator<IHttpHeader> itr = mUsrHdrList.iterator(); itr.hasNext(); ) {
				usrHdr = itr.next();
				if (usrHdr == null)
					continue;
				
				if ( usrHdr.getHeader().equals(hdrName)) {
					value = usrHdr.getValue();
					break;
				}
			}

		}
		
		return value;
	}
	
	/**
	 * In Java mode, an existing header with the same name has its value replaced instead of being
	 * added a second time.
	 */
	public void addUserHttpHeader(String name, String value) {
		if (m_ObjId == 0) {
			if (mUsrHdrList == null)
				mUsrHdrList = new ArrayList<IHttpHeader>();
			
			boolean bExist = false;
			for(IHttpHeader hdr : mUsrHdrList) {
				if (hdr != null && hdr.getHeader().equals(name)) {
					bExist = true;
					hdr.setValue(value);
					break;
				}
			}
			
			if (bExist == false) {
				HttpHeader hdr = new HttpHeader(name, value);
				mUsrHdrList.add((IHttpHeader)hdr);
			}
		}
		else {
			JNIActionInfo.AddUserHttpHeader(m_ObjId, name, value);
		}
	}
	
	/**
	 * Each argument becomes its own native instance, and the handles are collected in list order;
	 * a null argument list passes null. Every element must be an Argument, or the cast throws
	 * ClassCastException.
	 */
	public long createNativeInstance() {
		long objid = 0;
		
		long[] objidArglist = null;
		ArrayList<IArgument> arglist = getArgumentList();
        
        if (arglist != null) {
        	objidArglist = new long[arglist.size()];
        	int idx = 0;
        	for(IArgument arg : arglist) {
        		Argument logicArg = (Argument)arg;
        		objidArglist[idx] = logicArg.createNativeInstance();
        		idx++;
        	}
        }
        
        // no service instance is passed to the native side
        objid = 0;
        
        IHttpHeader[] arrTmpHttp = null;
        // Headers are passed only when the list is nonempty; otherwise null is passed.
        if (mUsrHdrList != null && mUsrHdrList.size() > 0) {
        	arrTmpHttp = new IHttpHeader[mUsrHdrList.size()];
        	mUsrHdrList.toArray(arrTmpHttp);
        }
        
		// Name and QoS are read through the getters, so a handle-mode object takes them from
		// native.
		objid = JNIActionInfo.CreateNativeInstance(getActionName(), objidArglist, objid, getQos(), arrTmpHttp);
        
		return objid;
	}
}
