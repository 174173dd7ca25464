/*
 * Covers how Task and ResultTask compose. A combined task aggregates its members' progress and
 * events, and MultiplexTask reports once every member has signalled. A combined ResultTask joins
 * member results in list order, and timeouts fire on the main looper. Listeners append to events,
 * and each test checks the exact sequence.
 */
package com.lanlaza.app.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private final List<String> events = new ArrayList<String>();

    @Test
    public void combinedTaskSumsProgressAndCompletesWhenAllDo() {
        Task a = new Task();
        Task b = new Task();
        Task all = Task.combinedTask(Arrays.asList(a, b));
        // Progress from the members is summed: 3 of 10 and 5 of 5 give 8/15.
        all.onProgress((t, e, p, max) -> events.add(p + "/" + max));
        all.onSuccess((t, e) -> events.add("success"));
        all.onComplete((t, e) -> events.add("complete"));
        a.setProgress(3, 10);
        b.setProgress(5, 5);
        a.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
        // One progress event with the sums has arrived, and no success yet, because b has not
        // finished.
        assertEquals("[8/15]", events.toString());
        b.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
        // Success and then complete fire once b also completes, and the combined task stops
        // running.
        assertEquals("[8/15, success, complete]", events.toString());
        assertFalse(all.isRunning());
    }

    @Test
    public void failureOfOneTaskIsForwardedWithItsError() {
        Task a = new Task();
        Task all = Task.combinedTask(Arrays.asList(a, new Task()));
        // TaskError has a single method giving the message, so a lambda can serve as one.
        Task.TaskError error = () -> "broken";
        all.onFailure((t, e, err) -> events.add(e + " " + err.getMessage()));
        // One member failing is enough: the combined task reports FAIL and keeps the same error
        // object.
        a.sendFailure(error);
        assertEquals("[FAIL broken]", events.toString());
        assertSame(error, all.getTaskError());
    }

    @Test
    public void multiplexCompletesOnceEveryTaskHasFinished() {
        Task a = new Task();
        Task b = new Task();
        Task.MultiplexTask mux = new Task.MultiplexTask(a, b);
        mux.onAllTasksSignalled((m, tasks, e) -> events.add(tasks.size() + " " + e));
        a.signalEvent(Task.Event.COMPLETE);
        assertTrue(events.isEmpty());
        // A failure counts as finishing, and the multiplex reports COMPLETE with both tasks once
        // the last one signals.
        b.sendFailure(Task.TIMEOUT);
        assertEquals("[2 COMPLETE]", events.toString());
    }

    @Test
    public void combinedResultKeepsTheTasksOrder() {
        ResultTask<List<String>> first = new ResultTask<List<String>>();
        ResultTask<List<String>> second = new ResultTask<List<String>>();
        ResultTask<List<String>> all = ResultTask.combinedResultTask(Arrays.asList(first, second));
        all.onResultAvailable((t, e, result) -> events.addAll(result));
        // second answers first, yet the result follows the task list: [a, b] and then [c].
        second.sendResult(Arrays.asList("c"));
        first.sendResult(Arrays.asList("a", "b"));
        assertEquals("[a, b, c]", events.toString());
    }

    @Test
    public void unfinishedTaskTimesOutButFinishedOneDoesNot() {
        Task slow = new Task().setTimeout(1000);
        Task quick = new Task().setTimeout(1000);
        slow.onFailure((t, e, err) -> events.add("slow " + err.getMessage()));
        quick.onFailure((t, e, err) -> events.add("quick " + err.getMessage()));
        // quick finishes before its deadline, so it must not fail when time moves on.
        quick.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
        // Advancing the main looper by the 1000 ms timeout fails slow alone; its error is TIMEOUT,
        // whose message is Timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[slow Timeout]", events.toString());
        assertSame(Task.TIMEOUT, slow.getTaskError());
    }
}
