/*
 * Robolectric tests of LGVideoEditorProject's clip list, theme switching, duplication and trimmed
 * background music. setUp builds an engine through LGVideoEditorEngineTest.engine and adds four
 * 3000 ms, 1280x720 clips named A to D. Every test therefore starts from order ABCD and 12000 ms
 * of media. names() reads the list back as a string of those letters, so each edit can be checked
 * as one string.
 */
package com.lge.lgvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.lanlaza.nexeditorsdk.nexEngineTest;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGVideoEditorProjectTest {
    private Context context;
    private LGVideoEditorEngine engine;
    private LGVideoEditorProject project;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        engine = LGVideoEditorEngineTest.engine(context, new ArrayList<String>());
        project = (LGVideoEditorProject) engine.getProject();
        for (String name : new String[] {"A", "B", "C", "D"}) {
            project.addClip(LGVideoEditorClip.getSupportedClip(LGVideoEditorEngineTest.video(context, name + ".mp4", 1280, 720)));
        }
    }

    @After
    public void tearDown() {
        engine.release();
    }

    private static String names(LGVideoEditorProject p) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.getTotalClipCount(); i++) {
            String path = p.getClip(i).getClipPath();
            // The letter sits five characters from the end, just before .mp4, so A.mp4 to D.mp4
            // read as ABCD.
            sb.append(path.charAt(path.length() - 5));
        }
        return sb.toString();
    }

    @Test
    public void clipsAreSwappedMovedAndRemovedThenPlayedInThatOrder() {
        // swapClip(2, 1) exchanges C and B, giving ACBD; moveClip(0, D) then puts D first, giving
        // DACB, and removing A leaves DCB.
        project.swapClip(2, 1);
        assertEquals("ACBD", names(project));
        project.moveClip(0, project.getClip(3));
        assertEquals("DACB", names(project));
        project.removeClip(project.getClip(1));
        assertEquals("DCB", names(project));
        project.getClip(0).setTrim(1000, 2000);
        engine.updateProject();
        // D trimmed to 1000..2000 lasts 1000 ms, so the total is 1000 + 3000 + 3000 = 7000. Time
        // 1500 falls past D's 1000 ms, in the clip at position 1.
        assertEquals(7000, engine.getDuration());
        assertEquals(1, project.getClipPosition(1500));
    }

    @Test
    public void themeRebuildsFromTheClipsAsTheyWereAndHandsTheProjectToTheEngine() {
        project.setOverlayText(640, 360, 0, 3000, 40, 0xFFFF0000, "Title", 0);
        // Setting a theme keeps the four clips and the overlay and sets a 5000 ms audio fade-out.
        // After a clip is removed, choosing another theme brings all four back, giving 4 × 3000 =
        // 12000 ms.
        project.setThemeID("com.lge.theme.none", engine);
        assertEquals(5000, project.getAudioFadeOutTime());
        assertEquals(4, project.getTotalClipCount());
        assertEquals(1, project.getNativeProject().getOverlayItems().size());
        project.removeClip(project.getClip(0));
        project.setThemeID("com.lge.theme.love", engine);
        assertEquals(4, project.getTotalClipCount());
        assertEquals(12000, engine.getDuration());
        // Dropping the backup leaves a fade-out of 0.
        project.removeBackupProject();
        assertEquals(0, project.getAudioFadeOutTime());
    }

    @Test
    public void duplicateKeepsEachClipsOwnTrim() {
        project.getClip(1).setTrim(500, 1500);
        // The copy keeps B's trim of 500..1500, while C's trim start stays 0.
        LGVideoEditorProject copy = (LGVideoEditorProject) project.duplicateProject(context);
        assertEquals("ABCD", names(copy));
        assertEquals(500, copy.getClip(1).getTrimStartTime());
        assertEquals(1500, copy.getClip(1).getTrimEndTime());
        assertEquals(0, copy.getClip(2).getTrimStartTime());
    }

    @Test
    public void trimmedMusicIsAddedMovedAndRepeated() throws Exception {
        String music = nexEngineTest.media(context, "music.mp3", 0, 0, 9000);
        // A path with no registered file gives -1. The 9000 ms file gives an id that finds the
        // same entry, and changeTrimBGM keeps that id when trimming to 1000..5000.
        assertEquals(-1, project.setTrimBGMPath(context.getFilesDir() + "/none.mp3"));
        int id = project.setTrimBGMPath(music, 0, 9000);
        LGVideoEditorTrimBGM bgm = project.findTrimBGM(id);
        assertEquals(id, project.changeTrimBGM(bgm, 1000, 5000));
        assertTrue(bgm.getClip().getClipPath().endsWith("music.mp3"));
        // Setting repeat over 0..4000 makes getBGMReapat report true.
        project.setTrimBGMRepeat(0, 4000);
        assertTrue(project.getBGMReapat());
    }
}
