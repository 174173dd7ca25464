/*
 * Tests the TimedTextEx around-advice on TimedText.parseParcel. The test builds a parcel by hand,
 * made of a leading int followed by key/value pairs, and rewinds it. It then calls the advice
 * directly, with a closure that invokes the private platform parser by reflection. Finally it
 * reads each parsed field back through the TimedTextEx instance tied to the TimedText.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class TimedTextExTest {
    @Test
    public void captionParcelIsReadWhenThePlatformParserFails() throws Exception {
        Parcel p = Parcel.obtain();
        // The parcel begins with 402, and every later entry is a key int followed by its value.
        p.writeInt(402);
        // Keys 1, 4 and 5 each carry a 0 and then a byte array; the assertions read them back as
        // the MIME type, the language list and the text list.
        p.writeInt(1); p.writeInt(0); p.writeByteArray("text/cea-708".getBytes());
        // Key 2 carries 1234, which getStartTimeMs returns.
        p.writeInt(2); p.writeInt(1234);
        p.writeInt(3); p.writeInt(1);
        p.writeInt(12); p.writeInt(1);
        p.writeInt(11); p.writeInt(1);
        p.writeInt(4); p.writeInt(0); p.writeByteArray("eng".getBytes());
        p.writeInt(5); p.writeInt(0); p.writeByteArray("hi".getBytes());
        // After key 6 comes the define-window command id and then 13 ints, 1 to 13; the first int,
        // 1, is what comes back as windowID.
        p.writeInt(6); p.writeInt(TimedTextEx.KEY_EX_COMMAND_DEFINE_WINDOW);
        for (int i = 1; i <= 13; i++) p.writeInt(i);
        p.writeInt(8); p.writeInt(480);
        // Rewinds the parcel so the parser reads from the first int.
        p.setDataPosition(0);

        // as the woven platform runs TimedText.parseParcel through the advice
        TimedText text = Shadow.newInstanceOf(TimedText.class);
        // parseParcel is private, so reflection opens it, letting the closure proceed to the
        // platform parser with the advice's own arguments.
        final Method parseParcel = TimedText.class.getDeclaredMethod("parseParcel", Parcel.class);
        parseParcel.setAccessible(true);
        // The TimedText comes from Shadow.newInstanceOf with no constructor run, so the advice
        // alone decides what gets parsed; it must return true.
        boolean parsed = TimedTextEx.MethodOverride.aspectOf().ajc$around$android_media_TimedTextEx$MethodOverride$1$882baed(text, p,
                new AroundClosure(new Object[0]) {
                    @Override
                    public Object run(Object[] args) throws Throwable {
                        return parseParcel.invoke(args[0], args[1]);
                    }
                });

        assertTrue(parsed);
        // getInstance looks up the extension data for this TimedText object, so it must be the
        // same instance that was handed to the advice.
        TimedTextEx ex = TimedTextEx.getInstance(text);
        assertEquals("text/cea-708", ex.getMimeType());
        assertEquals(1234, ex.getStartTimeMs());
        assertEquals(Arrays.asList("eng"), ex.getLanguage());
        assertEquals(Arrays.asList("hi"), ex.getTextList());
        assertEquals(1, ex.getServiceNumber()[0]);
        assertEquals(1, ((TimedTextEx.DefineWindow) ((List<?>) ex.getObject(TimedTextEx.KEY_EX_COMMAND_DEFINE_WINDOW)).get(0)).windowID);
        // the height after the command block is kept
        assertEquals(480, ex.getObject(8));
    }
}
