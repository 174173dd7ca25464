/*
 * Gives apps one process-wide adapter for turning an NFC adapter and its reader on or off and
 * reading its state through the Binder service registered as "nfcoperator". getpublicNfcAdapter
 * checks the device's NFC feature, stores the caller's context in a static field and creates the
 * instance once; the service handle is looked up in the constructor and again lazily by
 * getService. Each public call checks that the stored context's package holds a reader permission,
 * forwards to the service, and on RemoteException logs and re-fetches the service. A missing
 * permission or service yields false or STATE_UNKNOWN, not an exception.
 */
package com.velleTro;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public final class velleTroAdapter {
	static final String TAG = "NFCKR";
	
	/**
	 * getState returns STATE_UNKNOWN when the permission, the service or the call fails; any other
	 * value comes from the service's reply.
	 */
	public static final int STATE_UNKNOWN = 0;
    public static final int STATE_OFF = 1;
    public static final int STATE_TURNING_ON = 2;
    public static final int STATE_ON = 3;
    public static final int STATE_TURNING_OFF = 4;
    public static final int STATE_CARD_MODE_ON = 5;
    
    /**
     * These fields are static, so all callers share one adapter, one service handle and the
     * context passed most recently.
     */
    static velleTroAdapter instance;
    static IpublicNfcAdapter sService;
    
    static Context mContext;
    
    /**
     * May leave sService null if the service is not registered yet; getService repeats the lookup
     * on later calls.
     */
    velleTroAdapter() {
    	sService = getServiceInterface();
    }
    
    public synchronized static velleTroAdapter getpublicNfcAdapter(Context context) {
    	// Checked on every call before the singleton is touched, so a device without the feature
    	// gets UnsupportedOperationException each time.
    	if (!hasNfcFeature()) {
    		Log.v(TAG, "this device does not have NFC KR support");
            throw new UnsupportedOperationException();
    	}
    	
    	// Overwritten on every call, so later permission checks use the latest caller's context.
    	mContext = context;
    	
    	if (instance == null) {
    		instance = new velleTroAdapter();
    	}
    	
    	return instance;
    }
    
    private static IpublicNfcAdapter getServiceInterface() {
    	// Null here means no service is registered under this name, and callers treat that as
    	// unavailable.
    	IBinder b = ServiceManager.getService("nfcoperator");
    	if (b == null) {
    		return null;
    	}
    	
    	return IpublicNfcAdapter.Stub.asInterface(b);
    }
    
    private static IpublicNfcAdapter getService() {
    	if (sService == null) {
    		sService = getServiceInterface();
    	}
    	return sService;
    }
    
    /**
     * Replaces the cached handle only when a fresh lookup succeeds; the failed call is not retried
     * and still returns its default value.
     */
    private void attemptDeadServiceRecovery(Exception e) {
    	Log.e(TAG, "NFC KR service dead - attempting to recover", e);
    	IpublicNfcAdapter service = getServiceInterface();
    	if (service == null) {
    		Log.e(TAG, "could not retrieve NFC KR service during service recovery");
    		return;
    	}
    	sService = service;
    }
    
    private static boolean hasNfcFeature() {
    	IPackageManager pm = ActivityThread.getPackageManager();
    	if (pm == null) {
    		Log.e(TAG, "Cannot get package manager, assuming no NFC feature");
            return false;
    	}
    	
    	try {
    		// A failed query counts as no feature, so the factory then throws.
    		return pm.hasSystemFeature(PackageManager.FEATURE_NFC, 0);
    	} catch (RemoteException e) {
    		Log.e(TAG, "Package manager query failed, assuming no NFC feature", e);
            return false;
    	}
    }
    
    private static boolean hasNfcReaderPermission() {
    	String readerPermission = "com.korea.nfc.permission.READER_MODE";
    	boolean result = false;
    	PackageManager pm = mContext.getPackageManager();
    	
    	// Checks the package of the stored context; a null package manager counts as not granted.
    	if ((pm != null) && (pm.checkPermission(readerPermission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED))
    		result = true;
    	else
    		Log.e(TAG, "Caller does not hold the permission "); 
    	
    	return result;
    }
    
    public boolean enable() {
    	boolean result = false;
    	
    	if (hasNfcReaderPermission() == true) {
    		// getService also fills sService, which the next line reads directly.
    		if (getService() == null) return result;
    		try {
        		return sService.enable();
        	} catch (RemoteException e) {
        		attemptDeadServiceRecovery(e);
        	}
    	} 
    	return result;
    }
    
    public boolean disable() {
    	boolean result = false;
    	
    	if (hasNfcReaderPermission() == true) {
    		if (getService() == null) return result;
    		try {
        		return sService.disable();
        	} catch (RemoteException e) {
        		attemptDeadServiceRecovery(e);
        	}
    	} 
    	return result;
    }
    
    public boolean readerEnable() {
    	boolean result = false;
    	
    	if (hasNfcReaderPermission() == true) {
    		if (getService() == null) return result;
    		try {
        		return sService.readerEnable();
        	} catch (RemoteException e) {
        		attemptDeadServiceRecovery(e);
        	}
    	} 
    	return result;
    }
    
    public boolean readerDisable() {
    	boolean result = false;
    	
    	if (hasNfcReaderPermission() == true) {
    		if (getService() == null) return result;
    		try {
        		return sService.readerDisable();
        	} catch (RemoteException e) {
        		attemptDeadServiceRecovery(e);
        	}
    	} 
    	return result;
    }
    
    public int getState() {
    	int state = velleTroAdapter.STATE_UNKNOWN;
    	
    	if (hasNfcReaderPermission() == true) {
    		if (getService() == null) return state;
    		try {
    			// If the call throws, state keeps STATE_UNKNOWN.
    			state = sService.getState();
        	} catch (RemoteException e) {
        		attemptDeadServiceRecovery(e);
        	}
    	} 
    	return state;
    }
}
