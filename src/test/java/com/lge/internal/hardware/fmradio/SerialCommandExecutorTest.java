/*
 * Tests the serial command executor with case subclasses that act as the chipset. Each records its
 * command in the chipset queue, and the test finishes it through notifyCallback. Requests carry a
 * reply Messenger that runs on its own thread, and their replies are checked for command, request
 * id and cause. The tests cover strict one-after-another running, a newer tune revoking a running
 * one, a timeout fail, a veto through a pre-execute listener, and a refused result for a different
 * kind of case.
 */
package com.lge.internal.hardware.fmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drives the executor as a chipset handler jar does: its own cases, and notifyCallback from the chipset. */
@RunWith(RobolectricTestRunner.class)
public class SerialCommandExecutorTest {
    private final BlockingQueue<Message> replies = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> chipset = new LinkedBlockingQueue<>();
    private final SerialCommandExecutor executor = new SerialCommandExecutor();
    private Messenger requester;

    @Before
    public void setUp() {
        // Replies are handled on a separate HandlerThread, so the test thread can block on the
        // replies queue while they arrive.
        HandlerThread thread = new HandlerThread("requester");
        thread.start();
        requester = new Messenger(new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
    }

    @After
    public void tearDown() {
        // The executor is shut down after each test, so no case runs into the next one.
        executor.shutdownNow();
    }

    private Message request(FMRadioCommand cmd, int arg1, int id) {
        // arg2 carries the request id and the bundle carries a cause; assertReply expects both
        // back on every reply.
        Message msg = Message.obtain(null, cmd.ordinal(), arg1, id);
        msg.replyTo = requester;
        msg.getData().putString("cause", "user");
        return msg;
    }

    private class ChipTune extends TuneCase {
        ChipTune(Message msg) { super(msg); }
        /**
         * Each case records its command string in the chipset queue and reports it as started
         * successfully.
         */
        @Override protected boolean runFmRadioCommand(Message msg) { chipset.add("tune " + msg.arg1); return true; }
        /**
         * The finished message takes its arg1 from the first argument given to notifyCallback,
         * such as 9710.
         */
        @Override protected Message runFmRadioResult(Object... args) {
            return Message.obtain(null, command_finished.ordinal(), (Integer) args[0], 0);
        }
        @Override protected Message runFmRadioRevoke() { return Message.obtain(null, command_fail.ordinal()); }
    }

    private class ChipVolume extends SetVolumeCase {
        ChipVolume(Message msg) { super(msg); }
        @Override protected boolean runFmRadioCommand(Message msg) { chipset.add("volume " + msg.arg1); return true; }
        @Override protected Message runFmRadioResult(Object... args) { return Message.obtain(null, command_finished.ordinal()); }
    }

    private class ChipInitialize extends InitializeCase {
        ChipInitialize(Message msg) { super(msg); }
        @Override protected boolean runFmRadioCommand(Message msg) { chipset.add("initialize"); return true; }
        @Override protected Message runFmRadioResult(Object... args) { return Message.obtain(null, command_finished.ordinal()); }
    }

    private void assertReply(FMRadioCommand expected, int id) throws InterruptedException {
        Message reply = replies.poll(3, TimeUnit.SECONDS);
        assertEquals(expected, reply == null ? null : FMRadioCommand.getFMRadioCommand(reply.what));
        assertEquals(id, reply.arg2);
        assertEquals("user", reply.getData().getString("cause"));
    }

    private void awaitChipset(String command) throws InterruptedException {
        assertEquals(command, chipset.poll(3, TimeUnit.SECONDS));
    }

    @Test
    public void runsCasesOneAfterAnotherAndRepliesStartedThenFinished() throws Exception {
        executor.execute(new ChipTune(request(FMRadioCommand.TUNE, 9710, 1)));
        executor.execute(new ChipVolume(request(FMRadioCommand.SET_VOLUME, 7, 2)));
        awaitChipset("tune 9710");
        assertReply(FMRadioCommand.TUNE_STARTED, 1);
        // The volume case is queued but does not reach the chipset while the tune is unfinished.
        assertNull(chipset.poll(200, TimeUnit.MILLISECONDS));

        // Finishing the tune through notifyCallback with its case class sends TUNE_FINISHED with
        // 9710, and only then does the volume case start.
        executor.notifyCallback(TuneCase.class, 9710);
        Message finished = replies.poll(3, TimeUnit.SECONDS);
        assertEquals(FMRadioCommand.TUNE_FINISHED.ordinal(), finished.what);
        assertEquals(9710, finished.arg1);
        awaitChipset("volume 7");
        assertReply(FMRadioCommand.SET_VOLUME_STARTED, 2);
        executor.notifyCallback(SetVolumeCase.class);
        assertReply(FMRadioCommand.SET_VOLUME_FINISHED, 2);
    }

    @Test
    public void newerTuneRevokesRunningOneAndDefeatedCaseIsIgnored() throws Exception {
        executor.execute(new ChipTune(request(FMRadioCommand.TUNE, 9710, 1)));
        awaitChipset("tune 9710");
        // While tune 9710 runs, an initialize and a second tune are queued. The newer tune makes
        // the queued initialize IGNORED and fails the running tune, then starts itself.
        executor.execute(new ChipInitialize(request(FMRadioCommand.INITIALIZE, 0, 2)));
        executor.execute(new ChipTune(request(FMRadioCommand.TUNE, 9800, 3)));

        assertReply(FMRadioCommand.TUNE_STARTED, 1);
        assertReply(FMRadioCommand.INITIALIZE_IGNORED, 2);
        assertReply(FMRadioCommand.TUNE_FAIL, 1);
        awaitChipset("tune 9800");
        assertReply(FMRadioCommand.TUNE_STARTED, 3);
    }

    @Test
    public void unansweredCaseFailsOnTimeoutAndVetoedCaseIsIgnored() throws Exception {
        // No notifyCallback follows, so the started tune times out and replies TUNE_FAIL.
        executor.execute(new ChipTune(request(FMRadioCommand.TUNE, 9710, 1)));
        assertReply(FMRadioCommand.TUNE_STARTED, 1);
        assertReply(FMRadioCommand.TUNE_FAIL, 1);

        Message vetoed = request(FMRadioCommand.TUNE, 9800, 2);
        // The listener vetoes the TUNE_REQUESTED step, so the case replies IGNORED and the chipset
        // never sees tune 9800; the queue holds only the earlier tune.
        vetoed.obj = (FMRadioCommand.OnPreExecuteListener) (command, msg) -> command != FMRadioCommand.TUNE_REQUESTED;
        executor.execute(new ChipTune(vetoed));
        assertReply(FMRadioCommand.TUNE_IGNORED, 2);
        assertEquals("tune 9710", chipset.poll());
        assertNull(chipset.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test(expected = CommandNotInProgressException.class)
    public void resultForAnotherKindOfCaseIsRefused() throws Exception {
        executor.execute(new ChipTune(request(FMRadioCommand.TUNE, 9710, 1)));
        awaitChipset("tune 9710");
        // A result for a volume case while a tune case is in progress throws
        // CommandNotInProgressException.
        executor.notifyCallback(SetVolumeCase.class);
    }
}
