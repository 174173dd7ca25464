/*
 * Checks that a DivX DRM control object built on a media player reads its rental state from the
 * player's keyed parameters, and that setting the video player flag writes a parcel parameter back
 * to the player. The parameters go in before the object is built, so the check holds whether they
 * are read at construction or on each getter call.
 */
package com.lge.divx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lge.host.ShadowMediaPlayerParameters;
import com.lge.media.MediaPlayerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowMediaPlayerParameters.class, ShadowMediaPlayerParameters.Ex.class },
        instrumentedPackages = "com.lge.media")
public class DivXDRM_ControlParamTest {
    @Test
    public void rentalStateIsReadFromThePlayersKeyedParameters() {
        MediaPlayerEx player = new MediaPlayerEx();
        // what the media server holds for a DivX rental file
        player.setParameter(0x6F000000, 2);
        player.setParameter(0x6F000001, 5);
        player.setParameter(0x6F000003, 1);
        // The license type key takes the class's own count constant, so the round trip is checked
        // against the value the class defines.
        player.setParameter(0x6F000004, DivXDRM_ControlParam.DIVXDRM_LICENSE_TYPE_IS_COUNT);
        DivXDRM_ControlParam divx = new DivXDRM_ControlParam(player);

        assertEquals(2, divx.getRentalCount());
        assertEquals(5, divx.getTotalCount());
        assertTrue(divx.getIs_DivXDRM());
        assertEquals(DivXDRM_ControlParam.DIVXDRM_LICENSE_TYPE_IS_COUNT, divx.getLicenseType());

        divx.setLgeVideoPlayer(true);
        // The flag is read back as a Parcel whose first int is 1 for true; the parcel is recycled
        // once it has been read.
        Parcel flag = player.getParcelParameter(0x6F000005);
        assertEquals(1, flag.readInt());
        flag.recycle();
    }
}
