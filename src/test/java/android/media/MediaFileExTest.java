/*
 * Tests the MediaFileEx aspect by calling its advice methods directly. One test runs the
 * after-advice that registers vendor MIME types. The other checks the widened audio range through
 * the around advice on MediaFile.isAudioFileType, and the DMB range through isDMBFileType.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaFileExTest {
    private static boolean isAudio(final int fileType) {
        // The advice reads the file type from its join point, so a dynamic proxy answers getArgs
        // with that one type and returns null for every other JoinPoint method.
        JoinPoint jp = (JoinPoint) Proxy.newProxyInstance(JoinPoint.class.getClassLoader(), new Class<?>[] { JoinPoint.class },
                (proxy, method, args) -> method.getName().equals("getArgs") ? new Object[] { fileType } : null);
        return MediaFileEx.MethodOverride.aspectOf().ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bc(
                new AroundClosure(new Object[0]) {
                    @Override
                    public Object run(Object[] args) {
                        // The closure stands in for the platform check, so a type the advice
                        // leaves alone gets MediaFile's own answer.
                        return MediaFile.isAudioFileType(fileType);
                    }
                }, jp);
    }

    @Test
    public void vendorTypesAreRegisteredAfterMediaFileLoads() {
        // as the woven platform runs the advice after MediaFile's static initializer
        MediaFileEx.MethodOverride.aspectOf().ajc$after$android_media_MediaFileEx$MethodOverride$6$5110c757();

        // Once registered, format code 0xB903 maps to audio/aac-adts, and the mapping works in
        // both directions.
        assertEquals("audio/aac-adts", MediaFile.getMimeTypeForFormatCode(0xB903));
        assertEquals(0xB903, MediaFile.getFormatCodeForMimeType("audio/aac-adts"));
    }

    @Test
    public void vendorRangesWidenTheTypeChecks() {
        // 1005 counts as audio and 1101 does not; among the DMB types, 1107 is accepted and 1108
        // is not.
        assertTrue(isAudio(1005));
        assertFalse(isAudio(1101));
        assertTrue(MediaFileEx.isDMBFileType(1107));
        assertFalse(MediaFileEx.isDMBFileType(1108));
    }
}
