/*
 * Receives network event codes over binder through IFDCallback.Stub and forwards each one, by
 * reflection, to the singleton of one of two FDAgent classes. The int constructor picks the class
 * (0 okhttp, 1 apache), and init resolves it and calls its static getInstance. notifyAndroidEvent
 * then calls androidEventReceiver(int) on that instance. If resolution fails, or the no-argument
 * constructor is used, both fields stay null and events are only logged.
 */
package com.lge.net;

import android.util.Slog;

import java.lang.reflect.Method;

public class FDCallback extends IFDCallback.Stub {
   /**
    * Event codes are passed to the agent unchanged; MAX is one past the highest code, 6.
    */
   public static final int ANDROID_EVENT_MAX = 7;
   public static final int ANDROID_EVENT_MOBILE_BANDWIDTH_SLOW = 6;
   public static final int ANDROID_EVENT_MOBILE_HIPRI_CONNECTED = 1;
   public static final int ANDROID_EVENT_MOBILE_HIPRI_DISCONNECTED = 2;
   public static final int ANDROID_EVENT_NONE = 0;
   public static final int ANDROID_EVENT_WIFI_BANDWIDTH_SLOW = 5;
   public static final int ANDROID_EVENT_WIFI_CONNECTED = 3;
   public static final int ANDROID_EVENT_WIFI_DISCONNECTED = 4;
   public static final int APACHE_FDAGENT = 1;
   private static final String CLASSNAME_APACHE_FDAGENT = "org.apache.http.lgfdv2.FDAgent";
   private static final String CLASSNAME_OKHTTP_FDAGENT = "com.android.okhttp.internal.http.FDAgent";
   private static final String LOG_PREFIX = "[FastDN][FDS][CALLBACK] ";
   private static final String METHODNAME_FDAGENT_ANDRIODEVENTRECEIVER = "androidEventReceiver";
   private static final String METHODNAME_FDAGENT_GETINSTANCE = "getInstance";
   public static final int OKHTTP_FDAGENT = 0;
   private static final String TAG = "FDCallback";
   /**
    * 0 or 1 selects the agent class; any other value leaves no class, so init fails and clears
    * both fields.
    */
   private int mCallbackAgent;
   private Class<?> mFDAgentClass = null;
   private Object mFDAgent = null;

   public FDCallback() {
   }

   public FDCallback(int AgentNumber) {
      // The log names APACHE_FDAGENT for every value other than 0.
      log("FDCallback Constructor: fdAgent: " + (AgentNumber == 0 ? "OKHTTP_FDAGENT" : "APACHE_FDAGENT"));
      this.mCallbackAgent = AgentNumber;
      this.init();
   }

   public void notifyAndroidEvent(int event) {
      log("notifyAndroidEvent: Event = " + event);
      if (this.checkFDAgentAccessible()) {
         try {
            Class[] parmTypes = new Class[]{Integer.TYPE};
            // The method is looked up again on every event. A missing method, an access problem or
            // an exception thrown inside the agent is caught and logged, so the binder call itself
            // does not fail.
            Method m = this.mFDAgentClass.getMethod("androidEventReceiver", parmTypes);
            Object[] param = new Object[]{new Integer(event)};
            m.invoke(this.mFDAgent, param);
         } catch (Exception ex) {
            log("notifyAndroidEvent: failed due to Exception = " + ex);
         }
      }

   }

   private void init() {
      log("init: enter");
      // Resolution is skipped when an instance is already held.
      if (this.mFDAgent == null) {
         try {
            if (this.mCallbackAgent == 0) {
               this.mFDAgentClass = Class.forName("com.android.okhttp.internal.http.FDAgent");
            } else if (this.mCallbackAgent == 1) {
               this.mFDAgentClass = Class.forName("org.apache.http.lgfdv2.FDAgent");
            }

            // getInstance is static, so it is invoked with a null receiver; with no class chosen,
            // mFDAgentClass is null and this throws NullPointerException, which the catch below
            // handles like a failed lookup.
            Method m = this.mFDAgentClass.getMethod("getInstance");
            this.mFDAgent = m.invoke((Object)null);
         } catch (Exception ex) {
            log("init: Class.forName() failed due to Exception = " + ex);
            this.mFDAgentClass = null;
            this.mFDAgent = null;
         }
      }

   }

   private boolean checkFDAgentAccessible() {
      boolean ret = false;
      if (this.mFDAgent != null && this.mFDAgentClass != null) {
         ret = true;
      } else {
         log("checkFDAgentAccessible: FDAgent.getInstance() failed");
      }

      return ret;
   }

   private static void log(String s) {
      Slog.d("FDCallback", "[FastDN][FDS][CALLBACK] " + s);
   }
}
