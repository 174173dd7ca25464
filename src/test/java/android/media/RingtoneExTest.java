/*
 * Tests RingtoneEx under Robolectric with system properties overridden and media info registered
 * on ShadowMediaPlayer. The first test points the operator root directory at a temporary folder
 * and places the default ringtone file there. Playback is then expected only when the ring stream
 * volume is above zero. The second test plays a looped ringtone without setting any URI.
 */
package android.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtoneExTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unreadableRingtoneFallsBackToTheOperatorDefault() throws Exception {
        // read once, when RingtoneEx loads
        ShadowSystemProperties.override("ro.lge.capp_cupss.rootdir", tmp.getRoot().getPath());
        ShadowSystemProperties.override("ro.config.ringtone", "Lifes_Good.ogg");
        // The fallback path is the root directory, then media/audio/ringtones, then the
        // ro.config.ringtone file name; the file is created empty.
        File dflt = new File(tmp.getRoot(), "media/audio/ringtones/Lifes_Good.ogg");
        dflt.getParentFile().mkdirs();
        dflt.createNewFile();
        // Registers a 1000 ms duration and no preparation delay for that path, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dflt.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

        RingtoneEx ringtone = new RingtoneEx(RuntimeEnvironment.getApplication(), false, AudioManager.STREAM_RING);
        // Media id 999 is never inserted, so the given URI cannot be opened.
        ringtone.setUri(Uri.parse("content://media/internal/audio/media/999"));
        // At volume 0 the first play() leaves nothing playing, and the same call after raising the
        // volume to 5 does play.
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        ringtone.play();
        assertFalse(ringtone.isPlaying());
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ringtone.play();

        assertTrue(ringtone.isPlaying());
    }

    @Test
    public void loopedPlayWithoutRemotePlayerFallsBack() {
        // The two-argument constructor with true, and play(true) asking for looped playback; no
        // URI is set, and the test expects nothing to be playing.
        RingtoneEx ringtone = new RingtoneEx(RuntimeEnvironment.getApplication(), true);
        ringtone.play(true);
        assertFalse(ringtone.isPlaying());
    }
}
