/*
 * Parcelable record of one fingerprint check for a package: its name, the baseline and newly
 * computed fingerprints, an int validity value and a time string. writeToParcel and readFromParcel
 * must handle the fields in the same order. Each byte array travels behind its own length, with -1
 * marking null, so the reader can rebuild nulls and allocate arrays of the right size.
 */
package com.lge.systemservice.core.integrity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class VerificationReport implements Parcelable {
    public String packageName;
    public byte[] baselineFingerprint;
    public byte[] newFingerprint;
    public int isValid;
    public String currentTime;

    private static final int SHA256_LEN = 32;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);

        if (this.baselineFingerprint == null) {
            // -1 is the null marker; an empty array writes 0 and is read back as an empty array,
            // not null.
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.baselineFingerprint.length);
            // writeByteArray records its own length too; the extra prefix lets readFromParcel
            // allocate an array of matching size, which readByteArray requires.
            dest.writeByteArray(this.baselineFingerprint);
        }

        if (this.newFingerprint == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.newFingerprint.length);
            dest.writeByteArray(this.newFingerprint);
        }
        dest.writeInt(this.isValid);
        dest.writeString(this.currentTime);
    }

    /**
     * Needed by the Parcelable contract; createFromParcel delegates to the Parcel constructor, so
     * all decoding lives in readFromParcel.
     */
    public static final Parcelable.Creator<VerificationReport> CREATOR = new Parcelable.Creator<VerificationReport>() {
        @Override
        public VerificationReport createFromParcel(Parcel in) {
            return new VerificationReport(in);
        }

        @Override
        public VerificationReport[] newArray(int size) {
            return new VerificationReport[size];
        }
    };

    /**
     * The arrays are stored as passed, not copied, so later changes the caller makes to them show
     * in this report.
     */
    public VerificationReport(String packageName, byte[] baselineFingerprint,
            byte[] newFingerprint, int isValid, String currentTime) {
        this.packageName = packageName;
        this.baselineFingerprint = baselineFingerprint;
        this.newFingerprint = newFingerprint;
        this.isValid = isValid;
        this.currentTime = currentTime;
    }

    public VerificationReport(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.packageName = in.readString();
        int len = in.readInt();

        if (len == -1) {
            this.baselineFingerprint = null;
        } else {
            // readByteArray fills this preallocated array and throws if the parceled length
            // differs from len.
            this.baselineFingerprint = new byte[len];
            in.readByteArray(this.baselineFingerprint);
        }

        len = in.readInt();

        if (len == -1) {
            this.newFingerprint = null;
        } else {
            byte[] fingerprint = new byte[len];
            in.readByteArray(fingerprint);
            this.newFingerprint = fingerprint;
        }

        // Read after both arrays to match the write order; reading out of order would misalign
        // every later field.
        this.isValid = in.readInt();
        this.currentTime = in.readString();
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        str.append("---------------------------------------------------------\n");
        str.append("packageName : " + this.packageName + "\n");
        // Arrays.toString prints "null" for a missing array and each byte as a signed decimal, so
        // 0xFF appears as -1.
        str.append("baselineFingerprint : " + Arrays.toString(this.baselineFingerprint) + "\n");
        str.append("newFingerprint : " + Arrays.toString(this.newFingerprint) + "\n");
        str.append("isValid : " + this.isValid + "\n");
        str.append("currentTime : " + this.currentTime + "\n");
        str.append("---------------------------------------------------------\n");

        return str.toString();
    }
}
