/*
 * Checks that VRPerfController raises the thread priority of a process whose activity resumes, and
 * that it stops doing so after endPerf. The shadow ActivityManager lists one running process so
 * the controller can map the package name to a pid. Every resume is followed by half a second of
 * main-looper time so the controller's posted work runs.
 */
package com.lge.vragent.performance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManagerEx;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VRPerfControllerTest {

    @Test
    public void appComingToTheTopGetsDisplayPriorityUntilPerfEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo video = new ActivityManager.RunningAppProcessInfo();
        video.processName = "com.lge.vrvideo";
        video.pid = 4321;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The controller finds pid 4321 in this list by process name.
        shadowOf(am).setProcesses(Arrays.asList(video));

        VRPerfController perf = new VRPerfController(app);
        ActivityManagerEx.activityResuming("com.lge.vrvideo");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Process.THREAD_PRIORITY_URGENT_DISPLAY, Process.getThreadPriority(4321));

        // After endPerf the priority is reset by hand, so any later change could only come from
        // the controller; resuming another app and then the video app again must leave it at the
        // default.
        perf.endPerf();
        Process.setThreadPriority(4321, Process.THREAD_PRIORITY_DEFAULT);
        ActivityManagerEx.activityResuming("com.lge.vrgallery");
        ActivityManagerEx.activityResuming("com.lge.vrvideo");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(4321));
    }
}
