/*
 * Fake (test only) of the backup app's IRemoteBackup service (com.lge.bnr, another process): keeps the
 * registered callback, the progress reported, the streamed backup bytes per file, and serves a backup
 * file's descriptor from its offset for restores.
 */
package com.lge.host;

import android.os.ParcelFileDescriptor;
import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackup;
import com.lge.bnr.remote.IRemoteBackupCallback;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FakeRemoteBackupService extends IRemoteBackup.Stub {
    public final Map<String, ByteArrayOutputStream> streams = new HashMap<>();
    public final List<Integer> progress = new ArrayList<>();
    public final List<String> completed = new ArrayList<>();
    public volatile IRemoteBackupCallback callback;

    @Override
    public void setBackupProgress(String packageName, int percents) {
        progress.add(percents);
    }

    @Override
    public void setRestoreProgress(String packageName, int percents) {
        progress.add(percents);
    }

    @Override
    public void setBackupComplete(String packageName, BNRFailItem failItem) {
        completed.add(packageName);
    }

    @Override
    public void setRestoreComplete(String packageName, BNRFailItem failItem) {
        completed.add(packageName);
    }

    @Override
    public void setEnableBackup(String packageName, int totalFileCount) {
    }

    @Override
    public void setEnableRestore(String packageName) {
    }

    @Override
    public void setFailItem(String packageName, BNRFailItem failItem) {
    }

    @Override
    public void setBackupProgressforCopyFile(String packageName, int bytes) {
    }

    @Override
    public synchronized int setBackupStreamData(String packageName, BNRZipByteData data) {
        streams.computeIfAbsent(data.get_FileName(), name -> new ByteArrayOutputStream())
                .write(data.get_byte(), 0, data.get_ReadByte());
        return 0;
    }

    @Override
    public ParcelFileDescriptor getRemoteFd(String filePath, long offset) {
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            new FileInputStream(pfd.getFileDescriptor()).getChannel().position(offset);
            return pfd;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean registerCallback(IRemoteBackupCallback cb) {
        callback = cb;
        return cb != null;
    }

    @Override
    public boolean unregisterCallback(IRemoteBackupCallback cb) {
        boolean registered = callback != null && callback.asBinder() == cb.asBinder();
        if (registered) {
            callback = null;
        }
        return registered;
    }
}
