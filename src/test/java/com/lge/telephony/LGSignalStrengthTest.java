/*
 * Tests how LGSignalStrength turns raw measurements into bar levels, using its default table or
 * one chosen by the ro.build.target_operator property. It also checks that its vendor fields
 * survive a Bundle, a Parcel and the SignalStrengthAO equals and hashCode advice. MAX marks an
 * absent measurement: it fills the unused LTE arguments, and getGsmEcio returns it for a field
 * that was never supplied.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemProperties;
import android.telephony.SignalStrength;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGSignalStrengthTest {
    private static final int MAX = Integer.MAX_VALUE;

    @Test
    public void strongSignalShowsTopBarsAndWeakShowsNone() {
        LGSignalStrength s = new LGSignalStrength();
        // Only the second argument changes. Going from -80 to -100 to -130 moves the same call
        // down the default table from 5 bars to 3 to 0.
        assertEquals(5, s.getLteLevel(99, -80, MAX, MAX));
        assertEquals(3, s.getLteLevel(99, -100, MAX, MAX));
        assertEquals(0, s.getLteLevel(99, -130, MAX, MAX));
        assertEquals(5, s.getGsmLevel(15));
    }

    @Test
    public void operatorTableDecidesTheBars() {
        // The property is set before the object is built. With this operator's table, -96 gives 4
        // bars and -126 gives none.
        SystemProperties.set("ro.build.target_operator", "H3G");
        LGSignalStrength h3g = new LGSignalStrength();
        assertEquals(4, h3g.getLteLevel(99, -96, MAX, MAX));
        assertEquals(0, h3g.getLteLevel(99, -126, MAX, MAX));
    }

    @Test
    public void itemLevelRules() {
        LGSignalStrength s = new LGSignalStrength();
        int[] table = {-84, -94, -104, -114, -127};
        // A null table gives -1, the same value getCdmaLevel returns below when the platform
        // decides.
        assertEquals(-1, s.getItemLevel(-90, -44, null));
        // -40 lies above the -44 bound and gives 0, as does a pair of MAX values. -90 checked
        // against -44 with the five-entry table gives 4.
        assertEquals(0, s.getItemLevel(-40, -44, table));
        assertEquals(0, s.getItemLevel(MAX, MAX, table));
        assertEquals(4, s.getItemLevel(-90, -44, table));
        // no operator table for CDMA: the platform decides
        assertEquals(-1, s.getCdmaLevel(-80, -6));
    }

    @Test
    public void parcelAndBundleKeepVendorFields() {
        LGSignalStrength s = new LGSignalStrength();
        Bundle in = new Bundle();
        // The Bundle holds a positive 90. After validateInput, getGsmDbm returns -90, and the
        // Ec/Io value that was never given reads as MAX.
        in.putInt("GsmDbm", 90);
        s.readFrom(in);
        s.validateInput();
        assertEquals(-90, s.getGsmDbm());
        assertEquals(MAX, s.getGsmEcio());

        Parcel p = Parcel.obtain();
        // The parcel must be rewound with setDataPosition(0) before reading; otherwise readFrom
        // would start past the data just written.
        s.writeTo(p, 0);
        p.setDataPosition(0);
        LGSignalStrength copy = new LGSignalStrength();
        copy.readFrom(p);
        p.recycle();
        assertTrue(copy.equals(s));
    }

    @Test
    public void wovenEqualsAndHashCodeCompareVendorParts() {
        SignalStrength a = new SignalStrength();
        SignalStrength b = new SignalStrength();
        // Attaches a vendor part to each SignalStrength, since both the advice and lg(b) below
        // need one.
        SignalStrengthAO.ajc$interFieldInit$com_lge_telephony_SignalStrengthAO$android_telephony_SignalStrength$mLGSignalStrength(a);
        SignalStrengthAO.ajc$interFieldInit$com_lge_telephony_SignalStrengthAO$android_telephony_SignalStrength$mLGSignalStrength(b);
        SignalStrengthAO ao = SignalStrengthAO.aspectOf();
        // The closures run plain equals and hashCode on the objects passed in. The advice calls
        // them as the wrapped platform method.
        org.aspectj.runtime.internal.AroundClosure equals = new org.aspectj.runtime.internal.AroundClosure() {
            public Object run(Object[] args) {
                return args[0].equals(args[1]);
            }
        };
        org.aspectj.runtime.internal.AroundClosure hash = new org.aspectj.runtime.internal.AroundClosure() {
            public Object run(Object[] args) {
                return args[0].hashCode();
            }
        };
        // Two fresh objects with equal vendor parts must compare equal and give the same hash.
        assertTrue(ao.ajc$around$com_lge_telephony_SignalStrengthAO$11$6bbdaa1e(a, b, equals));
        assertEquals(ao.ajc$around$com_lge_telephony_SignalStrengthAO$10$49303bde(a, hash),
                ao.ajc$around$com_lge_telephony_SignalStrengthAO$10$49303bde(b, hash));

        Bundle m = new Bundle();
        // Only b's vendor GsmDbm changes. The advice must then report the pair unequal, even
        // though their platform parts still match.
        m.putInt("GsmDbm", 70);
        SignalStrengthAO.lg(b).readFrom(m);
        assertFalse(ao.ajc$around$com_lge_telephony_SignalStrengthAO$11$6bbdaa1e(a, b, equals));
    }
}
