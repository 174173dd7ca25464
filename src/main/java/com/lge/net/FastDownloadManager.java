/*
 * Exposes the fast_download system service to callers by forwarding every call to an
 * IFastDownloadManager binder interface. Each method makes one remote call; if that call throws
 * RemoteException, the method returns a fixed fallback instead. The fallbacks are 0 or false for
 * flags and counts, -1.0 for bandwidths, -1 for usage, null for arrays, and nothing at all for
 * void calls. Other exceptions from the service are not caught. Instances come from the
 * constructor or from from(), which looks the service up by name, and the newest one is kept in
 * sInstance.
 */
package com.lge.net;

import android.content.Context;
import android.net.LinkAddress;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.internal.util.Preconditions;

public class FastDownloadManager {
   private static final String TAG = "FastDownloadManager";
   public static final int TYPE_MOBILE = 0;
   public static final int TYPE_MOBILE_HIPRI = 5;
   public static final int TYPE_NONE = -1;
   public static final int TYPE_WIFI = 1;
   /**
    * Every constructor call overwrites this, so it holds the most recently built manager.
    */
   private static FastDownloadManager sInstance;
   private final Context mContext;
   private final IFastDownloadManager mService;

   public int getFDSEnabled(long size, String url) {
      // Starts at 0, so a RemoteException yields 0; otherwise the service's own value is returned.
      int value = 0;

      try {
         value = this.mService.getFDSEnabled(size, url);
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public boolean getMobileConnectionStatus() {
      boolean value = false;

      try {
         value = this.mService.getMobileConnectionStatus();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public boolean getWifiConnectionStatus() {
      boolean value = false;

      try {
         value = this.mService.getWifiConnectionStatus();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public double getWifiBandwidth() {
      // -1.0 comes back when the remote call throws; all four bandwidth getters share this
      // fallback.
      double value = -1.0D;

      try {
         value = this.mService.getWifiBandwidth();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public double getMobileBandwidth() {
      double value = -1.0D;

      try {
         value = this.mService.getMobileBandwidth();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public double getAccumulatedWifiBandwidth() {
      double value = -1.0D;

      try {
         value = this.mService.getAccumulatedWifiBandwidth();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public double getAccumulatedMobileBandwidth() {
      double value = -1.0D;

      try {
         value = this.mService.getAccumulatedMobileBandwidth();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public byte[] getWifiLocalAddress() {
      // null when the remote call fails, so callers must check before reading the bytes; the same
      // holds for the other address and cache array getters.
      byte[] value = null;

      try {
         value = this.mService.getWifiLocalAddress();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public byte[] getMobileLocalAddress() {
      byte[] value = null;

      try {
         value = this.mService.getMobileLocalAddress();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public long getFDSUsageList(int pid, int uid, int threadid) {
      // -1 when the remote call fails.
      long consumed = -1L;

      try {
         consumed = this.mService.getFDSUsageList(pid, uid, threadid);
      } catch (RemoteException e) {
         ;
      }

      return consumed;
   }

   public boolean getFDSLogEnabled() {
      boolean value = false;

      try {
         value = this.mService.getFDSLogEnabled();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public double[] getAverageBandwidthCache() {
      double[] value = null;

      try {
         value = this.mService.getAverageBandwidthCache();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public double[] getPeakBandwidthCache() {
      double[] value = null;

      try {
         value = this.mService.getPeakBandwidthCache();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public void updateFDSUsage(int pid, String url, boolean flag) {
      // A failed remote call is dropped silently, so the caller cannot tell that the update was
      // not delivered; setLocalAddress and addFailedUrlHistory behave the same way.
      try {
         this.mService.updateFDSUsage(pid, url, flag);
      } catch (RemoteException e) {
         ;
      }

   }

   public void setLocalAddress(int type, LinkAddress link) {
      try {
         this.mService.setLocalAddress(type, link);
      } catch (RemoteException e) {
         ;
      }

   }

   /**
    * false can mean either that the service answered false or that the remote call failed; stopFDS
    * and the callback registration methods share this ambiguity.
    */
   public boolean startFDS(int pid) {
      boolean value = false;

      try {
         value = this.mService.startFDS(pid);
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public boolean stopFDS(int pid) {
      boolean value = false;

      try {
         value = this.mService.stopFDS(pid);
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public boolean registerFDCallback(IFDCallback cb) {
      boolean value = false;

      try {
         value = this.mService.registerFDCallback(cb);
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public boolean unregisterFDCallback(IFDCallback cb) {
      boolean value = false;

      try {
         value = this.mService.unregisterFDCallback(cb);
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public boolean isMaxBandwidthForOneSession() {
      boolean value = false;

      try {
         value = this.mService.isMaxBandwidthForOneSession();
      } catch (RemoteException e) {
         ;
      }

      return value;
   }

   public void addFailedUrlHistory(String url) {
      try {
         this.mService.addFailedUrlHistory(url);
      } catch (RemoteException e) {
         ;
      }

   }

   public FastDownloadManager(Context context, IFastDownloadManager service) {
      // checkNotNull throws NullPointerException with the given message, so a built manager always
      // holds both a context and a service.
      this.mContext = (Context)Preconditions.checkNotNull(context, "missing context");
      this.mService = (IFastDownloadManager)Preconditions.checkNotNull(service, "missing IFastDownloadManager");
      sInstance = this;
   }

   /**
    * Builds a manager over the "fast_download" service. The result is null if no such
    * service is registered.
    */
   public static FastDownloadManager from(Context context) {
      IBinder service = ServiceManager.getService("fast_download");
      return service == null ? null : new FastDownloadManager(context, IFastDownloadManager.Stub.asInterface(service));
   }
}
