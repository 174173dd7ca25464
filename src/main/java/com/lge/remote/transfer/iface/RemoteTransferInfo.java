/*
 * Describes one file in a transfer for binder calls: its URI, title, MIME type, two byte counts
 * and an int state. The URI travels as its string form and is parsed back on read. writeToParcel
 * and readFromParcel must keep the same order: URI, title, MIME type, the two longs, then the
 * state.
 */
package com.lge.remote.transfer.iface;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class RemoteTransferInfo implements Parcelable {

    private Uri mUri;
    private String mTitle;
    private String mMimeType;
    private long mSendBytes;
    private long mTotalBytes;
    /**
     * The constructor never sets this field, so a new instance starts at 0 until setState is
     * called. The field is package-private, so code in this package can also change it directly.
     */
    int mState;

    public final static Parcelable.Creator<RemoteTransferInfo> CREATOR = new Parcelable.Creator<RemoteTransferInfo>() {
        public RemoteTransferInfo createFromParcel(Parcel source) {
            return new RemoteTransferInfo(source);
        }

        public RemoteTransferInfo[] newArray(int size) {
            return new RemoteTransferInfo[size];
        }
    };

    /**
     * Because the state is not a constructor argument, the object is written with state 0 unless
     * setState is called first.
     */
    public RemoteTransferInfo(Uri aUri, String aTitle, String aMimeType, long aSendBytes, long aTotalBytes) {
		this.mUri = aUri;
		this.mTitle = aTitle;
		this.mMimeType = aMimeType;
		this.mSendBytes = aSendBytes;
		this.mTotalBytes = aTotalBytes;
    }
    
    public RemoteTransferInfo(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Fields are read back in the exact order writeToParcel writes them. The two longs must stay
     * in the same order, or the two counts swap.
     */
    public void readFromParcel(Parcel in) {
    	String uri = in.readString();
    	this.mUri = Uri.parse(uri);
        this.mTitle = in.readString();
        this.mMimeType = in.readString();
        this.mSendBytes = in.readLong();
        this.mTotalBytes = in.readLong();
        this.mState = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(mUri.toString());
        dest.writeString(this.mTitle);
        dest.writeString(this.mMimeType);
        dest.writeLong(this.mSendBytes);
        dest.writeLong(this.mTotalBytes);
		dest.writeInt(mState);
    }
    
    public Uri getUri() {
        return mUri;
    }
    
    public String getTitle() {
        return mTitle;
    }
    
    public String getMimeType() {
        return mMimeType;
    }
    
    public long getSendBytes() {
        return mSendBytes;
    }
    
    public long getTotalBytes() {
        return mTotalBytes;
    }

    /**
     * The first byte count is the only one with a setter, so the total stays as constructed. For
     * example, an object built with 0 and 2048 can move to 512 of 2048.
     */
    public void setSendBytes(long mSendBytes) {
        this.mSendBytes = mSendBytes;
    }

    public int getState() {
		return mState;
	}

	public void setState(int state) {
		this.mState = state;
	}
}
