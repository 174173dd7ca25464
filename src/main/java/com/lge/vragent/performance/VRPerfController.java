package com.lge.vragent.performance;

import android.content.Context;
import android.os.Handler;

// Built against LG framework classes that cannot be resolved here; every member fails when called.
public class VRPerfController
{
  /**
   * Constant false, so branches guarded by it are removed at compile time.
   */
  private static final boolean DEBUG = false;
  /**
   * Logs under the service's tag, not the class name, so its lines appear with the service's
   * output.
   */
  private static final String TAG = "VRAgentService";
  /**
   * Static, so the current package is shared by every controller in the process.
   */
  private static String mCurrPkg;
  /**
   * Static, so one thermal checker is shared by all controllers in the process.
   */
  private static VRThermalChecker mVRThermalChecker = null;
  private Context mContext;
  private int mDelayTime;
  Handler handler;
  /**
   * Package-private, so code in the same package may post or cancel this runnable directly.
   */
  Runnable runnable;

  public VRPerfController(Context context)
  {
    throw new Error("Unresolved compilation problems: \n\tThe import android.app.ActivityManagerEx cannot be resolved\n\tThe import com.lge.frameworks cannot be resolved\n\tActivityManagerEx cannot be resolved to a type\n\tActivityManagerEx cannot be resolved to a type\n\tIActivityTrigger cannot be resolved to a type\n\tThe method activityResuming(String) of type VRPerfController.ActivityTrigger must override or implement a supertype method\n\tThe method activityStarting(String) of type VRPerfController.ActivityTrigger must override or implement a supertype method\n");
  }

  private void registerActivityTrigger() {
    throw new Error("Unresolved compilation problems: \n\tActivityManagerEx cannot be resolved to a type\n\tActivityManagerEx cannot be resolved to a type\n");
  }

  public void endPerf()
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  private void startToChangeTopActivity(String pkg)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  private int getPIDFromPkg(String pkg)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  private void changeTopActivity(String pkg)
  {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Inner class, so each instance holds a reference to its enclosing controller.
   */
  private class ActivityTrigger
  {
    private ActivityTrigger()
    {
      throw new Error("Unresolved compilation problems: \n\tThe import android.app.ActivityManagerEx cannot be resolved\n\tThe import com.lge.frameworks cannot be resolved\n\tActivityManagerEx cannot be resolved to a type\n\tActivityManagerEx cannot be resolved to a type\n\tIActivityTrigger cannot be resolved to a type\n\tThe method activityResuming(String) of type VRPerfController.ActivityTrigger must override or implement a supertype method\n\tThe method activityStarting(String) of type VRPerfController.ActivityTrigger must override or implement a supertype method\n");
    }

    public void activityResuming(String pkgName)
    {
      throw new Error("Unresolved compilation problem: \n\tThe method activityResuming(String) of type VRPerfController.ActivityTrigger must override or implement a supertype method\n");
    }

    public void activityStarting(String pkgName)
    {
      throw new Error("Unresolved compilation problem: \n\tThe method activityStarting(String) of type VRPerfController.ActivityTrigger must override or implement a supertype method\n");
    }
  }
}
