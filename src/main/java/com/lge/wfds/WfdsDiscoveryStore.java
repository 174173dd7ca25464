/*
 * Tracks the advertisements and searches this side has started, each keyed by the id the native
 * layer returned for it. requestAdvertise and requestSearch pass a method's settings to
 * WfdsNative, record the returned id on the method and store it. removeAdvertise and removeSearch
 * cancel natively and drop the entry only when the cancel succeeds. changeServiceStatus updates a
 * stored advertisement after the native side accepts the new status. clearDiscoveryMap empties
 * both maps, first cancelling every entry natively when ScanAlwaysMode is set.
 */
package com.lge.wfds;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class WfdsDiscoveryStore {

    private static final String TAG = "WfdsDiscoveryStore";
    /**
     * Native bridge that every advertise, search, cancel and status change goes through; set once
     * by the constructor.
     */
    private WfdsNative mWfdsNative;

    /**
     * Advertisements keyed by the advertise id from requestAdvertise; -1 is never stored as a key.
     */
    private HashMap<Integer, WfdsDiscoveryMethod> mConfiguredAdvertise = new HashMap<Integer, WfdsDiscoveryMethod>();
    /**
     * Searches keyed by the search id from requestSearch; only ids other than -1 are put.
     */
    private HashMap<Integer, WfdsDiscoveryMethod> mConfiguredSearch = new HashMap<Integer, WfdsDiscoveryMethod>();
    /**
     * Results of the duplicate checks: DUPLICATED means a stored entry already has the same
     * service name and info.
     */
    private static final boolean DUPLICATED = true;
    private static final boolean NOT_DUPLICATED = false;

    WfdsDiscoveryStore(WfdsNative wn) {
        mWfdsNative = wn;
    }

    /**
     * Builds a new WfdsDiscoveryMethod from each stored advertisement, so the returned list is
     * separate from the map; an empty map gives an empty list.
     */
    List<WfdsDiscoveryMethod> getConfiguredAllAdvertise() {
        List<WfdsDiscoveryMethod> method = new ArrayList<WfdsDiscoveryMethod>();
        for (WfdsDiscoveryMethod configured : mConfiguredAdvertise.values()) {
            method.add(new WfdsDiscoveryMethod(configured));
        }
        return method;
    }

    /**
     * Same as getConfiguredAllAdvertise but over the stored searches.
     */
    List<WfdsDiscoveryMethod> getConfiguredAllSearch() {
        List<WfdsDiscoveryMethod> method = new ArrayList<WfdsDiscoveryMethod>();
        for (WfdsDiscoveryMethod configured : mConfiguredSearch.values()) {
            method.add(new WfdsDiscoveryMethod(configured));
        }
        return method;
    }

    /**
     * Reads one advertisement by id and returns only its advertise part, or null when the id is
     * not stored.
     */
    WfdsDiscoveryMethod.AdvertiseMethod getConfiguredAllAdvertise(int id) {
        WfdsDiscoveryMethod method = mConfiguredAdvertise.get(id);
        if (method == null) {
            Log.d(TAG, "changeServiceStatus: method is null");
            return null;
        }
        return method.mAdvertiseMethod;
    }

    /**
     * A match needs the same service name and the same service info, where two nulls count as
     * equal: stored ("svc", null) matches ("svc", null) but not ("svc", "x"), and a stored entry
     * without an advertise part never matches.
     */
    boolean checkAdvertiseMethod(String name, String serviceInfo) {
       boolean duplicateCheck = false;
       for (WfdsDiscoveryMethod method : mConfiguredAdvertise.values()) {
          if (method == null)
              continue;

          if (method.getServiceName().equals(name)) {
              if (serviceInfo != null) {
                  if (method.mAdvertiseMethod != null &&
                      method.mAdvertiseMethod.getServiceInfo() != null &&
                      method.mAdvertiseMethod.getServiceInfo().equals(serviceInfo)) {
                      duplicateCheck = DUPLICATED;
                      break;
                  }
              } else {
                  if (method.mAdvertiseMethod != null &&
                      method.mAdvertiseMethod.getServiceInfo() == null) {
                      duplicateCheck = DUPLICATED;
                      break;
                  }
              }
          }
       }
       return duplicateCheck;
    }

    /**
     * Same rule as checkAdvertiseMethod, comparing the search's service info request: stored
     * ("svc", "req") matches ("svc", "req") only.
     */
    boolean checkSearchMethod(String name, String serviceInfoReq) {
       boolean duplicateCheck = false;
       for (WfdsDiscoveryMethod method : mConfiguredSearch.values()) {
          if (method == null)
              continue;

          if (method.getServiceName().equals(name)) {
              if (serviceInfoReq != null) {
                  if (method.mSeekMethod != null &&
                      method.mSeekMethod.getServiceInfoRequest() != null &&
                      method.mSeekMethod.getServiceInfoRequest().equals(serviceInfoReq)) {
                      duplicateCheck = DUPLICATED;
                      break;
                  }
              } else {
                  if (method.mSeekMethod != null &&
                      method.mSeekMethod.getServiceInfoRequest() == null) {
                      duplicateCheck = DUPLICATED;
                      break;
                  }
              }
          }
       }
       return duplicateCheck;
    }

    /**
     * The native id is stored on the method and used as the map key; a failed advertise (-1) is
     * not kept. duplicateCheck never changes from NOT_DUPLICATED, so every call puts an entry and a
     * repeated id replaces the earlier one.
     */
    int requestAdvertise(WfdsDiscoveryMethod method, int con_timeout) {
       boolean duplicateCheck = NOT_DUPLICATED;

       String name = method.getServiceName();
       int acceptMethod = method.mAdvertiseMethod.getAcceptMethod();
       int serviceStatus = method.mAdvertiseMethod.getServiceStatus();
       int networkRole = method.mAdvertiseMethod.getNetworkRole();
       int networkConfig = method.mAdvertiseMethod.getNetworkConfig();
       String serviceInfo = method.mAdvertiseMethod.getServiceInfo();

       // The native call returns the new advertise id, with -1 meaning the advertise failed.
       int ret = mWfdsNative.requestAdvertise(name, acceptMethod, serviceStatus, networkRole, networkConfig, serviceInfo, con_timeout);

       // Logs the id as eight hex digits, for example 255 becomes 0x000000ff and -1 becomes
       // 0xffffffff.
       String str_adv_id = String.format("0x%08x", ret);
       Log.d(TAG, "requestAdvertise: advertise id = " + str_adv_id);

       // Set even on failure, so the method then carries -1 as its advertise id.
       method.mAdvertiseMethod.setAdvertiseId(ret);

       synchronized (mConfiguredAdvertise) {
          if (duplicateCheck == NOT_DUPLICATED && ret != -1) {
              mConfiguredAdvertise.put(ret, method);
          }
       }
       return ret;
    }

    /**
     * Returns false without a native call for -1 or an id that is not stored; a failed native
     * cancel also returns false and leaves the entry in the map.
     */
    boolean removeAdvertise(int id) {
        boolean result = false;
        if (id == -1) {
            return result;
        }

        String str_adv_id = String.format("0x%08x", id);
        Log.d(TAG, "removeAdvertise: enter id = " + str_adv_id);
        WfdsDiscoveryMethod wfdsdpAdvertise = mConfiguredAdvertise.get(id);
        if (wfdsdpAdvertise == null) {
            Log.d(TAG, "WFDS: Remove Advertise Class: Unknown ID");
            return result;
        }

        if(mWfdsNative.cancelAdvertise(id)) {
            WfdsDiscoveryMethod method = mConfiguredAdvertise.get(id);
            if (method != null) {
                synchronized (mConfiguredAdvertise) {
                    mConfiguredAdvertise.remove(id);
                }
            }
            result = true;
        } else {
           Log.d(TAG, "Failed to remove Advertise " + id);
        }
       return result;
    }

    /**
     * Returns false, without touching the native side, when the id is not stored or the stored
     * status already equals the requested one.
     */
    boolean changeServiceStatus(int id, int status, int con_timeout) {
        boolean result = false;

        WfdsDiscoveryMethod method = mConfiguredAdvertise.get(id);
        if (method == null) {
            Log.e(TAG, "changeServiceStatus: method is null");
            return result;
        }
        if (method.mAdvertiseMethod.getServiceStatus() == status) {
            Log.e(TAG, "changeServiceStatus: not changed because of the identical status");
            return result;
        }

        // Any running P2P find is stopped before the native status change, whether or not that
        // change then succeeds.
        mWfdsNative.p2pStopFind(false);

        if(mWfdsNative.changeServiceStatus(id, status, con_timeout)) {
            // The stored status changes only after the native layer accepts it, so a failed call
            // leaves the entry as it was.
            method.mAdvertiseMethod.setServiceStatus(status);
            synchronized (mConfiguredAdvertise) {
               // refresh map
               mConfiguredAdvertise.remove(id);
               mConfiguredAdvertise.put(id, method);
            }
            result = true;
        }

       return result;
    }

    // returns the search id, or -1 on failure
    int requestSearch(WfdsDiscoveryMethod method, int con_timeout) {

        String name = method.getServiceName();
        int searchMethod = method.mSeekMethod.getSearchMethod();
        String address = method.mSeekMethod.getP2pAddress();
        String serviceInfo = method.mSeekMethod.getServiceInfoRequest();

        // Returns the native search id; nothing is stored when it is -1.
        int ret = mWfdsNative.requestSearch(name, searchMethod, address, serviceInfo, con_timeout);
        if (ret != -1) {
            Log.d(TAG, "requestSearch succeeded: id = " + ret);
            // The check runs before the new entry is put, so it compares only against earlier
            // searches; a duplicate is logged and still stored under its own new id.
            boolean duplicateCheck = checkSearchMethod(name, serviceInfo);

            if (duplicateCheck == DUPLICATED) {
                Log.d(TAG, "requestSearch: same search already configured");
            }
            method.mSeekMethod.setSearchId(ret);
            synchronized (mConfiguredSearch) {
                mConfiguredSearch.put(ret, method);
            }
        }
        Log.d(TAG, "requestSearch id " + ret);
        return ret;
    }

    /**
     * Mirrors removeAdvertise: -1 or an unknown id returns false, and the entry is dropped only
     * after a successful native cancel.
     */
    boolean removeSearch(int id) {
        boolean result = false;
        if (id == -1) {
            return result;
        }
        WfdsDiscoveryMethod wfdsdpSeek = mConfiguredSearch.get(id);
        if (wfdsdpSeek == null) {
            Log.d(TAG, "WFDS: Remove Seek Class: Unknown ID");
            return result;
        }

        if(mWfdsNative.cancelSearch(id)) {
            WfdsDiscoveryMethod method = mConfiguredSearch.get(id);
            if (method != null) {
                Log.d(TAG, "removeSearch: id = " + id);
                synchronized (mConfiguredSearch) {
                    mConfiguredSearch.remove(id);
                }
            }
            result = true;
        } else {
           Log.d(TAG, "Failed to remove Search " + id);
        }
        return result;
    }

    boolean hasAdvertisement() {
        return !mConfiguredAdvertise.isEmpty();
    }

    boolean hasSearch() {
        return !mConfiguredSearch.isEmpty();
    }

    /**
     * True while at least one advertisement or search is stored, the same result as
     * hasAdvertisement() || hasSearch().
     */
    boolean checkDiscovering() {
        if ((mConfiguredAdvertise.size() != 0) ||
            (mConfiguredSearch.size() != 0)) {
           return true;
        }
        return false;
    }

    /**
     * With ScanAlwaysMode false nothing is cancelled natively; in both modes both maps end up
     * empty.
     */
    void clearDiscoveryMap(boolean ScanAlwaysMode) {
        List<WfdsDiscoveryMethod> methods = null;
        Iterator<WfdsDiscoveryMethod> method_list = null;
        Log.d(TAG, "Clear Discovery Method Map: ScanAlwaysMode " + ScanAlwaysMode);
        if (ScanAlwaysMode) {
            if (hasAdvertisement()) {
                // Iterates a separate list instead of the map values because removeAdvertise
                // removes map entries while the loop runs.
                methods = getConfiguredAllAdvertise();
                method_list = methods!=null?methods.iterator():null;
                while (method_list!=null && method_list.hasNext()) {
                    WfdsDiscoveryMethod method = method_list.next();
                    if (method.mAdvertiseMethod != null) {
                        removeAdvertise(method.mAdvertiseMethod.getAdvertiseId());
                    }
                }
            }
            method_list = null;
            if (hasSearch()) {
                methods = getConfiguredAllSearch();
                method_list = methods!=null?methods.iterator():null;

                while (method_list!=null && method_list.hasNext()) {
                    WfdsDiscoveryMethod method = method_list.next();
                    if (method.mSeekMethod != null) {
                        removeSearch(method.mSeekMethod.getSearchId());
                    }
                }
            }
        }
        // Clearing after the cancel loops also drops entries whose native cancel failed, which
        // removeAdvertise and removeSearch leave in place.
        mConfiguredAdvertise.clear();
        mConfiguredSearch.clear();
    }
}
