/*
 * Tests the AudioSystemAO aspect under Robolectric by calling its advice methods directly, without
 * a woven platform. outputDeviceName runs the around advice for output device names with a closure
 * that falls through to the platform AudioSystem. The mute test flips a system property between
 * two calls of the inter-type isForcedtoMuteByMDM.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AudioSystemAOTest {
    private static String outputDeviceName(int device) {
        // Each call passes the device to the advice with an empty closure state, so any device the
        // advice does not handle gets the platform's own name from run.
        return AudioSystemAO.aspectOf().ajc$around$android_media_AudioSystemAO$1$5efee7c7(device, new AroundClosure(new Object[0]) {
            @Override
            public Object run(Object[] args) {
                return AudioSystem.getOutputDeviceName((Integer) args[0]);
            }
        });
    }

    @Test
    public void fmTransmitterHasItsName() {
        assertEquals("fm_tx", outputDeviceName(AudioSystemAO.DEVICE_OUT_FM_TX));
        // The speaker is not a vendor device, so the advice must return exactly what AudioSystem
        // gives for it.
        assertEquals(AudioSystem.getOutputDeviceName(AudioSystem.DEVICE_OUT_SPEAKER), outputDeviceName(AudioSystem.DEVICE_OUT_SPEAKER));
        assertEquals(10, AudioSystemAO.STREAM_INCALL_MUSIC);
    }

    @Test
    public void muteDuringCallFollowsTheDevicePolicy() {
        assertFalse(AudioSystemAO.ajc$interMethodDispatch1$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM());
        // The property is set only after the first check, so the first assertion sees the check
        // with the property unset.
        ShadowSystemProperties.override("persist.lge.mdm.mute_during_call", "true");
        assertTrue(AudioSystemAO.ajc$interMethodDispatch1$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM());
    }
}
