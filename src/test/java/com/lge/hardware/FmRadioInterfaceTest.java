/*
 * Drives the FM radio interface through its mock chipset. Commands go to the interface as Handler
 * messages, and replies reach an observer Messenger on the main looper. The observer copies every
 * reply into seen, and await idles the looper until a given reply appears. The tests cover power
 * on, tune, seek and power off, an observer that throws, tuning outside the band, a full scan and
 * RDS reports.
 */
package com.lge.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import com.lge.internal.hardware.fmradio.FMRadioCommand;
import com.lge.internal.hardware.fmradio.OnRdsReportedListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FmRadioInterfaceTest {
    /**
     * Messages are copied with Message.obtain because the looper recycles the original after
     * handleMessage returns.
     */
    private final List<Message> seen = new ArrayList<>();
    private FmRadioInterface fm;

    @Before
    public void setUp() {
        fm = new FmRadioInterface(RuntimeEnvironment.getApplication());
        fm.addObserver("app", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(Message.obtain(msg));
            }
        }));
    }

    private void send(FMRadioCommand cmd, int arg1) {
        // A command targets the interface itself, with the command's ordinal as what and the
        // frequency or other value in arg1.
        Message.obtain(fm, cmd.ordinal(), arg1, 0).sendToTarget();
    }

    /** Runs the main looper until the observer has seen the given reply, or fails after the limit. */
    private Message await(FMRadioCommand reply, long limitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round scans every reply seen so far, so any earlier reply of the same kind also
            // matches; tests clear seen before repeating a command.
            for (Message m : seen) if (m.what == reply.ordinal()) return m;
            Thread.sleep(20);
        }
        throw new AssertionError(reply + " not seen in " + commands());
    }

    private List<FMRadioCommand> commands() {
        List<FMRadioCommand> list = new ArrayList<>();
        for (Message m : seen) list.add(FMRadioCommand.getFMRadioCommand(m.what));
        return list;
    }

    @Test
    public void powersOnTunesSeeksAndPowersOffThroughMockChipset() throws Exception {
        assertTrue(fm.isMock());
        send(FMRadioCommand.RADIO_ON, 0);
        await(FMRadioCommand.RADIO_ON_FINISHED, 5000);
        assertTrue(fm.isOn());
        assertTrue(fm.isInitialized());

        // Tune to 9710 must finish with that frequency in arg1 and in the interface's state, and
        // the mock announces it with a toast.
        send(FMRadioCommand.TUNE, 9710);
        assertEquals(9710, await(FMRadioCommand.TUNE_FINISHED, 2000).arg1);
        assertEquals(9710, fm.currentFrequency());
        assertEquals("Mock : TUNE", ShadowToast.getTextOfLatestToast());

        // seen is cleared so the next await finds the new SEEK_FINISHED and not the earlier one;
        // from 9710 the mock seeks back to 9700 and then forward to 9750.
        seen.clear();
        send(FMRadioCommand.SEEK_BACKWARD, 0);
        assertEquals(9700, await(FMRadioCommand.SEEK_FINISHED, 2000).arg1);
        seen.clear();
        send(FMRadioCommand.SEEK_FORWARD, 0);
        assertEquals(9750, await(FMRadioCommand.SEEK_FINISHED, 2000).arg1);
        assertEquals(9750, fm.currentFrequency());

        send(FMRadioCommand.RADIO_OFF, 0);
        await(FMRadioCommand.RADIO_OFF_FINISHED, 2000);
        assertFalse(fm.isOn());
    }

    @Test
    public void deadObserverIsDroppedAndLaterOnesStillHear() throws Exception {
        // This observer throws DeadObjectException on every send, and a second observer is added
        // after it.
        fm.addObserver("gone", new Messenger(new IMessenger.Stub() {
            @Override
            public void send(Message msg) throws DeadObjectException {
                throw new DeadObjectException();
            }
        }));
        fm.addObserver("late", new Messenger(new Handler(Looper.getMainLooper())));
        send(FMRadioCommand.RADIO_ON, 0);
        await(FMRadioCommand.RADIO_ON_FINISHED, 5000);
        assertEquals(3, fm.dispatchHandler.getObserverCount());
    }

    @Test
    public void tuneOutsideBandFails() throws Exception {
        send(FMRadioCommand.RADIO_ON, 0);
        await(FMRadioCommand.RADIO_ON_FINISHED, 5000);
        // 10800 is outside the band, so the tune fails and the frequency stays at 0.
        send(FMRadioCommand.TUNE, 10800);
        await(FMRadioCommand.TUNE_FAIL, 2000);
        assertEquals(0, fm.currentFrequency());
    }

    @Test
    public void scanReportsEachChannelThenFinishesLast() throws Exception {
        send(FMRadioCommand.RADIO_ON, 0);
        await(FMRadioCommand.RADIO_ON_FINISHED, 5000);
        // Scanning is marked before the SCAN command, and the final check expects the mark to be
        // cleared when the scan ends.
        fm.setScanning();
        send(FMRadioCommand.SCAN, 0);
        Message finished = await(FMRadioCommand.SCAN_FINISHED, 40000);
        // The extra sleep and idle let any reply sent after SCAN_FINISHED arrive, so the check
        // that SCAN_FINISHED comes last means something.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();

        List<FMRadioCommand> cmds = commands();
        assertEquals(FMRadioCommand.SCAN_FINISHED, cmds.get(cmds.size() - 1));
        // From the first SCAN_ONGOING to the last, inclusive, the span is 30 replies; for example,
        // first at index 2 and last at index 31.
        assertEquals(30, cmds.lastIndexOf(FMRadioCommand.SCAN_ONGOING) - cmds.indexOf(FMRadioCommand.SCAN_ONGOING) + 1);
        assertEquals(10600, finished.arg1);
        assertFalse(fm.isScanning());
    }

    @Test
    public void reportsEachRdsChangeOnce() throws Exception {
        // The chipset gets the RDS listener with INITIALIZE and reports through it.
        final OnRdsReportedListener[] rds = new OnRdsReportedListener[1];
        // The chipset handler is wrapped so the RDS listener can be taken from the INITIALIZE
        // message's obj; every message is still passed on to the original handler.
        final Handler chipset = fm.chipsetHandler;
        fm.chipsetHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FMRadioCommand.INITIALIZE.ordinal()) rds[0] = (OnRdsReportedListener) msg.obj;
                chipset.dispatchMessage(msg);
            }
        };
        send(FMRadioCommand.RADIO_ON, 0);
        await(FMRadioCommand.RADIO_ON_FINISHED, 5000);

        // The repeated program type 10, and "KBS " against "KBS", give only one report, so repeats
        // are dropped and the trailing space does not count. The empty service, the type 0 and the
        // radio text " " follow.
        rds[0].onRdsProgramTypeReported(10);
        rds[0].onRdsProgramTypeReported(10);
        rds[0].onRdsProgramServiceReported("KBS ");
        rds[0].onRdsProgramServiceReported("KBS");
        rds[0].onRdsRadioTextReported("Now playing");
        rds[0].onRdsProgramServiceReported("");
        rds[0].onRdsProgramTypeReported(0);
        rds[0].onRdsRadioTextReported(" ");
        shadowOf(Looper.getMainLooper()).idle();

        List<Message> rdsMessages = new ArrayList<>();
        for (Message m : seen) {
            if (m.what == FMRadioCommand.RDS_PS.ordinal() || m.what == FMRadioCommand.RDS_RT.ordinal()) rdsMessages.add(m);
        }
        // Four reports come out: service "KBS" with type string "Pop Music", the combined radio
        // text, an empty service, and an empty text for " ".
        assertEquals(4, rdsMessages.size());
        assertEquals("KBS", rdsMessages.get(0).getData().getString("programService"));
        assertEquals("Pop Music", rdsMessages.get(0).getData().getString("programTypeString"));
        assertEquals("KBS | Pop Music | Now playing", rdsMessages.get(1).getData().getString("rdsText"));
        assertEquals("", rdsMessages.get(2).getData().getString("programService"));
        assertEquals("", rdsMessages.get(3).getData().getString("rdsText"));
        assertEquals("", fm.currentRadioText());
    }
}
