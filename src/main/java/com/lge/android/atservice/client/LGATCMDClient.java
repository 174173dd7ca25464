/*
 * Binds to a separate AT-command service and sends it numbered requests, decoding the byte
 * replies. request returns null until bindService has been called and the connection callback has
 * delivered the service proxy. mLock guards the bound flag, the bind-requested flag and the proxy,
 * which the connection callbacks change on another thread. Response decodes a 12-byte header of
 * three little-endian ints (result, length, status) followed by the payload. getFactoryVersion
 * sends one such request and turns the payload into a string.
 */
package com.lge.android.atservice.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class LGATCMDClient {
    private static final String TAG = "LGATCMDClient";
	/**
	 * Payload capacity; Response allocates this plus the 12 header bytes, giving 268.
	 */
	public final static int MAX_LG_COMMAND_SIZE = 256;

	private boolean mBound; // Used both in Activity/Thread and Service Connection thread
	private boolean mBindRequested; // Guarded by mLock; true while a bind to the service is registered
	private ILGATCMDService mATService; // Used both in Activity/Thread and Service Connection thread
	private Context mContext; // Used in Activity/Thread only not for Service Connection
	private int mAction;
	private int mResult;
	private byte[] mIn;
	private byte[] mOut;
	private Object mLock = new Object(); // Used for mBound and mATService variable synchronization
	private final int LGCMD_GET_FACTORY_VERSION = 4011;
	
	public class Response {
		public int result;
		public int length;
		public int status;
		public byte[] data;
		
		public Response(byte[] buffer) {
			if(buffer != null) {
				// Little-endian: header bytes 0x01 0x00 0x00 0x00 give 1.
				result = ((buffer[0] & 0xff) | ( (buffer[1] & 0xff ) << 8) 
						| ( (buffer[2] &0xff) << 16) | ( (buffer[3] &0xff) << 24));
				
				length = ((buffer[4] & 0xff) | ( (buffer[5] & 0xff ) << 8) 
						| ( (buffer[6] &0xff) << 16) | ( (buffer[7] &0xff) << 24));
				
				status = ((buffer[8] & 0xff) | ( (buffer[9] & 0xff ) << 8) 
						| ( (buffer[10] &0xff) << 16) | ( (buffer[11] &0xff) << 24));
				
				// Always 268 bytes; only the first length entries are copied and the remainder
				// stays zero.
				data = new byte[MAX_LG_COMMAND_SIZE+12];
				int available = Math.min(buffer.length - 12, data.length);
				// Clamps the header length to the bytes actually present: with a 20-byte buffer
				// available is 8, so a stated length of 50 becomes 8 and -5 becomes 0; a 300-byte
				// buffer caps available at 268.
				if (length < 0 || length > available) {
					Log.e(TAG, "Invalid response length: " + length);
					length = Math.max(0, Math.min(length, available));
				}
				for(int i = 0; i < length; i++) {
					data[i] = buffer[i+12];
				}
			} else {
				Log.e(TAG, "Buffer for reponse is null!!");
			}
		}
	}
	
    public LGATCMDClient(Context context) {
    	mContext = context;
    	mBound = false;
    }
    
    public void bindService() {
		synchronized(mLock) {
			if(!mBound) {
	    		Intent intent = new Intent();
	    		intent.setComponent(new ComponentName("com.lge.android.atservice", "com.lge.android.atservice.LGATCMDService")); 
				// mBindRequested is set only when the bind is registered, so unbindService calls
				// unbind only for a registered binding; mBound itself waits for
				// onServiceConnected.
				if(mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
					mBindRequested = true;
					Log.d(TAG, "Bind service successfully");
				} else
					Log.e(TAG, "Bind service fail!!");
			}
		}
    }
    
	public void unbindService() {
        synchronized(mLock) {
        	if(mBindRequested) {
        		mContext.unbindService(mConnection);
        		mBindRequested = false;
        		// Android does not call onServiceDisconnected after an explicit unbind, so the
        		// proxy and flag are cleared here so that later requests return null.
        		mATService = null;
        		mBound = false;
        	}
        }
	}
    
    /*
     * ATCMD Connection.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d(TAG, "onServiceConnected");
            synchronized(mLock) {
            	mBound = true;
            	mATService = ILGATCMDService.Stub.asInterface(service);
            }
		}

		public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "onServiceDisconnected");
            synchronized(mLock) {
            	// Called when the service's process goes away; request returns null until the
            	// connection is re-established.
            	mATService = null;
            	mBound = false;
            }
		}
    };

    /*
     * request method
     */
    public Response request(int action, byte[] in){
    	byte[] out = null;
    	
    	// The proxy is checked first without the lock, then mBound is checked again under mLock
    	// before the remote call.
    	if(mATService != null) {
            synchronized(mLock) {
            	if ( mBound ) {
            		try {
            			Bundle send = new Bundle();
            			send.putInt( "action", action );
            			send.putByteArray( "data", in );
            			Bundle reply = mATService.request( send );
            			// Bundle.getInt returns 0 for a missing key, so a reply with no "result"
            			// entry is still treated as success.
            			if ( reply != null && reply.getInt( "result" ) == 0 ) {
            				out = reply.getByteArray( "data" );
            			}
            		} catch (RemoteException Ex ){
            			// A remote failure leaves out null, so the method returns null.
            			Ex.printStackTrace();
            		}
            	}
            	else
            		Log.e(TAG, "request: Service is not bound yet!!");
          		if ( out != null ) {
        			return new Response(out);
        		}
            }
    	}

    	return null;
	}

    public String getFactoryVersion() {
    	String version = "";
    	// Sends 30 zero bytes as the request data.
    	byte[] in = new byte[30];
    	
    	Response result = request(LGCMD_GET_FACTORY_VERSION, in);
    	// Without a reply the empty string is returned; payload bytes are decoded with the
    	// platform default charset.
    	if(result != null)
    		version = new String(result.data, 0, result.length);
    	
    	return version;
    }
    
    /**
     * Reads under mLock so the value written by the connection callbacks on another thread is
     * seen.
     */
    public boolean checkmBound() {
        synchronized(mLock) {
        	return mBound;
        }    	
    }
}
