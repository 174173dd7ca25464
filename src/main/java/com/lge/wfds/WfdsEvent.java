/*
 * Relays WFDS events to remote IWfdsEventListener clients over binder. Listeners get an integer id
 * from initEventListener and are held twice: in a RemoteCallbackList that performs the broadcasts
 * and tracks client death, and in a RegisteredListenerList that maps ids to listeners. Both lists
 * are static, so every WfdsEvent instance shares them; the constructor creates them on first use,
 * and any other method needs that to have happened. Each notify method logs its arguments and then
 * calls one callback on every registered listener, inside a lock on the callback list.
 */
package com.lge.wfds;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WfdsEvent {

    private static final String TAG = "WfdsEvent";

    /**
     * Shared by all instances; each registration carries its listener id as the cookie, which
     * onCallbackDied reads back.
     */
    private static RemoteCallbackList<IWfdsEventListener> mEventListeners = null;

    /**
     * Id bookkeeping kept alongside mEventListeners; registration, deinit and client death each
     * update both.
     */
    private static RegisteredListenerList mRegisteredListenerList = null;

    public WfdsEvent() {
        checkAndCreateRemoteCbList();
    }

    /**
     * Returns the existing id when the same binder is already registered, a new id on success, and
     * -1 for a null listener or a failed registration.
     */
    public int initEventListener(IWfdsEventListener listener) {
       int eventListenerId = -1;
       if (listener != null) {
           synchronized (mEventListeners) {
           eventListenerId = mRegisteredListenerList.containsListener(listener);
           if (eventListenerId != -1) {
               Log.d(TAG, "Event Listener is already registered.. " + eventListenerId);
           } else {
               RegisteredListener reg_listener = new RegisteredListener(listener);
               eventListenerId = mRegisteredListenerList.add(reg_listener);
               synchronized (mEventListeners) {
                   // RemoteCallbackList.register returns false when the client's process has
                   // already died or the list was killed.
                   if (mEventListeners.register(listener, new Integer(eventListenerId))) {
                       Log.d(TAG, "Event Listener is registered.. " + eventListenerId);
                   } else {
                       Log.e(TAG, "initEventListener register is failed");
                       // Rolls back the id just added so the two lists stay in step, and the
                       // caller gets -1.
                       mRegisteredListenerList.remove(eventListenerId);
                       eventListenerId = -1;
                   }
               }
           }
           }
       } else {
          Log.e(TAG, "initEventListener listener is null");
       }
       return eventListenerId;
    }

    /**
     * An unknown id does nothing; otherwise the listener is removed from both lists under the
     * callback-list lock.
     */
    public void deinitEventListener(int id) {
       IWfdsEventListener listener = mRegisteredListenerList.containsId(id);
       if (listener != null) {
           synchronized (mEventListeners) {
              mEventListeners.unregister(listener);
              mRegisteredListenerList.remove(id);
           }
       }
    }

    /**
     * A null device sends nothing; otherwise each listener gets the search id and device.
     */
    public void notifySearchResultToService (int search_id, WfdsDevice dev){
        if (dev != null) {
            // RemoteCallbackList allows only one broadcast at a time, so every notify method takes
            // this lock around beginBroadcast and finishBroadcast.
            synchronized (mEventListeners) {
                // N is the number of listeners captured by beginBroadcast; a RemoteException from
                // one listener is logged and the loop goes on to the next.
                final int N = mEventListeners.beginBroadcast();
                for (int k=0; k<N; k++) {
                    try {
                        mEventListeners.getBroadcastItem(k).wfdsSearchResult(search_id, dev);
                    } catch (RemoteException e) {
                        Log.d(TAG, "cannot send event " + e);
                    }
                }
                // Must pair with beginBroadcast, or the next broadcast on this list cannot begin.
                mEventListeners.finishBroadcast();
            }
        }
    }

    /**
     * Unlike notifySearchResultToService, a null device is still passed to every listener.
     */
    public void notifyConnectSessionRequestToService (WfdsDevice dev) {
        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsConnectSessionRequest(dev);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * The session id is logged as eight hex digits, for example 16 as 0x00000010.
     */
    public void notifyConnectStatusToService (String session_mac, int session_id, int status, String session_info_resp) {

        String str_session_id = String.format("0x%08x", session_id);
        Log.d(TAG, "notifyConnectStatusToService: ");
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_id : " + str_session_id);
        Log.d(TAG, "    status : " + status);
        Log.d(TAG, "    session_info_resp : " + session_info_resp);

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsConnectStatus(session_mac, session_id, status, session_info_resp);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * The reason code is forwarded, and the last callback argument is always null.
     */
    public void notifySessionStatusToService(String session_mac,
                                             int session_id,
                                             int state,
                                             int reason_code) {
        Log.d(TAG, "notifySessionStatusToService: ");
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    state : " + state);

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsSessionStatus(session_mac, session_id, state, reason_code, null);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Forwards the session's IP, port, protocol and status unchanged to every listener.
     */
    public void notifyPortStatusToService(String session_mac,
                                          int session_id,
                                          String ip,
                                          int port,
                                          int proto,
                                          int status) {
        Log.d(TAG, "notifyPortStatusToService: ");
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    ip : " + ip);
        Log.d(TAG, "    port : " + port);
        Log.d(TAG, "    proto : " + proto);
        Log.d(TAG, "    status : " + status);

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsPortStatus(session_mac, session_id, ip, port, proto, status);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifySearchTerminatedToService(int serarch_id, int reason_code) {
        Log.d(TAG, "notifySearchTerminatedToService: ");
        Log.d(TAG, "    serarch_id : " + serarch_id);
        Log.d(TAG, "    reason : " + reason_code);

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsSearchTerminated(serarch_id, reason_code);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Forwards the advertise id, status and reason code unchanged to every listener.
     */
    public void notifyAdvertiseStatusToService(int adv_id, int status, int reason_code) {
        Log.d(TAG, "notifyAdvertiseStatusToService: ");
        Log.d(TAG, "    adv_id : " + adv_id);
        Log.d(TAG, "    status : " + status);
        Log.d(TAG, "    reason : " + reason_code);

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsAdvertiseStatus(adv_id, status, reason_code);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * The PIN flag and value are forwarded to listeners but left out of the log lines.
     */
    public void notifySessionRequestToService(int adv_id,
                                     String session_mac,
                                     String session_dev_name,
                                     int session_id,
                                     String session_info,
                                     boolean get_network_config_PIN,
                                     int network_config_PIN) {
        Log.d(TAG, "notifySessionRequestToService: ");
        Log.d(TAG, "    adv_id : " + adv_id);
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_dev_name : " + session_dev_name);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    session_info : " + session_info);

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsSessionRequest(adv_id, session_mac, session_dev_name, session_id, session_info, get_network_config_PIN, network_config_PIN);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifySessionConfigRequestToService(int session_id, boolean get_network_config_PIN, int network_config_PIN) {
        Log.d(TAG, "notifySessionConfigRequestToService: ");
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    get_network_config_PIN : " + get_network_config_PIN);
        // The PIN value is never written to the log, only the flag saying whether one is needed.
        Log.d(TAG, "    network_config_PIN : <hidden>");

        synchronized (mEventListeners) {
            final int N = mEventListeners.beginBroadcast();
            for (int k=0; k<N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsSessionConfigRequest(session_id, get_network_config_PIN, network_config_PIN);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Creates each shared list only while it is still null, so later instances reuse the first
     * ones.
     */
    private void checkAndCreateRemoteCbList() {
        if (mRegisteredListenerList == null) {
            mRegisteredListenerList = new RegisteredListenerList();
        }

        if (mEventListeners == null) {
            Log.d(TAG, "Create the Event Listener callback list");
            mEventListeners = new RemoteCallbackList<IWfdsEventListener>() {
                @Override
                public void onCallbackDied(IWfdsEventListener callback, Object cookie) {
                    // The cookie is the Integer id given to register in initEventListener, so the
                    // matching entry leaves the id list when its client dies.
                    int eventListenerId = (Integer) cookie;
                    Log.d(TAG, "onCallbackDied id[" + eventListenerId + "]");
                    mRegisteredListenerList.remove(eventListenerId);
                }
            };
        }
    }

    /**
     * Id registry for listeners; each method locks mRegisteredListeners, and ids come from a
     * counter that remove pulls back down.
     */
    private class RegisteredListenerList {
        /**
         * Next id to hand out: 0 when the list is empty, otherwise one above the highest id after
         * the last remove.
         */
        private int mEventListenerId = 0;
        private List<RegisteredListener> mRegisteredListeners = new ArrayList<RegisteredListener>();
        private RegListenerIdComparator mRegListenerIdC = new RegListenerIdComparator();

        RegisteredListenerList() {
        }

        /**
         * Sorts by id ascending and sets the counter to the largest id plus one: removing id 2
         * from ids {0,1,2} makes the next id 2, while removing 1 leaves the next id at 3.
         */
        private void trimEventListenerId() {
            if (mRegisteredListeners.size() == 0) {
                mEventListenerId = 0;
            } else {
                Collections.sort(mRegisteredListeners, mRegListenerIdC);
                mEventListenerId = mRegisteredListeners.get(
                        mRegisteredListeners.size() - 1).listenerId + 1;
            }
        }

        /**
         * Returns the current counter and then increments it.
         */
        private int getEventListenerId() {
            return mEventListenerId++;
        }

        /**
         * Assigns the id and adds the entry in one locked step, then returns that id.
         */
        int add(RegisteredListener wfdsListener) {
            synchronized (mRegisteredListeners) {
                wfdsListener.setlistenerId(getEventListenerId());
                mRegisteredListeners.add(wfdsListener);
            }
            return wfdsListener.listenerId;
        }

        /**
         * Removes the first entry with this id and then recomputes the counter; an id that is not
         * present still re-sorts and trims, and an empty list is left untouched.
         */
        void remove(int listenerId) {
            synchronized (mRegisteredListeners) {
                if (mRegisteredListeners.size() != 0) {
                    Iterator<RegisteredListener> regListenerIterator =  mRegisteredListeners.iterator();
                    while (regListenerIterator.hasNext()) {
                        RegisteredListener regListener = regListenerIterator.next();
                        if (regListener.listenerId == listenerId) {
                            // The loop breaks right after removing through the list, so the
                            // iterator is never advanced again.
                            mRegisteredListeners.remove(regListener);
                            break;
                        }
                    }
                    trimEventListenerId();
                }
            }
        }

        /**
         * Returns null when the id is not found. This lookup takes the list lock.
         */
        IWfdsEventListener containsId(int listenerId) {
            IWfdsEventListener listener = null;
            synchronized (mRegisteredListeners) {
            if (mRegisteredListeners.size() != 0) {
                Iterator<RegisteredListener> regListenerIterator =  mRegisteredListeners.iterator();
                while (regListenerIterator.hasNext()) {
                    RegisteredListener regListener = regListenerIterator.next();
                    if (regListener.listenerId == listenerId) {
                        listener = regListener.eventListener;
                        break;
                    }
                }
            }
            }
            return listener;
        }

        /**
         * Returns the id of the first entry holding the same binder as listener, or -1; listener
         * must not be null, because asBinder is called on it.
         */
        int containsListener(IWfdsEventListener listener) {
            int listenerId = -1;
            synchronized (mRegisteredListeners) {
            if (mRegisteredListeners.size() != 0) {
                Iterator<RegisteredListener> regListenerIterator =  mRegisteredListeners.iterator();
                while (regListenerIterator.hasNext()) {
                    RegisteredListener regListener = regListenerIterator.next();
                    // Comparing binders instead of listener objects means two proxies for the same
                    // remote client count as one listener.
                    if (regListener.eventListenerBinder.equals(listener.asBinder())) {
                        listenerId = regListener.listenerId;
                        break;
                    }
                }
            }
            }
            return listenerId;
        }

        /**
         * Orders entries by listenerId ascending, which trimEventListenerId relies on to find the
         * largest id last.
         */
        private class RegListenerIdComparator implements Comparator<RegisteredListener> {
            public int compare(RegisteredListener regListenerA, RegisteredListener regListenerB) {
                return regListenerA.listenerId > regListenerB.listenerId ? +1 :
                    (regListenerA.listenerId == regListenerB.listenerId ? 0 : -1);
            }
        }
    }

    /**
     * One registered client: the listener used by containsId, its binder used for matching, and
     * its assigned id.
     */
    private class RegisteredListener {
        IWfdsEventListener eventListener;
        IBinder eventListenerBinder;
        /**
         * Stays -1 until RegisteredListenerList.add assigns an id.
         */
        int listenerId = -1;
        RegisteredListener(IWfdsEventListener listener) {
            eventListener = listener;
            // The binder is read once here, and every later lookup by listener compares against
            // it.
            eventListenerBinder = listener.asBinder();
        }

        void setlistenerId(int id) {
            listenerId = id;
        }
    }
}
