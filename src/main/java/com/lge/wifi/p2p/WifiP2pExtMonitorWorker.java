/*
 * Shares one supplicant event connection among several registered monitors, all held in a single
 * static instance whose public methods and event dispatch are synchronized on it. Registering
 * hands out an integer id, and the first registered monitor's native object becomes the one used
 * for the connection. The first startMonitoring connects, retrying, and starts a background thread
 * that blocks for events and passes each one to dispatchEvent. dispatchEvent keeps only p2p
 * interface events, strips their prefixes and forwards them to every monitor flagged as
 * monitoring. When dispatchEvent reports done, the thread disconnects and exits;
 * lostSupplicantConnection clears the connected flag and interrupts the blocking wait.
 */
package com.lge.wifi.p2p;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every instance delegates to the same static singleton, so separate instances share
 * registrations, ids and the one connection.
 */
public class WifiP2pExtMonitorWorker {
    private static final boolean DBG = true;

    private static final String TAG = "P2pExtMonWorker";

    /**
     * Returns the monitor's id, the existing id if it is already registered, or -1 for null.
     */
    public int registerMonitor(WifiP2pExtMonitor wifiP2pExtMonitor) {
        return WifiP2pExtMonitorWorkerSingleton.sInstance.registerMonitor(wifiP2pExtMonitor);
    }

    public void startMonitoring(int monitorId) {
        WifiP2pExtMonitorWorkerSingleton.sInstance.startMonitoring(monitorId);
    }
    public void stopMonitoring(int monitorId) {
        WifiP2pExtMonitorWorkerSingleton.sInstance.stopMonitoring(monitorId);
    }
    public void lostSupplicantConnection() {
        WifiP2pExtMonitorWorkerSingleton.sInstance.lostSupplicantConnection();
    }

    private static class MonitorThread extends Thread {
        private final WifiP2pExtNative mWifiP2pExtNative;
        private final WifiP2pExtMonitorWorkerSingleton mWifiMonitorSingleton;

        public MonitorThread(WifiP2pExtNative wifiNative,
                WifiP2pExtMonitorWorkerSingleton wifiMonitorSingleton) {
            super(TAG);
            mWifiP2pExtNative = wifiNative;
            mWifiMonitorSingleton = wifiMonitorSingleton;
        }

        @Override
        public void run() {
            // Loops until dispatchEvent returns true; a null event dispatches as false, so the
            // thread just waits again.
            while(true) {
                String eventStr = mWifiP2pExtNative.waitForEvent();

                boolean done = mWifiMonitorSingleton.dispatchEvent(eventStr);

                if (done) {
                    Log.d(TAG, "Disconnecting from the supplicant, no more events");
                    mWifiP2pExtNative.disconnectToSupplicant();
                    break;
                }
            }
        }
    }

    private static class WifiP2pExtMonitorWorkerSingleton {
        /**
         * Created eagerly when the nested class loads, so there is only one registry and
         * connection per process.
         */
        private static final WifiP2pExtMonitorWorkerSingleton sInstance =
                new WifiP2pExtMonitorWorkerSingleton();

        /**
         * Null until the first registration, which sets it; later registrations keep the first
         * one's native object.
         */
        private WifiP2pExtNative mWifiP2pExtNative;

        private static final String EVENT_PREFIX_STR = "CTRL-EVENT-";
        private static final String TERMINATING_STR = "TERMINATING";

        /**
         * Maps id to monitor for lookups and dispatch; HashMap order is unspecified, so events do
         * not reach monitors in registration order.
         */
        private final HashMap<Integer, WifiP2pExtMonitor> mRegisteredMap =
                new HashMap<Integer, WifiP2pExtMonitor>();

        private final RegisteredMonitorList mRegisteredMonitorList = new RegisteredMonitorList();

        /**
         * True from a successful connect until a done event or lostSupplicantConnection; it keeps
         * a second event thread from being started.
         */
        private boolean mConnected = false;

        public synchronized void startMonitoring(int monitorId) {
            WifiP2pExtMonitor monitor = mRegisteredMap.get(new Integer(monitorId));
            if (monitor == null) {
                Log.e(TAG, "startMonitor called with unknown monitorId [" + monitorId + "]");
                return;
            }

            if (DBG) {
                Log.d(TAG, "startMonitoring(" + monitorId + " : " + monitor.mTag + ")" +
                        " with mConnected = " + mConnected);
            }

            // Only the first start opens the connection and thread; later starts just flag the
            // monitor and report success.
            if (!mConnected) {
                if (DBG) Log.d(TAG, "connecting to supplicant");
                int connectTries = 0;
                while (true) {
                    if (mWifiP2pExtNative.connectToSupplicant()) {
                        break;
                    }
                    // The counter is checked after each failed attempt: values 0 to 4 sleep and
                    // retry, and the failure seen at 5 gives up, so up to six attempts about one
                    // second apart.
                    if (connectTries++ < 5) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignore) {
                        }
                        continue;
                    }
                    // mConnected stays false here, so a later startMonitoring tries to connect
                    // again.
                    monitor.supplicantConnection(false);
                    Log.e(TAG, "startMonitoring(" + monitorId + ") failed! dont remove iface name");
                    return;
                }
                // Flagged before the thread starts, so this monitor receives the first events.
                monitor.mMonitoring = true;
                monitor.supplicantConnection(true);
                new MonitorThread(mWifiP2pExtNative, this).start();
                mConnected = true;
            } else {
                monitor.mMonitoring = true;
                monitor.supplicantConnection(true);
            }
        }

        /**
         * Only clears the monitor's flag; the connection and thread stay up for other monitors.
         */
        public synchronized void stopMonitoring(int monitorId) {
            WifiP2pExtMonitor monitor = mRegisteredMap.get(new Integer(monitorId));
            if (DBG) Log.d(TAG, "stopMonitoring(" + monitorId + " : " + monitor.mTag + ")");

            monitor.mMonitoring = false;
            monitor.supplicantConnection(false);
        }

        public synchronized void lostSupplicantConnection() {
            if (DBG) Log.d(TAG, "lostSupplicantConnection() with mConnected = " + mConnected);
            // The flag is cleared before interrupting, so the next non-null event that
            // dispatchEvent sees returns done and the thread disconnects.
            if (mConnected) {
                mConnected = false;
                mWifiP2pExtNative.interruptForEvent();
            }
        }

        public synchronized int registerMonitor(WifiP2pExtMonitor wifiP2pExtMonitor) {
            int monitorId = -1;

            if (DBG) Log.d(TAG, "registerMonitor("
                    + (wifiP2pExtMonitor != null ? wifiP2pExtMonitor.mTag : null) + ")");

            if (wifiP2pExtMonitor != null) {
                // Matching uses equals, so an equal monitor returns the id it already has instead
                // of a new one.
                monitorId = mRegisteredMonitorList.containsListener(wifiP2pExtMonitor);
                if (monitorId != -1) {
                    if (DBG) Log.d(TAG, "WifiP2pExtMonitor is already registered.. [" + monitorId + "]");
                    return monitorId;
                }

                RegisteredMonitor newRegisteredMonitor = new RegisteredMonitor(wifiP2pExtMonitor);
                monitorId = mRegisteredMonitorList.add(newRegisteredMonitor);
                if (DBG) Log.d(TAG, "WifiP2pExtMonitor is registered.. [" + monitorId + "]");
                mRegisteredMap.put(new Integer(monitorId), wifiP2pExtMonitor);

                if (mWifiP2pExtNative == null) {
                    mWifiP2pExtNative = wifiP2pExtMonitor.mWifiP2pExtNative;
                }
            } else {
                Log.e(TAG, "WifiP2pExtMonitor listener is null");
            }

            return monitorId;
        }

        /**
         * Removes the id from both structures; the list then recomputes which id comes next.
         */
        public synchronized void unregisterMonitor(int monitorId) {
            mRegisteredMonitorList.remove(monitorId);
            WifiP2pExtMonitor monitor = mRegisteredMap.remove(new Integer(monitorId));

            if (DBG) Log.d(TAG, "unregisterMonitor(" + monitorId + " : " + monitor.mTag + ")");
        }

        private class RegisteredMonitor {
            int mMonitorId = -1;
            WifiP2pExtMonitor mWifiP2pExtMonitor = null;

            RegisteredMonitor(WifiP2pExtMonitor wifiP2pExtMonitor) {
                mWifiP2pExtMonitor = wifiP2pExtMonitor;
            }

            void setMonitorId(int monitorId) {
                mMonitorId = monitorId;
            }
        }

        /**
         * Hands out ids from a counter and keeps each id paired with its monitor.
         */
        private class RegisteredMonitorList {
            private int mMonitorId = 0;
            private List<RegisteredMonitor> mRegisteredMonitors = new ArrayList<RegisteredMonitor>();

            private RegMonitorIdComparator mRegMonitorIdC = new RegMonitorIdComparator();

            private class RegMonitorIdComparator implements Comparator<RegisteredMonitor> {
                @Override
                public int compare(RegisteredMonitor regMonitorA, RegisteredMonitor regMonitorB) {
                    return (regMonitorA.mMonitorId > regMonitorB.mMonitorId) ? 1 : ((regMonitorA.mMonitorId == regMonitorB.mMonitorId) ? 0 : -1);
                }
            };

            /**
             * Sorts ascending by id and sets the next id to the highest remaining id plus one, or
             * 0 when empty; with ids 0, 1, 2, removing 2 makes the next id 2, while removing 1
             * makes it 3.
             */
            private void trimMonitorId() {
                if (mRegisteredMonitors.size() == 0) {
                    mMonitorId = 0;
                    return;
                }

                Collections.sort(mRegisteredMonitors, mRegMonitorIdC);
                mMonitorId = mRegisteredMonitors.get(mRegisteredMonitors.size() - 1).mMonitorId + 1;
            }

            private int getMonitorId() {
                // Post-increment: returns the current counter and advances it for the next add.
                return mMonitorId++;
            }

            int add(RegisteredMonitor registeredMonitor) {
                // Locks the list on top of the outer instance lock held by registerMonitor.
                synchronized (mRegisteredMonitors) {
                    registeredMonitor.setMonitorId(getMonitorId());
                    mRegisteredMonitors.add(registeredMonitor);
                }

                return registeredMonitor.mMonitorId;
            }

            void remove(int monitorId) {
                synchronized (mRegisteredMonitors) {
                    if (mRegisteredMonitors.size() == 0) {
                        return;
                    }

                    for (Iterator<RegisteredMonitor> regMonitorIterator = mRegisteredMonitors.iterator();
                            regMonitorIterator.hasNext();) {
                        RegisteredMonitor regMonitor = regMonitorIterator.next();
                        if (regMonitor.mMonitorId == monitorId) {
                            mRegisteredMonitors.remove(regMonitor);
                            // Breaks right after the removal, so the iterator is not advanced once
                            // the list has changed.
                            break;
                        }
                    }

                    trimMonitorId();
                }
            }

            /**
             * Linear search by id; returns null when the list is empty or no entry has that id.
             */
            WifiP2pExtMonitor get(int monitorId) {
                if (mRegisteredMonitors.size() == 0) {
                    return null;
                }

                WifiP2pExtMonitor wifiP2pExtMonitor = null;
                for (Iterator<RegisteredMonitor> regMonitorIterator = mRegisteredMonitors.iterator();
                        regMonitorIterator.hasNext();) {
                    RegisteredMonitor regMonitor = regMonitorIterator.next();
                    if (regMonitor.mMonitorId == monitorId) {
                        wifiP2pExtMonitor = regMonitor.mWifiP2pExtMonitor;
                        break;
                    }
                }

                return wifiP2pExtMonitor;
            }

            /**
             * Returns the id of the first entry whose monitor equals the argument, or -1 if there
             * is none.
             */
            int containsListener(WifiP2pExtMonitor wifiP2pExtMonitor) {
                if (mRegisteredMonitors.size() == 0) {
                    return -1;
                }

                int monitorId = -1;
                for (Iterator<RegisteredMonitor> regMonitorIterator = mRegisteredMonitors.iterator();
                        regMonitorIterator.hasNext();) {
                    RegisteredMonitor regMonitor = regMonitorIterator.next();
                    if (regMonitor.mWifiP2pExtMonitor.equals(wifiP2pExtMonitor)) {
                        monitorId = regMonitor.mMonitorId;
                        break;
                    }
                }

                return monitorId;
            }
        }

        /**
         * Returns true when the event thread should disconnect and stop.
         */
        private synchronized boolean dispatchEvent(String eventStr) {

            boolean done = false;

            if (eventStr == null) {
                return done;
            }

            /* Once the supplicant connection is gone, the monitor thread stops. */
            if (mConnected == false) {
                if (DBG) Log.d(TAG, "Supplicant is already disconnected. Stop monitoring");
                done = true;
                return done;
            }

            /* Format is : IFNAME=<ifname> <EVENT>
               Only events of p2p interfaces are handled, others are skipped. */
            if (eventStr.startsWith("IFNAME=")) {
                // For "IFNAME=p2p0 <2>EVENT", 7 is the length of "IFNAME=", so iface is "p2p0",
                // the rest is "<2>EVENT", and dropping three characters leaves "EVENT". Events
                // without this prefix pass on unchanged.
                int space = eventStr.indexOf(' ');
                if (space == -1) {
                    return done;
                }
                String iface = eventStr.substring(7, space);
                // An iface such as "wlan0" is dropped with false; "p2p0" and any "p2p-" name go
                // on.
                if (iface.startsWith("p2p0") || iface.startsWith("p2p-")) {
                    eventStr = eventStr.substring(space + 1);
                    // It strips the event status message, e.g. <2>
                    if (eventStr.startsWith("<")) {
                        eventStr = eventStr.substring(3);
                    }
                } else {
                    return done;
                }
            }

            if (DBG) Log.d(TAG, "Event [" + eventStr + "]");

            boolean isMonitoring = false;
            // TERMINATING is a special case
            boolean isTerminating = false;

            if (eventStr.startsWith(EVENT_PREFIX_STR) &&
                    eventStr.contains(TERMINATING_STR)) {
                isTerminating = true;
            }

            WifiP2pExtMonitor wifiP2pExtMonitor = null;
            // Every monitoring monitor gets the event; one returning true marks done, but the loop
            // still goes on to the rest.
            for (Iterator<WifiP2pExtMonitor> monitorIterator = mRegisteredMap.values().iterator();
                    monitorIterator.hasNext();) {
                wifiP2pExtMonitor = monitorIterator.next();
                if (wifiP2pExtMonitor.mMonitoring == false) {
                    continue;
                }
                isMonitoring = true;
                if (wifiP2pExtMonitor.dispatchEvent(eventStr)) {
                    done = true;
                }
            }

            // With no active monitor, a TERMINATING event ends monitoring.
            if (!isMonitoring && isTerminating) {
                done = true;
            }

            // Clearing the flag lets a later startMonitoring reconnect and start a new thread.
            if (done) {
                mConnected = false;
            }

            return done;
        }
    }
}
