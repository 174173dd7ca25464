/*
 * Robolectric tests of XmpInterface, which reads tagged values out of an XMP string for an image
 * or a video. GPano attributes come back as strings, ints or doubles, and a missing tag yields the
 * given default. For a video, the GSpherical element's text is read. Type 2 is rejected with
 * IllegalArgumentException.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmpInterfaceTest {
    @Test
    public void panoramaAttributesAreRead() throws Exception {
        XmpInterface xmp = new XmpInterface("<x GPano:ProjectionType=\"equirectangular\" GPano:FullPanoWidthPixels=\"4000\""
                + " GPano:PoseHeadingDegrees=\"12.5\"/>", XmpInterface.TYPE_IMAGE);

        assertEquals("equirectangular", xmp.getAttribute(XmpInterface.TAG_PROJECTION_TYPE));
        assertEquals(4000, xmp.getAttributeInt(XmpInterface.TAG_FULL_PANO_WIDTH_PIXELS, 0));
        assertEquals(12.5, xmp.getAttributeDouble(XmpInterface.TAG_POSE_HEADING_DEGREES, 0), 0);
        // The string has no source count, so the default 7 comes back.
        assertEquals(7, xmp.getAttributeInt(XmpInterface.TAG_SOURCE_COUNT, 7));
        // isVR reads true for this equirectangular panorama.
        assertTrue(xmp.isVR());
    }

    @Test
    public void sphericalVideoElementIsRead() throws Exception {
        XmpInterface xmp = new XmpInterface("<GSpherical:Spherical>true</GSpherical:Spherical>", XmpInterface.TYPE_VIDEO);

        // For a video the value is the element's text content rather than an attribute.
        assertEquals("true", xmp.getAttribute(XmpInterface.TAG_SPHERICAL));
    }

    @Test
    public void otherTypesAreRefused() throws Exception {
        try {
            new XmpInterface("<x/>", 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
