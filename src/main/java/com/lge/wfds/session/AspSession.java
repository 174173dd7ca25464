/*
 * Mutable record of one ASP session: the coupled service MAC, the session MAC and id pair that
 * identifies it, advertise id, close reason, a state code, IP address, info string and a list of
 * service ports. The constructors fill different subsets and leave the other fields at their
 * initializers. The copy constructor and set copy most fields but not state or mNetworkConfig. The
 * Parcelable code writes fields in a fixed order that CREATOR reads back, and mNetworkConfig is
 * not carried.
 */
package com.lge.wfds.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

public class AspSession implements Parcelable {

	// Coupled Service Information
	public String service_mac = null;
	

	// Session Information
	public String session_mac= null;
	/**
	 * Paired with session_mac, this forms the AspSessionList key, so changing either after
	 * insertion leaves the entry under its old key.
	 */
	public int session_id = 0;
	public int advertise_id = 0;
    /**
     * Only the constructor taking _session_type sets this; a session rebuilt from a parcel always
     * has 1.
     */
    public int mNetworkConfig = 1;

	// Close information
	public int reason= 0;   
	
	// State Information: 0 OPEN, 1 INITIATED, 2 REQUESTED, 3 CLOSED
	public int state = 3;
	
    // IP Information
    public String ip_address= null;
    
    // String Information
    public String session_information= null;
    
    // Port Information
    public ArrayList<AspServicePort> ports = null;
    
	/**
	 * service_mac and mNetworkConfig are not reset here and keep their initializers, null and 1.
	 */
	public AspSession(){
		session_mac=null; session_id =0; advertise_id=0;
		reason=0; state=3; ip_address=null; 
		session_information=null; ports = null;
	}
	
    /**
     * The new ports list holds the same AspServicePort objects, so port edits are shared. state is
     * not copied, so the copy starts at 3 (CLOSED), and a null source list leaves ports null.
     */
    public AspSession(AspSession _session){
        service_mac=_session.service_mac;
        session_mac=_session.session_mac; 
        session_id =_session.session_id; 
        advertise_id=_session.advertise_id;
        reason=_session.reason;
        ip_address=_session.ip_address;
        session_information=_session.session_information;
        
        if (_session.ports != null)  {
            ports = new ArrayList<AspServicePort>(_session.ports);
        }
    }
    
    /**
     * The fields not passed here keep their initializers, including state 3 and a null ports list.
     */
    public AspSession(String _session_mac, int _session_id){
        session_mac=_session_mac; session_id =_session_id;
    }

    public AspSession(String _session_mac, int _session_id, String _ip_address){
        session_mac=_session_mac; session_id =_session_id; ip_address=_ip_address;
    }
    
    public AspSession(String _session_mac, int _session_id, int _reason){
        session_mac=_session_mac; session_id =_session_id; reason=_reason;
    }
    
	/**
	 * The caller's list is stored by reference, so a later addPort also changes that list.
	 */
	public AspSession(String _session_mac, int _session_id, int _advertise_id, String _session_info, ArrayList<AspServicePort> _ports){
		session_mac=_session_mac;
		session_id=_session_id;
		advertise_id=_advertise_id;
		session_information=_session_info;
		ports=_ports;
	}

    public AspSession(String _service_mac, String _session_mac, int _session_id, int _advertise_id, String _session_info){
        service_mac=_service_mac;
        session_mac=_session_mac;
        session_id=_session_id;
        advertise_id=_advertise_id;
        session_information=_session_info;
    }
    
    public AspSession(String _service_mac, String _session_mac, int _session_id, int _advertise_id, String _session_info, int _session_type){
        service_mac=_service_mac;
        session_mac=_session_mac;
        session_id=_session_id;
        advertise_id=_advertise_id;
        session_information=_session_info;
        mNetworkConfig=_session_type;
    }

	public AspSession(String _service_mac, String _session_mac, int _session_id, int _advertise_id, String _session_info, ArrayList<AspServicePort> _ports){
	    service_mac=_service_mac;
        session_mac=_session_mac;
        session_id=_session_id;
        advertise_id=_advertise_id;
        session_information=_session_info;
        ports=_ports;
	}

	/**
	 * Creates the list on first use, so sessions built without ports can still take them.
	 * Duplicate ports are not checked here; AspSessionList.addSessionPort does that.
	 */
	public void addPort(int _port, int _proto){
		if(ports==null) ports = new ArrayList<AspServicePort>();
		ports.add(new AspServicePort(_port, _proto));
	}
	
	public void addPort(AspServicePort _port){
		if(ports==null) ports = new ArrayList<AspServicePort>();
		ports.add(_port);
	}
	
	public void setIpAddress(String _address){
		ip_address = _address;
	}
	
	public void setState(int _state){
		state = _state;
	}
	
	/**
	 * Unlike the copy constructor, this shares the ports list itself rather than copying it. state
	 * and mNetworkConfig keep this object's own values.
	 */
	public void set(AspSession _session){
		service_mac = _session.service_mac;
	    session_mac = _session.session_mac;
	    session_id  = _session.session_id;
	    advertise_id= _session.advertise_id;
	    reason = _session.reason;
	    ip_address= _session.ip_address;
	    session_information=_session.session_information;
	    ports = _session.ports;
	}
	
	/**
	 * Uses a fresh Random on each call and gives a value from 0 to 999 inclusive. It stores the
	 * value in session_id and returns it, without checking it against ids already in use.
	 */
	public int generateSessionId(){
		Random rnd = new Random();
		
		session_id = rnd.nextInt(1000);
		return session_id;
	}
	
	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		// Formats as eight hex digits, so 255 gives 0x000000ff and -1 gives 0xffffffff.
		String adr_id = String.format("0x%08x", advertise_id);
		sbuf.append("Session Information");
        sbuf.append("\n Service Mac: ").append(service_mac);
		sbuf.append("\n Session Mac: ").append(session_mac);
		sbuf.append("\n Session Id: ").append(session_id);
		sbuf.append("\n Adv Id: ").append(adr_id);
		sbuf.append("\n Reason: ").append(reason);
		sbuf.append("\n State: ").append(getStateString(state));
		sbuf.append("\n IP addr: ").append(ip_address);
		sbuf.append("\n Session Info: ").append(session_information);
		
		if(ports != null){
			Iterator<AspServicePort> it_port = ports.iterator();
			while(it_port.hasNext()){
				AspServicePort port = it_port.next();
				sbuf.append("\n ").append(port.toString());
			}
		}
		
		return sbuf.toString();
	}
	
	/**
	 * Codes follow the state field comment; any other value, such as 7, gives "UNKNOWN[7]".
	 */
	private String getStateString(int state){
	    switch(state){
            case 0: return "OPEN";
            case 1: return "INITIATED";
            case 2: return "REQUESTED";
            case 3: return "CLOSED";
            default: return String.format("UNKNOWN[%d]", state);
	    }
	}
	
    //////////////////////////////////////////////////
    // Parcelable Implementation
    //////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    /** Implement the Parcelable interface {@hide} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel field by field. mNetworkConfig is not
        // written.
        dest.writeString(service_mac);
        dest.writeString(session_mac);
        dest.writeInt(session_id);
        dest.writeInt(advertise_id);
        dest.writeInt(reason);
        dest.writeInt(state);
        dest.writeString(ip_address);
        dest.writeString(session_information);
        // A null ports list is written as a null array, which createFromParcel reads back as null.
        dest.writeParcelableArray(ports == null ? null : ports.toArray(new AspServicePort[0]), flags);
    }

    public void readFromParcel(Parcel in) {
    }

    /** Implement the Parcelable interface */
    public static final Creator<AspSession> CREATOR = new Creator<AspSession>() {
        public AspSession createFromParcel(Parcel in) {
            AspSession session1 = new AspSession();
            session1.service_mac = in.readString();
            session1.session_mac = in.readString();
            session1.session_id = in.readInt();
            session1.advertise_id = in.readInt();
            session1.reason = in.readInt();
            session1.state = in.readInt();
            session1.ip_address = in.readString();
            session1.session_information = in.readString();
            // the parcel hands back a Parcelable[], so copy it into a typed array
            Parcelable[] parcelPorts = in.readParcelableArray(AspServicePort.class.getClassLoader());
            if (parcelPorts != null) {
                // Arrays.copyOf with AspServicePort[].class turns the Parcelable[] into a typed
                // array, and throws ArrayStoreException if an element is some other type. Wrapping
                // it in ArrayList gives a growable list, so addPort can append to it later, which
                // the fixed-size Arrays.asList view alone would not allow.
                session1.ports = new ArrayList<AspServicePort>(Arrays.asList(Arrays.copyOf(parcelPorts, parcelPorts.length, AspServicePort[].class)));
            }
            return session1;
        }

        public AspSession[] newArray(int size) {
            return new AspSession[size];
        }
    };
}
