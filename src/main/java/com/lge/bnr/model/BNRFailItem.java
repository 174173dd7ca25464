/*
 * Holds the details of one failed item: its group and item positions, a job name, a package name,
 * label and version, a numeric failure code and a list of paths. It can be carried across
 * processes as a Parcelable. writeToParcel and readFromParcel must keep the same field order, and
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.lge.bnr.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BNRFailItem implements Parcelable{
    
    
    private int groupIndex;

    private int index;

    private String jobName;

    private int failCode;
    
    private String packageNm;
    private String packageLabel;
    private String versionName;
    private int versionCode;
    private ArrayList<String> backupPath;

    public BNRFailItem() {
        
    }
    /**
     * Rebuilds an item from a parcel that writeToParcel wrote; CREATOR calls this.
     */
    public BNRFailItem(Parcel source) {
        readFromParcel(source);
    }
    /**
     * Index-based form: the job name, package fields and backup paths stay null, and the version
     * code stays 0.
     */
    public BNRFailItem(int groupIdx, int idx, int error) {
        groupIndex = groupIdx;
        index = idx;
        failCode = error;
    }
    
    /**
     * Package-based form: index stays 0, so callers that need a position must call setIndex
     * afterwards.
     */
    public BNRFailItem(int groupIdx, String pkgName, String lblName, int error) {
        groupIndex = groupIdx;
        packageNm = pkgName;
        packageLabel = lblName;
        failCode = error;
    }

    public void setBackupPath(ArrayList<String> path) {
        this.backupPath = path;
    }
    
    public ArrayList<String> getBackupPath() {
        return this.backupPath;
    }
    
    public int getIndex() {
        return index;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String name){
        this.jobName = name;
    }
    
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int index) {
        this.groupIndex = index;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public void setIndex(int item) {
        this.index = item;
    }

    public String getPackageNm() {
        return packageNm;
    }
    
    public void setPackageNm(String packageNm) {
        this.packageNm = packageNm;
    }
    
    public String getPackageVersion() {
        return versionName;
    }
    
    /**
     * Stores the version name that getPackageVersion returns, despite the parameter's name.
     */
    public void setPackageVersion(String packageNm) {
        this.versionName = packageNm;
    }
    
    public void setPackageVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    
    public int getPackageVersionCode() {
        return versionCode;
    }
    public String getPackageLabel() {
        return packageLabel;
    }
    
    public void setPackageLabel(String packageNm) {
        this.packageLabel = packageNm;
    }
    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. readFromParcel reads the same nine values in the same
        // sequence, so adding or moving a field means changing both methods together.
        dest.writeInt(groupIndex);
        dest.writeInt(index);
        dest.writeString(jobName);
        dest.writeString(packageNm);
        dest.writeString(packageLabel);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeInt(failCode);
        // A null list is written as null, and readArrayList then returns null rather than an empty
        // list.
        dest.writeList(backupPath);
    }
    private void readFromParcel(Parcel in) {
        groupIndex = in.readInt();
        index = in.readInt();
        jobName = in.readString();
        packageNm = in.readString();
        packageLabel = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        failCode = in.readInt();
        // A null class loader is enough because the list holds only Strings, which need no
        // app-specific class.
        backupPath = in.readArrayList(null);
    }
    
    /**
     * Required by the Parcelable contract; Android uses it to unmarshal single items and arrays.
     */
    public static final Parcelable.Creator<BNRFailItem> CREATOR
    = new Parcelable.Creator<BNRFailItem>() {
        
        public BNRFailItem createFromParcel(Parcel in){
            return new BNRFailItem(in);
        }

        @Override
        public BNRFailItem[] newArray(int size) {
            return new BNRFailItem[size];
        }
        
    };

}
