/*
 * Fake (test only) of the phone's data scheduler service "lgdatascheduler": it keeps the app
 * infos and the switch it is given; an alarm of a known app (uid and alarm name) is delayed by
 * that app's window while the scheduler is on, and is under control.
 */
package com.lge.host;

import android.net.DataSchedulerAppInfo;
import android.net.DataSchedulerPolicy;
import android.net.IDataSchedulerManager;
import java.util.ArrayList;
import java.util.List;

public class FakeDataScheduler extends IDataSchedulerManager.Stub {
    private final List<DataSchedulerAppInfo> apps = new ArrayList<>();
    private boolean enabled;

    private DataSchedulerAppInfo find(int uid, String alarm) {
        for (DataSchedulerAppInfo app : apps) {
            if (app.uid == uid && app.alarm != null && app.alarm.equals(alarm)) {
                return app;
            }
        }
        return null;
    }

    @Override
    public DataSchedulerPolicy getPolicy(int uid, String alarm, long repeat, long triggerAt) {
        DataSchedulerAppInfo app = find(uid, alarm);
        if (!enabled || app == null) {
            return new DataSchedulerPolicy();
        }
        return new DataSchedulerPolicy(DataSchedulerPolicy.POLICY_DELAY, app.window);
    }

    @Override
    public void updateAppInfo(DataSchedulerAppInfo[] appInfos) {
        apps.clear();
        for (DataSchedulerAppInfo app : appInfos) {
            apps.add(app);
        }
    }

    @Override
    public void setDataSchedulerEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public int getAlarmControlState(int uid, String alarm, long repeat) {
        return find(uid, alarm) == null ? DataSchedulerPolicy.LEARNING_STATUS_NO_INTEREST
                : DataSchedulerPolicy.LEARNING_STATUS_CONTROL;
    }
}
