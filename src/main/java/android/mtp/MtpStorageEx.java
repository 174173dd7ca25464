package android.mtp;

import android.content.Context;
import android.os.storage.StorageVolume;
import android.util.Log;

public class MtpStorageEx extends MtpStorage{
    /**
     * mReadOnly only stores the flag. Nothing in this class reads it.
     */
    private static final String TAG = "MtpStorageEx";    private boolean mReadOnly;
    /** Upper half of the last storage ID given to a volume other than the primary one. */
    private static int sLastStorageIndex = 1;

    public MtpStorageEx(StorageVolume storageVolume, Context context) {
     // The primary volume keeps its fixed ID; each other volume gets the next one of the same form.
     super(storageVolume, storageVolume.isPrimary() ? StorageVolume.STORAGE_ID_PRIMARY
             : (++sLastStorageIndex << 16) + 1, () -> false);
    }

    public void setAccessCapability(boolean access) {
     Log.e(TAG, "setAccessCapability " + access);
     // Note that "access" is stored as read-only, so true marks the storage read-only.
     mReadOnly = access;
    }
}
