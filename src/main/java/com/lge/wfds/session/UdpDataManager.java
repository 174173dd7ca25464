/*
 * Sends UDP requests with retries and owns the receiver thread's lifecycle. startRequest assigns a
 * sequence number and request type, then posts mRequestTread on a Handler. That runnable resends
 * through UdpDataSender every 800 ms until stopRequest cancels it or the retry limit sends
 * ASP_SESSION_OPEN_FAILED to the state machine. Only one request is in flight at a time; further
 * ones are queued in AspSessionProtoOpcode and started by stopRequest. initUdpDataSender must run
 * before the first request, since the retry loop uses mSender.
 */
package com.lge.wfds.session;

import android.os.Handler;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wfds.SessionController;

/**
 * WiFi Direct Service Send model
 * {@hide}
 */

public class UdpDataManager {
    private static final String TAG = "WfdsSession:Manager";
    
    private AspSessionList mSessionList = null;
    private StateMachine mWfdsStateMachine = null;
    private UdpDataSender mSender = null;
    private UdpDataReceiver mReceiver = null;
    private Thread mReceiverThread = null;
    private   AspSessionProtoOpcode mSessionProtoOpcode = null;
    
    /**
     * Kept in 0..255; resetReqType sets it to 0, so the next request uses 1.
     */
    private int mSeq = 0;
    /**
     * -1 means no active request; the retry runnable stops reposting itself when it sees this.
     */
    private int mReqType = -1;
    private AspSession mSession = null;
    
    private static final int UDP_REQUEST_RETRY_INTERVAL = 800; //0.8 second
    private static final int UDP_REQUEST_RETRY_MAX = 10;
    /**
     * Static, so every instance shares this in-flight counter. Zero means idle; startRequest sets
     * it to 1 and each retry run raises it.
     */
    private static int mRequestTimes = 0;
    
    /**
     * The no-argument constructor binds it to the Looper of the thread that builds this object, so
     * the retry runnable runs on that thread.
     */
    private Handler mRequestThreadHandler = new Handler();    
    private Runnable mRequestTread = null;
        

    public UdpDataManager(StateMachine stateMachine, AspSessionList sesseionList) {
        mWfdsStateMachine = stateMachine;
        mSessionList = sesseionList;
        
        mSessionProtoOpcode = new AspSessionProtoOpcode();
        
        mRequestTread = new Runnable() {
            @Override
            public void run() {
                // The post-increment compares the old value, and startRequest leaves it at 1. So
                // runs 1 through 10 send, and the eleventh run, about 8 seconds after the first,
                // reports failure.
                if (mRequestTimes++ > UDP_REQUEST_RETRY_MAX) {
                    Log.e(TAG, "Request to send for " + AspSessionProtoOpcode.getReqTypeString(mReqType) + " is over " + mRequestTimes);
                    mRequestTimes = 0;	
            		
            		
                    // Send a Message to StateMachine only
                    mWfdsStateMachine.sendMessage(SessionController.ASP_SESSION_OPEN_FAILED);  

                } else if (mReqType == -1) {	
                    // Request Thread will be Stop
                } else {
					mSender.sendRequest(mReqType, mSeq, mSession, mSessionList.getSessionIpAddress(mSession));
					mRequestThreadHandler.postDelayed(this, UDP_REQUEST_RETRY_INTERVAL);
                }
            }
        };

    }
    
    public void startReceiver() {
        Log.d(TAG, "Create CoordinationProtocol Packet Receiver");
        if (mReceiver == null) {
            mReceiver = new UdpDataReceiver(mWfdsStateMachine, mSessionList, mSessionProtoOpcode);
        }
        if (mReceiverThread == null) {
            mReceiverThread = new Thread(mReceiver, "WfdsUdpPacketReceiverThread");
            mReceiverThread.setPriority((10));
            mReceiverThread.start();
        }
    }
    
    public void stopReceiver() {
        Log.d(TAG, "Stop Receiver Thread");
        // References are dropped so that the next startReceiver builds a fresh receiver and
        // thread; the old thread is not joined here.
        if (mReceiver != null) {
            mReceiver.stopReceiver();
            mReceiver = null;
            mReceiverThread = null;
        }
        
        Log.d(TAG, "remove mRequestTread from Handler");
		// The queue is cleared before stopRequest so that stopRequest finds nothing pending and
		// only cancels the current request.
		mSessionProtoOpcode.removeAllPendedSendReqSession();
        stopRequest();
        resetReqType();
		
    }
    
    public void initUdpDataSender(String targetIpAddress) {
        if (mSender == null) {
            mSender = new UdpDataSender();
        }
        mSender.setTargetIpAddress(targetIpAddress);   
        // Cancels any retry loop still running for the previous target; queued requests are left
        // as they are.
        mRequestThreadHandler.removeCallbacks(mRequestTread);
        mRequestTimes = 0;	// Always Zero
        resetReqType();
    }
    
    
    public synchronized boolean startRequest(int reqType, AspSession aspSession) {

        boolean ok = false;
        
        if (reqType != -1 && aspSession != null) {
            
            // A non-zero counter means a request is in flight. This one is queued instead and
            // still reported as accepted.
            if (mRequestTimes != 0) {
                // Hold-on Request
                mSessionProtoOpcode.putPendedSendRequest(reqType, aspSession);
                
                
            } else { 
                // Start Request
                mRequestTimes++;
                
				setReqType(reqType);
				setAspSession(aspSession);
    
    
                Log.d(TAG, "startRequest : " + AspSessionProtoOpcode.getReqTypeString(reqType) + ", Seq:" + mSeq + ", To:" +
                mSessionList.getSessionIpAddress(aspSession));
                if (reqType == AspSessionProtoOpcode.ALLOWED_PORT) {
                	if (aspSession.ports != null) {
                		if (aspSession.ports.size() > 0) {
                    		AspServicePort port_ = aspSession.ports.get(0);
                            Log.d(TAG, "ALLOWED_PORT [Port:" + port_.port + ", proto:" + port_.proto + "]");
                		} else {
                			Log.e(TAG, "ALLOWED_PORT : ports.size() is 0 !!!");
                		}

                	}
                }
            
                mRequestThreadHandler.post(mRequestTread);  
            }
            ok = true;
        }
        return ok;
    }
    
    
    public synchronized void stopRequest() {
        
        if (mRequestThreadHandler != null) {
            mRequestThreadHandler.removeCallbacks(mRequestTread);
        }
        
        // Zeroing the counter first lets startRequest start the queued request rather than queue
        // it again. It leaves the queue only if startRequest accepted it.
        if (mSessionProtoOpcode.hasPendedSendRequest()) {
            Log.d(TAG, "There is a PendedSendRequest....");
            mRequestTimes = 0;
            if (startRequest(mSessionProtoOpcode.getPendedSendReqType(), mSessionProtoOpcode.getPendedSendReqSession())) {
                mSessionProtoOpcode.removePendedSendReqSession();
            }
            
        } else {
            mRequestTimes = 0;
        }
    }
    
    private void resetReqType() {
        mSeq = 0;
        mReqType = -1;
    }
    
    /**
     * Every new request gets the next sequence number, stored with its type so replies can be
     * matched; it wraps at the one byte the wire carries.
     */
    private void setReqType(int reqType) {
        // Example: after 255 comes 256 & 0xff = 0.
        mSeq = (mSeq + 1) & 0xff;
        mReqType = reqType;
        mSessionProtoOpcode.setRequestedType(mSeq, reqType);			
    }

	/**
	 * Keeps its own AspSession instance, created once and refilled through set, instead of holding
	 * the caller's object.
	 */
	private void setAspSession(AspSession aspSession) {
		
		if (aspSession == null) {
		    mSession = null;
		} else {
		    if (mSession == null) {
		        mSession = new AspSession();
		    }
		    mSession.set(aspSession);
		}
	}
	
}
