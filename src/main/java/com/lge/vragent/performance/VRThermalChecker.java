package com.lge.vragent.performance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import unnamed.ILGPowerManagerLoader;

// Built against LG framework classes that cannot be resolved here; every member fails when called.
public class VRThermalChecker
{
  /**
   * Commands form clear/set pairs: warm is 1/2, hot is 3/4, and shutdown is 5. Keep a pair's
   * numbers distinct if values change.
   */
  private static final int COMMAND_CLEAR_HOT = 3;
  private static final int COMMAND_CLEAR_WARM = 1;
  private static final int COMMAND_SET_HOT = 4;
  private static final int COMMAND_SET_WARM = 2;
  private static final int COMMAND_SHUTDOWN = 5;
  /**
   * States rise in value from NORMAL 1 through NORMAL_GAP 2, WARM 3, WARM_GAP 4 and HOT 5 to
   * SHUTDOWN 6. Each gap state sits between two levels. Keep that order when adding a state.
   */
  private static final int STATE_HOT = 5;
  private static final int STATE_NORMAL = 1;
  private static final int STATE_NORMAL_GAP = 2;
  private static final int STATE_SHUTDOWN = 6;
  private static final int STATE_WARM = 3;
  private static final int STATE_WARM_GAP = 4;
  private static String TAG;
  /**
   * Each of the six check actions corresponds to one STATE value of the same name. Adding a state
   * means adding its action too.
   */
  private static final String THERMAL_INTENT_HOT = "com.lge.vragent.intent.action.check_hot";
  private static final String THERMAL_INTENT_NORMAL = "com.lge.vragent.intent.action.check_normal";
  private static final String THERMAL_INTENT_NORMAL_GAP = "com.lge.vragent.intent.action.check_normal_gap";
  private static final String THERMAL_INTENT_SHUTDOWN = "com.lge.vragent.intent.action.check_shutdown";
  private static final String THERMAL_INTENT_WARM = "com.lge.vragent.intent.action.check_warm";
  private static final String THERMAL_INTENT_WARM_GAP = "com.lge.vragent.intent.action.check_warm_gap";
  /**
   * This action lies under ".intent." rather than ".intent.action.", so a filter for one does not
   * catch the other.
   */
  private static final String mThermalIntent = "com.lge.vragent.intent.THERMAL";
  /**
   * Static, so the stored context is shared by every instance and outlives any one of them.
   */
  private static Context mContext = null;
  /**
   * Static, so all instances read and write one current state. Two checkers in a process would
   * overwrite each other.
   */
  private static int mCurrentState;

  /**
   * mSavedState and mSavedIntent are kept as a pair. Update them together so the saved state
   * always matches the saved action.
   */
  private static int mSavedState;

  private static String mSavedIntent;

  private Handler mHandler = null;

  /**
   * Package-private, so classes in this package can read the handle directly.
   */
  ILGPowerManagerLoader mLGPowerManagerLoader = null;

  BroadcastReceiver mThermalReceiver;

  public VRThermalChecker(Context context)
  {
    throw new Error("Unresolved compilation problems: \n\tThe import com.lge.loader cannot be resolved\n\tThe import com.lge.loader cannot be resolved\n\tThe import android.app.ActivityThread cannot be resolved\n\tThe import com.lge.systemservice cannot be resolved\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tThe method getLGPowerHandle() from the type VRThermalChecker refers to the missing type ILGPowerManagerLoader\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tLGContextHelper cannot be resolved to a type\n\tLGContextHelper cannot be resolved to a type\n\tActivityThread cannot be resolved\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tLGContext cannot be resolved to a variable\n\tCannot switch on a value of type String for source level below 1.7. Only convertible int values or enum variables are permitted\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tThe method getLGPowerHandle() from the type VRThermalChecker refers to the missing type ILGPowerManagerLoader\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n");
  }

  private ILGPowerManagerLoader getLGPowerHandle() {
    throw new Error("Unresolved compilation problems: \n\tILGPowerManagerLoader cannot be resolved to a type\n\tLGContextHelper cannot be resolved to a type\n\tLGContextHelper cannot be resolved to a type\n\tActivityThread cannot be resolved\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tLGContext cannot be resolved to a variable\n");
  }

  /**
   * The garbage collector calls this on its finalizer thread at an unspecified time, so it cannot
   * be relied on for prompt cleanup. The runtime ignores anything it throws.
   */
  @Override
  public void finalize() {
    throw new Error("Unresolved compilation problem: \n");
  }

  private void resetHint() {
    throw new Error("Unresolved compilation problems: \n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n");
  }

  /**
   * Non-static inner handler, so queued messages keep the enclosing checker reachable until they
   * are handled or removed.
   */
  private final class WorkerHandler extends Handler
  {
    private WorkerHandler()
    {
      throw new Error("Unresolved compilation problems: \n\tThe import com.lge.loader cannot be resolved\n\tThe import com.lge.loader cannot be resolved\n\tThe import android.app.ActivityThread cannot be resolved\n\tThe import com.lge.systemservice cannot be resolved\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tThe method getLGPowerHandle() from the type VRThermalChecker refers to the missing type ILGPowerManagerLoader\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tLGContextHelper cannot be resolved to a type\n\tLGContextHelper cannot be resolved to a type\n\tActivityThread cannot be resolved\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tLGContext cannot be resolved to a variable\n\tCannot switch on a value of type String for source level below 1.7. Only convertible int values or enum variables are permitted\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tThe method getLGPowerHandle() from the type VRThermalChecker refers to the missing type ILGPowerManagerLoader\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n");
    }

    /**
     * Runs on the thread of the Looper this handler was created with, not on the thread that sent
     * the message.
     */
    @Override
    public void handleMessage(Message msg)
    {
      throw new Error("Unresolved compilation problems: \n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tThe method getLGPowerHandle() from the type VRThermalChecker refers to the missing type ILGPowerManagerLoader\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n\tILGPowerManagerLoader cannot be resolved to a type\n");
    }
  }
}
