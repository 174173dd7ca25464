/*
 * Declares the abstract client API for a Wi-Fi P2P extension, together with its service-ID
 * constants, a helper that maps those IDs to service-name strings, and the callback interfaces its
 * methods report through. A caller gets an LGP2pChannel from initialize, passing an
 * LGP2pEventListener, and then hands that channel to every other method until deinitialize.
 * Query-style methods such as p2pFind and getConnectionInfo return their result directly. Most
 * other operations return void and report through an LGP2pActionListener or an
 * LGP2pRespIntListener.
 */
package com.lge.wifi.p2p;

import android.content.Context;
import android.os.Looper;

public abstract class LGP2pManager {
    /** P2P service type for not-specified 
     */
    public static final int SERVICE_ID_UNKNOWN          = 0;
    /** P2P service type for WFDS-Send
     */
    public static final int SERVICE_ID_WFDS_SEND        = 1;
    /** P2P service type for LGP2P-Device
     */
    public static final int SERVICE_ID_LGP2P_DEVICE     = 2;

    public static final String FEATURE_NAME             = "com.lge.wifi.lgp2p";

    public static final String SERVICE_NAME             = "LGP2pService";
    /**
     *  Broadcast action for a change of the p2p out of band advertise info.
     */
    public static final String LGP2P_ADV_INFO_CHANGED_ACTION = "com.lge.wifi.p2p.ADV_INFO_CHANGED";
    
    /** Converts the {@link LGP2pManager#SERVICE_ID_UNKNOWN SERVICE_ID_XXX} constants to 
     * a readable service name.
     * @param serviceId - ID of the LGP2pService
     * @return readable service name, or an empty string for an unknown ID
     */
    public static final String serviceIdToName(int serviceId){
        // Switches on the raw int, so any value other than 1 or 2 reaches the shared
        // UNKNOWN/default branch; for example serviceIdToName(2) returns the lgp2p name, while
        // serviceIdToName(9) returns the same empty string as 0.
        switch(serviceId){
            case SERVICE_ID_WFDS_SEND:{
                return "org.wi-fi.wfds.send.rx";
            }
            case SERVICE_ID_LGP2P_DEVICE:{
                return "com.lge.wifi.p2p.lgp2p";
            }
            case SERVICE_ID_UNKNOWN:
            default:{
                return "";
            }
        }
    }
    
    /**
     * Opaque handle with no members: callers keep the instance that initialize returns and pass it
     * back, and the concrete manager decides what it carries.
     */
    public interface LGP2pChannel { }
    
    /**
     * Completion callback for operations whose success carries an int result, unlike
     * LGP2pActionListener, whose onSuccess takes no value; both report failure with an
     * LGP2pFailureReason.
     */
    public interface LGP2pRespIntListener{
        
        void onSuccess(int result);
        
        void onFailure(LGP2pFailureReason reason);
    }
    
    public interface LGP2pActionListener{

        void onSuccess();
        
        void onFailure(LGP2pFailureReason reason);
    }
    
    /**
     * Given once to initialize rather than with each call, so these methods serve as channel-wide
     * callbacks instead of per-operation results.
     */
    public interface LGP2pEventListener{
        
        void onServiceRequested(String deviceAddress, String service_discovery_info);
        
        void onChannelDisconnected();

        void onSystemServiceRestarted();
        
        void onDiscoverResult(LGP2pDevice newDevice, boolean restart);
        
        void onConnectStatus(String deviceAddress, LGP2pConnectStatus connect_status, LGP2pConnectionInfo info);
        
    }
    
    /**
     * Both p2pFind overloads return a boolean directly; this one selects the target by a
     * SERVICE_ID_* value, and the other by iteration count, scan type and channel frequency.
     */
    public abstract boolean p2pFind(LGP2pChannel channel, int serviceId);
    
    public abstract boolean p2pFind(LGP2pChannel channel, int findIteration, LGP2pFindType scanType, int channelFreq);
    
    public abstract boolean p2pStopFind(LGP2pChannel channel);
    
    public abstract boolean p2pStopFind(LGP2pChannel channel, boolean stopP2pFindOnly);
    
    public abstract boolean p2pFindBlock(LGP2pChannel channel, boolean enable);

    public abstract LGP2pChannel initialize(Context context, Looper looper, LGP2pEventListener event_listener);
    
    public abstract void deinitialize(LGP2pChannel channel);
    
    /**
     * This int-ID overload uses the same SERVICE_ID_* form as stopAdvertiseService and reports
     * through LGP2pActionListener; the name-based overloads below report an int through
     * LGP2pRespIntListener instead.
     */
    public abstract void advertiseService(LGP2pChannel channel, int serviceId, LGP2pActionListener listener);
    
    public abstract void advertiseService(LGP2pChannel channel, String serviceName, LGP2pRespIntListener listener);
    
    public abstract void advertiseService(LGP2pChannel channel, String serviceName, String serviceInfo, LGP2pRespIntListener listener);
    
    public abstract void stopAdvertiseService(LGP2pChannel channel, int serviceId, LGP2pActionListener listener);

    public abstract void discoverService(LGP2pChannel channel, String serviceId, LGP2pRespIntListener listener);
    
    public abstract void discoverService(LGP2pChannel channel, String serviceId, boolean isFull, LGP2pRespIntListener listener);
    
    public abstract void stopDiscoverService(LGP2pChannel channel, int findId, LGP2pActionListener listener);
    
    public abstract void connect(LGP2pChannel channel, String deviceAddress, boolean join_only, LGP2pActionListener listener);
    
    public abstract void connect(LGP2pChannel channel, String connectServiceInfo, String deviceAddress, boolean join_only, LGP2pActionListener listener);
    
    public abstract void connect(LGP2pChannel channel, String deviceAddress, int connectRole, boolean join_only, LGP2pActionListener listener);
    
    public abstract void disconnect(LGP2pChannel channel, String deviceAddress, LGP2pActionListener listener);
    
    public abstract void disconnect(LGP2pChannel channel, String deviceAddress, String connectServiceInfo, LGP2pActionListener listener);
    
    public abstract void disconnect(LGP2pChannel channel, String deviceAddress, int status, LGP2pActionListener listener);
    
    public abstract void cancelConnect(LGP2pChannel channel, String deviceAddress, LGP2pActionListener listener);
    
    /**
     *  Gets peers and services discover results
     */
    public abstract LGP2pDeviceList getDiscoverResults(LGP2pChannel channel);
    
    /**
     *  Gets connection info of current group
     */
    public abstract LGP2pConnectionInfo getConnectionInfo(LGP2pChannel channel);
    
    /**
     * Enables the LGP2P device role.
     *
     * @param channel is the channel created at {@link #initialize}
     * @param listener for callbacks on success or failure
     */
    public abstract void enableLGP2pDevice(LGP2pChannel channel, LGP2pRespIntListener listener);

    public abstract void disableLGP2pDevice(LGP2pChannel channel, int type, LGP2pActionListener listener);

    public abstract boolean setOobDiscoverResult(LGP2pChannel channel, LGP2pOobDevice OobDevice, boolean reconnect);
    
    public abstract void prepareOobConnection(LGP2pChannel channel, LGP2pActionListener listener);
    
    public abstract void prepareOobConnection(LGP2pChannel channel, int service_id, LGP2pActionListener listener);

    public abstract LGP2pOobAdvInfo getP2pAdvertiseInfo(LGP2pChannel channel);
}
