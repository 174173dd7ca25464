/*
 * Checks that SoundControl and TempoChange pass pitch and playback speed to a MediaPlayerEx and
 * read them back, and that a player throwing IllegalStateException leaves the control answering
 * defaults. ShadowMediaPlayerParameters stands in for the player's parameter calls, and
 * instrumenting com.lge.media lets that shadow apply to MediaPlayerEx.
 */
package com.lge.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lge.host.ShadowMediaPlayerParameters;
import com.lge.media.MediaPlayerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowMediaPlayerParameters.class, ShadowMediaPlayerParameters.Ex.class },
        instrumentedPackages = "com.lge.media")
public class SoundControlTest {
    @Test
    public void pitchAndSpeedGoToThePlayerAndComeBack() {
        MediaPlayerEx player = new MediaPlayerEx();
        SoundControl control = new SoundControl(player);

        assertTrue(control.setPitch(3));
        assertTrue(control.setPlaybackSpeed(1.5f));
        // The pitch comes back from the player parameters, not from a cached field.
        assertEquals(3, control.getPitch());
        // TempoChange reads the same speed key
        assertEquals(1.5f, new TempoChange(player).getPlaybackSpeed(), 0f);
    }

    @Test
    public void playerInWrongStateIsDroppedForGood() {
        MediaPlayerEx player = new MediaPlayerEx() {
            @Override
            public boolean setParameter(int key, android.os.Parcel value) {
                // Every parameter write fails as though the player were in the wrong state.
                throw new IllegalStateException();
            }
        };
        SoundControl control = new SoundControl(player);

        assertFalse(control.setPitch(3));
        // After the failed write, pitch reads 0 and speed reads 1.0.
        assertEquals(0, control.getPitch());
        assertEquals(1.0f, control.getPlaybackSpeed(), 0f);
    }
}
