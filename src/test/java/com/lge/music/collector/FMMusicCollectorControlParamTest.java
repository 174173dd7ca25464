/*
 * Robolectric tests of FMMusicCollectorControlParam over a MediaRecorderEx. TarsSetOutputFile
 * creates an empty file at the given path. Command 11 then deletes that file if it is still empty
 * but keeps it once it holds data. A null path throws IOException.
 */
package com.lge.music.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lge.media.MediaRecorderEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FMMusicCollectorControlParamTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stopWritingDeletesTheEmptyRecording() throws Exception {
        FMMusicCollectorControlParam control = new FMMusicCollectorControlParam(new MediaRecorderEx());
        File out = new File(tmp.getRoot(), "fm.aac");

        control.TarsSetOutputFile(out.getPath(), 1000);
        assertTrue(out.isFile());
        assertEquals(0, out.length());
        // Command 11 finds the file still empty and deletes it.
        control.TarsCommand(11);

        assertFalse(out.exists());
    }

    @Test
    public void stopWritingKeepsARecordingWithData() throws Exception {
        FMMusicCollectorControlParam control = new FMMusicCollectorControlParam(new MediaRecorderEx());
        File out = new File(tmp.getRoot(), "fm.aac");
        control.TarsSetOutputFile(out.getPath(), 1000);
        // One byte written outside the recorder is enough for the file to count as holding data.
        FileOutputStream data = new FileOutputStream(out);
        data.write(1);
        data.close();

        control.TarsCommand(11);
        // Command 12 after 11 also leaves the file in place.
        control.TarsCommand(12);

        assertTrue(out.exists());
    }

    @Test
    public void noPathIsRefused() throws Exception {
        try {
            new FMMusicCollectorControlParam(new MediaRecorderEx()).TarsSetOutputFile(null, 1000);
            fail();
        } catch (IOException expected) {
        }
    }
}
