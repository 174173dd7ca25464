/*
 * Raises the thread priority of whichever app comes to the foreground, and owns the shared thermal
 * checker. The constructor registers an ActivityTrigger with ActivityManagerEx. Each activity
 * resume or start goes through startToChangeTopActivity, which debounces on a main-thread handler
 * and then runs changeTopActivity to restore the previously boosted pid and boost the new one.
 * endPerf unregisters the trigger, cancels a pending change and finalizes the checker.
 */
package com.lge.vragent.performance;

import android.app.ActivityManager;
import android.app.ActivityManagerEx;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.lge.frameworks.IActivityTrigger;

import java.util.List;

public class VRPerfController
{
  private static final boolean DEBUG = false;
  private static final String TAG = "VRAgentService";
  private static String mCurrPkg;
  /**
   * Static and created only when null, so several controllers share one checker until endPerf
   * clears it.
   */
  private static VRThermalChecker mVRThermalChecker = null;
  private Context mContext;
  private int mDelayTime;
  Handler handler;
  Runnable runnable;

  private ActivityTrigger mActivityTrigger;
  private int mBoostedPid = -1;
  private int mBoostedPrevPriority;

  public VRPerfController(Context context)
  {
    mContext = context;
    // Debounce delay in milliseconds for postDelayed.
    mDelayTime = 500;
    // Posting to the main looper makes changeTopActivity run there, whichever binder thread
    // delivers the trigger calls.
    handler = new Handler(Looper.getMainLooper());
    if (mVRThermalChecker == null) {
      mVRThermalChecker = new VRThermalChecker(context);
    }
    registerActivityTrigger();
  }

  private void registerActivityTrigger() {
    mActivityTrigger = new ActivityTrigger();
    ActivityManagerEx.registerActivityTrigger(mActivityTrigger);
  }

  public void endPerf()
  {
    ActivityManagerEx.unregisterActivityTrigger(mActivityTrigger);
    if (runnable != null) {
      handler.removeCallbacks(runnable);
    }
    if (mVRThermalChecker != null) {
      mVRThermalChecker.finalize();
      mVRThermalChecker = null;
    }
    // Clearing the static mCurrPkg lets the same package be boosted again by a later controller.
    mCurrPkg = null;
  }

  /**
   * Waits mDelayTime before acting, so a quick run of activity switches acts once, on the last.
   */
  private void startToChangeTopActivity(final String pkg)
  {
    // Repeated resumes of the app already on top cause no work and do not restart the delay.
    if (pkg == null || pkg.equals(mCurrPkg)) {
      return;
    }
    if (runnable != null) {
      handler.removeCallbacks(runnable);
    }
    runnable = new Runnable() {
      @Override
      public void run() {
        changeTopActivity(pkg);
      }
    };
    handler.postDelayed(runnable, mDelayTime);
  }

  private int getPIDFromPkg(String pkg)
  {
    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        // Matches the process name against the package name, so only a process named exactly like
        // the package is found; -1 is returned when there is none.
        if (pkg.equals(info.processName)) {
          return info.pid;
        }
      }
    }
    return -1;
  }

  /**
   * The app now on top gets the display priority for its main thread.
   */
  private void changeTopActivity(String pkg)
  {
    mCurrPkg = pkg;
    if (mBoostedPid > 0) {
      try {
        Process.setThreadPriority(mBoostedPid, mBoostedPrevPriority);
      } catch (IllegalArgumentException | SecurityException e) {
        // The previous process may have exited; nothing to restore.
      }
      mBoostedPid = -1;
    }
    int pid = getPIDFromPkg(pkg);
    // If the package has no running process, nothing is boosted until the next switch.
    if (pid > 0) {
      // setThreadPriority takes a thread id, and a process's main thread has a tid equal to its
      // pid, so only that thread is raised; its old priority is saved for the restore above.
      mBoostedPrevPriority = Process.getThreadPriority(pid);
      Process.setThreadPriority(pid, Process.THREAD_PRIORITY_URGENT_DISPLAY);
      mBoostedPid = pid;
    }
  }

  private class ActivityTrigger extends IActivityTrigger.Stub
  {
    private ActivityTrigger()
    {
    }

    public void activityResuming(String pkgName)
    {
      startToChangeTopActivity(pkgName);
    }

    public void activityStarting(String pkgName)
    {
      startToChangeTopActivity(pkgName);
    }
  }
}
