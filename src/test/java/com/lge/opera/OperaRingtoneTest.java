package com.lge.opera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperaRingtoneTest {
    /**
     * Ticks per quarter note. noteOnsPerTrack asserts that the header's division field equals this
     * value.
     */
    private static final int TPQN = 480;

    /**
     * Creates both level synth files on every call because one test deletes the L1 file. Their
     * 2000-byte size is what the JET length assertion adds.
     */
    private File operaDir() throws Exception {
        // RingtoneFile keeps the external storage path of the first test that loads it
        java.lang.reflect.Field path = RingtoneFile.class.getDeclaredField("mOperaPath");
        path.setAccessible(true);
        File dir = new File((String) path.get(null));
        dir.mkdirs();
        for (String dls : new String[] { "Opera_synth_L0.dls", "Opera_synth_L1.dls" }) {
            FileOutputStream out = new FileOutputStream(new File(dir, dls));
            out.write(new byte[2000]);
            out.close();
        }
        return dir;
    }

    /** The number of Note On events in each MTrk of the SMF that starts at offset. */
    private static List<Integer> noteOnsPerTrack(byte[] b, int offset) {
        assertArrayEquals("MThd".getBytes(), Arrays.copyOfRange(b, offset, offset + 4));
        assertEquals(TPQN, ((b[offset + 12] & 0xFF) << 8) | (b[offset + 13] & 0xFF));
        int tracks = ((b[offset + 10] & 0xFF) << 8) | (b[offset + 11] & 0xFF);
        List<Integer> counts = new ArrayList<>();
        int p = offset + 14;
        for (int t = 0; t < tracks; t++) {
            assertArrayEquals("MTrk".getBytes(), Arrays.copyOfRange(b, p, p + 4));
            int len = ((b[p + 4] & 0xFF) << 24) | ((b[p + 5] & 0xFF) << 16) | ((b[p + 6] & 0xFF) << 8) | (b[p + 7] & 0xFF);
            int q = p + 8, end = q + len, notes = 0;
            while (q < end) {
                while ((b[q++] & 0x80) != 0) { } // delta time
                int status = b[q] & 0xFF;
                if (status == 0xFF) {
                    q += 3 + (b[q + 2] & 0xFF);
                } else {
                    if ((status & 0xF0) == 0x90) notes++;
                    q += (status & 0xF0) == 0xC0 ? 2 : 3;
                }
            }
            // Landing exactly on the chunk end proves that the event walk kept in step with the
            // bytes.
            assertEquals(end, q);
            counts.add(notes);
            p = end;
        }
        return counts;
    }

    @Test
    public void contactLevelOneNumberBuildsJetFileThatParsesBack() throws Exception {
        File dir = operaDir();
        // A contact-level L1 ringtone made from an 8-digit number. Playing it writes the JET file
        // named after the number, next to a "_L1.mid" copy of its MIDI part.
        OperaRingtone ringtone = new OperaRingtone(RuntimeEnvironment.getApplication(), "01234567", OperaRingtone.OPERA_JET_CREATE_L1);
        ringtone.play();

        assertTrue(ringtone.isPlaying());
        byte[] jet = Files.readAllBytes(new File(dir, "01234567").toPath());
        assertArrayEquals("JET ".getBytes(), Arrays.copyOfRange(jet, 0, 4));
        int midiLength = (int) new File(dir, "01234567_L1.mid").length();
        // 58 bytes come before the MIDI data, 8 bytes run from the "JDLS" tag to the synth data,
        // and then come the 2000 synth bytes: 58 + 8 + midi + 2000.
        assertEquals(66 + midiLength + 2000, jet.length);
        assertArrayEquals("JDLS".getBytes(), Arrays.copyOfRange(jet, 58 + midiLength, 62 + midiLength));
        // tempo track, melody (2 passes of 26 notes, 2 end marks, 1 rest: 2 events each),
        // chord one (2 passes of 20 single notes, a two-note chord and its end mark), chord two
        List<Integer> notes = noteOnsPerTrack(jet, 58);
        // Worked out, the expected counts are 0, 110 (2 × 55), 90 (2 × 45) and 34 (2 × 17).
        assertEquals(Arrays.asList(0, 2 * (2 * 27 + 1), 2 * (20 * 2 + 4 + 1), 2 * (8 * 2 + 1)), notes);
    }

    @Test
    public void levelZeroJetFileIsNamedAfterTheNumber() throws Exception {
        File dir = operaDir();
        // "5551234" has seven digits, so its last digit 4 is put in front to give "45551234".
        new OperaRingtone(RuntimeEnvironment.getApplication(), "5551234", OperaRingtone.OPERA_JET_CREATE_L0).play();

        // a number shorter than 8 digits is filled from its end by repeating it
        assertTrue(new File(dir, "45551234").isFile());
        assertTrue(new File(dir, "45551234_L0.mid").isFile());
    }

    @Test
    public void jetFileWithoutItsSynthFileIsNotPlayed() throws Exception {
        File dir = operaDir();
        // Without the L1 synth file the L1 JET is built but play does not start it.
        assertTrue(new File(dir, "Opera_synth_L1.dls").delete());
        OperaRingtone ringtone = new OperaRingtone(RuntimeEnvironment.getApplication(), "76543210", OperaRingtone.OPERA_JET_CREATE_L1);
        ringtone.play();

        assertFalse(ringtone.isPlaying());
    }

    @Test
    public void previewMissingItsBackupIsCopiedOnceTheBackupIsThere() throws Exception {
        File dir = operaDir();
        File preview = new File(dir, "opera_l0_preview");
        preview.delete();
        File backupDir = Files.createTempDirectory("jet").toFile();
        java.lang.reflect.Field path = RingtoneFile.class.getDeclaredField("mBackupPath");
        path.setAccessible(true);
        Object backupPath = path.get(null);
        // mBackupPath is static and shared with later tests, so the finally block restores it.
        path.set(null, backupDir.getPath() + "/");
        try {
            // The first play finds no backup, so the preview stays missing. The second play, after
            // the 3000-byte backup is written, copies it byte for byte.
            new OperaRingtone(RuntimeEnvironment.getApplication(), "", OperaRingtone.OPERA_CONTACT_L0).play();
            byte[] backup = new byte[3000];
            Arrays.fill(backup, (byte) 7);
            Files.write(new File(backupDir, "L0_Preview.jet").toPath(), backup);
            new OperaRingtone(RuntimeEnvironment.getApplication(), "", OperaRingtone.OPERA_CONTACT_L0).play();

            assertArrayEquals(backup, Files.readAllBytes(preview.toPath()));
        } finally {
            path.set(null, backupPath);
        }
    }

    @Test
    public void equalRingtonesAreEqual() {
        OperaRingtone a = new OperaRingtone(null, "01234567", OperaRingtone.OPERA_CALL_L1);
        // A 9-digit number whose last eight digits match compares equal, while the same number
        // with a different ringtone type does not.
        assertEquals(a, new OperaRingtone(null, "901234567", OperaRingtone.OPERA_CALL_L1));
        assertFalse(a.equals(new OperaRingtone(null, "01234567", OperaRingtone.OPERA_CONTACT_L1)));
    }
}
