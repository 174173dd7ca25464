/*
 * Base class an app extends to run its own backup or restore against a remote backup service. The
 * constructor reads the target file path and mode from the launching intent; for BNR_MODE 2 it
 * also reads the offset, size, version and product info. A start method sets the mode and binds,
 * and once the callback is registered, mBackupThread runs the matching abstract hook and then
 * unbinds. The inner BNRFrameworkAPI forwards the hooks' calls to the bound service and stops
 * contacting it after a cancel. A cancel from the remote side runs onBackupCancel on its own
 * thread and then unbinds.
 */
package com.lge.bnr.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackup;
import com.lge.bnr.remote.IRemoteBackupCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class LGBackupAgent {
	
	private Context mContext = null;
	private Intent mIntent;
	private IRemoteBackup remoteService = null;
	/**
	 * Set from the result of bindService and cleared in stopBNRService; together with
	 * remoteService it decides whether an unbind is still due.
	 */
	private volatile boolean mBound = false;
	private IBNRFrameworkAPI bnrapi = new BNRFrameworkAPI();
    /**
     * 1 backup, 2 restore, 3 old-style restore, 0 after stop; runTask picks the hook from this
     * value.
     */
    private int mode = 0;
    private ArrayList<String> filePathList;
    /**
     * Used only in the constructor, to decide whether the restore extras are read.
     */
    private int mBnrmode = 0;
	private String mBackupFileName;
	/**
	 * mOffset and mSize are passed to unzip and stay 0 unless BNR_MODE is 2.
	 */
	private long mOffset = 0;
	private long mSize = 0;
	private int mVersionCode = 0;
	private String mVersionName = null;
	private String mProductInfo = null;
	/**
	 * 500*1024 = 512000 bytes, the read size for each chunk in copyBackupFile and
	 * transferBackupFile.
	 */
	public static final int MAX_BUFF_BYTE = (500*1024);	
	/**
	 * Static, so it is shared by every agent in the process; once true, progress, copy and
	 * transfer calls return without contacting the service.
	 */
	public static boolean isCancle = false;
	
	public LGBackupAgent(Context context, Intent intent){
		mContext =context;
		mIntent = intent;
		// The intent must carry extras, since getExtras() is dereferenced directly.
		mBackupFileName = mIntent.getExtras().getString("LBF_PATH_AND_NAME"); /* FileName setting */
		mBnrmode = mIntent.getExtras().getInt("BNR_MODE"); /* mode setting */
		if(mBnrmode == 2)
		{
			mOffset = mIntent.getExtras().getLong("ITEM_OFFSET");
			mSize = mIntent.getExtras().getLong("ITEM_SIZE");
			mVersionCode = mIntent.getExtras().getInt("nVersionCode");
			mVersionName = mIntent.getExtras().getString("sVersionName");
			// Nulls become "" in restore mode; in other modes the version name and product info
			// stay null and the version code stays 0, and onRestore receives those values.
			if (mVersionName == null) mVersionName = "";
			mProductInfo = mIntent.getExtras().getString("sProductInfo");
			if (mProductInfo == null) mProductInfo = "";
		}
	}

	/**
	 * Registered with the service in onServiceConnected. StartBackup only logs and unbinds on a
	 * new thread; the task itself is started by the connection, not by this callback.
	 */
	private IRemoteBackupCallback mCallback = new IRemoteBackupCallback.Stub() {
		@Override
		public void StartBackup() {
			new Thread(new Runnable() {
				public void run() {
					try {
				    	Log.d("LGBackupAgent", "called StartBackup by remote");
					} finally {
						stopBNRService();
					}
				}
			}).start();
		}

		@Override
		public void BackupCancle() {
			Log.d("LGBackupAgent", "called BackupCancle by BNR");
			// The flag is set before the cancel hook runs, so API calls still in flight stop
			// reaching the service first.
			isCancle = true;
			asyncBackupCancel();
		}
	};
	
	private void asyncBackupCancel() {
		// A new thread lets BackupCancle return without waiting for onBackupCancel and the unbind.
		new Thread(new Runnable() {
			public void run() {
				try {
			    	Log.d("LGBackupAgent", "asyncBackupCancel");
					onBackupCancel(bnrapi); //should be implemented by developer
				} finally {
					stopBNRService();
				}
			}
		}).start();
	}

	/**
	 * Every method is synchronized on this one instance, so calls from several threads are
	 * serialized; RemoteExceptions are printed and swallowed everywhere except transferByteArray.
	 */
	class BNRFrameworkAPI implements IBNRFrameworkAPI {

		@Override
		public synchronized void setBackupProgress(String packageName, int percents) {
			try {
				// Progress is dropped after a cancel, while the completion calls below are still
				// sent.
				if(!isCancle){
					if (remoteService != null) {
						remoteService.setBackupProgress(packageName, percents);
						Log.e("JGZIP", "bnr.setBackupProgress(packageName, accumulateProgress) " + percents);
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized void setRestoreProgress(String packageName, int percents) {
			try {
				if(!isCancle){
					if (remoteService != null) {
						remoteService.setRestoreProgress(packageName, percents);
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized void setBackupComplete(String packageName, BNRFailItem failItem) {
			try {
				if (remoteService != null) {
					remoteService.setBackupComplete(packageName, failItem);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized void setRestoreComplete(String packageName, BNRFailItem failItem) {
			try {
				if (remoteService != null) {
					remoteService.setRestoreComplete(packageName, failItem);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized void setEnableBackup(String packageName, int totalFileCount) {
			try {
				Log.v("TT", "packageName  =   " + packageName);
				Log.v("TT","totalFileCount =  " +  totalFileCount);
				if (remoteService != null) {
					remoteService.setEnableBackup(packageName, totalFileCount);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized void setEnableRestore(String packageName) {
			try {
				if (remoteService != null) {
					remoteService.setEnableRestore(packageName);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized BNRFailItem setFailItem(String packageName, BNRFailItem failItem) {
			try {
				if (remoteService != null) {
					remoteService.setFailItem(packageName, failItem);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The same failItem is returned whether or not the remote call succeeded.
			return failItem;
		}

		@Override
		public synchronized void copyBackupFile(String packageName, File Src, File Dest) {
			//note : read from Src and write to Dest, reporting copied bytes to the remote service
			if(Src == null || Dest == null || isCancle) return;

			int readByte = 0;
			byte b[] = new byte[MAX_BUFF_BYTE]; 
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			boolean copied = false;
			try {
				bis = new BufferedInputStream(new FileInputStream(Src));
				// false truncates any existing Dest.
				bos = new BufferedOutputStream(new FileOutputStream(Dest, false));
				while ((readByte = bis.read(b)) > 0) {
					bos.write(b, 0, readByte);
					// Reading the field once means a disconnect that nulls remoteService between
					// the check and the call cannot cause a NullPointerException.
					IRemoteBackup service = remoteService;
					if (service != null) {
							// This reports the byte count of each chunk, not a percentage: a
							// 1,200,000-byte file reports 512000, 512000, then 176000.
							service.setBackupProgressforCopyFile(packageName, readByte);
					}
				}
				bos.flush();
				copied = true;
			} catch(RemoteException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bis != null){
					try { bis.close(); } catch (IOException e) { }
				}
				if (bos != null){
					try { bos.close(); } catch (IOException e) { }
				}
				// A partial Dest is deleted only if it was opened and the copy did not finish; if
				// Src failed to open, Dest is left alone.
				if (bos != null && !copied) Dest.delete();
			}		
		}

		@Override
		public synchronized void transferBackupFile(String packageName, File Src) {
			if(Src == null|| isCancle) return;

			BufferedInputStream bis = null;
			// One holder, named after Src, is reused for every chunk.
			BNRZipByteData dataZipByte = new BNRZipByteData(Src.getName());
			byte sharedByte[] = new byte[MAX_BUFF_BYTE];
			int readByte = 0;

			try {
				bis = new BufferedInputStream(new FileInputStream(Src));
				// If the service is gone, chunks are still read to the end but are not sent
				// anywhere.
				while ((readByte = bis.read(sharedByte)) > 0) {
					IRemoteBackup service = remoteService;
					if (service != null) {
							// The whole buffer is always set; readByte tells the receiver how many
							// leading bytes are valid, e.g. 176000 in a short last chunk.
							dataZipByte.set_byte(sharedByte);
							dataZipByte.set_ReadByte(readByte);
							service.setBackupStreamData(packageName, dataZipByte);
					}
				}	
			} catch(RemoteException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bis != null){
					try { bis.close(); } catch (IOException e) { }
				}
			}		
		}

		@Override
		public synchronized void transferByteArray(String packageName, String BackupFileName, byte[] b, int len) throws IOException {		
			if(isCancle) return;
			BNRZipByteData dataZipByte = new BNRZipByteData(BackupFileName);
			// Starting at -1 makes a RemoteException also end in the IOException thrown from
			// finally. With no service bound, no call is made and the method returns quietly.
			int result = -1;

			if (remoteService != null) {
					dataZipByte.set_byte(b);
					dataZipByte.set_ReadByte(len);
					try {
						result = remoteService.setBackupStreamData(packageName, dataZipByte);
				   } catch (RemoteException e) {
						e.printStackTrace();				
				   } finally {
					   if (result < 0) throw new IOException("Remote IO Exception!!!");
				   }
				}
		}

		@Override
		public synchronized ParcelFileDescriptor getRemoteFd(String filePath, long offset) {
			ParcelFileDescriptor pfd = null;
			// Null is returned after a cancel, with no service bound, or on a RemoteException.
			if(isCancle) return pfd;

			try {
				if(remoteService != null){
					pfd = remoteService.getRemoteFd(filePath, offset);
				}
			} catch (RemoteException e) {
				e.printStackTrace();				
			}

			return pfd;
		}
	}
	
	private ServiceConnection conn = new ServiceConnection() {
		public IBinder iBinder;
	
		public IBinder getiBinder() {
			return iBinder;
		}
	
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			iBinder = service;
			boolean isSuccess = false;
	
			Log.d("LGBackupAgent", "onServiceConnected");
			Log.v("TT", "binder   " + service);
			// The task thread starts only after callback registration returns true.
			remoteService = IRemoteBackup.Stub.asInterface(service);
	
			if (remoteService != null) {
				try {
					isSuccess = remoteService.registerCallback(mCallback);
				} catch (RemoteException e) {
					Log.d("LGBackupAgent", "onServiceConnected RemoteException");
				} finally {
					if (isSuccess) {
						Log.d("LGBackupAgent", "finally isSuccess");
						Log.d("LGBackupAgent", "mBackupThread.isAlive() = " + mBackupThread.isAlive());
						// A Thread object runs at most once, so a later reconnection finds it
						// TERMINATED and only logs.
						if (!mBackupThread.isAlive()) {
							if (mBackupThread.getState() == Thread.State.NEW || mBackupThread.getState() == Thread.State.RUNNABLE) {
								Log.d("LGBackupAgent", "Thread.State.NEW");
								// As a daemon, this thread does not keep the JVM alive on its own.
								mBackupThread.setDaemon(true); 
								mBackupThread.start();
							} else {
								Log.d("LGBackupAgent", "Thread cant not be runed.");
							}
						} else {
							Log.d("LGBackupAgent", "Thread already started, so it can not be runed.");
						}
					} else {
						Log.d("LGBackupAgent", "remote connection failed");
						// A false result or an exception from registration leaves isSuccess false,
						// and the service is unbound without running the task.
						stopBNRService();
					}
				}
			}
		}
	
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// This locks the ServiceConnection, not the agent whose lock stopBNRService holds.
			synchronized (this) {
				remoteService = null;
			}
		}
	};
	
	/**
	 * Created together with the agent. endTask in finally unbinds even if a hook throws.
	 */
	private Thread mBackupThread = new Thread() {
		public void run() {
			try {
				runTask();
			} finally {
				endTask();
			}
		}
	};

	private void runTask() {
		// Mode is read when the thread runs; mode 0 calls no hook.
		if (mode == 1) {
			Log.d("LGBackupAgent", "Call onBackup()");
			onBackup(bnrapi); //should be implemented by developer
			Log.d("LGBackupAgent", "Return onBackup()");
		} else if (mode == 2) {
			Log.d("LGBackupAgent", "Call onRestore()");
			onRestore(bnrapi, mVersionCode, mVersionName, mProductInfo); //should be implemented by developer
			Log.d("LGBackupAgent", "Return onRestore()");
		} else if (mode == 3) {
			Log.d("LGBackupAgent", "Call onRestoreOld()");
			onRestoreOld(bnrapi, filePathList); //should be implemented by developer
			Log.d("LGBackupAgent", "Return onRestoreOld()");
		}
	}
	

	public abstract void onBackup(IBNRFrameworkAPI bnr);
	public abstract void onBackupCancel(IBNRFrameworkAPI bnr);
	public abstract void onRestore(IBNRFrameworkAPI bnr, int versionCode, String versionName, String productInfo);
	public abstract void onRestoreOld(IBNRFrameworkAPI bnr, ArrayList<String> filePathList);


	/**
	 * unbindService throws IllegalArgumentException for a connection that is not registered; that
	 * exception is dropped here.
	 */
	private void endTask() {
		try {
			stopBNRService();
		} catch (IllegalArgumentException e) {}
	}
	
	public void startBackup() {
		Log.d("LGBackupAgent Ver18", "startBackup");
		// The mode is set before binding because runTask reads it only after the connection
		// arrives.
		mode = 1;
		bindBNRService();
	}
	
	public void startRestore() {
		Log.d("LGBackupAgent Ver18", "startRestore");
		mode = 2;
		bindBNRService();
	}

	public void startRestoreOld(ArrayList<String> filePathList) {
		Log.d("LGBackupAgent Ver18", "startRestoreOld");
		mode = 3;
		// The list is kept for onRestoreOld, which receives it when the task thread runs.
		this.filePathList = filePathList;
		bindBNRService();
	}

	private void bindBNRService() {
		Intent intent = new Intent("com.lge.bnr.service.REMOTE_SERVICE");
		// The explicit package makes the intent resolve only to a service in com.lge.bnr.
		intent.setPackage("com.lge.bnr");
		// If the bind fails, mBound is false, no connection arrives and no hook runs.
		mBound = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

    private synchronized void stopBNRService(){
    	// The null and bound checks make repeat calls harmless: the cancel path and the task thread
    	// may both reach here, and only the first unbinds.
    	if(remoteService != null || mBound) {
        	try {
        		if (remoteService != null) remoteService.unregisterCallback(mCallback);
				Log.v("LGBackupAgent", "unregister Callback");
				
			} catch (RemoteException e) {/*do nothing*/}
        	mContext.unbindService(conn);
        	mBound = false;
        	mode = 0;
        	remoteService = null;
			Log.v("LGBackupAgent", "unBind");
        }
	}

	public void writeZip(String packageName, ArrayList<File> filePathList, int accumulateProgress, int updateProgress) throws LGBackupException{
		LGBackupZip lgZip = new LGBackupZip();
		// Passing a null root path is the only difference from writeZipRootPath. The archive goes
		// to the LBF_PATH_AND_NAME path and reports through bnrapi, with both progress values
		// passed through unchanged.
		lgZip.zipAIDL(mBackupFileName, filePathList, null, bnrapi, packageName,  accumulateProgress, updateProgress);
	}
	
	public void writeZipRootPath(String packageName, ArrayList<File> filePathList, String rootPath, int accumulateProgress, int updateProgress) throws LGBackupException{
		LGBackupZip lgZip = new LGBackupZip();
		lgZip.zipAIDL(mBackupFileName, filePathList, rootPath, bnrapi, packageName,  accumulateProgress, updateProgress);
	}
	
	public ArrayList<String> writeUnzip(String packageName, String unZipPrefixPath, int accumulateProgress, int updateProgress)throws LGBackupException{
		LGBackupZip lgZip = new LGBackupZip();
		// Reads from mBackupFileName within the offset and size taken from the intent, and returns
		// the path list that unzip gives back.
		ArrayList<String>  filePathList = lgZip.unzip(mBackupFileName, unZipPrefixPath, bnrapi, packageName, mOffset, mSize, accumulateProgress,  updateProgress);
		return filePathList;
	}
		
}
