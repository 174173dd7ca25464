/*
 * Keeps a record, per peer IP address, of which ports and protocols each ASP session has bound
 * toward that peer. Each public method looks up the session in the shared AspSessionList to get
 * its IP. It then edits a three-level map under a lock on mPortIsolationListValue: peer IP to
 * BoundPortInfoList, port number to BoundPortInfo, and a protocol-session-MAC key to an AspSession
 * entry. Every removal prunes empty levels, so a port with no sessions and a peer with no ports
 * leave the map.
 */
package com.lge.wfds.session;

import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PortIsolation {
	private static final boolean DBG = false;
    private static final String TAG = "WfdsSession:PortIsolation";
	
	/**
	 * Used only to resolve a session MAC and id to the peer's IP address.
	 */
	private AspSessionList mSessionList = null;
	/**
	 * Every public method touches this map only inside a synchronized block on this object, so the
	 * nested maps below carry no locks of their own.
	 */
	private PortIsolationList mPortIsolationListValue = null;
	
    
    public PortIsolation(AspSessionList aspSessionList) {
    	mSessionList = aspSessionList;
    	mPortIsolationListValue = new PortIsolationList();
    }
	
    /**
     * Returns false and records nothing when the session is not in mSessionList. Otherwise it
     * returns true, even if the same entry already existed, because a repeated add overwrites the
     * same key.
     */
    public boolean enable(String session_mac, Integer session_id) {
		boolean ok = true;
        AspSession aspSession = mSessionList.getSession(session_mac, session_id);
		if (aspSession != null) {
			synchronized (mPortIsolationListValue) {
				// Security port 7235, UDP (17)
				mPortIsolationListValue.addPortIsolation(aspSession.ip_address, 7235, 17, session_mac, session_id);
			}
            ok = true;
		} else {
		    ok = false;
		    Log.e(TAG, "enable : aspSession is null for [" + session_mac + "][" + session_id + "]");
		}
		return ok;
    }
	
    /**
     * Removes every port this session holds on its peer except 7235, so the entry added by enable
     * outlives this call. Only removePort for that port, disable(String) or disableAll drops it.
     * Nothing happens once the session is gone from mSessionList, because its IP can no longer be
     * found.
     */
    public void disable(String session_mac, Integer session_id) {
        AspSession aspSession = mSessionList.getSession(session_mac, session_id);
		if (aspSession != null) {
			synchronized (mPortIsolationListValue) {
				mPortIsolationListValue.removePortIsolation(aspSession.ip_address, session_mac, session_id);
			}
		} else {
		    Log.e(TAG, "disable : aspSession is null for [" + session_mac + "][" + session_id + "]");
		}
    }
    
    /**
     * Drops all ports of all sessions for this peer. The address is compared ignoring case, unlike
     * the exact-key lookups used by the other removals.
     */
    public void disable(String ip_address) {
		if (ip_address != null) {
			synchronized (mPortIsolationListValue) {
				mPortIsolationListValue.removePortIsolation(ip_address);
			}
		} else {
		    Log.e(TAG, "disable : peerIpAddress is null");
		}
    }
	
    public void disableAll() {
		synchronized (mPortIsolationListValue) {
			mPortIsolationListValue.removeAllPortIsolation();
		}
    }
	
	

	
	/**
	 * The same session may bind one port with two protocols; these become separate entries because
	 * the protocol is part of the session key.
	 */
	public boolean addPort(String session_mac, Integer session_id, AspServicePort aspServicePort) {
		boolean ok = true;
        AspSession aspSession = mSessionList.getSession(session_mac, session_id);
		if (aspSession != null) {
			synchronized (mPortIsolationListValue) {
				mPortIsolationListValue.addPortIsolation(aspSession.ip_address, aspServicePort.port, aspServicePort.proto, session_mac, session_id);
			}
            ok = true;
		} else {
		    ok = false;
		    Log.e(TAG, "addPort : aspSession is null for [" + session_mac + "][" + session_id + "]");
		}
		return ok;
	}
	
    /**
     * Only the entry matching this session, port and protocol is removed; other sessions bound to
     * the same port stay.
     */
    public void removePort(String session_mac, Integer session_id, AspServicePort aspServicePort) {
        AspSession aspSession = mSessionList.getSession(session_mac, session_id);
		if (aspSession != null) {
			synchronized (mPortIsolationListValue) {
				mPortIsolationListValue.removePortIsolation(aspSession.ip_address, aspServicePort.port, aspServicePort.proto, session_mac, session_id);
			}
		} else {
		    Log.e(TAG, "removePort : aspSession is null for [" + session_mac + "][" + session_id + "]");
		}
    }
	
    
    private class PortIsolationList {
	    private Map<String, BoundPortInfoList> mPortIsolationList = new HashMap<String, BoundPortInfoList>();

		PortIsolationList() {
		
		}
	
		/**
		 * The first port for a peer creates its BoundPortInfoList with that port already in it;
		 * later ports are merged into the existing list.
		 */
		void addPortIsolation(String peerIpAddress, int port, int proto, String session_mac, Integer session_id) {
			BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);
			if (existBoundPortInfoList != null) {
				existBoundPortInfoList.addBoundPortInfo(port, proto, session_mac, session_id);
				mPortIsolationList.put(peerIpAddress, existBoundPortInfoList);
			} else {
				mPortIsolationList.put(peerIpAddress, new BoundPortInfoList(peerIpAddress, port, proto, session_mac, session_id));
			}
		}
		
		void removePortIsolation(String peerIpAddress, int port, int proto, String session_mac, Integer session_id) {
			// Builds a throwaway BoundPortInfo holding just this one session entry, so the lower
			// level can remove it by the same key it was stored under.
			removePortIsolation(peerIpAddress, port, new BoundPortInfo(port, proto, session_mac, session_id));
		}
		
		void removePortIsolation(String peerIpAddress, int port, BoundPortInfo input) {
			BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);
			if (existBoundPortInfoList != null) {
				existBoundPortInfoList.removeBoundPortInfo(port, input);
				// Must follow the removal: it deletes the peer's key once its last port is gone,
				// so no empty list stays in the map.
				checkBoundPortInfoList(peerIpAddress, existBoundPortInfoList);
			} else {
			    Log.e(TAG, "removePortIsolation : existBoundPortInfoList is null");
			}
		}		
		
		void removePortIsolation(String peerIpAddress, String session_mac, Integer session_id) {
			BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);
			if (existBoundPortInfoList != null) {
				existBoundPortInfoList.removeBoundPortInfo(session_mac, session_id);
				checkBoundPortInfoList(peerIpAddress, existBoundPortInfoList);
			} else {
			    Log.e(TAG, "removePortIsolation : existBoundPortInfoList is null");
			}
		}
		
		/**
		 * Scans every peer instead of doing a key lookup so that matching can ignore case; each
		 * match is emptied and then pruned.
		 */
		void removePortIsolation(String peerIpAddress) {
			Iterator<BoundPortInfoList> portIsolationList = getPortIsolationList();
			while(portIsolationList.hasNext()) {
				BoundPortInfoList boundPortInfoList = portIsolationList.next();
				if (peerIpAddress.equalsIgnoreCase(boundPortInfoList.getPeerIpAddress())) {
					boundPortInfoList.removeAllBoundPortInfo();
					checkBoundPortInfoList(boundPortInfoList.getPeerIpAddress(), boundPortInfoList);
				}
			}
		}
		
		void removeAllPortIsolation() {
			Iterator<BoundPortInfoList> portIsolationList = getPortIsolationList();
			while(portIsolationList.hasNext()) {
				BoundPortInfoList boundPortInfoList = portIsolationList.next();
				boundPortInfoList.removeAllBoundPortInfo();
				checkBoundPortInfoList(boundPortInfoList.getPeerIpAddress(), boundPortInfoList);
			}
			mPortIsolationList.clear();
		}
		

		/**
		 * A non-empty list is put back under the same key, which changes nothing; an empty one has
		 * its peer key removed.
		 */
		private void checkBoundPortInfoList(String peerIpAddress, BoundPortInfoList boundPortInfoList) {
			if (boundPortInfoList.getBoundPortInfoSize() > 0) 
				mPortIsolationList.put(peerIpAddress, boundPortInfoList);
			else	
				mPortIsolationList.remove(peerIpAddress);
		}
		
		/**
		 * Iterates a copy of the map so callers can remove entries from mPortIsolationList
		 * mid-loop without a ConcurrentModificationException. Those removals do not show in the
		 * iterator.
		 */
		private Iterator<BoundPortInfoList> getPortIsolationList() {
			Map<String, BoundPortInfoList> portIsolationListClone = new HashMap<String, BoundPortInfoList>(mPortIsolationList);
			Collection<BoundPortInfoList> portIsolationList = portIsolationListClone.values();
			return portIsolationList.iterator();
		}
	
	}
	
	
	
    /**
     * Ports bound toward one peer, keyed by port number; each value groups every session and
     * protocol using that port.
     */
    private class BoundPortInfoList {
	    private String mPeerIpAddress;
	    private Map<Integer, BoundPortInfo> mBoundPortInfoList;

		BoundPortInfoList(String peerIpAddress, int port, int proto,  String session_mac, Integer session_id) {
			this.mPeerIpAddress = peerIpAddress;
			mBoundPortInfoList = new HashMap<Integer, BoundPortInfo>();
			addBoundPortInfo(port, proto, session_mac, session_id);
		}
		
		String getPeerIpAddress() {
			return mPeerIpAddress;
		}
		
		void addBoundPortInfo(int port, int proto,  String session_mac, Integer session_id) {
		    addBoundPortInfo(port, new BoundPortInfo(port, proto, session_mac, session_id));
		}
		
		/**
		 * If the port already exists, the entries inside input are copied into the stored
		 * BoundPortInfo and input is discarded. setPortNumber runs first so that input's port
		 * equals the key and putSession's port check passes.
		 */
		void addBoundPortInfo(int port, BoundPortInfo input) {
			BoundPortInfo oldBoundportInfo = mBoundPortInfoList.get(port);
			input.setPortNumber(port);
			if(oldBoundportInfo != null) {
				oldBoundportInfo.putSession(input);
				mBoundPortInfoList.put(port, oldBoundportInfo);
			} else {
				mBoundPortInfoList.put(port, input);
			}
		}
		
		void removeBoundPortInfo(int port, int proto,  String session_mac, Integer session_id) {
		    removeBoundPortInfo(port, new BoundPortInfo(port, proto, session_mac, session_id));
		}

		
		/**
		 * A port that is not in the map is ignored. Otherwise the matching entries are removed and
		 * the port is dropped if none remain.
		 */
		void removeBoundPortInfo(int port, BoundPortInfo input) {
			BoundPortInfo existBoundPortInfo = mBoundPortInfoList.get(port);
			if (existBoundPortInfo != null) {
				input.setPortNumber(port);
				existBoundPortInfo.removeSession(input);
				checkBoundPortInfo(port, existBoundPortInfo);
			}
		}
		
		/**
		 * A port is rechecked for pruning only when at least one of this session's entries was
		 * found on it.
		 */
		void removeBoundPortInfo(String session_mac, Integer session_id) {
			Iterator<BoundPortInfo> boundPortList = getBoundPortInfoList();
			while(boundPortList.hasNext()) {
				BoundPortInfo boundPortInfo = boundPortList.next();	

				// The security port is kept
				if (boundPortInfo.getPortNumber() == 7235)	{
					continue;
				}
				
				if (boundPortInfo.removeSession(session_mac, session_id)) {
					checkBoundPortInfo(boundPortInfo.getPortNumber(), boundPortInfo);
				}
			}
		}
		
		/**
		 * Empties each port so that checkBoundPortInfo removes it, then clears the map.
		 * getBoundPortInfoSize then returns 0, which makes the caller prune this peer.
		 */
		void removeAllBoundPortInfo() {
			Iterator<BoundPortInfo> boundPortList = getBoundPortInfoList();
			while(boundPortList.hasNext()) {
				BoundPortInfo boundPortInfo = boundPortList.next();	
				boundPortInfo.removeAllSession();
				checkBoundPortInfo(boundPortInfo.getPortNumber(), boundPortInfo);
			}
			mBoundPortInfoList.clear();
		}
		
		int getBoundPortInfoSize() {
			return mBoundPortInfoList.size();
		}
		
		private void checkBoundPortInfo(int portNum, BoundPortInfo boundPortInfo) {
			if (boundPortInfo.getSessionSize() > 0)	
				mBoundPortInfoList.put(portNum, boundPortInfo);
			else
				mBoundPortInfoList.remove(portNum);
		}
		
		private Iterator<BoundPortInfo> getBoundPortInfoList() {
			Map<Integer, BoundPortInfo> boundPortlistClone = new HashMap<Integer, BoundPortInfo>(mBoundPortInfoList);
			Collection<BoundPortInfo> boundPortList = boundPortlistClone.values();
			return boundPortList.iterator();
		}
    }
    
  	/**
  	 * Users of one port: each AspSession entry stands for one session using this port with one
  	 * protocol, keyed by getMapIndex. The constructor stores exactly one entry.
  	 */
  	private class BoundPortInfo {
		private int	mPortNumber;
		private Map<String, AspSession> mSessionList;


		BoundPortInfo(int portNumber, int proto, String session_mac, Integer session_id) {
			this.mPortNumber = portNumber;
			mSessionList = new HashMap<String, AspSession>();			
            // session_id must not be null, since intValue() is called on it.
            AspSession aspSession = new AspSession(session_mac, session_id.intValue());
            aspSession.addPort(portNumber, proto);
			mSessionList.put(getMapIndex(proto, session_mac, session_id), aspSession);
		}

		void setPortNumber(int portNumber) {
			this.mPortNumber = portNumber;
		}
		
		int getPortNumber() {
			return mPortNumber;
		}

		/**
		 * Rebuilds each of input's entries here from its MAC, id and the protocol of its first
		 * port. Returns false and copies nothing if the two port numbers differ.
		 */
		boolean putSession(BoundPortInfo input) {
			boolean ok = true;
			if (mPortNumber == input.getPortNumber() ) {
				Iterator<AspSession> sessionAllList = input.getSessionList();
				while(sessionAllList.hasNext()) {
					AspSession session = sessionAllList.next();
					AspServicePort aspServicePort = session.ports.get(0); 
					putSession(input.getPortNumber(), aspServicePort.proto, session.session_mac, session.session_id);
				} 
				ok = true;
			} else {
				ok = false;
			}
			return ok;
		}

		boolean putSession(int portNumber, int proto, String session_mac, Integer session_id) {
			boolean ok = true;
			if (mPortNumber == portNumber) {
	            AspSession aspSession = new AspSession(session_mac, session_id.intValue());
	            aspSession.addPort(portNumber, proto);
				// An existing entry with the same protocol, session id and MAC is replaced, so
				// adding the same binding twice leaves one entry.
				mSessionList.put(getMapIndex(proto, session_mac, session_id), aspSession);
				ok = true;
			} else {
				ok = false;
			}
			return ok;
		}
		
		void removeSession(BoundPortInfo input) {
			if (mPortNumber == input.getPortNumber()) {
				Iterator<AspSession> sessionAllList = input.getSessionList();
				while(sessionAllList.hasNext()) {
					AspSession session = sessionAllList.next();
					AspServicePort aspServicePort = session.ports.get(0); 
					removeSession(aspServicePort.proto, session.session_mac, session.session_id);
				}
			}
		}
		
		void removeSession(int protocolNum, String session_mac, Integer session_id) {
			int portId = session_id.intValue();
			mSessionList.remove(getMapIndex(protocolNum, session_mac, portId));
		}
		
		/**
		 * Matches the MAC ignoring case, then removes by the stored entry's own MAC, so the key
		 * lookup succeeds even when the caller's MAC differs in case. One call clears every
		 * protocol the session uses on this port and reports whether any entry matched.
		 */
		boolean removeSession(String session_mac, Integer session_id) {
			boolean foundTarget = false;
			Iterator<AspSession> sessionAllList = getSessionList();
			while(sessionAllList.hasNext()) {
				AspSession session = sessionAllList.next();
				if ((session_mac.equalsIgnoreCase(session.session_mac)) && session_id.intValue() == session.session_id) {
					foundTarget = true;
					AspServicePort aspServicePort = session.ports.get(0); 
					removeSession(aspServicePort.proto, session.session_mac, session.session_id);
				}

			}
			return foundTarget;
		}
		
		void removeAllSession() {
			mSessionList.clear();
		}
		
		int getSessionSize() {
			return mSessionList.size();
		}
		
		Iterator<AspSession> getSessionList() {
			Map<String, AspSession> sessionListClone = new HashMap<String, AspSession>(mSessionList);
			Collection<AspSession> session_list = sessionListClone.values();
			return session_list.iterator();
		}


		
		/**
		 * Example: protocol 17, session id 3 and MAC "aa:bb" give "17-3-aa:bb". The MAC is not
		 * case-folded, so removing by key needs the MAC exactly as stored.
		 */
		private String getMapIndex(int protocolNum, String session_mac, int session_id) {
			return new StringBuilder(Integer.toString(protocolNum)).append("-")
						.append(Integer.toString(session_id)).append("-")
						.append(session_mac).toString();
		}
			
	}
}
