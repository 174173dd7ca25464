/*
 * Client-side proxy for a system binder service registered under SERVICE_NAME: most methods fetch
 * the service through getService, forward their arguments, and return the service's answer or a
 * fixed default when the service is missing or the call fails. getService caches the binder in
 * mService and links a death recipient that clears the cache, and every RemoteException caught in
 * a forwarding method also clears it, so the next call looks the service up again. Overloads that
 * take a WfdServiceListener unwrap it with getWfdServiceListener and send the binder stub instead.
 * The remaining members are broadcast actions, extra keys and integer codes for states, modes,
 * transport, DRM requests and transit results.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.InputEvent;
import android.view.Surface;

public class WfdManager {

	private static final String TAG = "WfdManager";
        public static final String EXTRA_RTSP_STATE = "rtsp_state";

	/**
	 * Cached binder proxy shared by every method. Null means it was never looked up, the lookup
	 * found nothing, the binder died, or the last remote call threw RemoteException. In each of
	 * those cases getService retries the lookup on the next call.
	 */
	private IWfdManager mService;

	public static final String SERVICE_NAME = "wfdService";
	public static final String FEATURE_NAME = "com.lge.software.wfdService";

    /**
     * Looks the service up lazily and only while mService is null, so later calls reuse one proxy
     * and one death link. If ServiceManager returns null, nothing is cached and null is returned,
     * so callers log and fall back to their defaults. The 0 passed to linkToDeath is the flags
     * argument.
     */
    private final IWfdManager getService()
    {
        try {
            if (mService == null) {
                mService = IWfdManager.Stub.asInterface(ServiceManager
                        .getService(SERVICE_NAME));
                if (mService != null) {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Runs when the service process dies; dropping the cached proxy makes
                            // the next getService call look up the new instance rather than
                            // calling a dead binder.
                            mService = null;
                        }
                    }, 0);
                }
            }
        } catch (RemoteException e) {
            // linkToDeath throws RemoteException when the binder is already dead, so the proxy
            // just obtained is dropped rather than returned.
            mService = null;
        }

        return mService;
    }

	/**
	 * Result codes. NO_ERROR is -1 and ERROR is 0, so the codes cannot be read as ordered by
	 * severity; none of them is used by the methods in this class.
	 */
	public static final int ERROR = 0;
	public static final int NO_ERROR = -1;
	public static final int INVALID_MODE = 1;
	public static final int BUSY = 2;
	public static final int INVALID_PARAM = 3;
	public static final int TIMEOUT = 4;
	public static final int INTERUPT = 5;

	/**
	 * Package-private, and the context is ignored: no state is set up here because the service is
	 * resolved lazily on first use.
	 */
	WfdManager(Context context) {
	}

        public static final String EXTRA_CONNECTED_DEV_NAME	= "connected_name";
        public static final String EXTRA_CONNECTED_UDN = "connected_udn";
        public static final String EXTRA_SESSION_ID 	= "session_id";
	public static final String EXTRA_TCP_SUPPORT   = "tcp_support";
	public static final String EXTRA_TARGET_MAC	= "target_mac";
	public static final String EXTRA_WFD_MODE	= "wfd_mode";
	public static final String EXTRA_HDCP_ENABLED	= "hdcp_enabled";
	public static final String EXTRA_LG_MIRACAST_VER	= "lg_wfd_version";
	public static final String EXTRA_PREVIOUS_WFD_STATE = "previous_wfd_state";
	public static final String EXTRA_WFD_CALLBACK	= "extra_wfd_callback";
	public static final String EXTRA_WFD_TRANSIT_FAIL_REASON = "extra_fail_reason";
	public static final String EXTRA_WFD_STATE	= "wfd_state";
	public static final String EXTRA_IGNORE_DIRECT_CONNECTION	= "ignore_direct_connection";
	public static final String EXTRA_TRANSPORT_MODE	= "transport_mode";


    /**
     * @hide: Broadcast intent action indicating that the state of the
     *        Wi-Fi Display sink has changed.
     */
    public static final String WFD_SINK_STATE_CHANGED_ACTION =
        "com.lge.systemservice.core.wfdmanager.WFD_SINK_STATE_CHANGED";


	/*
	 * Broadcast Action: Wi-Fi Display state changed.
	 */
	public static final String WFD_STATE_CHANGED_ACTION = "com.lge.systemservice.core.wfdmanager.WFD_STATE_CHANGED";

	/**
	 * Wi-Fi Display states, numbered 0 to 8; getWfdState returns WFD_STATE_UNKNOWN when the
	 * service cannot be reached.
	 */
	public static final int WFD_STATE_DISABLED = 0;
	public static final int WFD_STATE_ENABLING = 1;
	public static final int WFD_STATE_NOT_CONNECTED = 2;
	public static final int WFD_STATE_CONNECTING= 3;
	public static final int WFD_STATE_LINK_CONNECTED = 4;
	public static final int WFD_STATE_WFD_PAIRED = 5;
	public static final int WFD_STATE_DISCONNECTING = 6;
	public static final int WFD_STATE_DISABLING = 7;
	public static final int WFD_STATE_UNKNOWN= 8;

	/*
	 * Broadcast Action: Rtsp state was changed.
	 * Broadcast Action Extra : EXTRA_RTSP_STATE
	 */
	public static final String RTSP_STATE_CHANGED_ACTION = "com.lge.systemservice.core.wfdmanager.rtsp.STATE_CHANGE";

	/**
	 * RTSP states. getRtspState falls back to RTSP_STATE_NOT_RUNNING, not RTSP_STATE_UNKNOWN, when
	 * the service is unavailable.
	 */
	public static final int RTSP_STATE_NEW				= 0;
	public static final int RTSP_STATE_NOT_RUNNING	= 1;
	public static final int RTSP_STATE_CREATING		= 2;
	public static final int RTSP_STATE_LISTEN		= 3;
	public static final int RTSP_STATE_INIT			= 4;
	public static final int RTSP_STATE_READY		= 5;
	public static final int RTSP_STATE_PLAYING		= 6;
	public static final int RTSP_STATE_UNKNOWN		= 7;

	public static final int	WIFI_STATE_NOT_CONNECTED	= 0;
	public static final int	WIFI_STATE_CONNECTED		= 1;

	// Session callback types
	public static final int SESSION_CB_NONE            = 0;
	/**
	 * Session callback codes, starting at 1 with SESSION_CB_NONE as 0.
	 */
	public static final int SESSION_CB_HDCP_CONNECT_SUCCESS        = 1;
	public static final int SESSION_CB_HDCP_CONNECT_FAIL           = 2;
	public static final int SESSION_CB_TEARDOWN_STARTED            = 3;
	public static final int SESSION_CB_UIBC_ENABLED                = 4;
	public static final int SESSION_CB_UIBC_DISABLED               = 5;
	public static final int SESSION_CB_NETWORK_ERROR               = 6;


	public static final String WFD_REQ_MIRACAST_CONNECT = "com.lge.systemservice.core.wfdmanager.WFD_REQ_MIRACAST_CONNECT";
	public static final String WFD_REQ_WHRZ_TRANSIT = "com.lge.systemservice.core.wfdmanager.WFD_REQ_WHRZ_TRANSIT";

	/**
	 * Direct connection states. They follow the same order as the WFD_STATE values but have no
	 * paired state, so CONNECTED is 4 and UNKNOWN is 7 here.
	 */
	public static final int DIRECT_STATE_DISABLED = 0;
	public static final int DIRECT_STATE_ENABLING = 1;
	public static final int DIRECT_STATE_NOT_CONNECTED = 2;
	public static final int DIRECT_STATE_CONNECTING = 3;
	public static final int DIRECT_STATE_CONNECTED = 4;
	public static final int DIRECT_STATE_DISCONNECTING = 5;
	public static final int DIRECT_STATE_DISABLING = 6;
	public static final int DIRECT_STATE_UNKNOWN = 7;

/**
 * @hide
 */
    public static final String WFD_INFORM_DRM_STATUS = "com.lge.systemservice.core.wfdmanager.WFD_INFORM_DRM_STATUS";
/**
 * @hide
 */
    public static final String EXTRA_PLAYER = "drm_player";
	public static final String EXTRA_PAUSE_REQ = "drm_pause_req";
	/**
	 * DRM request codes, declared alongside EXTRA_PAUSE_REQ.
	 */
	public static final int DRM_REQ_RESUME = 0;
	public static final int DRM_REQ_PAUSE = 1;
	public static final int DRM_REQ_FORCED_PAUSE = 2;
	public static final int DRM_REQ_NONE = 3;

	/** @hide */
	public static final String WFD_REQ_ENABLE = "com.lge.systemservice.core.wfdmanager.WFD_ENABLE";
	/** @hide */
	public static final String WFD_REQ_ENABLE_WITH_POPUP = "com.lge.systemservice.core.wfdmanager.WFD_ENABLE_WITH_POPUP";
	/** @hide */
	public static final String WFD_REQ_DISABLE = "com.lge.systemservice.core.wfdmanager.WFD_DISABLE";

	/**
	 * The only two values setTransportType forwards to the service; any other value is rejected
	 * locally.
	 */
	public static final int TRANSPORT_UDP = 0;
	public static final int TRANSPORT_TCP = 1;


	/**
	 * @hide
	 */
	public static final String WFD_REQ_DISCOVER_WFD_PEERS = "com.lge.systemservice.core.wfdmanager.WFD_REQ_DISCOVER_WFD_PEERS";

/**
 * @hide
 */
    public static final String EXTRA_DLNA_TRANSIT_ENABLE = "wfd_switch";
    public static final String EXTRA_DLNA_UDN = "dlna_udn";

    /**
     * Transit result codes; the WFD_TRANSIT_FAIL_* values below give the failure reason.
     */
    public static final int WFD_TRANSIT_FAIL = 0;
    public static final int WFD_TRANSIT_WFD_READY = 1;
    public static final int WFD_TRANSIT_DLNA_READY = 2;
    public static final int WFD_TRANSIT_WHRZ_READY = 3;

    public static final int WFD_TRANSIT_FAIL_NO_REASON = 0;
    public static final int WFD_TRANSIT_FAIL_NOT_SUPPORTED = 1;
    public static final int WFD_TRANSIT_FAIL_ALREADY_DONE = 2;
    public static final int WFD_TRANSIT_FAIL_OTHER_PLAYER_IS_RUNNING = 3;
    public static final int WFD_TRANSIT_FAIL_PEER_NOT_READY = 4;
    public static final int WFD_TRANSIT_FAIL_PEER_RESPONSE_TIMEOUT = 5;

    public static final String WFD_TRANSIT_CALLBACK = "com.lge.systemservice.core.wfdmanager.WFD_TRANSIT_CALLBACK";

    /**
     * WFD_MODE_NONE (-1) is also the value getWfdMode returns when the service is missing or the
     * call fails.
     */
    public static final int WFD_MODE_SOURCE = 0;
    public static final int WFD_MODE_SINK = 1;
    public static final int WFD_MODE_NONE = -1;

    /**
     * These two actions use a namespace different from the other actions declared in this class.
     */
    public static final String WFD_REQ_DLNA_TRANSIT = "lge.wfd.switch.start";
    public static final String WFD_REQ_RESUME_FROM_DLNA = "lge.wfd.switch.stop";

    public static final String WFD_REQ_RESUME_FROM_WHRZ = "com.lge.systemservice.core.wfdmanager.WFD_REQ_RESUME_FROM_WHRZ";

	/**
	 * Codes for events reported about a peer.
	 */
	public static final int WFD_LG_PEER_EVENT_NONE = 0;
	public static final int WFD_LG_PEER_EVENT_PEER_INFO = 1;
	public static final int WFD_LG_PEER_EVENT_SRC_IP = 2;
	public static final int WFD_LG_PEER_EVENT_FAIL_REASON = 3;

	public static final String EXTRA_WHRZ_PORTS	= "whrz_ports";

    /**
     * @hide: Request Miracast connection.
     * @param deviceAddress Miracast sink address.
     * @return the service's result, false if the service is unavailable.
     */
        public boolean connectMiracastTo(String deviceAddress, WfdServiceListener listener) {
        // The listener must not be null once the service is found, because getWfdServiceListener
        // is called on it before the remote call and the NullPointerException is not caught.
        // Returns false when the service is missing, the call fails or the service itself answers
        // false.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
                Log.e(TAG, "connectMiracastTo: wfdservice is null");
        } else {
            try {
                    IWfdServiceListener _listener = listener.getWfdServiceListener();
                    status = wfdService.connectMiracastTo(deviceAddress, _listener);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Clearing the cache makes the next call re-resolve the service; status keeps its
                // false default.
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Request Miracast connection.
     * @param deviceAddress Miracast sink address.
     * @return the service's result, false if the service is unavailable.
     */
                private boolean connectMiracastTo(String deviceAddress, IWfdServiceListener listener) {
        // Same flow as the public overload, but it sends the binder listener as given with no
        // unwrapping.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
                Log.e(TAG, "connectMiracastTo: wfdservice is null");
        } else {
            try {
                status = wfdService.connectMiracastTo(deviceAddress, listener);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Enable or disable Wi-Fi Display.
     */
    public boolean setWifiDisplayEnabled(boolean enabled) {
        // false covers three cases: no service, a failed remote call, or a refusal by the service.
        // Callers cannot tell these apart from the return value.
        boolean status = false;

        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "setWifiDisplayEnabled: fail to get WfdService");
        } else {
            try {
                status = wfdService.setWifiDisplayEnabled(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }

        return status;
    }

    /**
     * Same flow as setWifiDisplayEnabled, calling the service's pop-up variant.
     */
    public boolean setWifiDisplayEnabledWithPopUp(boolean enabled) {
        boolean status = false;

        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "setWifiDisplayEnabledWithPopUp: fail to get WfdService");
        } else {
            try {
                status = wfdService.setWifiDisplayEnabledWithPopUp(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }

        return status;
    }

    /**
     * @hide: Request to enable MIRACAST Sink.
     * @return true for send command success. false for send command failed.
     */
    public boolean setWfdSinkEnabled(boolean enable) {
        // The boolean returned is the service's answer; false also means no service or a failed
        // call.
        boolean status = false;

        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "setWfdSinkEnabled: fail to get WfdService");
        } else {
            try {
                status = wfdService.setWfdSinkEnabled(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }

        return status;
    }

    /**
     * @hide: Set the surface used by the sink.
     */
    public boolean setWfdSurface(Surface surface) {
        // The surface is handed to the service as is; false covers both a missing service and a
        // failed call.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "setWfdSetSurface: fail to get WfdService");
        } else {
            try {
                status = wfdService.setWfdSurface(surface);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Set the sink surface properties.
     */
    public boolean setSurfaceProperties(int width, int height, int xdpi) {
        // All three values go to the service without range checks, so callers must supply values
        // the service accepts.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "setSurfaceProperties: fail to get WfdService");
        } else {
            try {
                status = wfdService.setSurfaceProperties(width, height, xdpi);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Pass an input event to the service.
     */
    public boolean sendInputEvent(InputEvent inputEvent) {
        // Forwards the event unchanged; false also means no service or a failed call.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "sendInputEvent: fail to get WfdService");
        } else {
            try {
                status = wfdService.sendInputEvent(inputEvent);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Pass a rotation event to the service.
     */
    public boolean sendRotateEvent(int degree) {
        // degree is passed through without normalization; e.g. 450 is sent as 450, not 90.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "sendRotateEvent: fail to get WfdService");
        } else {
            try {
                status = wfdService.sendRotateEvent(degree);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Cancel a pending Wi-Fi Display connection.
     */
    public boolean cancelWifiDisplayConnect() {
        // false also results when no service is found or the call fails.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "cancelWifiDisplayConnect: fail to get WfdService");
        } else {
            try {
                status = wfdService.cancelWifiDisplayConnect();
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Inform connection request udn information.
     */
    public void informConnectionRequstedUdn(String udn) {
        // There is no return value, so a missing service or failed call is only logged and never
        // reported to the caller.
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "informConnectionRequstedUdn: fail to get WfdService");
        } else {
            try {
                wfdService.informConnectionRequstedUdn(udn);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
    }

    public boolean discoverWfdPeers(IWfdServiceListener listener) {
        // true means only that the request reached the service. The service's call returns nothing
        // here, and discovery results arrive through the listener's onSuccess or onFailure.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "discoverWfdPeers: fail to get WfdService");
        } else {
            try {
                wfdService.discoverWfdPeers(listener);
                status = true;
            } catch (RemoteException e) {
                e.printStackTrace();
				mService = null;
            }
        }
        return status;
    }

    /**
     * @hide
     * @return false if failed, true if succeeded.
     */
    public boolean discoverWfdPeers(WfdServiceListener listener) {
        // Passing a null listener throws NullPointerException when the service is available. The
        // listener's stub is what the service calls back.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "discoverWfdPeers: fail to get WfdService");
        } else {
            try {
                IWfdServiceListener _listener = listener.getWfdServiceListener();
                wfdService.discoverWfdPeers(_listener);
                status = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide
     * @return false if failed, true if succeeded.
     */
    public boolean requestConnect(String deviceAddress, int wpsMethod, IWfdServiceListener listener) {
        // true only confirms delivery. wpsMethod is passed through unchecked, and the connection
        // outcome comes through the listener.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "requestConnect: fail to get WfdService");
        } else {
            try {
                wfdService.requestConnect(deviceAddress, wpsMethod, listener);
                status = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide
     * @return false if failed, true if succeeded.
     */
    public boolean requestConnect(String deviceAddress, int wpsMethod, WfdServiceListener listener) {
        // Same as the overload above after unwrapping the WfdServiceListener into its binder stub.
        // The stub is the same object on every call for a given listener.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "requestConnect: fail to get WfdService");
        } else {
            try {
                IWfdServiceListener _listener = listener.getWfdServiceListener();
                wfdService.requestConnect(deviceAddress, wpsMethod, _listener);
                	status = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide
     * @return false if failed, true if succeeded.
     */
    public boolean cancelP2pConnect(IWfdServiceListener listener) {
        // true means only that the cancel request was delivered; the result arrives through the
        // listener callbacks.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "cancelP2pConnect: fail to get WfdService");
        } else {
            try {
                wfdService.cancelP2pConnect(listener);
                status = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide
     * @return false if failed, true if succeeded.
     */
    public boolean cancelP2pConnect(WfdServiceListener listener) {
        // The listener is unwrapped to its single stub, so the service sees the same binder that
        // was given to requestConnect for this listener.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "cancelP2pConnect: fail to get WfdService");
        } else {
            try {
                IWfdServiceListener _listener = listener.getWfdServiceListener();
                wfdService.cancelP2pConnect(_listener);
                status = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide
     * @return the id from the service, -1 if failed.
     */
    public int setUiStateOn() {
        // -1 signals failure. The id returned here is meant to be passed back to setUiStateOff,
        // which ignores negative ids.
        int id = -1;
        IWfdManager wfdService = getService();
        Log.i(TAG, "setUiStateOn");
        if (wfdService == null) {
            Log.e(TAG, "setUiStateOn: fail to get WfdService");
        } else {
            try {
                id = wfdService.setUiStateOn();
            } catch (RemoteException e) {
                e.printStackTrace();
				mService = null;
            }
        }
        return id;
    }

    /**
     * @hide
     * @param id value returned by setUiStateOn.
     */
    public void setUiStateOff(int id) {
        // Guards against the failure sentinel. For example, if setUiStateOn returned -1 because
        // the service was missing, setUiStateOff(-1) only logs a warning and never contacts the
        // service.
        if (id < 0)
        {
			Log.w(TAG, "setUiStateOff: id may not be negative");
        }
		else
		{
			IWfdManager wfdService = getService();
			Log.i(TAG, "setUiStateOff");
			if (wfdService == null) {
				Log.e(TAG, "setUiStateOff: fail to get WfdService");
			} else {
				try {
					wfdService.setUiStateOff(id);
				} catch (RemoteException e) {
					e.printStackTrace();
					mService = null;
				}
			}
		}
    }

    public boolean checkIfInSavedList(String bssid)
    {
        boolean result = false;
        // A null bssid returns false at once without looking up the service, so false does not
        // prove the entry is absent from the saved list.
        if (bssid != null)
        {
			IWfdManager wfdService = getService();
			if (wfdService == null) {
				Log.e(TAG, "checkIfInSavedList: fail to get WfdService");
			} else {
				try {
					result = wfdService.checkIfInSavedList(bssid);
				} catch (RemoteException e) {
					e.printStackTrace();
					mService = null;
				}
			}
        }
        return result;
    }

    public boolean setTransportType(int type) {
        boolean result = false;
        Log.i(TAG, "setTransportType to " + type);
        // Validates locally before any remote work. For example, type 2 logs a warning and returns
        // false without calling getService.
        if ((type == TRANSPORT_UDP) || (type == TRANSPORT_TCP)) {
			IWfdManager wfdService = getService();
			if (wfdService == null) {
				Log.e(TAG, "setTransportType: fail to get WfdService");
			} else {
				try {
					result = wfdService.setTransportType(type);
				} catch (RemoteException e) {
					e.printStackTrace();
					mService = null;
				}
			}
        } else {
            Log.w(TAG, "setTransportType: invaid transport type");
        }
        return result;
    }

    public int getWfdMode() {
        // Defaults to WFD_MODE_NONE so that a missing service reads as "no mode" rather than as
        // source (0) or sink (1).
        int mode = WfdManager.WFD_MODE_NONE;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "getWfdMode: fail to get WfdService");
        } else {
            try {
                mode = wfdService.getWfdMode();
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return mode;
    }

    public int getWfdState() {
        // WFD_STATE_UNKNOWN is returned on failure, so callers never see it confused with
        // WFD_STATE_DISABLED (0).
        int state = WfdManager.WFD_STATE_UNKNOWN;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "getWfdState: fail to get WfdService");
        } else {
            try {
                state = wfdService.getWfdState();
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return state;
    }

    public Bundle getWfdSrcStatus() {
        // Returns null when the service is missing or the call fails, so callers must null-check
        // before reading extras.
        Bundle status = null;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "getWfdSrcStatus: fail to get WfdService");
        } else {
            try {
                status = wfdService.getWfdSrcStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    public Bundle getWfdSinkStatus() {
        // Same null contract as getWfdSrcStatus: null on any failure.
        Bundle status = null;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "getWfdSinkStatus: fail to get WfdService");
        } else {
            try {
                status = wfdService.getWfdSinkStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    public int getRtspState() {
        // On failure this returns RTSP_STATE_NOT_RUNNING, which matches a real state, so callers
        // cannot tell a missing service from an idle RTSP server.
        int state = WfdManager.RTSP_STATE_NOT_RUNNING;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "getRtspState: fail to get WfdService");
        } else {
            try {
                state = wfdService.getRtspState();
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return state;
    }

    // *********************************************************
    // ************* Miracast Media Controller API*************
    // *********************************************************
    /**
     * @hide: Register Callback.
     * @param listener: Callback listener for Miracast command.
     * @return true if success. false if failed.
     */
    public boolean registerWfdMediaController(IWfdMediaCmdListener listener) {
        // false also covers a missing service or failed call; otherwise it is the service's own
        // answer about the registration.
        boolean status = false;
        IWfdManager wfdService = getService();
        if (wfdService == null) {
		    Log.e(TAG, "registerWfdMediaController: wfdservice is null");
	    } else {
		    try {
                status = wfdService.registerWfdMediaController(listener);
            } catch (RemoteException e) {
                e.printStackTrace();
                mService = null;
            }
        }
        return status;
    }

    /**
     * @hide: Release the registered media controller callback.
     */
    public void releaseWfdMediaController() {
        // Takes no listener, so it releases whatever controller the service holds; failures are
        // only logged.
        IWfdManager wfdService = getService();
        if (wfdService == null) {
            Log.e(TAG, "releaseWfdMediaController: wfdservice is null");
        } else {
            try {
                wfdService.releaseWfdMediaController();
            } catch (RemoteException e) {
                e.printStackTrace();
				mService = null;
            }
        }
    }

}
