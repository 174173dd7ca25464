/*
 * Forwards Wi-Fi test commands and queries to a system service registered under SERVICE_NAME,
 * through the IWifiLgeExtManager binder interface. Each public method takes the same path: it
 * fetches the proxy through getIWifiLgeExtManager, returns a fixed default if there is none, and
 * otherwise makes exactly one remote call and hands back its answer. The proxy is looked up lazily
 * and cached in mWifiLgeExtManager. It is cleared again when the remote process dies, so the first
 * call after a death repeats the lookup. A RemoteException or NullPointerException from the remote
 * call is logged and turned into false, -1 or 0, depending on the method. Apart from the cached
 * proxy the class keeps no state, and it enforces no order between calls such as a start and its
 * matching stop.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WifiLgeExtManager {

    /**
     * Key the service is looked up under in ServiceManager; it is package-private, so other
     * classes in this package can use the same key. If it does not match a registered service,
     * getIWifiLgeExtManager returns null and every public method returns its default without any
     * remote call.
     */
    static final String SERVICE_NAME = "wifiLgeExtService";
    /**
     * Tag for every log line in this class; most messages also carry a [WifiManager] prefix inside
     * the text, though the PER, OpMode and CodeRate messages do not.
     */
    private static final String TAG = "WifiLgeExtManager";
    /**
     * Cached binder proxy, shared by all methods. It is null until a lookup succeeds, and it is
     * reset to null by the death recipient or by a failed linkToDeath, either of which makes the
     * next call look the service up again. Each public method copies it into a local once, so a
     * reset during a call does not change which proxy that call uses.
     */
    private IWifiLgeExtManager mWifiLgeExtManager;

	/**
	 * The context is not kept, and construction does no binder work; the first service lookup
	 * happens on the first public method call. Package-private, so instances can only be created
	 * from inside this package.
	 */
	WifiLgeExtManager(Context context) {
	}
	
	/**
	 * Returns the cached proxy, or when none is cached, looks the service up by SERVICE_NAME and
	 * caches the result. If the service is not registered at that moment, the lookup yields null,
	 * nothing usable is cached, and the next call simply tries again. Callers must handle a null
	 * return; each public method here does so by logging and returning its default value.
	 */
	private final IWifiLgeExtManager getIWifiLgeExtManager() {
		if(mWifiLgeExtManager == null) {
			// getService returns null when nothing is registered under this name at the time of
			// the call, for example before the service has started.
			IBinder b = ServiceManager.getService(SERVICE_NAME);
			// For a binder in another process, asInterface wraps it in a proxy; a null binder
			// gives a null interface, which skips the linkToDeath step below.
			mWifiLgeExtManager = IWifiLgeExtManager.Stub.asInterface(b);
			if (mWifiLgeExtManager != null) {
			    try {
			        // The death recipient lets the cache drop a proxy whose process has died.
			        // Without it, every later call would go to the dead binder and fail with a
			        // RemoteException, returning a default, and no new lookup would ever be made.
			        mWifiLgeExtManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
			            @Override
			            public void binderDied() {
			                // Runs on a binder thread when the remote process dies; clearing the
			                // field makes the next method call look the service up again, so it
			                // reaches a restarted service.
			                mWifiLgeExtManager = null;
			            }
			        }, 0);
			    } catch (RemoteException e) {
			        // linkToDeath throws when the binder is already dead, so the proxy is dropped
			        // at once rather than cached, and this call returns null.
			        mWifiLgeExtManager = null;
			    }
			}
		}
		
		// The field is read again here rather than returning a local, so a death notification that
		// ran since the assignment above makes this return null.
		return mWifiLgeExtManager;
	}

	/**
	 * Template for every boolean method below. bStatus starts false and stays false when the
	 * service is missing or the remote call throws; otherwise it carries the service's own answer.
	 * So false covers a missing service, a failed call and a service that answered false, and only
	 * the log tells these apart.
	 */
	public boolean OpenDUT_HiddenMenu(boolean enabled) {
		boolean bStatus = false;
		// Fetched once into a local, so the null check and the remote call below both use the same
		// proxy even if the death recipient clears the field in between.
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	// The service is absent or was just found dead; false is returned with no remote call
        	// and no retry within this call.
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] OpenDUT_HiddenMenu is called.");
			// The flag is passed through unchanged; this class neither checks it nor remembers it.
			bStatus = lgeExtMgr.OpenDUT_HiddenMenu(enabled);
 		} catch (RemoteException e) {
 			// RemoteException covers a service that died or failed during the call; it is
 			// swallowed, bStatus keeps false, and the cache is only cleared if the death recipient
 			// fires.
 			Log.e(TAG, "[WifiManager] OpenDUT_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			// A NullPointerException raised during the call is handled the same way as a remote
			// failure and also yields false.
			Log.e(TAG, "[WifiManager] OpenDUT_HiddenMenu is failed.");
		}		
		
		return bStatus;
	}
	
	/**
	 * Same flow as OpenDUT_HiddenMenu. Nothing here records whether an open came first, so a close
	 * sent without one still reaches the service.
	 */
	public boolean CloseDUT_HiddenMenu(boolean enabled) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] CloseDUT_HiddenMenu is called.");
			bStatus = lgeExtMgr.CloseDUT_HiddenMenu(enabled);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] CloseDUT_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] CloseDUT_HiddenMenu is failed.");
		}		
		
		return bStatus;
	}
	
	/**
	 * A true result only reflects the service's answer; this class records no started state that
	 * later calls could check.
	 */
	public boolean TxStart_HiddenMenu(boolean enabled) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxStart_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxStart_HiddenMenu(enabled);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
		}		
		
		return bStatus;
	}
	
	/**
	 * Nothing in this class links this call to TxStart_HiddenMenu, so a stop without a prior start
	 * is forwarded as is.
	 */
	public boolean TxStop_HiddenMenu(boolean enabled) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxStop_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxStop_HiddenMenu(enabled);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same template, forwarding enabled to the service's RxStart_HiddenMenu; false also results
	 * when the service cannot be reached.
	 */
	public boolean RxStart_HiddenMenu(boolean enabled) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] RxStart_HiddenMenu is called.");
			bStatus = lgeExtMgr.RxStart_HiddenMenu(enabled);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] RxStart_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] RxStart_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Counterpart of RxStart_HiddenMenu with the same template; no pairing with a start is
	 * enforced here.
	 */
	public boolean RxStop_HiddenMenu(boolean enabled) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] RxStop_HiddenMenu is called.");
			bStatus = lgeExtMgr.RxStop_HiddenMenu(enabled);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] RxStop_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] RxStop_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The rate string is forwarded without validation or trimming, so whatever format the service
	 * expects must come from the caller.
	 */
	public boolean TxDataRate_HiddenMenu(String Datarate) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate_HiddenMenu(Datarate);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same as TxDataRate_HiddenMenu but calls the service's 5G variant; the string is again passed
	 * through untouched.
	 */
	public boolean TxDataRate5G_HiddenMenu(String Datarate) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate5G_HiddenMenu(Datarate);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate5G_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The three ints are forwarded in the order nDataRate, nFrameFormat, nGI. Because all three
	 * are int, a call site that swaps two of them still compiles, so callers must keep this order
	 * themselves.
	 */
	public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate11n_HiddenMenu(nDataRate,nFrameFormat,nGI);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate11n_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same argument order as TxDataRate11n_HiddenMenu, sent to the service's 40M variant.
	 */
	public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate11n40M_HiddenMenu(nDataRate,nFrameFormat,nGI);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate11n40M_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same three ints in the same order, sent to the service's 5G variant.
	 */
	public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate11n5G_HiddenMenu(nDataRate,nFrameFormat,nGI);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate11n5G_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same three ints in the same order, sent to the service's 5G40M variant.
	 */
	public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nFrameFormat, int nGI) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate11n5G40M_HiddenMenu(nDataRate,nFrameFormat,nGI);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate11n5G40M_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Four ints in the order nDataRate, nBandWidth, nChannel, nGI. The channel sits between
	 * bandwidth and GI, so a call adapted from the 11n methods must insert the two new arguments
	 * in the middle, not append them.
	 */
	public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nBandWidth, int nChannel, int nGI) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDataRate11ac_HiddenMenu(nDataRate,nBandWidth,nChannel,nGI);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDataRate11ac_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Channel and BondingInfo are forwarded in that order without range checks.
	 */
	public boolean Channel_HiddenMenu(int Channel, int BondingInfo) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] Channel_HiddenMenu is called.");
			bStatus = lgeExtMgr.Channel_HiddenMenu(Channel, BondingInfo);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] Channel_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] Channel_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same as Channel_HiddenMenu but sent to the service's 5G variant.
	 */
	public boolean Channel5G_HiddenMenu(int Channel, int BondingInfo) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] Channel5G_HiddenMenu is called.");
			bStatus = lgeExtMgr.Channel5G_HiddenMenu(Channel, BondingInfo);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] Channel5G_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] Channel5G_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The gain value is forwarded as given; no bounds are applied here, so an out-of-range value
	 * is only rejected if the service itself rejects it.
	 */
	public boolean TxGain_HiddenMenu(int TxGain) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxGain_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxGain_HiddenMenu(TxGain);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxGain_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxGain_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The interval value is forwarded unchanged, and the result is the service's answer or false.
	 */
	public boolean TxBurstInterval_HiddenMenu(int SIFS) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxBurstInterval_HiddenMenu(SIFS);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxBurstInterval_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The length is not checked here; zero or negative values reach the service as given.
	 */
	public boolean TxPayloadLength_HiddenMenu(int payLength) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxPayloadLength_HiddenMenu(payLength);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxPayloadLength_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The frame count is forwarded unchanged; as with the other setters, false can also mean the
	 * call never completed.
	 */
	public boolean TxBurstFrames_HiddenMenu(int FrameNumber) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxBurstFrames_HiddenMenu(FrameNumber);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxBurstFrames_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The address string is forwarded without any format check, so its format must be produced by
	 * the caller.
	 */
	public boolean TxDestAddress_HiddenMenu(String dstMacAddr) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxDestAddress_HiddenMenu is called.");
			bStatus = lgeExtMgr.TxDestAddress_HiddenMenu(dstMacAddr);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxDestAddress_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxDestAddress_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * The preamble value is forwarded as given. Its RemoteException log lacks the trailing period
	 * used by the other messages, which matters for exact-match log searches.
	 */
	public boolean SetPreamble_HiddenMenu(int Preamble) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] SetPreamble_HiddenMenu is called.");
			bStatus = lgeExtMgr.SetPreamble_HiddenMenu(Preamble);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] SetPreamble_HiddenMenu is failed");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] SetPreamble_HiddenMenu is failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same as SetPreamble_HiddenMenu but sent to the service's 11n variant; the
	 * NullPointerException message reads "is is failed".
	 */
	public boolean Set11nPreamble_HiddenMenu(int Preamble){
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }

		try {
			Log.v(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is called.");
			bStatus = lgeExtMgr.Set11nPreamble_HiddenMenu(Preamble);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is failed");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] Set11nPreamble_HiddenMenu is is failed.");
		}
		return bStatus;
	}
	
	/**
	 * Int form of the template. nResult starts at -1 and stays -1 when the service is missing or
	 * the call throws, so -1 marks failure; a service that itself returns -1 looks the same.
	 */
	public int FRTotal_HiddenMenu() {
		int nResult = -1;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return nResult; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] FRTotal_HiddenMenu is called.");
			nResult = lgeExtMgr.FRTotal_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] FRTotal_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] FRTotal_HiddenMenu is failed.");
		}
		
		return nResult;
	}
	
	/**
	 * Also -1 on failure. Callers combining counters should check each one: if FRTotal_HiddenMenu
	 * returns 100 and this call fails, 100 - (-1) = 101 would be taken as a real difference.
	 */
	public int FRGood_HiddenMenu() {
		int nResult = -1;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return nResult; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] FRGood_HiddenMenu is called.");
			nResult = lgeExtMgr.FRGood_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] FRGood_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] FRGood_HiddenMenu is failed.");
		}
		
		return nResult;
	}
	
	/**
	 * Same -1 failure value as the other counters, taken from the service's FRError_HiddenMenu.
	 */
	public int FRError_HiddenMenu() {
		int nResult = -1;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return nResult; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] FRError_HiddenMenu is called.");
			nResult = lgeExtMgr.FRError_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] FRError_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] FRError_HiddenMenu is failed.");
		}
		
		return nResult;
	}
	
	/**
	 * Returns the service's value unchanged, or -1 on failure. A real reading of -1 cannot be told
	 * apart from a failure by the return value alone.
	 */
	public int RSSI_HiddenMenu() {
		int nResult = -1;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return nResult; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] RSSI_HiddenMenu is called.");
			nResult = lgeExtMgr.RSSI_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] RSSI_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] RSSI_HiddenMenu is failed.");
		}
		
		return nResult;
	}
	
	/**
	 * Logs at verbose on entry, at debug for RemoteException and at error for
	 * NullPointerException. The earlier methods log both failures at error level, so a filter at
	 * error level here shows only the null-pointer case.
	 */
	public boolean FrequencyAccuracy_HiddenMenu(String band, int ChannelNo) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager][user1] FrequencyAccuracy_HiddenMenu called.");
			bStatus = lgeExtMgr.FrequencyAccuracy_HiddenMenu(band, ChannelNo);
 		} catch (RemoteException e) {
 			Log.d(TAG, "[WifiManager][user1] FrequencyAccuracy_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user1] FrequencyAccuracy_HiddenMenu failed.");
		}
		
		return bStatus;
	}

        /**
         * Same as FrequencyAccuracy_HiddenMenu, including the split between debug and error
         * logging, but sent to the service's 5G variant.
         */
        public boolean FrequencyAccuracy5G_HiddenMenu(String band, int ChannelNo) {
                boolean bStatus = false;
                IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
                Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus;
        }

                try {
                        Log.v(TAG, "[WifiManager][user1] FrequencyAccuracy5G_HiddenMenu called.");
                        bStatus = lgeExtMgr.FrequencyAccuracy5G_HiddenMenu(band, ChannelNo);
                } catch (RemoteException e) {
                        Log.d(TAG, "[WifiManager][user1] FrequencyAccuracy5G_HiddenMenu failed");
                } catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user1] FrequencyAccuracy5G_HiddenMenu failed.");
                }

                return bStatus;
        }

	/**
	 * The channel number is forwarded unchanged; false covers both a missing service and a failed
	 * call.
	 */
	public boolean TXBW_40M_HiddenMenu(int ChannelNo) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager][user1] TXBW_40M_HiddenMenu called.");
			bStatus = lgeExtMgr.TXBW_40M_HiddenMenu(ChannelNo);
 		} catch (RemoteException e) {
 			Log.d(TAG, "[WifiManager][user1] TXBW_40M_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user1] TXBW_40M_HiddenMenu failed.");
		}
		
		return bStatus;
	}
	/**
	 * Same as TXBW_40M_HiddenMenu but calls the service's 80M variant, and its log lines are
	 * tagged [user2] instead of [user1].
	 */
	public boolean TXBW_80M_HiddenMenu(int ChannelNo) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager][user2] TXBW_80M_HiddenMenu called.");
			bStatus = lgeExtMgr.TXBW_80M_HiddenMenu(ChannelNo);
 		} catch (RemoteException e) {
 			Log.d(TAG, "[WifiManager][user2] TXBW_80M_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user2] TXBW_80M_HiddenMenu failed.");
		}
		
		return bStatus;
	}
	
	
	/**
	 * Takes no argument. Its failure messages name OtaEnabled_HiddenMenu, so log searches must use
	 * that spelling.
	 */
	public boolean OtaEnable_HiddenMenu() {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] OtaEnable_HiddenMenu called.");
			bStatus = lgeExtMgr.OtaEnable_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.d(TAG, "[WifiManager][user1] OtaEnabled_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user1] OtaEnabled_HiddenMenu failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Same flow as OtaEnable_HiddenMenu. The entry log lacks the [user1] tag that its failure logs
	 * carry.
	 */
	public boolean OtaDisable_HiddenMenu() {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] OtaDisable_HiddenMenu called.");
			bStatus = lgeExtMgr.OtaDisable_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.d(TAG, "[WifiManager][user1] OtaDisable_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user1] OtaDisable_HiddenMenu failed.");
		}
		
		return bStatus;
	}
	/**
	 * Calls the service's NoModTxStart_HiddenMenu but logs under the TxStart_HiddenMenu name, so
	 * in the log its entries look the same as those of TxStart_HiddenMenu.
	 */
	public boolean NoModTxStart_HiddenMenu() {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxStart_HiddenMenu is called.");
			bStatus = lgeExtMgr.NoModTxStart_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxStart_HiddenMenu is failed.");
		}		
		
		return bStatus;
	}
	/**
	 * The channel is forwarded unchanged. Unlike NoModTxStart_HiddenMenu, this method logs under
	 * its own name.
	 */
	public boolean NoModTxStart_BCM_HiddenMenu(int channel) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is called.");
			bStatus = lgeExtMgr.NoModTxStart_BCM_HiddenMenu(channel);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] NoModTxStart_BCM_HiddenMenu is failed.");
		}		
		
		return bStatus;
	}
	
	
	
	/**
	 * Calls the service's NoModTxStop_HiddenMenu but logs under the TxStop_HiddenMenu name,
	 * matching the naming of NoModTxStart_HiddenMenu.
	 */
	public boolean NoModTxStop_HiddenMenu() {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] TxStop_HiddenMenu is called.");
			bStatus = lgeExtMgr.NoModTxStop_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
			Log.e(TAG, "[WifiManager] TxStop_HiddenMenu is failed.");
		}		
		
		return bStatus;
	}
	
	/**
	 * false means either that the service reported not running or that no answer was obtained;
	 * only the log separates the two.
	 */
	public boolean IsRunning_HiddenMenu() {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] IsRunning_HiddenMenu called.");
			bStatus = lgeExtMgr.IsRunning_HiddenMenu();
 		} catch (RemoteException e) {
 			Log.d(TAG, "[WifiManager][user1] IsRunning_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager][user1] IsRunning_HiddenMenu failed.");
		}
		
		return bStatus;
	}
	
	/**
	 * Its defaults differ from the earlier int methods. A missing service returns -1, but a
	 * RemoteException or NullPointerException leaves pktcnt at 0. So -1 means no service, while 0
	 * covers both a failed call and a real count of 0.
	 */
	public int TxPER_HiddenMenu(String ifname) {
		int pktcnt = 0;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1; 
        }
	
		try {
			Log.v(TAG, "TxPER_HiddenMenu called.");
			pktcnt = lgeExtMgr.TxPER_HiddenMenu(ifname);
 		} catch (RemoteException e) {
 			Log.d(TAG, "TxPER_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "TxPER_HiddenMenu failed.");
		}
		
		return pktcnt;
	}

	/**
	 * Same defaults as TxPER_HiddenMenu: -1 when the service is missing, 0 when the call throws,
	 * otherwise the service's count for the given interface name.
	 */
	public int RxPER_HiddenMenu(String ifname) {
		int pktcnt = 0;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1; 
        }
	
		try {
			Log.v(TAG, "RxPER_HiddenMenu called.");
			pktcnt = lgeExtMgr.RxPER_HiddenMenu(ifname);
 		} catch (RemoteException e) {
 			Log.d(TAG, "RxPER_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "RxPER_HiddenMenu failed.");
		}
		
		return pktcnt;
	}

	/**
	 * Reuses the pktcnt variable and the defaults of TxPER_HiddenMenu, so a failed call returns 0
	 * and a missing service returns -1. The value is returned as received.
	 */
	public int OpMode_HiddenMenu(String ifname) {
		int pktcnt = 0;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1; 
        }
	
		try {
			Log.v(TAG, "OpMode_HiddenMenu called.");
			pktcnt = lgeExtMgr.OpMode_HiddenMenu(ifname);
 		} catch (RemoteException e) {
 			Log.d(TAG, "OpMode_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "OpMode_HiddenMenu failed.");
		}
		
		return pktcnt;
	}

	/**
	 * Same defaults as the other methods that take an interface name: -1 without a service, 0 when
	 * the call throws.
	 */
	public int CodeRate_HiddenMenu(String ifname) {
		int pktcnt = 0;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return -1; 
        }
	
		try {
			Log.v(TAG, "CodeRate_HiddenMenu called.");
			pktcnt = lgeExtMgr.CodeRate_HiddenMenu(ifname);
 		} catch (RemoteException e) {
 			Log.d(TAG, "CodeRate_HiddenMenu failed");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "CodeRate_HiddenMenu failed.");
		}
		
		return pktcnt;
	}
	
	/**
	 * Its NullPointerException log ends in "failed2", so the two failure causes can be told apart
	 * in the log, which the identical messages of the earlier methods do not allow.
	 */
	public boolean SetChain_HiddenMenu(int chainValue) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] SetChain_HiddenMenu is called.");
			bStatus = lgeExtMgr.SetChain_HiddenMenu(chainValue);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] SetChain_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager] SetChain_HiddenMenu is failed2.");
		}		
		
		return bStatus;
	}

	/**
	 * Same as SetChain_HiddenMenu, with the same "failed2" marker, but calls the service's Ext
	 * variant.
	 */
	public boolean SetChainExt_HiddenMenu(int chainValue) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] SetChainExt_HiddenMenu is called.");
			bStatus = lgeExtMgr.SetChainExt_HiddenMenu(chainValue);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] SetChainExt_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager] SetChainExt_HiddenMenu is failed2.");
		}		
		
		return bStatus;
	}

	/**
	 * The value is forwarded unchanged, and the two failure causes log distinct messages.
	 */
	public boolean SetTxBF_HiddenMenu(int Value) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] SetTxBF_HiddenMenu is called.");
			bStatus = lgeExtMgr.SetTxBF_HiddenMenu(Value);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] SetTxBF_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager] SetTxBF_HiddenMenu is failed2.");
		}		
		
		return bStatus;
	}

	/**
	 * Same template; the int is not range-checked, so the service alone decides which values it
	 * accepts.
	 */
	public boolean SetSarMode_HiddenMenu(int Value) {
		boolean bStatus = false;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return bStatus; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] SetSarMode_HiddenMenu is called.");
			bStatus = lgeExtMgr.SetSarMode_HiddenMenu(Value);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] SetSarMode_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager] SetSarMode_HiddenMenu is failed2.");
		}		
		
		return bStatus;
	}
	
	/**
	 * Every failure path here yields 0. The missing-service branch returns chanspec before it is
	 * changed, and both catches leave it at 0. So 0 is the only failure value and cannot be told
	 * apart from a service answer of 0. The NullPointerException log spells the name Get_chanSpec.
	 */
	public int Get_ChanSpec_HiddenMenu(String ifname) {
		int chanspec = 0;
		IWifiLgeExtManager lgeExtMgr = getIWifiLgeExtManager();
        if (lgeExtMgr == null) {
        	Log.e(TAG, "[WifiManager] Cannot get IWifiLgeExtManager.");
            return chanspec; 
        }
	
		try {
			Log.v(TAG, "[WifiManager] Get_ChanSpec_HiddenMenu is called.");
			chanspec = lgeExtMgr.Get_ChanSpec_HiddenMenu(ifname);
 		} catch (RemoteException e) {
 			Log.e(TAG, "[WifiManager] Get_ChanSpec_HiddenMenu is failed.");
		} catch (NullPointerException e1) {
        	Log.e(TAG, "[WifiManager] Get_chanSpec_HiddenMenu is failed2.");
		}		
		
		return chanspec;
	}

}
