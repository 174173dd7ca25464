package com.lge.bnr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable chunk of a backup stream: the backup file name and the first readByte bytes of a
 * buffer.
 */
public class BNRZipByteData implements Parcelable {

    private String fileName;
    private byte[] data;
    private int readByte;

    public BNRZipByteData(String fileName) {
        this.fileName = fileName;
    }

    public BNRZipByteData(Parcel source) {
        fileName = source.readString();
        readByte = source.readInt();
        data = source.createByteArray();
    }

    public String get_FileName() {
        return fileName;
    }

    /**
     * Keeps the caller's buffer itself; only its first readByte bytes belong to the chunk.
     */
    public void set_byte(byte[] b) {
        data = b;
    }

    public byte[] get_byte() {
        return data;
    }

    public void set_ReadByte(int len) {
        readByte = len;
    }

    public int get_ReadByte() {
        return readByte;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeInt(readByte);
        dest.writeByteArray(data, 0, data == null ? 0 : readByte);
    }

    public static final Parcelable.Creator<BNRZipByteData> CREATOR
    = new Parcelable.Creator<BNRZipByteData>() {

        public BNRZipByteData createFromParcel(Parcel in) {
            return new BNRZipByteData(in);
        }

        @Override
        public BNRZipByteData[] newArray(int size) {
            return new BNRZipByteData[size];
        }
    };
}
