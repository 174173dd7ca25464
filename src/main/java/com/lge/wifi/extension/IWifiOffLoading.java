/*
 * Contract for a Wi-Fi offloading component started with a Context. It checks availability against
 * an Intent, tracks ongoing and start state, and controls an offload timer and reminder. Several
 * of its state queries return int rather than boolean.
 */
package com.lge.wifi.extension;

import android.content.Context;
import android.content.Intent;

public interface IWifiOffLoading {

    public void startService(Context context);
    public boolean isOffloadingAvailable(Context context, Intent intent);
    public void setWifiOffloadOngoing(boolean b);
    public void processingOffloading();
    public void disableBackgroundOffloading();
    public boolean resetWifioffloadTimerReminder(int time);
    public void disableWifioffloadTimerReminder();
    public void stopWifioffloadTimer();
    public int isWifiOffloadingEnabled();
    public int isOffloadingReminder_on();
    public boolean isOffloadingTimer_on();
    public void setWifiOffloadingStart(int offloadingType);
    public int getWifiOffloadingStart();
}
