package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chunk of modem diagnostic data read from the "phone" service. Buffer number 0 answers with the
 * header (send_buf_num = how many chunks follow), 1..n with the chunks, 0xffff finishes the read.
 */
public abstract class DiagDataResponse implements Parcelable {
    public int send_buf_num;
    public int data_len;
    public byte[] data;

    protected DiagDataResponse() {
    }

    protected DiagDataResponse(Parcel in) {
        send_buf_num = in.readInt();
        data_len = in.readInt();
        data = in.createByteArray();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(send_buf_num);
        dest.writeInt(data_len);
        dest.writeByteArray(data);
    }
}
