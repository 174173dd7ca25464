/*
 * A port number paired with a protocol number, where -1 in either field means unset. It is
 * parceled as two ints, port first, and CREATOR reads them back in the same order. AspSession
 * keeps a list of these, and AspSessionList checks port numbers for clashes across sessions.
 */
package com.lge.wfds.session;

import android.os.Parcel;
import android.os.Parcelable;

public class AspServicePort implements Parcelable {
	public int port= -1;
	public int proto= -1;
	
	public AspServicePort(){
		port = -1; proto = -1;
	}

	/**
	 * The Integer arguments are unboxed on assignment, so passing null throws
	 * NullPointerException.
	 */
	public AspServicePort(Integer _port, Integer _proto){
		port = _port; proto=_proto;
	}	
	
	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("Port: ").append(port);
		sbuf.append(", Proto:").append(proto);

		return sbuf.toString();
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
        dest.writeInt(port);
        dest.writeInt(proto);
    }

    /** Implement the Parcelable interface */
    public static final Creator<AspServicePort> CREATOR = new Creator<AspServicePort>() {
        // Reads must follow the write order in writeToParcel, port then proto, or the two values
        // come back swapped.
        public AspServicePort createFromParcel(Parcel in) {
        	AspServicePort session1 = new AspServicePort();
        	session1.port = in.readInt();
        	session1.proto = in.readInt();
            return session1;
        }

        public AspServicePort[] newArray(int size) {
            return new AspServicePort[size];
        }
    };
}
