/*
 * Parses userfield XML elements into UserField and checks its validity, key, line limit and
 * default value. It also checks how the label follows the configured locale once a localized
 * string is added.
 */
package com.lanlaza.kminternal.kinemaster.kmpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class UserFieldTest {

    /**
     * nextTag moves the parser onto the root start tag, which XmlElement then reads.
     */
    private static XmlElement element(String xml) throws Exception {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setInput(new StringReader(xml));
        p.nextTag();
        return new XmlElement(p);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void fieldIsKeyedByTypeAndLabelledForTheLocale() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserField field = new UserField(element("<userfield type=\"TEXT\" id=\"title\" label=\"Title\" maxlines=\"2\"/>"));
        assertTrue(field.isValid());
        // The key joins type and id with a colon.
        assertEquals("TEXT:title", field.getKey());
        assertEquals(2, field.getMaxLines());
        // With no default attribute, the default value is an empty string.
        assertEquals("", field.getDefaultValue());
        // Before any localized string is added, the plain label attribute is used.
        assertEquals("Title", field.getLabel(context));
        field.putLocalizedLabel(element("<string locale=\"DE\" value=\"Titel\"/>"));
        assertEquals("Titel", field.getLabel(context));
    }

    @Test
    public void unknownTypeMakesTheFieldInvalid() throws Exception {
        // SOUND is not among the accepted types, so the field is invalid.
        assertFalse(new UserField(element("<userfield type=\"SOUND\" id=\"x\"/>")).isValid());
    }
}
