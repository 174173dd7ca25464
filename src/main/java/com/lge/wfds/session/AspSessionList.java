/*
 * In-memory registry of AspSession objects in a HashMap keyed by the string
 * "session_id-session_mac". addSession stores a session only under a new key, and updateSession
 * does the same; both return false if the key exists. Lookups by service MAC scan every value. The
 * state, IP and port setters look a session up by key and change the stored object in place.
 * addSessionPort refuses a port number that any stored session already holds.
 */
package com.lge.wfds.session;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*---------------------------------------------------------------------------*/
/*               --------------------------------------------                */
/*                      Session is corresponding                             */
/*                           with following                                  */
/*                      advertise_id, session_mac                            */
/*                      Session_id                                           */
/*               --------------------------------------------                */
/*                             |                                             */
/*                   service_id --> [AspSession] ---> PortList               */
/*                             |                                             */
/*               --------------------------------------------                */
/*                       key : session_id + session_mac                      */
/*               --------------------------------------------                */
/*                             |                                             */
/*---------------------------------------------------------------------------*/

public class AspSessionList{

	/**
	 * TAG and DBG are static, so the debug constructor changes the log tag and verbosity for every
	 * instance, not just the new one.
	 */
	private static String TAG = "AspSessionList";
	private static boolean DBG = false;
	
	/**
	 * Values are stored by reference, so a session returned by getSession can be changed directly
	 * and the map sees the change.
	 */
	private Map<String, AspSession> mSessions = null;

	/**
	 * mSessions is always null when a constructor runs, so this check always creates the map.
	 */
	public AspSessionList() {
	    if(mSessions == null) mSessions = new HashMap<String, AspSession>();
	}
	
	 // Constructor Debug
    public AspSessionList(String tag, boolean debug) {
        
        if(tag != null)
            TAG = tag;  
        DBG = debug;

        if(mSessions == null) mSessions = new HashMap<String, AspSession>();
    }
    
    /**
     * Empties the map but keeps it, so later adds still work.
     */
    public void initSession(){
        if(mSessions != null){
            mSessions.clear();    
        }
    }
	
	/**
	 * Returns false for a null session, a null session_mac, or a key already present. Keys compare
	 * MACs case-sensitively, so "AA:01" and "aa:01" with the same id become two separate entries.
	 */
	public boolean addSession(AspSession session){
		if(session != null)	{
			if(session.session_mac == null) {
				return false;
			}			
			AspSession s = getSession(session.session_mac, session.session_id);
			if(s != null && s.session_mac.equalsIgnoreCase(session.session_mac)){
				Log.e (TAG, "This Session is already added");
				return false;
			}
			
			// For example, id 12 and MAC "02:00:00:00:00:01" are stored under
			// "12-02:00:00:00:00:01".
			mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
            if(DBG){
    			Log.d (TAG, "AspSession added to Map : idx - "+getSessionIndex(session.session_mac, session.session_id) );
    			Log.d(TAG, "------------------------");
    			Log.d(TAG, session.toString());
    			Log.d(TAG, "------------------------");
            }
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Stores the session only when its key is not yet present. When an entry exists it logs an
	 * error and returns false, leaving that entry unchanged.
	 */
	public boolean updateSession(AspSession session){
        if(session != null) {
            if(session.session_mac == null) {
                return false;
            }           

            AspSession s = getSession(session.session_mac, session.session_id);
            if(s == null)       
            {
                mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
                if(DBG){
                    Log.d (TAG, "AspSession updated to Map : idx - "+getSessionIndex(session.session_mac, session.session_id) );
                    Log.d(TAG, "------------------------");
                    Log.d(TAG, session.toString());
                    Log.d(TAG, "------------------------");
                }
                return true;
            }  else {
                Log.e (TAG, "This Session is not in Session Map");
                return false;
            }
        } else {
            return false;
        }
    }
	
	/**
	 * Removing a key that is absent does nothing; a null MAC simply gives a key ending in "null".
	 */
	public void removeSession(final String _session_mac, final int _session_id){
	    if(mSessions != null)
	        mSessions.remove(getSessionIndex(_session_mac, _session_id));
	}
	

	/**
	 * getSession(String) returns an iterator over a new list, so removing entries from the map
	 * inside this loop does not disturb the iteration.
	 */
	public void removeSession(final String _service_mac){
		if(mSessions != null){
		    if(_service_mac != null){
                final Iterator<AspSession> sessionList = this.getSession(_service_mac);
                while(sessionList.hasNext()){
                    AspSession session = sessionList.next();
                    removeSession(session.session_mac, session.session_id);
                }
		    }   
		}
	}
	
	
	public int getSessionSize(){
	    if(mSessions == null){
	        return 0; 
	    } else {
	        return mSessions.size();
	    }
	}
	
	/**
	 * The Integer id is unboxed for the key, so a null id throws NullPointerException.
	 */
	public AspSession getSession(final String _session_mac, final Integer _session_id){
	    if(mSessions == null){
            return null;  
        } else {
            return mSessions.get(getSessionIndex(_session_mac, _session_id));
        }
	}
	
	/**
	 * Matches service_mac case-insensitively and returns a snapshot iterator. A null argument
	 * gives an empty iterator, and sessions whose service_mac is null never match.
	 */
	public Iterator<AspSession> getSession(final String _service_mac){
		ArrayList<AspSession> sessionList = new ArrayList<AspSession>();
		if(mSessions != null){
		    if(_service_mac != null){
    			AspSession session = null;
    			Iterator<AspSession> sessionAllList = this.getSessionList();
    			while(sessionAllList.hasNext()){
    				session = sessionAllList.next();
    				if((session != null) && (_service_mac.equalsIgnoreCase(session.service_mac))){
    					sessionList.add(session);
    				}
    			}
		    }
		}
		
		return sessionList.iterator();
	}
	
	/**
	 * Returns an iterator over the map's live values, so adding or removing sessions while
	 * iterating makes HashMap throw ConcurrentModificationException.
	 */
	public Iterator<AspSession> getSessionList(){
	    if(mSessions == null)
	        return null;
		return mSessions.values().iterator();
	}
	
    /**
     * The session is changed in place; the put writes the same object back under the same key.
     */
    public void setSessionState(final String _session_mac, final int _session_id, final int _state){
        AspSession session = this.getSession(_session_mac, _session_id);
        if(session == null) {
            Log.e(TAG, "This Session is not in Session Map : "+getSessionIndex(_session_mac, _session_id) );
        } else {    
            session.setState(_state);
            mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
        }
    }
    
    /**
     * A null address is refused and logged with the same message as a missing session.
     */
    public void setSessionIpAddress(String _session_mac, final int _session_id, String _ip_address){
        AspSession session = this.getSession(_session_mac, _session_id);
        if((session == null) || _ip_address == null){
            Log.e(TAG, "This Session is not in Session Map : "+getSessionIndex(_session_mac, _session_id) );
        } else {    
            session.setIpAddress(_ip_address);
            mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
        }
    }

	/**
	 * Returns null when the session is null, when it is not registered, or when it has no address
	 * set.
	 */
	public String getSessionIpAddress(AspSession _session){
		return _session==null?null:getSessionIpAddress(_session.session_mac, _session.session_id);	
	}
	
	private String getSessionIpAddress(String _session_mac, Integer _session_id){
		AspSession session = this.getSession(_session_mac, _session_id);
		return (session!=null) ? session.ip_address : null;
	}
	
	/**
	 * Adds the port only if the session exists and no stored session already has that port number;
	 * protocol is ignored. For example, 7235/tcp on one session blocks 7235/udp on another. Both
	 * failures log the same message, and a null _port throws NullPointerException.
	 */
	public boolean addSessionPort(String _session_mac, Integer _session_id, AspServicePort _port){
		if(mSessions == null){
			return false;
		} else {
			AspSession session = this.getSession(_session_mac, _session_id);
			if((session != null) && (!checkSessionPort(_port.port)) ){
				session.addPort(_port);
				mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
                if(DBG){
    				Log.d (TAG, "AspSession addSessionPort to Map : idx - "+getSessionIndex(session.session_mac, session.session_id) );
    				
    				Log.d(TAG, "------------------------");
    				Log.d(TAG, session.toString());
    				Log.d(TAG, "------------------------");
                }
				return true;
			} else {
				Log.e (TAG, "This Session is not in Session Map : "+getSessionIndex(_session_mac, _session_id) );
				return false;
			}
		}
	}
	
	/**
	 * When the session has ports, this returns an iterator over its own list, not a copy, so
	 * remove() on it changes the session. Otherwise it returns an empty iterator.
	 */
	public Iterator<AspServicePort> getSessionPort(String _session_mac, Integer _session_id){
		ArrayList<AspServicePort> portList = new ArrayList<AspServicePort>();
		if(mSessions != null){
			AspSession session = this.getSession(_session_mac, _session_id);
			if((session != null) && (session.ports != null)){
				portList = session.ports;				
			}			
		}
		return portList.iterator();
	}
	
	/**
	 * Sessions with null ports are skipped; the ports of every other session are checked.
	 */
	private boolean checkSessionPort(Integer _port){
		boolean port_used = false;
		Iterator<String> session_index = mSessions.keySet().iterator();
		// The outer loop stops as soon as a match is found; the inner break ends the scan of the
		// current session.
		while(session_index.hasNext() && !port_used) {
			AspSession session = (AspSession)mSessions.get(session_index.next());
			if(session.ports == null) continue;
			
			Iterator<AspServicePort> port = session.ports.iterator();
			while(port.hasNext()){
				if(port.next().port == _port.intValue()) { 
					port_used = true; 
					break;
				}
			}
		}
		return port_used;		
	}
	
	/**
	 * The id comes first, so id 5 with MAC "aa" gives "5-aa"; ids and MACs never share a position.
	 */
	private String getSessionIndex(String _session_mac, int _session_id) {
	    String index = new StringBuilder(Integer.toString(_session_id)).append("-").append(_session_mac).toString();
	    return index;
	}
	
}
