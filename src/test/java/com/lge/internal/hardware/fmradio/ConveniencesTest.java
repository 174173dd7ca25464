/*
 * Tests three helpers. Number localisation changes digits only for Arabic and Farsi, which are
 * also the only locales of the three that count as right to left. Intent comparison covers action,
 * component and extras. Analog mode is set on the receiver only when the platform property says it
 * is supported. The default locale is restored after each test.
 */
package com.lge.internal.hardware.fmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import qcom.fmradio.FmReceiver;

@RunWith(RobolectricTestRunner.class)
public class ConveniencesTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void localizesDigitsForArabicAndFarsiOnly() {
        Locale.setDefault(new Locale("ar"));
        // Under Arabic the leading space is gone from the result, while under Korean " 98.1" comes
        // back unchanged.
        assertEquals("\u0669\u0668.\u0661", Conveniences.localizeNumbers(" 98.1"));
        assertTrue(Conveniences.isR2LLanguage());

        Locale.setDefault(new Locale("fa"));
        // The Farsi result keeps the " MHz" suffix as it was.
        assertEquals("\u06f9\u06f8.\u06f1 MHz", Conveniences.localizeNumbers("98.1 MHz"));
        assertTrue(Conveniences.isR2LLanguage());

        Locale.setDefault(Locale.KOREA);
        assertEquals(" 98.1", Conveniences.localizeNumbers(" 98.1"));
        assertFalse(Conveniences.isR2LLanguage());
    }

    @Test
    public void comparesIntentsByActionComponentAndExtras() {
        ComponentName radio = new ComponentName("com.lge.fmradio", "com.lge.fmradio.FmRadioService");
        Intent a = new Intent("com.lge.fmradio.PLAY").setComponent(radio).putExtra("freq", 9710);
        Intent b = new Intent("com.lge.fmradio.PLAY").setComponent(radio).putExtra("freq", 9710);

        assertTrue(Conveniences.intentDeepEquals(a, b));
        // putExtra changes b itself, so the frequency of 9800 now differs from a's 9710.
        assertFalse(Conveniences.intentDeepEquals(a, b.putExtra("freq", 9800)));
        // An intent with the same action and component but no extras differs, and so does null.
        assertFalse(Conveniences.intentDeepEquals(a, new Intent("com.lge.fmradio.PLAY").setComponent(radio)));
        assertFalse(Conveniences.intentDeepEquals(a, null));
    }

    @Test
    public void analogModeIsSetOnlyWhereThePlatformSupportsIt() {
        FmReceiver receiver = new FmReceiver();
        // Without the property, the call returns false and leaves the receiver's analogMode false;
        // once the property is "true", it returns true and sets analogMode.
        assertFalse(DeviceVariation.FmReceiverCustom.setAnalogMode(receiver, true));
        assertFalse(receiver.analogMode);

        ShadowSystemProperties.override("ro.fm.analogpath.supported", "true");
        assertTrue(DeviceVariation.FmReceiverCustom.setAnalogMode(receiver, true));
        assertTrue(receiver.analogMode);
    }
}
