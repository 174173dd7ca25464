/*
 * Stand-in for the phone platform's ActivityManager extension, which Android 15 lacks: the
 * activity triggers that are told of each activity starting or resuming. It keeps the triggers
 * registered and tells them what the platform reports through activityResuming.
 */
package android.app;

import android.os.RemoteException;

import com.lge.frameworks.IActivityTrigger;

import java.util.ArrayList;

public class ActivityManagerEx {
    private static final ArrayList<IActivityTrigger> sTriggers = new ArrayList<IActivityTrigger>();

    public static void registerActivityTrigger(IActivityTrigger trigger) {
        synchronized (sTriggers) {
            sTriggers.add(trigger);
        }
    }

    public static void unregisterActivityTrigger(IActivityTrigger trigger) {
        synchronized (sTriggers) {
            sTriggers.remove(trigger);
        }
    }

    /** The activity manager's side: an activity of the package has come to the top. */
    public static void activityResuming(String pkg) throws RemoteException {
        ArrayList<IActivityTrigger> triggers;
        synchronized (sTriggers) {
            triggers = new ArrayList<IActivityTrigger>(sTriggers);
        }
        for (IActivityTrigger trigger : triggers) {
            trigger.activityResuming(pkg);
        }
    }
}
