/*
 * Robolectric tests of SmartRingtone, which listens to room noise through the microphone while a
 * ring plays and may raise the ring volume. AudioManager calls go through
 * ShadowSpeakerAudioManager. setUp grants RECORD_AUDIO, sets the normal ringer mode and ring
 * volume 3, feeds the AudioRecord shadow a loud square wave, and starts a prepared 60 s
 * MediaPlayer. ring() hands the player and stream to a SmartRingtone, starts noise estimation and
 * waits for the volume to change. Of the two callers tested, only the context whose toString names
 * the phone app gets the louder ring.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.lge.host.ShadowSpeakerAudioManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSpeakerAudioManager.class)
public class SmartRingtoneTest {
    private Application app;
    private AudioManager audio;
    private MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        // a loud room: the microphone hears a tone well above every threshold
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Alternating samples of +8000 and -8000 fill every requested slot, and the full
                // size is reported as read.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i % 2 == 0 ? 8000 : -8000);
                return size;
            }
        });
        DataSource source = DataSource.toDataSource("ring.ogg");
        // Registering the source with a 60000 ms duration lets prepare and start succeed on the
        // shadow player.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        player = new MediaPlayer();
        player.setDataSource("ring.ogg");
        player.prepare();
        player.start();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** Rings for a while: the volume once the measurement is in, or after 5 s. */
    private int ring(SmartRingtone smart) throws Exception {
        smart.setStreamType(AudioManager.STREAM_RING);
        smart.setMediaPlayer(player);
        smart.onNoiseEstimation();
        // Up to 50 rounds, each sleeping 100 ms of real time and advancing the main looper 3.5 s.
        // That is at most 5 s real and 175 s of looper time, and the loop ends as soon as the ring
        // volume leaves 3.
        for (int i = 0; i < 50 && audio.getStreamVolume(AudioManager.STREAM_RING) == 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        }
        return audio.getStreamVolume(AudioManager.STREAM_RING);
    }

    @Test
    public void phoneRingGetsLouderInANoisyRoomAndIsRestored() throws Exception {
        Context phone = new ContextWrapper(app) {
            @Override
            public String toString() {
                return "com.android.phone.PhoneApp";
            }
        };
        SmartRingtone smart = new SmartRingtone(audio, phone);
        // In the loud room the phone app's ring rises from 3 to 7, and restoreVolumeAfterStop sets
        // it back to 3.
        assertEquals(7, ring(smart));
        smart.restoreVolumeAfterStop();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void otherCallersLeaveTheVolumeAlone() throws Exception {
        // The plain application context is not the phone app, so after the full wait the volume is
        // still 3.
        assertEquals(3, ring(new SmartRingtone(audio, app)));
    }
}
