/*
 * Checks the split-window types. ScreenInfo, LaunchedScreen and a ScreenChangedEvent value are
 * written into one parcel in sequence and read back in the same order. The launch option parser
 * has a default screen, stores a valid zone and rejects zone 4 without changing the stored value.
 * A hand-built parcel sent to the listener stub must reach its callback with the zone and the
 * activity.
 */
package com.lge.zdi.splitwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplitWindowTypesTest {
    @Test
    public void screenInfoAndLaunchedScreenSurviveAParcel() {
        ScreenInfo info = new ScreenInfo(1, 2, new Rect(0, 0, 10, 10), 0,
                ScreenInfo.ScreenState.NORMAL, new Rect(0, 0, 20, 20));
        // The three objects share one parcel. The read position is reset to 0 and they are read
        // back in write order; any other order would misread the data.
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        new LaunchedScreen(LaunchedScreen.SCREEN_ZONE_B, true, false, true, false, true).writeToParcel(p, 0);
        ScreenChangedEvent.values()[1].writeToParcel(p, 0);
        p.setDataPosition(0);

        ScreenInfo back = ScreenInfo.CREATOR.createFromParcel(p);
        assertTrue(back.equalsExceptState(info));
        // The copy is compared with the original by equalsExceptState, and its state is then
        // checked on its own as 2.
        assertEquals(2, back.getScreenState());
        assertEquals(new Rect(0, 0, 20, 20), back.screenRectFull);
        LaunchedScreen screen = LaunchedScreen.CREATOR.createFromParcel(p);
        assertEquals(LaunchedScreen.SCREEN_ZONE_B, screen.screenZone);
        // The zone and three of the five flags are checked after the trip.
        assertTrue(screen.isSupportSplit && screen.isSupportMultipleInstance && screen.isMultipleStarted);
        // An enum constant read from the parcel must be the very same instance, not a copy.
        assertSame(ScreenChangedEvent.values()[1], ScreenChangedEvent.CREATOR.createFromParcel(p));
        p.recycle();
    }

    @Test
    public void launchOptionNamesTheScreen() {
        Bundle option = new Bundle();
        // An empty bundle gives the focused screen as the default.
        assertEquals(SplitWindowLaunchOption.SPLIT_WINDOW_LAUNCH_SCREEN_FOCUSED,
                new SplitWindowLaunchOption.Parser(option).getScreenLaunched());
        SplitWindowLaunchOption.setScreenLaunched(option, SplitWindowLaunchOption.SPLIT_WINDOW_LAUNCH_SCREEN_B);
        assertEquals(2, new SplitWindowLaunchOption.Parser(option).getScreenLaunched());
        try {
            // Zone 4 must throw IllegalArgumentException, and the zone stored earlier (2) must
            // still be read back afterwards.
            SplitWindowLaunchOption.setScreenLaunched(option, 4);
            throw new AssertionError("zone 4 accepted");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(2, new SplitWindowLaunchOption.Parser(option).getScreenLaunched());
    }

    @Test
    public void topActivityChangeArrivesThroughTheBinder() throws Exception {
        final Object[] got = new Object[2];
        ITopRunningActivityChangedListener.Stub stub = new ITopRunningActivityChangedListener.Stub() {
            @Override
            public void onTopRunningActivityChanged(int screenZone, ActivityInfo activityInfo) {
                got[0] = screenZone;
                got[1] = activityInfo;
            }
        };
        ActivityInfo ai = new ActivityInfo();
        ai.name = "a.B";
        ai.applicationInfo = new ApplicationInfo();
        Parcel data = Parcel.obtain();
        // The data is laid out as the stub reads it: the interface token, then zone 2, then 1 as
        // the non-null marker that AIDL writes before a parcelable, then the ActivityInfo.
        data.writeInterfaceToken("com.lge.zdi.splitwindow.ITopRunningActivityChangedListener");
        data.writeInt(2);
        data.writeInt(1);
        ai.writeToParcel(data, 0);
        data.setDataPosition(0);
        // FIRST_CALL_TRANSACTION selects the interface's first method; with FLAG_ONEWAY no reply
        // parcel is needed, so null is passed.
        assertTrue(stub.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY));
        data.recycle();

        assertEquals(2, got[0]);
        assertEquals("a.B", ((ActivityInfo) got[1]).name);
    }
}
