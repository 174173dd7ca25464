/*
 * Wraps a process-wide P2P manager and its channel so callers can start, stop and block peer
 * discovery. All state is static: getInstance builds a fresh wrapper, which fetches the manager
 * and opens a channel, whenever the instance, the manager or the channel is null. The shared
 * listener clears the channel on disconnect and clears all three on a service restart, so the next
 * getInstance call rebuilds them. Each discovery method returns false without touching the manager
 * until isInitialized holds.
 */
package com.lge.wfds;

import android.content.Context;
import android.util.Log;

import com.lge.wifi.p2p.LGP2pConnectStatus;
import com.lge.wifi.p2p.LGP2pConnectionInfo;
import com.lge.wifi.p2p.LGP2pDevice;
import com.lge.wifi.p2p.LGP2pFindType;
import com.lge.wifi.p2p.LGP2pManager;
import com.lge.wifi.p2p.LGP2pManagerFactory;

public class WfdsLgP2pIface {
    private static final String TAG = "WfdsLgP2pIface";

    /**
     * These statics are shared by every caller and are nulled by the listener below, which forces
     * getInstance to rebuild.
     */
    private static WfdsLgP2pIface mWfdsLgP2pIface = null;
    private static LGP2pManager mLGP2pManager = null;
    private static LGP2pManager.LGP2pChannel mLGP2pManagerChannel = null;

    private Context mContext = null;

    /**
     * Only the two lifecycle callbacks act; service-request, discovery and connection callbacks
     * are accepted and ignored.
     */
    private static final LGP2pManager.LGP2pEventListener mLGP2pEventListener = new LGP2pManager.LGP2pEventListener() {

        @Override
        public void onChannelDisconnected() {
            Log.e(TAG, "LGP2pEventListener - onChannelDisconnected");
            mLGP2pManagerChannel = null;
        }

        @Override
        public void onSystemServiceRestarted() {
            Log.e(TAG, "LGP2pEventListener - onSystemServiceRestarted");
            mLGP2pManager = null;
            mLGP2pManagerChannel = null;
            mWfdsLgP2pIface = null;
        }

        @Override
        public void onServiceRequested(String serName, String peerMac) {
        }

        @Override
        public void onDiscoverResult(LGP2pDevice device, boolean isLosted) {
        }

        @Override
        public void onConnectStatus(String peerMac, LGP2pConnectStatus status, LGP2pConnectionInfo connectionInfo) {
        }
    };

    private WfdsLgP2pIface(Context context) {
        mContext = context;
        initLGP2pManager();
    }

    /**
     * Returns null while the factory reports the feature disabled. If any of the three pieces is
     * missing, all three are reset and rebuilt together. For example, after onChannelDisconnected
     * only the channel is null, yet the next call also fetches the manager again.
     */
    public static WfdsLgP2pIface getInstance(Context context) {
        if (!isEnabled()) {
            return null;
        }

        if (mWfdsLgP2pIface == null || mLGP2pManager == null || mLGP2pManagerChannel == null) {
            mWfdsLgP2pIface = null;
            mLGP2pManager = null;
            mLGP2pManagerChannel = null;
            mWfdsLgP2pIface = new WfdsLgP2pIface(context);
        }

        return mWfdsLgP2pIface;
    }

    public static boolean isEnabled() {
        return LGP2pManagerFactory.isEnabled();
    }

    /**
     * Keeps any manager or channel that already exists. A new channel is opened with the context's
     * main looper and the shared listener.
     */
    private void initLGP2pManager() {
        if (LGP2pManagerFactory.isEnabled()) {
            if (mLGP2pManager == null) {
                mLGP2pManager = LGP2pManagerFactory.getInstance();
            }

            if (mLGP2pManager != null && mLGP2pManagerChannel == null) {
                mLGP2pManagerChannel = mLGP2pManager.initialize(mContext, mContext.getMainLooper(),
                        mLGP2pEventListener);
            }
        }
    }

    @SuppressWarnings("unused")
    private void deinitLGP2pManager() {
        if (mLGP2pManager != null) {
            if (mLGP2pManagerChannel != null) {
                mLGP2pManager.deinitialize(mLGP2pManagerChannel);
            }

            mLGP2pManager = null;
        }
    }


    public boolean isInitialized() {
        return (mLGP2pManager != null && mLGP2pManagerChannel != null);
    }


    /**
     * With isSocialChannel set, it asks for a SOCIAL-type find. Otherwise it uses the plain
     * p2pFind overload.
     */
    public boolean p2pFind(boolean isSocialChannel) {
        if (!isInitialized()) {
            return false;
        }

        if (isSocialChannel) {
            return mLGP2pManager.p2pFind(mLGP2pManagerChannel, 0, LGP2pFindType.SOCIAL, 0);
        } else {
            return mLGP2pManager.p2pFind(mLGP2pManagerChannel, 0);
        }
    }


    public boolean p2pFind(int listenChannel) {
        if (!isInitialized()) {
            return false;
        }

        // Accepted listen channels are 1 to 11 and 36 to 165. For example, 6 or 149 runs a
        // one-channel find on that channel, while 0, 12 or 200 falls back to the plain find.
        if (listenChannel >= 1 && listenChannel <= 11 ||
            listenChannel >= 36 && listenChannel <= 165) {

            return mLGP2pManager.p2pFind(mLGP2pManagerChannel, 0, LGP2pFindType.ONE_CHANNEL, listenChannel);
        } else {
            return mLGP2pManager.p2pFind(mLGP2pManagerChannel, 0);
        }
    }


    public boolean p2pStopFind(boolean isEscapeFindBlock) {
        if (!isInitialized()) {
            return false;
        }

        // The flag is passed through unchanged, and the manager's result is returned as is.
        return mLGP2pManager.p2pStopFind(mLGP2pManagerChannel, isEscapeFindBlock);
    }


    public boolean p2pFindBlock(boolean isBlocked) {
        if (!isInitialized()) {
            return false;
        }

        // Sets or clears discovery blocking on the shared channel and returns the manager's
        // result.
        return mLGP2pManager.p2pFindBlock(mLGP2pManagerChannel, isBlocked);
    }
}
