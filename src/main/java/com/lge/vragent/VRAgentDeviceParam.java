/*
 * Swaps a device parameter file in a folder on external storage. copyParamFileToExternal backs up
 * any existing file and writes the bundled asset in its place, and restoreDefaultParam deletes
 * that file and moves the backup back. Both methods work on the same two names in the folder named
 * by CARDBARD, so a restore only has something to bring back after a copy that made a backup.
 */
package com.lge.vragent;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VRAgentDeviceParam {

    private static final String CARDBARD = "Cardboard";
    private static final String CARDBOARD_DEVICE_PARAM = "current_device_params";
    private static final String BACKUP_CARDBOARD_DEVICE_PARAM = "backup_current_device_params";
    
    /**
     * Returns false when the target path is a plain file, when the asset cannot be read or
     * written, or when closing a stream fails; otherwise it returns true.
     */
    public static boolean copyParamFileToExternal(Context context){
        File targetFolder = new File(Environment.getExternalStorageDirectory(), CARDBARD);
        
		if (!targetFolder.exists()) {
			targetFolder.mkdirs();
		} else {
			if (targetFolder.isFile()) {
				try {
					throw new Exception("file is exists.");
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		// After a successful rename oldFile no longer exists, so the copy runs when there was no
		// file before or the backup worked; if the rename fails, nothing is copied and the method
		// still returns true.
		File oldFile = new File(targetFolder, CARDBOARD_DEVICE_PARAM);
		boolean bBackupFileResult = false;
		if (oldFile.exists()) {
			bBackupFileResult = oldFile.renameTo(new File(targetFolder,
					BACKUP_CARDBOARD_DEVICE_PARAM));
		}
	
		if (!oldFile.exists() || bBackupFileResult ) {
			InputStream in = null;
			FileOutputStream fos = null;
			try {
				in = context.getAssets().open(CARDBOARD_DEVICE_PARAM);
				File outFile = new File(targetFolder, CARDBOARD_DEVICE_PARAM);
				fos = new FileOutputStream(outFile);
				if (in != null) {
					int c = 0;
					// Copies one byte per read() call until read() returns -1 at the end of the
					// stream.
					while (c != -1) {
						c = in.read();
						if (c != -1) {
							fos.write(c);
						}
					}
				}
	
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				// A failure while closing returns false even after a complete copy.
				try {
					if (in != null) {
						in.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
	
			}
		}
	
		return true;
    }
    
    public static boolean restoreDefaultParam(){
    	
    	boolean bResult = true;
    	File targetFolder = new File(Environment.getExternalStorageDirectory(), CARDBARD);
    	// With no folder there is nothing to restore, and the result is true.
    	if(!targetFolder.exists()){
    		return bResult;
    	}
    	
    	File oldFile = new File(targetFolder, CARDBOARD_DEVICE_PARAM);
    	File backupFile = new File(targetFolder,BACKUP_CARDBOARD_DEVICE_PARAM);
    	// The current file is deleted before the backup is checked, so with no backup the folder
    	// is left with neither file and the result is false.
    	if (oldFile.exists()) {
			oldFile.delete();
		}
    	if(backupFile.exists()){
    		backupFile.renameTo(new File(targetFolder, CARDBOARD_DEVICE_PARAM));
    	}else{
    		try {
				throw new Exception("restore file is not exists.");
			} catch (Exception e) {
				e.printStackTrace();
				bResult = false;
			}
    	}
    	
    	return bResult;
    }
}
