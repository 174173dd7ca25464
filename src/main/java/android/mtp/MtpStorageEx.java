package android.mtp;

import android.content.Context;
import android.os.storage.StorageVolume;
import android.util.Log;

public class MtpStorageEx extends MtpStorage{
    /**
     * mReadOnly only stores the flag. Nothing in this class reads it.
     */
    private static final String TAG = "MtpStorageEx";    private boolean mReadOnly;
    public MtpStorageEx(StorageVolume storageVolume, Context context) {
     super(storageVolume, StorageVolume.STORAGE_ID_PRIMARY, () -> false);
    }

    public void setAccessCapability(boolean access) {
     Log.e(TAG, "setAccessCapability " + access);
     // Note that "access" is stored as read-only, so true marks the storage read-only.
     mReadOnly = access;
    }
}
