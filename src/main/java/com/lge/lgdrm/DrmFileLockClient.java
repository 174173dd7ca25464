/*
 * Drives native lock and unlock jobs, each run between a source path and a destination path and
 * tracked by a session id. Every public entry point returns a fallback value when Drm.LGDRM is
 * false, and otherwise throws SecurityException unless nativeAuthCaller approves. The expected
 * order is: the is...Allowed check, open...Session, then fileLock or fileUnlock, optionally abort,
 * and finally close...Session. Lock and unlock sessions keep separate ids but share the path, size
 * and start-time fields, so opening either kind overwrites what getRemainingTime and the observer
 * use. Job results and source-change aborts reach the registered OnEventListener as the event
 * codes below.
 */
package com.lge.lgdrm;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.Date;

public class DrmFileLockClient {

	/**
	 * These are the only values either long open overload accepts as ioUnitSize; any other size
	 * makes it log and return 0.
	 */
	public static final int FILE_IO_UNIT_1KB = 1024;
	public static final int FILE_IO_UNIT_2KB = 2048;
	public static final int FILE_IO_UNIT_4KB = 4096;
	public static final int FILE_IO_UNIT_8KB = 8192;
	public static final int FILE_IO_UNIT_16KB = 16384;
	public static final int FILE_IO_UNIT_32KB = 32768;
	public static final int FILE_IO_UNIT_64KB = 65536;
	public static final int FILE_IO_UNIT_128KB = 131072;
	public static final int FILE_IO_UNIT_256KB = 262144;

	/**
	 * Event codes passed to the listener: lock complete 10, lock error -10, unlock complete 20,
	 * unlock error -20, source modified -30.
	 */
	public static final int LOCK_FILE_COMPLETE = 10;
	public static final int LOCK_FILE_ERROR = 0 - LOCK_FILE_COMPLETE;
	public static final int UNLOCK_FILE_COMPLETE = LOCK_FILE_COMPLETE * 2;
	public static final int UNLOCK_FILE_ERROR = 0 - UNLOCK_FILE_COMPLETE;
	public static final int SRC_FILE_MODIFIED_ERROR = 0 - LOCK_FILE_COMPLETE * 3;

	/**
	 * Zero means no lock session is open. It is set by openFileLockSession and reset by
	 * closeFileLockSession, and fileLock, abort and close only accept an id equal to it.
	 */
	private long mLockSessionID = 0;
	private long mUnlockSessionID = 0;
	private String mSrcFilePath = null;
	private String mDstFilePath = null;
	/**
	 * Byte length of the source, measured at open time. It feeds needToObserve and
	 * getRemainingTime.
	 */
	private long mSrcFileSize = 0;
	/**
	 * Wall-clock milliseconds at the last open, zeroed by either close.
	 */
	private long mStartTime = 0;

	// Source files larger than 10 MB are watched for modification while locking
	private final int FILE_SIZE_TO_OBSERVE = 10 * FILE_IO_UNIT_1KB * FILE_IO_UNIT_1KB;
	/**
	 * Created only while a large source is being locked, and only touched under the instance
	 * monitor when it is stopped and cleared.
	 */
	private FileObserver mObserver = null;

	public interface OnEventListener {
		void onEvent(DrmFileLockClient client, int event);
	}

	private OnEventListener mOnEventListener;

	public DrmFileLockClient() {
	}

	/**
	 * A null listener is ignored, so once a listener is set it cannot be cleared.
	 */
	public synchronized void setOnEventListener(OnEventListener listener) {
		if (listener != null) {
			mOnEventListener = listener;
		}
	}

	public String getSrcFilePath() {
		return mSrcFilePath;
	}

	public String getDstFilePath() {
		return mDstFilePath;
	}

	/**
	 * Returns -1 when DRM is off, the id is invalid or a size is zero. Either open id is accepted,
	 * but the estimate always uses the fields from the most recent open.
	 */
	public long getRemainingTime(long sessionID) throws SecurityException {
		long remainingTime = -1;

		if (Drm.LGDRM == false) {
			return remainingTime;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (!((sessionID == mLockSessionID) || (sessionID == mUnlockSessionID)))) {
			Log.e("DrmFileLockClient", "getRemainingTime() : sessionID is invalid.");
			return remainingTime;
		}

		// Pads the expected final size by 2 KB. For example, a source of 10,483,712 bytes becomes
		// 10,485,760.
		long srcFileSize = mSrcFileSize + 2 * FILE_IO_UNIT_1KB;
		long dstFileSize = new File(mDstFilePath).length();
		// The unpadded source size is checked. A destination length of 0 (also what File.length
		// gives for a missing file) returns early, before it would be used as a divisor.
		if ( mSrcFileSize == 0 || dstFileSize == 0 ) {
			Log.e("DrmFileLockClient", "getRemainingTime() : file size is wrong");
			return remainingTime;
		}

		long currentTime = new Date().getTime();
		long gapTime = currentTime - mStartTime;
		// Linear extrapolation from the destination's growth. With a 10,485,760 target, 2,621,440
		// bytes written and 4000 ms elapsed: 4.0 × 4000 − 4000 = 12000 ms remaining.
		remainingTime = (long) (((double) srcFileSize) / dstFileSize * gapTime) - gapTime;

		return remainingTime;
	}

	/**
	 * Only media types 1, 2 and 3 reach the native check, and only a native result of 0 means
	 * allowed.
	 */
	public static boolean isFileLockAllowed(String srcFilePath, String srcMimeType, int srcMediaType) throws SecurityException, NullPointerException {
		boolean isAllowed = false;
		if (Drm.LGDRM == false) {
			return isAllowed;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}
		if (srcFilePath == null) {
			throw new NullPointerException("Parameter srcFile is null");
		}
		if (srcMimeType == null) {
			throw new NullPointerException("Parameter srcMimeType is null");
		}

		if ((srcMediaType != 1) && (srcMediaType != 2) && (srcMediaType != 3)) {
			Log.e("DrmFileLockClient", "isFileLockAllowed() : srcMediaType is invalid. [" + srcMediaType + "]");
			return isAllowed;
		}

		int nResult = nativeIsFileLockAllowed(srcFilePath, srcMimeType, srcMediaType);
		if (0 == nResult) {
			isAllowed = true;
		}

		return isAllowed;
	}

	/**
	 * Uses 256 KB units and no sleep. The catch only rethrows, so a SecurityException propagates
	 * unchanged.
	 */
	public long openFileLockSession(String srcFilePath, String dstFilePath, String srcMimeType, int srcMediaType) throws SecurityException {
		try {
			return openFileLockSession(srcFilePath, dstFilePath, srcMimeType, srcMediaType, FILE_IO_UNIT_256KB, 0);
		} catch (SecurityException e) {
			throw e;
		}
	}

	/**
	 * Returns -1 when DRM is off, 0 for a bad media type, unit size or negative sleep, and
	 * otherwise the native id.
	 */
	public long openFileLockSession(String srcFilePath, String dstFilePath, String srcMimeType, int srcMediaType, int ioUnitSize, int sleepUSec) throws SecurityException, NullPointerException {
		long sessionID = 0;
		if (Drm.LGDRM == false) {
			sessionID = -1;
			return sessionID;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}
		if (srcFilePath == null) {
			throw new NullPointerException("Parameter srcFile is null");
		}
		if (dstFilePath == null) {
			throw new NullPointerException("Parameter dstFile is null");
		}
		if (srcMimeType == null) {
			throw new NullPointerException("Parameter srcMimeType is null");
		}

		if ((srcMediaType != 1) && (srcMediaType != 2) && (srcMediaType != 3)) {
			Log.e("DrmFileLockClient", "openFileLockSession() : srcMediaType is invalid. [" + srcMediaType + "]");
			return sessionID;
		}

		if ((ioUnitSize != FILE_IO_UNIT_1KB) && (ioUnitSize != FILE_IO_UNIT_2KB) && (ioUnitSize != FILE_IO_UNIT_4KB) && (ioUnitSize != FILE_IO_UNIT_8KB) && (ioUnitSize != FILE_IO_UNIT_16KB)
				&& (ioUnitSize != FILE_IO_UNIT_32KB) && (ioUnitSize != FILE_IO_UNIT_64KB) && (ioUnitSize != FILE_IO_UNIT_128KB) && (ioUnitSize != FILE_IO_UNIT_256KB)) {
			Log.e("DrmFileLockClient", "openFileLockSession() : file unit size is wrong");
			return sessionID;
		}
		if (sleepUSec < 0) {
			return sessionID;
		}

		// The paths, size and start time below are recorded whatever id the native call returns.
		mLockSessionID = nativeOpenFileLockSession(srcFilePath, dstFilePath, srcMimeType, srcMediaType, ioUnitSize, sleepUSec);

		mSrcFilePath = srcFilePath;
		mDstFilePath = dstFilePath;
		mSrcFileSize = new File(mSrcFilePath).length();
		mStartTime = new Date().getTime();
		sessionID = mLockSessionID;

		return sessionID;
	}

	/**
	 * Runs the native lock synchronously on the caller's thread. A source larger than 10 MB is
	 * watched during the run so that changes to it can abort the job.
	 */
	public int fileLock(long sessionID) throws SecurityException {
		int nResult = -1;
		if (Drm.LGDRM == false) {
			return nResult;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (sessionID != mLockSessionID)) {
			Log.e("DrmFileLockClient", "fileLock() : sessionID is invalid.");
			return nResult;
		}

		if (needToObserve()) {
			// FileObserver calls onEvent on its own thread. On a change to the source it reports
			// -30, aborts the native job, and stops and clears the observer under the monitor, so
			// a concurrent close does not stop it twice.
			mObserver = new FileObserver(mSrcFilePath) {
				@Override
				public void onEvent(int event, String file) {
					switch (event) {
					case MODIFY:
					case ATTRIB:
					case DELETE_SELF:
					case MOVE_SELF:
						Log.w("DrmFileLockClient", mSrcFilePath + " is modified during locking. Force stop the locking job. event code = " + event);
						sendEventToListener(SRC_FILE_MODIFIED_ERROR);
						// If closeFileLockSession has already zeroed mLockSessionID, this abort is
						// rejected as an invalid id.
						abortFileLockSession(mLockSessionID);
						synchronized (DrmFileLockClient.this) {
							if (mObserver != null) {
								mObserver.stopWatching();
								Log.i("DrmFileLockClient", "Stop observation : " + mSrcFilePath);
								mObserver = null;
							}
						}
						break;
					default:
						// Do nothing
						break;
					}
				}
			};
			mObserver.startWatching();
			Log.i("DrmFileLockClient", "Start observation : " + mSrcFilePath);
		}

		// A native result of -1 is reported as LOCK_FILE_ERROR and any other value as complete.
		// The observer keeps running until closeFileLockSession.
		nResult = nativeFileLock(mLockSessionID);
		if (-1 == nResult) {
			sendEventToListener(LOCK_FILE_ERROR);
		} else {
			sendEventToListener(LOCK_FILE_COMPLETE);
		}

		return nResult;
	}

	/**
	 * Aborting leaves mLockSessionID set, so closeFileLockSession must still be called.
	 */
	public int abortFileLockSession(long sessionID) throws SecurityException {
		int result = -1;
		if (Drm.LGDRM == false) {
			return result;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (sessionID != mLockSessionID)) {
			Log.e("DrmFileLockClient", "abortFileLockSession() : sessionID is invalid.");
			return result;
		}

		result = nativeAbortFileLockSession(mLockSessionID);

		return result;
	}

	/**
	 * Clears the id and start time and stops any observer. Afterwards the old id is rejected by
	 * every lock method.
	 */
	public int closeFileLockSession(long sessionID) throws SecurityException {
		int result = -1;
		if (Drm.LGDRM == false) {
			return result;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (sessionID != mLockSessionID)) {
			Log.e("DrmFileLockClient", "closeFileLockSession() : sessionID is invalid.");
			return result;
		}

		result = nativeCloseFileLockSession(mLockSessionID);
		mLockSessionID = 0;
		mStartTime = 0;

		synchronized (this) {
			if ( mObserver != null ) {
				mObserver.stopWatching();
				mObserver = null;
				Log.i("DrmFileLockClient", "Stop observation : " + mSrcFilePath);
			}
		}

		return result;
	}

	/**
	 * Only a native result of 0 counts as allowed.
	 */
	public static boolean isFileUnlockAllowed(String srcFilePath) throws SecurityException, NullPointerException {
		boolean isAllowed = false;
		if (Drm.LGDRM == false) {
			return isAllowed;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}
		if (srcFilePath == null) {
			throw new NullPointerException("Parameter srcFile is null");
		}

		int nResult = nativeIsFileUnlockAllowed(srcFilePath);
		if (0 == nResult) {
			isAllowed = true;
		}

		return isAllowed;
	}

	/**
	 * Uses 256 KB units and no sleep, rethrowing SecurityException unchanged.
	 */
	public long openFileUnlockSession(String srcFilePath, String dstFilePath) throws SecurityException {
		try {
			return openFileUnlockSession(srcFilePath, dstFilePath, FILE_IO_UNIT_256KB, 0);
		} catch (SecurityException e) {
			throw e;
		}
	}

	/**
	 * Unlike the lock variant, this returns 0 rather than -1 when DRM is off. Invalid unit sizes
	 * and negative sleeps also give 0.
	 */
	public long openFileUnlockSession(String srcFilePath, String dstFilePath, int ioUnitSize, int sleepUSec) throws SecurityException, NullPointerException {
		long sessionID = 0;
		if (Drm.LGDRM == false) {
			return sessionID;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}
		if (srcFilePath == null) {
			throw new NullPointerException("Parameter srcFile is null");
		}
		if (dstFilePath == null) {
			throw new NullPointerException("Parameter dstFile is null");
		}

		if ((ioUnitSize != FILE_IO_UNIT_1KB) && (ioUnitSize != FILE_IO_UNIT_2KB) && (ioUnitSize != FILE_IO_UNIT_4KB) && (ioUnitSize != FILE_IO_UNIT_8KB) && (ioUnitSize != FILE_IO_UNIT_16KB)
				&& (ioUnitSize != FILE_IO_UNIT_32KB) && (ioUnitSize != FILE_IO_UNIT_64KB) && (ioUnitSize != FILE_IO_UNIT_128KB) && (ioUnitSize != FILE_IO_UNIT_256KB)) {
			Log.e("DrmFileLockClient", "openFileUnlockSession() : file unit size is wrong");
			return sessionID;
		}
		if (sleepUSec < 0) {
			return sessionID;
		}

		mUnlockSessionID = nativeOpenFileUnlockSession(srcFilePath, dstFilePath, ioUnitSize, sleepUSec);

		mSrcFilePath = srcFilePath;
		mDstFilePath = dstFilePath;
		mSrcFileSize = new File(mSrcFilePath).length();
		mStartTime = new Date().getTime();
		sessionID = mUnlockSessionID;

		return sessionID;
	}

	/**
	 * The native unlock runs synchronously with no source observer. A -1 result is reported as
	 * UNLOCK_FILE_ERROR and anything else as complete.
	 */
	public int fileUnlock(long sessionID) throws SecurityException {
		int nResult = -1;
		if (Drm.LGDRM == false) {
			return nResult;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (sessionID != mUnlockSessionID)) {
			Log.e("DrmFileLockClient", "fileUnlock() : sessionID is invalid.");
			return nResult;
		}

		nResult = nativeFileUnlock(mUnlockSessionID);
		if (-1 == nResult) {
			sendEventToListener(UNLOCK_FILE_ERROR);
		} else {
			sendEventToListener(UNLOCK_FILE_COMPLETE);
		}

		return nResult;
	}

	/**
	 * Leaves mUnlockSessionID set, so closeFileUnlockSession is still required.
	 */
	public int abortFileUnlockSession(long sessionID) throws SecurityException {
		int result = -1;
		if (Drm.LGDRM == false) {
			return result;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (sessionID != mUnlockSessionID)) {
			Log.e("DrmFileLockClient", "abortFileUnlockSession() : sessionID is invalid.");
			return result;
		}

		result = nativeAbortFileUnlockSession(mUnlockSessionID);

		return result;
	}

	/**
	 * Resets the unlock id and the shared start time, which also makes getRemainingTime fail for a
	 * lock session that is still running.
	 */
	public int closeFileUnlockSession(long sessionID) throws SecurityException {
		int result = -1;
		if (Drm.LGDRM == false) {
			return result;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if ((sessionID == -1) || (sessionID == 0) || (sessionID != mUnlockSessionID)) {
			Log.e("DrmFileLockClient", "closeFileUnlockSession() : sessionID is invalid.");
			return result;
		}

		result = nativeCloseFileUnlockSession(mUnlockSessionID);
		mUnlockSessionID = 0;
		mStartTime = 0;

		return result;
	}

	/**
	 * Returns null when DRM is off.
	 */
	public static String getUserInfo() throws SecurityException {
		if (Drm.LGDRM == false) {
			return null;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		return nativeGetUserInfo();
	}

	/**
	 * Returns -1 when DRM is off. Otherwise it returns the native result.
	 */
	public static int setUserInfo(String userInfo) throws SecurityException, NullPointerException {
		int result = -1;
		if (Drm.LGDRM == false) {
			return result;
		}

		if (nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}

		if (userInfo == null) {
			throw new NullPointerException("Parameter userInfo is null");
		}

		result = nativeSetUserInfo(userInfo);

		return result;
	}

	/**
	 * When the object is collected, any session still open is aborted and closed.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			cleanSessions();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Each open session is aborted before it is closed, because close zeroes the id that abort
	 * checks.
	 */
	private void cleanSessions() {
		if (mLockSessionID != 0) {
			abortFileLockSession(mLockSessionID);
			closeFileLockSession(mLockSessionID);
		}
		if (mUnlockSessionID != 0) {
			abortFileUnlockSession(mUnlockSessionID);
			closeFileUnlockSession(mUnlockSessionID);
		}
	}

	/**
	 * Strictly greater than 10,485,760 bytes, so a source of exactly 10 MB is not observed.
	 */
	private boolean needToObserve() {
		return mSrcFileSize > FILE_SIZE_TO_OBSERVE;
	}

	/**
	 * Called both on the caller's thread and on the observer thread, so listeners must tolerate
	 * either.
	 */
	private void sendEventToListener(int event) {
		if (mOnEventListener != null) {
			mOnEventListener.onEvent(this, event);
		}
	}

	/**
	 * Gate for every public entry point; a false result becomes a SecurityException.
	 */
	static private native boolean nativeAuthCaller();

	static private native int nativeIsFileLockAllowed(String srcFilePath, String srcMimeType, int srcMediaType);

	static private native long nativeOpenFileLockSession(String srcFilePath, String dstFilePath, String srcMimeType, int srcMediaType, int ioUnitSize, int sleepUSec);

	static private native int nativeFileLock(long sessionID);

	static private native int nativeAbortFileLockSession(long sessionID);

	static private native int nativeCloseFileLockSession(long sessionID);

	static private native int nativeIsFileUnlockAllowed(String srcFilePath);

	static private native long nativeOpenFileUnlockSession(String srcFilePath, String dstFilePath, int ioUnitSize, int sleepUSec);

	static private native int nativeFileUnlock(long sessionID);

	static private native int nativeAbortFileUnlockSession(long sessionID);

	static private native int nativeCloseFileUnlockSession(long sessionID);

	static private native String nativeGetUserInfo();

	static private native int nativeSetUserInfo(String userInfo);

}
