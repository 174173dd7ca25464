/*
 * Declares the calls a backup or restore task makes to reach the remote backup service: progress
 * and completion reports, enable notices, fail items, file copying and streaming, and fetching a
 * remote file descriptor.
 */
package com.lge.bnr.framework;

import android.os.ParcelFileDescriptor;

import com.lge.bnr.model.BNRFailItem;

import java.io.File;
import java.io.IOException;

public interface IBNRFrameworkAPI {
	public void setBackupProgress(String packageName, int percents);
	public void setRestoreProgress(String packageName, int percents);
	public void setBackupComplete(String packageName, BNRFailItem failItem);
	public void setRestoreComplete(String packageName, BNRFailItem failItem);
	public void setEnableBackup(String packageName, int totalFileCount);
	public void setEnableRestore(String packageName);
	public BNRFailItem setFailItem(String packageName, BNRFailItem failItem);
	public void copyBackupFile(String packageName, File Src, File Dest);
	public void transferBackupFile(String packageName, File Src);
	/**
	 * This is the only method here that declares IOException, so a failed remote write can reach
	 * the caller instead of being swallowed.
	 */
	public void transferByteArray(String packageName, String BackupFileName, byte[] b, int len) throws IOException;
	public ParcelFileDescriptor getRemoteFd(String filePath, long offset);
}
