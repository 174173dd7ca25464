/*
 * Asks the Android media scanner to scan one or more file paths and records the content Uri it
 * reports for each. runMediaScan connects, and once the connection is up every listed path is
 * submitted. Each completion callback stores its path-to-Uri entry and counts up. When the count
 * reaches the list size, the scanner is disconnected and IsCompleteScanning turns true, after
 * which getMediaFileToUriMapper holds the results. sendMediaScan is a separate static broadcast
 * helper.
 */
package com.lge.bnr.framework;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class LGBackupMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final String LOG_TAG = "BNR Media Scanner"; 

    protected Context mMediaScannerContext;
    protected MediaScannerConnection mMediaScan;
    protected ArrayList<String> mMediaScanFileList         = new ArrayList<String>();
    protected HashMap<String, Uri> mMediaFileToUriMapper   = new HashMap<String, Uri>();
    protected boolean mIsCompleteMediaScan                 = false;        
    protected int mMediaScanCount                          = 0;

    public LGBackupMediaScanner(Context pContext, String pMediaScanFile) {        
        mMediaScannerContext     = pContext;        
        mMediaScanFileList.add(pMediaScanFile);        
    }

    public LGBackupMediaScanner(Context pContext, ArrayList<String> pMediaScanFileList) {        
        mMediaScannerContext     = pContext;        
        // The caller's list is stored, not copied, so changing it after construction changes both
        // what is scanned and the count that ends the scan.
        mMediaScanFileList       = pMediaScanFileList;
    }

    public boolean IsCompleteScanning() {
        return mIsCompleteMediaScan;
    }

    public HashMap<String, Uri> getMediaFileToUriMapper() {
        return mMediaFileToUriMapper;
    }

    public void runMediaScan() {        
        mMediaScan = new MediaScannerConnection(mMediaScannerContext, this);
        mMediaScan.connect();
    }

    public void onMediaScannerConnected() {
        for(String sFile : mMediaScanFileList) {
            Log.v(LOG_TAG, "[media scanning file] " + sFile);
            // A null MIME type lets the scanner infer the type from the file extension.
            mMediaScan.scanFile(sFile, null);    
        }        
    }

    public void onScanCompleted(String pFile, Uri pUri) {
        Log.v(LOG_TAG, "[complete media scanning file] " + pFile + " / " + pUri);

        mMediaFileToUriMapper.put(pFile, pUri);

        if(++mMediaScanCount == mMediaScanFileList.size()) {             
            Log.v(LOG_TAG,"[complete all media scanning");
            mIsCompleteMediaScan = true;
            mMediaScan.disconnect();
        }
    }    

    public static void sendMediaScan(Context pContext, String pPath) {
        pContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + pPath)));
    }    
}
