/*
 * Checks how NexEditor handles play requests made while a stop is still pending: the requests wait
 * for the main looper, and only the last one is carried out and answered.
 */
package com.lanlaza.kminternal.nexvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NexEditorTest {
    private final List<String> events = new ArrayList<String>();

    private NexEditor editorWithOneClip() {
        NexEditor editor = new NexEditor();
        // Loads one clip named a; each array holds one value per clip.
        editor.loadClipList(new String[] {"a"}, new int[1], new int[1], new int[] {4500}, new int[] {100}, new int[] {100});
        return editor;
    }

    @Test
    public void playRequestedDuringStopStartsAfterItOnlyForTheLastRequest() {
        NexEditor editor = editorWithOneClip();
        // The stop stays pending until the main looper runs, so both play calls below wait.
        editor.stop();
        editor.play(0, error -> events.add("first " + error));
        editor.play(500, error -> events.add("second " + error));
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        // The first request's callback is never called; the second reports NONE, and the editor
        // ends up running.
        assertEquals("[second NONE]", events.toString());
        assertEquals(NexEditor.PlayState.RUN, editor.getPlayState());
    }
}
