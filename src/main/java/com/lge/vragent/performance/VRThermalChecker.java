/*
 * Turns thermal broadcasts into power-mode hints and alerts. The receiver maps each of six actions
 * to a state and posts it to WorkerHandler on the main looper. handleMessage ignores a state equal
 * to the current one, picks a command from the new and old states, records the new state, and
 * applies the command through ILGPowerManagerLoader; for hot and shutdown it also sends a local
 * broadcast. finalize removes the receiver, drops pending messages and clears both hints.
 * mContext, mCurrentState and the saved fields are static, so every instance shares them.
 */
package com.lge.vragent.performance;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lge.content.LocalBroadcastManager;
import com.lge.loader.LGContextHelper;
import com.lge.loader.power.ILGPowerManagerLoader;
import com.lge.systemservice.core.LGContext;

public class VRThermalChecker
{
  /**
   * Command values are used only inside handleMessage and only need to differ from each other; 0
   * means no command.
   */
  private static final int COMMAND_CLEAR_HOT = 3;
  private static final int COMMAND_CLEAR_WARM = 1;
  private static final int COMMAND_SET_HOT = 4;
  private static final int COMMAND_SET_WARM = 2;
  private static final int COMMAND_SHUTDOWN = 5;
  /**
   * States are ordered by heat, and handleMessage relies on that order: a WARM that arrives while
   * mCurrentState is above 3 is handled as cooling from a hotter level.
   */
  private static final int STATE_HOT = 5;
  private static final int STATE_NORMAL = 1;
  private static final int STATE_NORMAL_GAP = 2;
  private static final int STATE_SHUTDOWN = 6;
  private static final int STATE_WARM = 3;
  private static final int STATE_WARM_GAP = 4;
  private static String TAG;
  private static final String THERMAL_INTENT_HOT = "com.lge.vragent.intent.action.check_hot";
  private static final String THERMAL_INTENT_NORMAL = "com.lge.vragent.intent.action.check_normal";
  private static final String THERMAL_INTENT_NORMAL_GAP = "com.lge.vragent.intent.action.check_normal_gap";
  private static final String THERMAL_INTENT_SHUTDOWN = "com.lge.vragent.intent.action.check_shutdown";
  private static final String THERMAL_INTENT_WARM = "com.lge.vragent.intent.action.check_warm";
  private static final String THERMAL_INTENT_WARM_GAP = "com.lge.vragent.intent.action.check_warm_gap";
  private static final String mThermalIntent = "com.lge.vragent.intent.THERMAL";
  private static Context mContext = null;
  private static int mCurrentState;

  private static int mSavedState;

  private static String mSavedIntent;

  private Handler mHandler = null;

  ILGPowerManagerLoader mLGPowerManagerLoader = null;

  BroadcastReceiver mThermalReceiver;

  public VRThermalChecker(Context context)
  {
    TAG = "VRThermalChecker";
    mContext = context;
    mHandler = new WorkerHandler();
    // Resets the shared state to normal, so no hint is assumed to be set.
    mCurrentState = STATE_NORMAL;
    mLGPowerManagerLoader = getLGPowerHandle();

    mThermalReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        int state;
        // Actions other than these six are dropped without posting a message.
        switch (intent.getAction()) {
        case THERMAL_INTENT_NORMAL:
          state = STATE_NORMAL;
          break;
        case THERMAL_INTENT_NORMAL_GAP:
          state = STATE_NORMAL_GAP;
          break;
        case THERMAL_INTENT_WARM:
          state = STATE_WARM;
          break;
        case THERMAL_INTENT_WARM_GAP:
          state = STATE_WARM_GAP;
          break;
        case THERMAL_INTENT_HOT:
          state = STATE_HOT;
          break;
        case THERMAL_INTENT_SHUTDOWN:
          state = STATE_SHUTDOWN;
          break;
        default:
          return;
        }
        mSavedState = state;
        mSavedIntent = intent.getAction();
        // msg.what carries the state, and the main looper handles messages in the order they were
        // sent.
        mHandler.sendEmptyMessage(state);
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction(THERMAL_INTENT_NORMAL);
    filter.addAction(THERMAL_INTENT_NORMAL_GAP);
    filter.addAction(THERMAL_INTENT_WARM);
    filter.addAction(THERMAL_INTENT_WARM_GAP);
    filter.addAction(THERMAL_INTENT_HOT);
    filter.addAction(THERMAL_INTENT_SHUTDOWN);
    // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions to this receiver.
    mContext.registerReceiver(mThermalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
  }

  /**
   * The platform's power-hint helper, reached through LGContextHelper; null where it is not there,
   * and then the checker only reports the states.
   */
  private ILGPowerManagerLoader getLGPowerHandle() {
    return (ILGPowerManagerLoader) new LGContextHelper(ActivityThread.currentApplication())
        .getLGSystemService(LGContext.LGPOWERMANAGER_HELPER_SERVICE);
  }

  @Override
  public void finalize() {
    if (mThermalReceiver != null) {
      // Guarded by mThermalReceiver, so a second call, including one made by the garbage
      // collector, does nothing.
      mContext.unregisterReceiver(mThermalReceiver);
      mThermalReceiver = null;
      // Removes queued states so that none is applied after the hints are reset.
      mHandler.removeCallbacksAndMessages(null);
      resetHint();
    }
  }

  private void resetHint() {
    // The state is reset even without a power loader, so the next warm or hot state is seen as a
    // change.
    mCurrentState = STATE_NORMAL;
    if (mLGPowerManagerLoader == null) {
      return;
    }
    mLGPowerManagerLoader.setPowerModePolicy(ILGPowerManagerLoader.ID_VR_MODE_LOW, false);
    mLGPowerManagerLoader.setPowerModePolicy(ILGPowerManagerLoader.ID_VR_MODE_POWERSAVE, false);
  }

  private final class WorkerHandler extends Handler
  {
    private WorkerHandler()
    {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg)
    {
      final int state = msg.what;
      // A repeated state is ignored, so two HOT broadcasts in a row send only one alert.
      if (state == mCurrentState) {
        return;
      }
      // A gap state keeps the level it was reached from, so the limits do not flap at a border.
      int command = 0;
      // The gap states 2 and 4 fall to default, so they yield command 0 and only update
      // mCurrentState. For example, going 5 to 4 to 3 changes nothing at 4, and at 3 the clear-hot
      // path runs because 4 is above 3.
      switch (state) {
      case STATE_NORMAL:
        // Returning to NORMAL from any level clears both hints through resetHint.
        command = COMMAND_CLEAR_WARM;
        break;
      case STATE_WARM:
        // Arriving from WARM_GAP (4) also takes the clear-hot path, so NORMAL, then WARM_GAP, then
        // WARM ends with LOW on and POWERSAVE off, which is the same result SET_WARM would give
        // plus the extra clear.
        command = (mCurrentState > STATE_WARM) ? COMMAND_CLEAR_HOT : COMMAND_SET_WARM;
        break;
      case STATE_HOT:
        command = COMMAND_SET_HOT;
        break;
      case STATE_SHUTDOWN:
        command = COMMAND_SHUTDOWN;
        break;
      default:
        break;
      }
      Log.v(TAG, "thermal state " + mCurrentState + " -> " + state + " (" + mSavedIntent
          + "), command " + command);
      // Set before the command runs, and resetHint writes the same NORMAL value again for
      // COMMAND_CLEAR_WARM.
      mCurrentState = state;

      switch (command) {
      case COMMAND_CLEAR_WARM:
        resetHint();
        break;
      case COMMAND_SET_WARM:
        setPolicy(ILGPowerManagerLoader.ID_VR_MODE_LOW, true);
        break;
      case COMMAND_CLEAR_HOT:
        setPolicy(ILGPowerManagerLoader.ID_VR_MODE_POWERSAVE, false);
        setPolicy(ILGPowerManagerLoader.ID_VR_MODE_LOW, true);
        break;
      case COMMAND_SET_HOT:
        setPolicy(ILGPowerManagerLoader.ID_VR_MODE_POWERSAVE, true);
        sendThermalIntent(false);
        break;
      case COMMAND_SHUTDOWN:
        sendThermalIntent(true);
        break;
      default:
        break;
      }
    }

    private void setPolicy(int hint, boolean on)
    {
      // Without the loader, states still change and alerts are still sent.
      if (mLGPowerManagerLoader != null) {
        mLGPowerManagerLoader.setPowerModePolicy(hint, on);
      }
    }

    /**
     * Tells the agent's alerts (VRAgentSystemNotiMgr) of a hot or shutdown state.
     */
    private void sendThermalIntent(boolean shutdown)
    {
      Intent intent = new Intent(mThermalIntent);
      intent.putExtra("shutdown", shutdown);
      // The local broadcast stays inside this process, and the extra tells hot (false) apart from
      // shutdown (true).
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
  }
}
