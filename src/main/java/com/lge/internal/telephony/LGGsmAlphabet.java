/*
 * Encodes and decodes SMS text in packed GSM 7-bit form, and substitutes look-alike septets for
 * characters the GSM tables lack. The class is an AspectJ aspect. Its around advice replaces the
 * execution of three GsmAlphabet methods (packing with a header, packing without one, and
 * unpacking) with static methods here, which read GsmAlphabet's private tables and helpers through
 * reflection. A static initializer fills per-Unicode-block substitution tables once.
 * setLossy7bitTableCondition then sets two static flags that lookupLossy7bitTable reads, so it
 * must run before any lossy lookup. The counting methods choose the locking and single shift table
 * pair that needs the fewest substitutions, then the fewest segments, then leaves the most spare
 * room.
 */
package com.lge.internal.telephony;

import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;
import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@ajcPrivileged
@Aspect
public class LGGsmAlphabet {

    private static final String TAG = "GSM";

    /**
     * Set only by ajc$postClinit at the end of the static initializer; it stays null if any step
     * of that initializer throws, and then aspectOf throws and hasAspect returns false.
     */
    public static LGGsmAlphabet ajc$perSingletonInstance = null;

    /**
     * Both flags are process-wide and are rewritten by every setLossy7bitTableCondition call, so
     * lookupLossy7bitTable results depend on whichever call ran last.
     */
    private static boolean sIsSpanish = false;
    private static boolean sIsStrict = false;

    /**
     * Each table holds substitutes for one Unicode block only, because lookupLossy7bitTable picks
     * the table from the code point range; for example 0x0107 falls in 256..383 and is read from
     * charToGsmLatinExtendedA. An entry put into a table for the wrong block is never found.
     * Values are written as-is as septets by stringToGsm7BitPacked.
     */
    protected static final SparseIntArray charToGsmBasicLatin = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatin1Supplement = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatinExtendedA = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatinExtendedB = new SparseIntArray();
    protected static final SparseIntArray charToGsmGreekCoptic = new SparseIntArray();
    protected static final SparseIntArray charToGsmCyrillic = new SparseIntArray();
    protected static final SparseIntArray charToGsmGeneralPunctuation = new SparseIntArray();

    /**
     * Holds whatever the static initializer threw, so that aspectOf can report it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause;

    static {
        // Every failure in this block, including one from a feature check, is caught, so the class
        // still loads, with partly filled tables and no singleton.
        try {
            /* Lowercase Latin letters */
            charToGsmLatin1Supplement.put(0x00e1, 0x61);
            // Each put maps an accented or variant code point to the septet shared by its whole
            // group, so the accent is lost but one readable base letter is kept.
            charToGsmLatin1Supplement.put(0x00e2, 0x61);
            charToGsmLatin1Supplement.put(0x00e3, 0x61);
            charToGsmLatinExtendedA.put(0x0101, 0x61);
            charToGsmLatinExtendedA.put(0x0103, 0x61);
            charToGsmLatinExtendedA.put(0x0105, 0x61);
            charToGsmLatinExtendedB.put(0x01ce, 0x61);
            charToGsmLatinExtendedB.put(0x01df, 0x61);
            charToGsmLatinExtendedB.put(0x01e1, 0x61);
            charToGsmLatinExtendedB.put(0x01fb, 0x61);
            charToGsmLatinExtendedB.put(0x0201, 0x61);
            charToGsmLatinExtendedB.put(0x0203, 0x61);
            charToGsmLatinExtendedB.put(0x0227, 0x61);
            charToGsmLatinExtendedB.put(0x0180, 0x62);
            charToGsmLatinExtendedB.put(0x0182, 0x62);
            charToGsmLatinExtendedB.put(0x0183, 0x62);
            charToGsmLatinExtendedB.put(0x0184, 0x62);
            charToGsmLatinExtendedB.put(0x0185, 0x62);

            // The feature flag switches 0x00e7 between two septets. With the flag on, the value
            // equals the one lookupLossy7bitTable returns for a Spanish SIM; with it off, it
            // equals the value used by the 0x0107..0x010d group below.
            if(LgeAutoProfiling.isSupportedFeature(null, "VIVO_UCS2GSM_Encoding")) {
                charToGsmLatin1Supplement.put(0x00e7, 0x09);
            }
            else {
                charToGsmLatin1Supplement.put(0x00e7, 0x63);
            }

            charToGsmLatinExtendedA.put(0x0107, 0x63);
            charToGsmLatinExtendedA.put(0x0109, 0x63);
            charToGsmLatinExtendedA.put(0x010b, 0x63);
            charToGsmLatinExtendedA.put(0x010d, 0x63);
            charToGsmLatinExtendedB.put(0x0188, 0x63);

            charToGsmLatinExtendedA.put(0x010f, 0x64);
            charToGsmLatinExtendedA.put(0x0111, 0x64);
            charToGsmLatinExtendedB.put(0x018b, 0x64);
            charToGsmLatinExtendedB.put(0x018c, 0x64);
            charToGsmLatinExtendedB.put(0x0221, 0x64);

            charToGsmLatin1Supplement.put(0x00ea, 0x65);
            charToGsmLatin1Supplement.put(0x00eb, 0x65);
            charToGsmLatinExtendedA.put(0x0113, 0x65);
            charToGsmLatinExtendedA.put(0x0115, 0x65);
            charToGsmLatinExtendedA.put(0x0117, 0x65);
            charToGsmLatinExtendedA.put(0x0119, 0x65);
            charToGsmLatinExtendedA.put(0x011b, 0x65);
            charToGsmLatinExtendedB.put(0x018f, 0x65);
            charToGsmLatinExtendedB.put(0x0190, 0x65);
            charToGsmLatinExtendedB.put(0x0205, 0x65);
            charToGsmLatinExtendedB.put(0x0207, 0x65);
            charToGsmLatinExtendedB.put(0x0229, 0x65);

            charToGsmLatinExtendedB.put(0x0192, 0x66);

            charToGsmLatinExtendedA.put(0x011d, 0x67);
            charToGsmLatinExtendedA.put(0x011f, 0x67);
            charToGsmLatinExtendedA.put(0x0121, 0x67);
            charToGsmLatinExtendedA.put(0x0123, 0x67);
            charToGsmLatinExtendedB.put(0x01e5, 0x67);
            charToGsmLatinExtendedB.put(0x01e7, 0x67);
            charToGsmLatinExtendedB.put(0x01f5, 0x67);

            charToGsmLatinExtendedA.put(0x0125, 0x68);
            charToGsmLatinExtendedA.put(0x0127, 0x68);
            charToGsmLatinExtendedB.put(0x0195, 0x68);
            charToGsmLatinExtendedB.put(0x021f, 0x68);

            charToGsmLatin1Supplement.put(0x00ed, 0x69);
            charToGsmLatin1Supplement.put(0x00ee, 0x69);
            charToGsmLatin1Supplement.put(0x00ef, 0x69);
            charToGsmLatinExtendedA.put(0x0129, 0x69);
            charToGsmLatinExtendedA.put(0x012b, 0x69);
            charToGsmLatinExtendedA.put(0x012f, 0x69);
            charToGsmLatinExtendedA.put(0x0131, 0x69);
            charToGsmLatinExtendedB.put(0x0196, 0x69);
            charToGsmLatinExtendedB.put(0x01d0, 0x69);
            charToGsmLatinExtendedB.put(0x0209, 0x69);
            charToGsmLatinExtendedB.put(0x020b, 0x69);

            charToGsmLatinExtendedA.put(0x0135, 0x6a);
            charToGsmLatinExtendedB.put(0x01f0, 0x6a);

            charToGsmLatinExtendedA.put(0x0137, 0x6b);
            charToGsmLatinExtendedB.put(0x0199, 0x6b);
            charToGsmLatinExtendedB.put(0x01e9, 0x6b);

            charToGsmLatinExtendedA.put(0x013a, 0x6c);
            charToGsmLatinExtendedA.put(0x013c, 0x6c);
            charToGsmLatinExtendedA.put(0x013e, 0x6c);
            charToGsmLatinExtendedA.put(0x0140, 0x6c);
            charToGsmLatinExtendedA.put(0x0142, 0x6c);
            charToGsmLatinExtendedB.put(0x019a, 0x6c);

            charToGsmLatinExtendedB.put(0x019c, 0x6d);

            charToGsmLatinExtendedA.put(0x0144, 0x6e);
            charToGsmLatinExtendedA.put(0x0146, 0x6e);
            charToGsmLatinExtendedA.put(0x0148, 0x6e);
            charToGsmLatinExtendedA.put(0x0149, 0x6e);
            charToGsmLatinExtendedA.put(0x014b, 0x6e);
            charToGsmLatinExtendedB.put(0x019e, 0x6e);
            charToGsmLatinExtendedB.put(0x01f9, 0x6e);
            charToGsmLatinExtendedB.put(0x0235, 0x6e);

            charToGsmLatin1Supplement.put(0x00f3, 0x6f);
            charToGsmLatin1Supplement.put(0x00f4, 0x6f);
            charToGsmLatin1Supplement.put(0x00f5, 0x6f);
            charToGsmLatinExtendedA.put(0x014d, 0x6f);
            charToGsmLatinExtendedA.put(0x014f, 0x6f);
            charToGsmLatinExtendedA.put(0x0151, 0x6f);
            charToGsmLatinExtendedB.put(0x01a1, 0x6f);
            charToGsmLatinExtendedB.put(0x01d2, 0x6f);
            charToGsmLatinExtendedB.put(0x01eb, 0x6f);
            charToGsmLatinExtendedB.put(0x01ed, 0x6f);
            charToGsmLatinExtendedB.put(0x020d, 0x6f);
            charToGsmLatinExtendedB.put(0x020f, 0x6f);
            charToGsmLatinExtendedB.put(0x022b, 0x6f);
            charToGsmLatinExtendedB.put(0x022d, 0x6f);
            charToGsmLatinExtendedB.put(0x022f, 0x6f);
            charToGsmLatinExtendedB.put(0x0231, 0x6f);
            charToGsmLatinExtendedA.put(0x0153, 0x6f);

            charToGsmLatinExtendedB.put(0x01a5, 0x70);

            charToGsmLatinExtendedA.put(0x0155, 0x72);
            charToGsmLatinExtendedA.put(0x0157, 0x72);
            charToGsmLatinExtendedA.put(0x0159, 0x72);
            charToGsmLatinExtendedB.put(0x0211, 0x72);
            charToGsmLatinExtendedB.put(0x0213, 0x72);

            charToGsmLatinExtendedA.put(0x015b, 0x73);
            charToGsmLatinExtendedA.put(0x015d, 0x73);
            charToGsmLatinExtendedA.put(0x015f, 0x73);
            charToGsmLatinExtendedA.put(0x0161, 0x73);
            charToGsmLatinExtendedB.put(0x01a8, 0x73);
            charToGsmLatinExtendedB.put(0x0219, 0x73);

            charToGsmLatinExtendedA.put(0x0163, 0x74);
            charToGsmLatinExtendedA.put(0x0165, 0x74);
            charToGsmLatinExtendedA.put(0x0167, 0x74);
            charToGsmLatinExtendedB.put(0x01ab, 0x74);
            charToGsmLatinExtendedB.put(0x01ad, 0x74);
            charToGsmLatinExtendedB.put(0x021b, 0x74);
            charToGsmLatinExtendedB.put(0x0236, 0x74);

            charToGsmLatin1Supplement.put(0x00fa, 0x75);
            charToGsmLatin1Supplement.put(0x00fb, 0x75);
            charToGsmLatinExtendedA.put(0x0169, 0x75);
            charToGsmLatinExtendedA.put(0x016b, 0x75);
            charToGsmLatinExtendedA.put(0x016d, 0x75);
            charToGsmLatinExtendedA.put(0x016f, 0x75);
            charToGsmLatinExtendedA.put(0x0171, 0x75);
            charToGsmLatinExtendedA.put(0x0173, 0x75);
            charToGsmLatinExtendedB.put(0x01b0, 0x75);
            charToGsmLatinExtendedB.put(0x01d4, 0x75);
            charToGsmLatinExtendedB.put(0x01d6, 0x75);
            charToGsmLatinExtendedB.put(0x01d8, 0x75);
            charToGsmLatinExtendedB.put(0x01da, 0x75);
            charToGsmLatinExtendedB.put(0x01dc, 0x75);
            charToGsmLatinExtendedB.put(0x0215, 0x75);
            charToGsmLatinExtendedB.put(0x0217, 0x75);

            charToGsmLatinExtendedB.put(0x01b4, 0x76);

            charToGsmLatinExtendedA.put(0x0175, 0x77);

            charToGsmLatin1Supplement.put(0x00fd, 0x79);
            charToGsmLatin1Supplement.put(0x00ff, 0x79);
            charToGsmLatinExtendedA.put(0x0177, 0x79);
            charToGsmLatinExtendedB.put(0x0233, 0x79);

            charToGsmLatinExtendedA.put(0x017a, 0x7a);
            charToGsmLatinExtendedA.put(0x017c, 0x7a);
            charToGsmLatinExtendedA.put(0x017e, 0x7a);
            charToGsmLatinExtendedB.put(0x01b6, 0x7a);
            charToGsmLatinExtendedB.put(0x0225, 0x7a);

            /* Grave accent and uppercase Latin letters */
            charToGsmBasicLatin.put(0x0060, 0x27);

            // The grave accent entry just above is the only one in charToGsmBasicLatin, so it is
            // the only ASCII character lookupLossy7bitTable can substitute; any other ASCII
            // character missing from the GSM tables gets -1 unless strict mode is on.
            charToGsmLatin1Supplement.put(0x00c0, 0x41);
            charToGsmLatin1Supplement.put(0x00c1, 0x41);
            charToGsmLatin1Supplement.put(0x00c2, 0x41);
            charToGsmLatin1Supplement.put(0x00c3, 0x41);
            charToGsmLatinExtendedA.put(0x0100, 0x41);
            charToGsmLatinExtendedA.put(0x0102, 0x41);
            charToGsmLatinExtendedA.put(0x0104, 0x41);
            charToGsmLatinExtendedB.put(0x01cd, 0x41);
            charToGsmLatinExtendedB.put(0x01de, 0x41);
            charToGsmLatinExtendedB.put(0x01e0, 0x41);
            charToGsmLatinExtendedB.put(0x01fa, 0x41);
            charToGsmLatinExtendedB.put(0x0200, 0x41);
            charToGsmLatinExtendedB.put(0x0202, 0x41);
            charToGsmLatinExtendedB.put(0x0226, 0x41);

            charToGsmLatinExtendedB.put(0x0181, 0x42);

            charToGsmLatinExtendedA.put(0x0106, 0x43);
            charToGsmLatinExtendedA.put(0x0108, 0x43);
            charToGsmLatinExtendedA.put(0x010a, 0x43);
            charToGsmLatinExtendedA.put(0x010c, 0x43);
            charToGsmLatinExtendedB.put(0x0186, 0x43);
            charToGsmLatinExtendedB.put(0x0187, 0x43);

            charToGsmLatin1Supplement.put(0x00d0, 0x44);
            charToGsmLatinExtendedA.put(0x010e, 0x44);
            charToGsmLatinExtendedA.put(0x0110, 0x44);
            charToGsmLatinExtendedB.put(0x0189, 0x44);
            charToGsmLatinExtendedB.put(0x018a, 0x44);

            charToGsmLatin1Supplement.put(0x00c8, 0x45);
            charToGsmLatin1Supplement.put(0x00ca, 0x45);
            charToGsmLatin1Supplement.put(0x00cb, 0x45);
            charToGsmLatinExtendedA.put(0x0112, 0x45);
            charToGsmLatinExtendedA.put(0x0114, 0x45);
            charToGsmLatinExtendedA.put(0x0116, 0x45);
            charToGsmLatinExtendedA.put(0x0118, 0x45);
            charToGsmLatinExtendedA.put(0x011a, 0x45);
            charToGsmLatinExtendedB.put(0x018e, 0x45);
            charToGsmLatinExtendedB.put(0x0204, 0x45);
            charToGsmLatinExtendedB.put(0x0206, 0x45);
            charToGsmLatinExtendedB.put(0x0228, 0x45);

            charToGsmLatinExtendedB.put(0x0191, 0x46);

            charToGsmLatinExtendedA.put(0x011c, 0x47);
            charToGsmLatinExtendedA.put(0x011e, 0x47);
            charToGsmLatinExtendedA.put(0x0120, 0x47);
            charToGsmLatinExtendedA.put(0x0122, 0x47);
            charToGsmLatinExtendedB.put(0x0193, 0x47);
            charToGsmLatinExtendedB.put(0x01e4, 0x47);
            charToGsmLatinExtendedB.put(0x01e6, 0x47);
            charToGsmLatinExtendedB.put(0x01f4, 0x47);

            charToGsmLatinExtendedA.put(0x0124, 0x48);
            charToGsmLatinExtendedA.put(0x0126, 0x48);
            charToGsmLatinExtendedB.put(0x01f6, 0x48);
            charToGsmLatinExtendedB.put(0x021e, 0x48);

            charToGsmLatin1Supplement.put(0x00cc, 0x49);
            charToGsmLatin1Supplement.put(0x00cd, 0x49);
            charToGsmLatin1Supplement.put(0x00ce, 0x49);
            charToGsmLatin1Supplement.put(0x00cf, 0x49);
            charToGsmLatinExtendedA.put(0x0128, 0x49);
            charToGsmLatinExtendedA.put(0x012a, 0x49);
            charToGsmLatinExtendedA.put(0x012c, 0x49);
            charToGsmLatinExtendedA.put(0x012e, 0x49);
            charToGsmLatinExtendedA.put(0x0130, 0x49);
            charToGsmLatinExtendedB.put(0x0197, 0x49);
            charToGsmLatinExtendedB.put(0x01cf, 0x49);
            charToGsmLatinExtendedB.put(0x0208, 0x49);
            charToGsmLatinExtendedB.put(0x020a, 0x49);

            charToGsmLatinExtendedA.put(0x0134, 0x4a);

            charToGsmLatinExtendedA.put(0x0136, 0x4b);
            charToGsmLatinExtendedA.put(0x0138, 0x4b);
            charToGsmLatinExtendedB.put(0x0198, 0x4b);
            charToGsmLatinExtendedB.put(0x01e8, 0x4b);

            charToGsmLatinExtendedA.put(0x0139, 0x4c);
            charToGsmLatinExtendedA.put(0x013b, 0x4c);
            charToGsmLatinExtendedA.put(0x013d, 0x4c);
            charToGsmLatinExtendedA.put(0x013f, 0x4c);
            charToGsmLatinExtendedA.put(0x0141, 0x4c);

            charToGsmLatinExtendedA.put(0x0143, 0x4e);
            charToGsmLatinExtendedA.put(0x0145, 0x4e);
            charToGsmLatinExtendedA.put(0x0147, 0x4e);
            charToGsmLatinExtendedA.put(0x014a, 0x4e);
            charToGsmLatinExtendedB.put(0x019d, 0x4e);
            charToGsmLatinExtendedB.put(0x01f8, 0x4e);

            charToGsmLatin1Supplement.put(0x00d2, 0x4f);
            charToGsmLatin1Supplement.put(0x00d3, 0x4f);
            charToGsmLatin1Supplement.put(0x00d4, 0x4f);
            charToGsmLatin1Supplement.put(0x00d5, 0x4f);
            charToGsmLatinExtendedA.put(0x014c, 0x4f);
            charToGsmLatinExtendedA.put(0x014e, 0x4f);
            charToGsmLatinExtendedA.put(0x0150, 0x4f);
            charToGsmLatinExtendedB.put(0x01a0, 0x4f);
            charToGsmLatinExtendedB.put(0x01d1, 0x4f);
            charToGsmLatinExtendedB.put(0x01ea, 0x4f);
            charToGsmLatinExtendedB.put(0x01ec, 0x4f);
            charToGsmLatinExtendedB.put(0x020c, 0x4f);
            charToGsmLatinExtendedB.put(0x020e, 0x4f);
            charToGsmLatinExtendedA.put(0x0152, 0x4f);

            charToGsmLatinExtendedB.put(0x01a4, 0x50);
            // These further O substitutes come after the P entry. Order only matters where a key
            // repeats, because a later SparseIntArray put overwrites an earlier one.
            charToGsmLatinExtendedB.put(0x022a, 0x4f);
            charToGsmLatinExtendedB.put(0x022c, 0x4f);
            charToGsmLatinExtendedB.put(0x022e, 0x4f);
            charToGsmLatinExtendedB.put(0x0230, 0x4f);

            charToGsmLatinExtendedA.put(0x0154, 0x52);
            charToGsmLatinExtendedA.put(0x0156, 0x52);
            charToGsmLatinExtendedA.put(0x0158, 0x52);
            charToGsmLatinExtendedB.put(0x01a6, 0x52);
            charToGsmLatinExtendedB.put(0x0210, 0x52);
            charToGsmLatinExtendedB.put(0x0212, 0x52);

            charToGsmLatinExtendedA.put(0x015a, 0x53);
            charToGsmLatinExtendedA.put(0x015c, 0x53);
            charToGsmLatinExtendedA.put(0x015e, 0x53);
            charToGsmLatinExtendedA.put(0x0160, 0x53);
            charToGsmLatinExtendedB.put(0x01a7, 0x53);
            charToGsmLatinExtendedB.put(0x0218, 0x53);

            charToGsmLatinExtendedA.put(0x0162, 0x54);
            charToGsmLatinExtendedA.put(0x0164, 0x54);
            charToGsmLatinExtendedA.put(0x0166, 0x54);
            charToGsmLatinExtendedB.put(0x01ac, 0x54);
            charToGsmLatinExtendedB.put(0x01ae, 0x54);
            charToGsmLatinExtendedB.put(0x021a, 0x54);

            charToGsmLatin1Supplement.put(0x00d9, 0x55);
            charToGsmLatin1Supplement.put(0x00da, 0x55);
            charToGsmLatin1Supplement.put(0x00db, 0x55);
            charToGsmLatinExtendedA.put(0x0168, 0x55);
            charToGsmLatinExtendedA.put(0x016a, 0x55);
            charToGsmLatinExtendedA.put(0x016c, 0x55);
            charToGsmLatinExtendedA.put(0x016e, 0x55);
            charToGsmLatinExtendedA.put(0x0170, 0x55);
            charToGsmLatinExtendedA.put(0x0172, 0x55);
            charToGsmLatinExtendedB.put(0x01b1, 0x55);
            charToGsmLatinExtendedB.put(0x01b2, 0x55);
            charToGsmLatinExtendedB.put(0x01d3, 0x55);
            charToGsmLatinExtendedB.put(0x01d5, 0x55);
            charToGsmLatinExtendedB.put(0x01d7, 0x55);
            charToGsmLatinExtendedB.put(0x01d9, 0x55);
            charToGsmLatinExtendedB.put(0x01db, 0x55);
            charToGsmLatinExtendedB.put(0x0214, 0x55);
            charToGsmLatinExtendedB.put(0x0216, 0x55);

            charToGsmLatinExtendedA.put(0x0174, 0x57);

            charToGsmLatin1Supplement.put(0x00dd, 0x59);
            charToGsmLatinExtendedA.put(0x0176, 0x59);
            charToGsmLatinExtendedA.put(0x0178, 0x59);
            charToGsmLatinExtendedB.put(0x01b3, 0x59);
            charToGsmLatinExtendedB.put(0x0232, 0x59);

            charToGsmLatinExtendedA.put(0x0179, 0x5a);
            charToGsmLatinExtendedA.put(0x017b, 0x5a);
            charToGsmLatinExtendedA.put(0x017d, 0x5a);
            charToGsmLatinExtendedB.put(0x01b5, 0x5a);
            charToGsmLatinExtendedB.put(0x0224, 0x5a);

            /* Greek letters */
            charToGsmGreekCoptic.put(0x0391, 0x41);
            // Capital, lowercase and tonos forms of the same Greek letter share one septet, so
            // case is not kept.
            charToGsmGreekCoptic.put(0x0386, 0x41);
            charToGsmGreekCoptic.put(0x03b1, 0x41);
            charToGsmGreekCoptic.put(0x03ac, 0x41);
            charToGsmGreekCoptic.put(0x0392, 0x42);
            charToGsmGreekCoptic.put(0x03b2, 0x42);
            charToGsmGreekCoptic.put(0x0388, 0x45);
            charToGsmGreekCoptic.put(0x0395, 0x45);
            charToGsmGreekCoptic.put(0x03b5, 0x45);
            charToGsmGreekCoptic.put(0x03ad, 0x45);
            charToGsmGreekCoptic.put(0x0389, 0x48);
            charToGsmGreekCoptic.put(0x0397, 0x48);
            charToGsmGreekCoptic.put(0x03b7, 0x48);
            charToGsmGreekCoptic.put(0x03ae, 0x48);
            charToGsmGreekCoptic.put(0x0399, 0x49);
            charToGsmGreekCoptic.put(0x038a, 0x49);
            charToGsmGreekCoptic.put(0x03aa, 0x49);
            charToGsmGreekCoptic.put(0x03b9, 0x49);
            charToGsmGreekCoptic.put(0x03af, 0x49);
            charToGsmGreekCoptic.put(0x03ca, 0x49);
            charToGsmGreekCoptic.put(0x039a, 0x4b);
            charToGsmGreekCoptic.put(0x03ba, 0x4b);
            charToGsmGreekCoptic.put(0x039c, 0x4d);
            charToGsmGreekCoptic.put(0x03bc, 0x4d);
            charToGsmGreekCoptic.put(0x039d, 0x4e);
            charToGsmGreekCoptic.put(0x03bd, 0x4e);
            charToGsmGreekCoptic.put(0x039f, 0x4f);
            charToGsmGreekCoptic.put(0x038c, 0x4f);
            charToGsmGreekCoptic.put(0x03bf, 0x4f);
            charToGsmGreekCoptic.put(0x03cc, 0x4f);
            charToGsmGreekCoptic.put(0x03a1, 0x50);
            charToGsmGreekCoptic.put(0x03c1, 0x50);
            charToGsmGreekCoptic.put(0x03a4, 0x54);
            charToGsmGreekCoptic.put(0x03c4, 0x54);
            charToGsmGreekCoptic.put(0x03a7, 0x58);
            charToGsmGreekCoptic.put(0x03c7, 0x58);
            charToGsmGreekCoptic.put(0x03a5, 0x59);
            charToGsmGreekCoptic.put(0x038e, 0x59);
            charToGsmGreekCoptic.put(0x03ab, 0x59);
            charToGsmGreekCoptic.put(0x03c5, 0x59);
            charToGsmGreekCoptic.put(0x03cd, 0x59);
            charToGsmGreekCoptic.put(0x03cb, 0x59);
            charToGsmGreekCoptic.put(0x0396, 0x5a);
            charToGsmGreekCoptic.put(0x03b6, 0x5a);
            // Letters without a Latin look-alike go to septets below 0x20. Final and medial sigma
            // (0x03c2, 0x03c3) share one value, as do the three omega forms.
            charToGsmGreekCoptic.put(0x03b4, 0x10);
            charToGsmGreekCoptic.put(0x03c6, 0x12);
            charToGsmGreekCoptic.put(0x03b3, 0x13);
            charToGsmGreekCoptic.put(0x03bb, 0x14);
            charToGsmGreekCoptic.put(0x038f, 0x15);
            charToGsmGreekCoptic.put(0x03c9, 0x15);
            charToGsmGreekCoptic.put(0x03ce, 0x15);
            charToGsmGreekCoptic.put(0x03c0, 0x16);
            charToGsmGreekCoptic.put(0x03c8, 0x17);
            charToGsmGreekCoptic.put(0x03c3, 0x18);
            charToGsmGreekCoptic.put(0x03c2, 0x18);
            charToGsmGreekCoptic.put(0x03b8, 0x19);
            charToGsmGreekCoptic.put(0x03be, 0x1a);

            /* Extra substitutions for strict encoding */
            if(LgeAutoProfiling.isSupportedFeature(null, "gsm_strict_encoding")) {
                // Added only when gsm_strict_encoding is on. The same flag makes
                // setLossy7bitTableCondition set sIsStrict, so any character that is still
                // unmatched becomes a space instead of failing.
                charToGsmGeneralPunctuation.put(0x201c, 0x22);
                charToGsmGeneralPunctuation.put(0x2026, 0x2e);
                charToGsmLatin1Supplement.put(0x00b0, 0x6f);
                charToGsmLatin1Supplement.put(0x00b6, 0x20);
                charToGsmLatin1Supplement.put(0x00b7, 0x2e);
                charToGsmCyrillic.put(0x0413, 0x13);
                charToGsmCyrillic.put(0x0424, 0x12);
                charToGsmCyrillic.put(0x0401, 0x45);
            }
            // Reached only if every put above succeeded; it creates the aspect singleton.
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /** Reads a private static field of GsmAlphabet (its tables and enabled shift tables). */
    private static Object gsmField(String name) {
        // The field is looked up again on every call, since nothing is cached, and the loops below
        // call this once per character and candidate. Field.get returns the field's own object, so
        // any array handed out is GsmAlphabet's live array. A missing field or an access failure
        // becomes an unchecked IllegalStateException.
        try {
            java.lang.reflect.Field f = GsmAlphabet.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a private static method of GsmAlphabet: enableCountrySpecificEncodings() or packSmsChar(byte[], int, int). */
    private static void gsmMethod(String name, Object... args) {
        // The overload is chosen by argument count alone: no arguments means the no-parameter
        // method, and anything else assumes (byte[], int, int), with the boxed ints unboxed by
        // invoke. An exception thrown inside the invoked method arrives as
        // InvocationTargetException and is rethrown wrapped in IllegalStateException.
        try {
            java.lang.reflect.Method m = args.length == 0 ? GsmAlphabet.class.getDeclaredMethod(name)
                    : GsmAlphabet.class.getDeclaredMethod(name, byte[].class, int.class, int.class);
            m.setAccessible(true);
            m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Septet counts of one locking shift table against each single shift table (GsmAlphabet's own is
     * private): -1 marks a single shift table that is not enabled or never the best choice.
     */
    private static class LanguagePairCount {
        /**
         * Index into GsmAlphabet's sCharsToGsmTables, that is, the locking shift table this
         * candidate uses; 0 is the default table.
         */
        final int languageCode;
        /**
         * Indexed by single shift code 0..sHighestEnabledSingleShiftCode. Each entry is the
         * running septet total for that pairing, or -1 once the pairing is ruled out. Disabled
         * slots are already -1 before counting, and every later loop skips them.
         */
        final int[] septetCounts;
        /**
         * Per single shift code, how many characters were counted through a lossy substitute. It
         * is only incremented in 7-bit-only mode and is the first tie-breaker when choosing a
         * pair.
         */
        final int[] unencodableCounts;

        LanguagePairCount(int code) {
            languageCode = code;
            // The arrays are sized so that index maxSingleShiftCode is valid. The loop below
            // starts at 1, so slot 0 stays 0 and the default single shift table is always a live
            // candidate.
            int maxSingleShiftCode = (Integer) gsmField("sHighestEnabledSingleShiftCode");
            int[] enabledSingleShiftTables = (int[]) gsmField("sEnabledSingleShiftTables");
            septetCounts = new int[maxSingleShiftCode + 1];
            unencodableCounts = new int[maxSingleShiftCode + 1];
            // Walks 1..max alongside the enabled list, which must be ascending and end at max. For
            // example, enabled {1, 3} with max 3 gives: i=1 matches (offset becomes 1), i=2 does
            // not match so its slot is -1, and i=3 matches.
            for (int i = 1, tableOffset = 0; i <= maxSingleShiftCode; i++) {
                if (enabledSingleShiftTables[tableOffset] == i) {
                    tableOffset++;
                } else {
                    septetCounts[i] = -1;
                }
            }
            // Turkish locking + Turkish single shift and Portuguese locking + Spanish single shift
            // are never the best pair.
            if (code == 1 && maxSingleShiftCode >= 1) {
                septetCounts[1] = -1;
            } else if (code == 3 && maxSingleShiftCode >= 2) {
                septetCounts[2] = -1;
            }
        }
    }

    /**
     * Runs as the last step of the static initializer and creates the single instance that
     * aspectOf returns.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new LGGsmAlphabet();
    }

    /**
     * Public static forwarder to the private method with the same name suffix, which gives woven
     * code access to it; it has no logic of its own, and neither do the two forwarders below.
     */
    public static GsmAlphabet.TextEncodingDetails ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_lge_internal_telephony_LGGsmAlphabet$countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(
            boolean use7bitOnly, int maxSingleShiftCode, List<LanguagePairCount> lpcList) {
        return countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(use7bitOnly, maxSingleShiftCode, lpcList);
    }

    public static GsmAlphabet.TextEncodingDetails ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_lge_internal_telephony_LGGsmAlphabet$countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(
            CharSequence s, boolean use7bitOnly) {
        return countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(s, use7bitOnly);
    }

    public static void ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_lge_internal_telephony_LGGsmAlphabet$setLossy7bitTableCondition() {
        setLossy7bitTableCondition();
    }

    /**
     * Returns the singleton; if the static initializer failed, it throws NoAspectBoundException
     * carrying the cause recorded there.
     */
    public static LGGsmAlphabet aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_internal_telephony_LGGsmAlphabet",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Only ajc$postClinit constructs the instance.
     */
    private LGGsmAlphabet() {
    }

    /**
     * Proceed helper: boxes the ints through Conversions, passes all arguments to the closure as
     * one Object array and casts the result back to byte[].
     */
    static byte[] ajc$around$com_lge_internal_telephony_LGGsmAlphabet$1$80b72962proceed(String data, byte[] header,
            int languageTable, int languageShiftTable, AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[] {data, header, Conversions.intObject(languageTable),
                Conversions.intObject(languageShiftTable)});
    }

    /**
     * Intercepts execution of GsmAlphabet.stringToGsm7BitPackedWithHeader with the same four
     * arguments and answers with this class's version, so callers get lossy substitution
     * controlled by the forcegsm7 property.
     */
    @Around(argNames = "data,header,languageTable,languageShiftTable,ajc$aroundClosure",
            value = "(execution(public static byte GsmAlphabet.stringToGsm7BitPackedWithHeader(String, byte, int, int)) && args(data, header, languageTable, languageShiftTable))")
    public byte[] ajc$around$com_lge_internal_telephony_LGGsmAlphabet$1$80b72962(String data, byte[] header,
            int languageTable, int languageShiftTable, AroundClosure ajc$aroundClosure) throws EncodeException {
        return stringToGsm7BitPackedWithHeader(data, header, languageTable, languageShiftTable);
    }

    static byte[] ajc$around$com_lge_internal_telephony_LGGsmAlphabet$2$19c59daaproceed(String data,
            int startingSeptetOffset, boolean throwException, int languageTable, int languageShiftTable,
            AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[] {data, Conversions.intObject(startingSeptetOffset),
                Conversions.booleanObject(throwException), Conversions.intObject(languageTable),
                Conversions.intObject(languageShiftTable)});
    }

    /**
     * Same replacement for stringToGsm7BitPacked; the caller's throwException passes straight
     * through and decides whether lossy substitution is allowed.
     */
    @Around(argNames = "data,startingSeptetOffset,throwException,languageTable,languageShiftTable,ajc$aroundClosure",
            value = "(execution(public static byte GsmAlphabet.stringToGsm7BitPacked(String, int, boolean, int, int)) && args(data, startingSeptetOffset, throwException, languageTable, languageShiftTable))")
    public byte[] ajc$around$com_lge_internal_telephony_LGGsmAlphabet$2$19c59daa(String data,
            int startingSeptetOffset, boolean throwException, int languageTable, int languageShiftTable,
            AroundClosure ajc$aroundClosure) throws EncodeException {
        return stringToGsm7BitPacked(data, startingSeptetOffset, throwException, languageTable,
                languageShiftTable);
    }

    static String ajc$around$com_lge_internal_telephony_LGGsmAlphabet$3$af4a2356proceed(byte[] pdu, int offset,
            int lengthSeptets, int numPaddingBits, int languageTable, int shiftTable, AroundClosure closure)
            throws Throwable {
        return (String) closure.run(new Object[] {pdu, Conversions.intObject(offset),
                Conversions.intObject(lengthSeptets), Conversions.intObject(numPaddingBits),
                Conversions.intObject(languageTable), Conversions.intObject(shiftTable)});
    }

    /**
     * Same replacement for gsm7BitPackedToString; decoding errors inside the septet loop become a
     * fixed text instead of an exception.
     */
    @Around(argNames = "pdu,offset,lengthSeptets,numPaddingBits,languageTable,shiftTable,ajc$aroundClosure",
            value = "(execution(public static String GsmAlphabet.gsm7BitPackedToString(byte, int, int, int, int, int)) && args(pdu, offset, lengthSeptets, numPaddingBits, languageTable, shiftTable))")
    public String ajc$around$com_lge_internal_telephony_LGGsmAlphabet$3$af4a2356(byte[] pdu, int offset,
            int lengthSeptets, int numPaddingBits, int languageTable, int shiftTable,
            AroundClosure ajc$aroundClosure) {
        return gsm7BitPackedToString(pdu, offset, lengthSeptets, numPaddingBits, languageTable, shiftTable);
    }

    /**
     * Returns the septet length of s for one fixed table pair, or -1 as soon as a character cannot
     * be encoded. A character costs 1 if it is in the locking table, 2 if it is in the shift table
     * (escape plus code), or 1 through a lossy substitute when use7bitOnly is set; escape
     * characters cost 0. Example: three characters found once each in the locking table, the shift
     * table and only the lossy tables count 1 + 2 + 1 = 4 with use7bitOnly, and -1 without it.
     */
    public static int countGsmSeptetsUsingTablesLossyAuto(CharSequence s,
            boolean use7bitOnly, int langTable, int langShiftTable) {
        int count = 0;
        int sz = s.length();

        // A table code outside the array throws ArrayIndexOutOfBoundsException here rather than
        // returning -1.
        SparseIntArray charToLangTable =
                ((SparseIntArray[]) gsmField("sCharsToGsmTables"))[langTable];
        SparseIntArray charToLangShiftTable =
                ((SparseIntArray[]) gsmField("sCharsToShiftTables"))[langShiftTable];

        // The flags must be current before lookupLossy7bitTable runs. In strict mode that lookup
        // never returns -1, so this method can then only return -1 when use7bitOnly is false.
        if(use7bitOnly) {
            setLossy7bitTableCondition();
        }

        for (int i = 0; i < sz; i++) {
            char c = s.charAt(i);
            if (c == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                Rlog.w(TAG, "countGsmSeptets() string contains Escape character, skipping.");
                continue;
            }
            // Both lookups use -1 as the missing marker, so a character present in both tables is
            // counted through the locking table at cost 1.
            if (charToLangTable.get(c, -1) != -1) {
                count++;
            } else if (charToLangShiftTable.get(c, -1) != -1) {
                count += 2;
            } else {
                // not in the GSM tables: only a lossy substitute can still be used
                if(!use7bitOnly) return -1;
                if(lookupLossy7bitTable(c) == -1) return -1;
                count++;
            }
        }

        return count;
    }

    /**
     * Finds the cheapest way to send s in GSM 7-bit, or returns null when no table pair can encode
     * it. When national tables are enabled, one pass over s scores every enabled locking table
     * against every enabled single shift table at once; otherwise only the default pair is
     * counted.
     */
    public static GsmAlphabet.TextEncodingDetails countGsmSeptetsLossyAuto(CharSequence s,
            boolean use7bitOnly) {
        GsmAlphabet.TextEncodingDetails ted;
        // Unless GsmAlphabet's check is disabled, its enableCountrySpecificEncodings runs first,
        // so the enabled-table arrays read below are filled before use.
        if (!((Boolean) gsmField("sDisableCountryEncodingCheck"))) {
            gsmMethod("enableCountrySpecificEncodings");
        }
        // A total of zero enabled locking and single shift tables means only the default pair
        // exists, which the path after this block handles.
        if (((int[]) gsmField("sEnabledSingleShiftTables")).length
                + ((int[]) gsmField("sEnabledLockingShiftTables")).length != 0) {
            int maxSingleShiftCode = ((Integer) gsmField("sHighestEnabledSingleShiftCode"));

            List<LanguagePairCount> lpcList = new ArrayList<LanguagePairCount>(
                    ((int[]) gsmField("sEnabledLockingShiftTables")).length + 1);
            // fast initial search of all tables using only the reserved code for shift table
            lpcList.add(new LanguagePairCount(0));
            // The default locking table was already added just above, so code 0 is skipped here;
            // codes whose language string is empty have no table and are skipped too. This is why
            // the list capacity is the enabled count plus one.
            for (int table : ((int[]) gsmField("sEnabledLockingShiftTables"))) {
                if (table != 0 && !((String[]) gsmField("sLanguageTables"))[table].isEmpty()) {
                    lpcList.add(new LanguagePairCount(table));
                }
            }

            if(use7bitOnly) {
                setLossy7bitTableCondition();
            }

            int sz = s.length();
            for (int i = 0; i < sz; i++) {
                if (lpcList.isEmpty()) {
                    // there were no tables matching all characters in the input string
                    break;
                }
                char c = s.charAt(i);
                if (c == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                    Rlog.w(TAG, "countGsmSeptets() string contains Escape character, ignoring!");
                    continue;
                }

                // For each character and candidate: if the character is in the locking table,
                // every live slot gains 1. Otherwise each live slot gains 2 if its shift table has
                // the character, or gains 1 plus an unencodable mark if a lossy substitute exists
                // in 7-bit-only mode; failing both, the slot is set to -1 for good. Example: a
                // character found only in shift table 1 raises slot 1 from 5 to 7, and slot 0,
                // which lacks it, drops to -1 without lossy mode.
                for (LanguagePairCount lpc : lpcList) {
                    int[] septetCounts = lpc.septetCounts;
                    if (((SparseIntArray[]) gsmField("sCharsToGsmTables"))[lpc.languageCode]
                            .get(c, -1) == -1) {
                        // not in the locking shift table: try each single shift table
                        for (int table = 0; table <= maxSingleShiftCode; table++) {
                            if (septetCounts[table] != -1) {
                                if (((SparseIntArray[]) gsmField("sCharsToShiftTables"))[table].get(c, -1) == -1) {
                                    if(use7bitOnly && lookupLossy7bitTable(c) != -1) {
                                        septetCounts[table]++;
                                        lpc.unencodableCounts[table]++;
                                    }
                                    else {
                                        // can't encode char using shift table with this index:
                                        // disable candidate since a UCS-2 character must be used
                                        septetCounts[table] = -1;
                                    }
                                } else {
                                    // encode as two chars using the escape character
                                    septetCounts[table] += 2;
                                }
                            }
                        }
                    } else {
                        // can be encoded by primary table: increase septet count for each table
                        for (int table = 0; table <= maxSingleShiftCode; table++) {
                            if (septetCounts[table] != -1) {
                                septetCounts[table]++;
                            }
                        }
                    }
                }
            }

            // If every slot of every candidate ended at -1, msgCount is still Integer.MAX_VALUE,
            // and null reports the failure to the caller.
            ted = countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(use7bitOnly, maxSingleShiftCode, lpcList);
            if (ted.msgCount == Integer.MAX_VALUE) {
                ted = null;
            }
            return ted;
        }

        // May return null when a character cannot be encoded with the default tables.
        ted = countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(s, use7bitOnly);
        return ted;
    }

    /**
     * Scores every live (locking, single shift) pair and keeps the best in a TextEncodingDetails.
     * msgCount starts at Integer.MAX_VALUE, so any live pair beats it, and it stays there when no
     * pair is live.
     */
    private static GsmAlphabet.TextEncodingDetails countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(
            boolean use7bitOnly, int maxSingleShiftCode, List<LanguagePairCount> lpcList) {
        GsmAlphabet.TextEncodingDetails ted = new GsmAlphabet.TextEncodingDetails();
        ted.msgCount = Integer.MAX_VALUE;
        ted.codeUnitSize = 1;

        int minUnencodableCount = Integer.MAX_VALUE;

        for (LanguagePairCount lpc : lpcList) {
            int languageCode = lpc.languageCode;
            for (int shiftTable = 0; shiftTable <= maxSingleShiftCode; shiftTable++) {
                int septets = lpc.septetCounts[shiftTable];
                if (septets == -1) {
                    continue;
                }
                int udhLength;
                // udhLength is the header space in septets reserved for non-default tables: 0 with
                // both defaults, 5 with one national table, 8 with both.
                if (languageCode != 0 && shiftTable != 0) {
                    udhLength = 8;
                } else if (languageCode == 0 && shiftTable == 0) {
                    udhLength = 0;
                } else {
                    udhLength = 5;
                }

                int msgCount;
                int septetsRemaining;
                // Past 160 septets the text is split: a header length septet is added if there was
                // no header, then 6 septets for concatenation. Example: default locking with shift
                // table 2 and 170 septets gives 5 + 6 = 11, so 149 septets per segment, msgCount
                // (170 + 148) / 149 = 2 and 2 * 149 - 170 = 128 remaining. With both defaults and
                // 200 septets: 0 becomes 1 then 7, 153 per segment, 2 segments, 106 remaining.
                if (septets + udhLength > 160) {
                    if (udhLength == 0) {
                        udhLength = 1;
                    }
                    // add the concatenation header
                    udhLength += 6;
                    int septetsPerMessage = 160 - udhLength;
                    msgCount = (septets + septetsPerMessage - 1) / septetsPerMessage;
                    septetsRemaining = (msgCount * septetsPerMessage) - septets;
                } else {
                    msgCount = 1;
                    septetsRemaining = 160 - udhLength - septets;
                }
                // In 7-bit-only mode, a pair with more substitutions is dropped outright even if
                // it needs fewer segments. minUnencodableCount starts at Integer.MAX_VALUE, so the
                // first live pair is always taken. Outside that mode every unencodable count is 0,
                // and only segment count and remaining space decide.
                int unencodableCount = lpc.unencodableCounts[shiftTable];

                // in 7-bit only mode prefer the table with the fewest substituted chars,
                // then the fewest segments, then the most remaining space
                if (use7bitOnly && unencodableCount > minUnencodableCount) {
                    continue;
                }
                // A pair that ties on all three keys does not replace the earlier one, so the
                // default locking table, added first, wins over an equal national one.
                if ((use7bitOnly && unencodableCount < minUnencodableCount)
                        || msgCount < ted.msgCount
                        || (msgCount == ted.msgCount && septetsRemaining > ted.codeUnitsRemaining)) {
                    minUnencodableCount = unencodableCount;
                    ted.msgCount = msgCount;
                    ted.codeUnitCount = septets;
                    ted.codeUnitsRemaining = septetsRemaining;
                    ted.languageTable = languageCode;
                    ted.languageShiftTable = shiftTable;
                }
            }
        }

        return ted;
    }

    private static GsmAlphabet.TextEncodingDetails countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(
            CharSequence s, boolean use7bitOnly) {
        // Counts with the default tables only: up to 160 septets fit in one message, and longer
        // text uses 153 septets per segment. Example: 161 septets give (161 + 152) / 153 = 2
        // messages and 2 * 153 - 161 = 145 remaining.
        GsmAlphabet.TextEncodingDetails ted = new GsmAlphabet.TextEncodingDetails();
        int septets = countGsmSeptetsUsingTablesLossyAuto(s, use7bitOnly, 0, 0);
        if (septets == -1) {
            // caller checks for failure
            ted = null;
        } else {
            ted.codeUnitSize = 1;
            ted.codeUnitCount = septets;
            if (septets > 160) {
                ted.msgCount = (septets + 152) / 153;
                ted.codeUnitsRemaining = (ted.msgCount * 153) - septets;
            } else {
                ted.msgCount = 1;
                ted.codeUnitsRemaining = 160 - septets;
            }
            ted.codeUnitSize = 1;
        }

        return ted;
    }

    /**
     * Hands out GsmAlphabet's own array obtained by reflection, not a copy, and the locking-table
     * getter below does the same.
     */
    public static int[] getEnabledSingleShiftTablesLG() {
        return ((int[]) gsmField("sEnabledSingleShiftTables"));
    }

    public static int[] getEnabledLockingShiftTablesLG() {
        return ((int[]) gsmField("sEnabledLockingShiftTables"));
    }

    /**
     * Returns the substitute septet for c, or -1 when there is none and strict mode is off. The
     * table is chosen by code point range; code points outside the listed ranges, such as
     * 592..879, have no table. The Spanish check comes before the 128..255 range, so a Spanish SIM
     * gets 0x09 for 0x00e7 whatever the feature flag put in charToGsmLatin1Supplement.
     */
    protected static int lookupLossy7bitTable(char c) {
        int v = -1;
        if(c < 128) {
            v = charToGsmBasicLatin.get(c, -1);
        }
        else if(c == 0xe7 && sIsSpanish) { // ç
            v = 0x09; // ç
        }
        else if(c > 127 && c < 256) {
            v = charToGsmLatin1Supplement.get(c, -1);
        }
        else if(c > 255 && c < 384) {
            v = charToGsmLatinExtendedA.get(c, -1);
        }
        else if(c > 383 && c < 592) {
            v = charToGsmLatinExtendedB.get(c, -1);
        }
        else if(c > 879 && c < 1024) {
            v = charToGsmGreekCoptic.get(c, -1);
        }
        else if(c > 1023 && c < 1280) {
            v = charToGsmCyrillic.get(c, -1);
        }
        else if(c > 8191 && c < 8304) {
            v = charToGsmGeneralPunctuation.get(c, -1);
        }

        // Strict mode turns every miss into a space, so while it is on this method never returns
        // -1.
        if(sIsStrict && v == -1) {
            v = 0x20;    // SPACE
        }

        return v;
    }

    /**
     * Resets both flags, then sets them from the SIM of the phone named by
     * persist.radio.sms.phoneid (0 when unset) and from the gsm_strict_encoding feature. Spanish
     * mode needs an operator numeric of at least 5 characters whose first three are 214; a null
     * operator leaves it off.
     */
    private static void setLossy7bitTableCondition() {
        String mSIMoperator = null;
        int phoneId = SystemProperties.getInt("persist.radio.sms.phoneid", 0);

        mSIMoperator = TelephonyManager.getDefault().getSimOperatorNumericForPhone(phoneId);

        sIsSpanish = false;
        sIsStrict = false;

        if (mSIMoperator != null) {
            if (mSIMoperator.length() >= 5) {
                String subMccMnc = mSIMoperator.substring(0, 3);
                if (TextUtils.equals(subMccMnc, "214")) {
                    // Spain
                    sIsSpanish = true;
                }
            }
        }

        if(LgeAutoProfiling.isSupportedFeature(null, "gsm_strict_encoding")) {
            sIsStrict = true;
        }
    }

    /**
     * Packs data after a user data header. Byte 0 holds the total septets including the header,
     * byte 1 the header length, then the header bytes follow, and the text starts on the next
     * septet boundary.
     */
    public static byte[] stringToGsm7BitPackedWithHeader(
            String data, byte[] header, int languageTable, int languageShiftTable)
            throws EncodeException {
        byte[] ret;
        // Forcing GSM 7-bit (the default) sends every character as a septet: an unencodable one is
        // replaced by a similar-looking septet or a space. Only the exact value "0" turns it off,
        // and an unencodable character then throws EncodeException.
        boolean isForceGsm7 = ( SystemProperties.get("persist.gsm.sms.forcegsm7", "1").equals("0") ) ? false : true;

        // A null or empty header packs the text from septet 0 with no header bytes. throwException
        // is the inverse of forcing, so lossy substitution is allowed exactly when forcing is on.
        if (header == null || header.length == 0) {
            return stringToGsm7BitPacked(
                    data, 0, !isForceGsm7, languageTable, languageShiftTable);
        }

        // The header bytes plus their length byte are rounded up to whole septets: a 5-byte header
        // gives (5 + 1) * 8 = 48 bits and (48 + 6) / 7 = 7 septets, which leaves 1 fill bit.
        int headerBits = (header.length + 1) * 8;
        int headerSeptets = (headerBits + 6) / 7;

        ret = stringToGsm7BitPacked(
                data, headerSeptets, !isForceGsm7, languageTable, languageShiftTable);

        // Paste the header in
        ret[1] = (byte) (header.length);
        // Copies the header into ret[2..header.length + 1], right after its length byte, inside
        // the region that the starting septet offset left for it.
        System.arraycopy(header, 0, ret, 2, header.length);

        return ret;
    }

    /**
     * Counts first, so the output array can be sized exactly and an unencodable character fails
     * before any packing. throwException false allows lossy substitution in both the count and the
     * packing.
     */
    public static byte[] stringToGsm7BitPacked(
            String data, int startingSeptetOffset, boolean throwException, int languageTable,
            int languageShiftTable) throws EncodeException {
        int dataLen = data.length();
        int septetCount = countGsmSeptetsUsingTablesLossyAuto(data, !throwException,
                languageTable, languageShiftTable);

        if(septetCount == -1) {
            EncodeException ex = new EncodeException("countGsmSeptetsUsingTables(): unencodable char");
            throw ex;
        }

        // The 255 limit includes the header septets, since the count byte must hold the whole
        // total.
        septetCount += startingSeptetOffset;
        if (septetCount > 255) {
            throw new EncodeException("Payload cannot exceed 255 septets");
        }

        // Rounds the septet bits up to whole bytes and adds one byte for the count at index 0: 160
        // septets give (1120 + 7) / 8 = 140, so a 141-byte array.
        int byteCount = ((septetCount * 7) + 7) / 8;
        byte[] ret = new byte[byteCount + 1];

        SparseIntArray charToLanguageTable = ((SparseIntArray[]) gsmField("sCharsToGsmTables"))[languageTable];
        SparseIntArray charToShiftTable = ((SparseIntArray[]) gsmField("sCharsToShiftTables"))[languageShiftTable];

        // Refreshes the flags right before this method's own lossy lookups.
        if(!throwException) {
            setLossy7bitTableCondition();
        }

        int i = 0;
        int septets = startingSeptetOffset;
        // Fill the first bits with header
        int bitOffset = startingSeptetOffset * 7;

        // Text septets begin at startingSeptetOffset * 7 bits, so the header region is left empty.
        // The loop also stops once the counted total is reached.
        while (i < dataLen && septets < septetCount) {
            // Char by Char

            char c = data.charAt(i);
            int v = charToLanguageTable.get(c, -1);
            // The fallback order matches the count above: locking table, then escape plus
            // shift-table code (two septets), then one lossy septet. Strict mode makes the last
            // step always succeed.
            if (v == -1) {
                v = charToShiftTable.get(c, -1);
                if (v == -1) {
                    if(!throwException) {
                        // fall back to a similar-looking 7-bit character
                        v = lookupLossy7bitTable(c);
                    }
                    if(v == -1) {
                        throw new EncodeException("stringToGsm7BitPacked(): unencodable char");
                    }
                } else {
                    // This is a two-septet char
                    gsmMethod("packSmsChar", ret, bitOffset, (int) GsmAlphabet.GSM_EXTENDED_ESCAPE);
                    bitOffset += 7;
                    // And count it towards the septets
                    septets++;
                }
            }

            // Normal path, write out the pre-translated septet
            gsmMethod("packSmsChar", ret, bitOffset, (int) v);
            // Bit offset increases by the number of bits required by the character
            bitOffset += 7;
            i++;
            septets++;
        }

        // Put length in septets in the first byte
        ret[0] = (byte) septetCount;

        return ret;
    }

    /**
     * Unpacks lengthSeptets septets from pdu, starting at byte offset and after numPaddingBits
     * fill bits, using the given locking and single shift tables. Unknown or empty table codes
     * fall back to code 0 with a warning.
     */
    public static String gsm7BitPackedToString(byte[] pdu, int offset, int lengthSeptets, int numPaddingBits,
            int languageTable, int shiftTable) {
        StringBuilder ret = new StringBuilder(lengthSeptets);

        // These range checks read GsmAlphabet through gsmField outside the try below, so a
        // reflection failure here propagates as IllegalStateException instead of producing the
        // fixed error text.
        if (languageTable < 0 || languageTable >= ((String[]) gsmField("sLanguageTables")).length) {
            Rlog.w(TAG, "unknown language table " + languageTable + ", using default");
            languageTable = 0;
        }

        if (shiftTable < 0 || shiftTable >= ((String[]) gsmField("sLanguageShiftTables")).length) {
            Rlog.w(TAG, "unknown single shift table " + shiftTable + ", using default");
            shiftTable = 0;
        }

        try {
            boolean prevCharWasEscape = false;
            String languageTableToChar = ((String[]) gsmField("sLanguageTables"))[languageTable];
            String shiftTableToChar = ((String[]) gsmField("sLanguageShiftTables"))[shiftTable];

            if (languageTableToChar.isEmpty()) {
                Rlog.w(TAG, "no language table for code " + languageTable + ", using default");
                languageTableToChar = ((String[]) gsmField("sLanguageTables"))[0];
            }
            if (shiftTableToChar.isEmpty()) {
                Rlog.w(TAG, "no single shift table for code " + shiftTable + ", using default");
                shiftTableToChar = ((String[]) gsmField("sLanguageShiftTables"))[0];
            }

            // Each septet sits 7 bits after the previous one, counted from the padded start. For i
            // = 1 with no padding, bitOffset 7 gives byte 0 and shift 7, so one bit comes from
            // byte 0 and six from byte 1.
            for (int i = 0; i < lengthSeptets; i++) {
                int bitOffset = (7 * i) + numPaddingBits;
                int byteOffset = bitOffset / 8;
                int shift = bitOffset % 8;
                // Starts at 1, so a septet lying past the end of pdu decodes as code 1 instead of
                // throwing; a septet only partly inside keeps just the bits that exist.
                int gsmVal = 1;

                if (offset + byteOffset < pdu.length) {
                    gsmVal = (pdu[offset + byteOffset] >> shift) & 0x7f;
                }
                // With shift 0 or 1, all seven bits sit in one byte. From shift 2 on, the mask
                // keeps the 8 - shift low bits of this byte, and the rest come from the next byte
                // shifted up. The & 0x7f also drops the sign-extended bits of negative bytes.
                if (shift > 1) {
                    // Need bits from next octet as well
                    gsmVal &= 0x7f >> (shift - 1);
                    if (offset + byteOffset + 1 < pdu.length) {
                        gsmVal |= (pdu[offset + byteOffset + 1] << (8 - shift)) & 0x7f;
                    }
                }
                // An escape only sets prevCharWasEscape and outputs nothing, so the next septet is
                // read from the shift table; an escape in the last position adds nothing to the
                // text.
                if (prevCharWasEscape) {
                    if (gsmVal == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                        // Double Escape.
                        ret.append(' ');
                    } else {
                        char c = shiftTableToChar.charAt(gsmVal);
                        if (c == ' ') {
                            // character not available in shift table, display base table character
                            ret.append(languageTableToChar.charAt(gsmVal));
                        } else {
                            ret.append(c);
                        }
                    }
                    prevCharWasEscape = false;
                } else if (gsmVal == GsmAlphabet.GSM_EXTENDED_ESCAPE) {
                    prevCharWasEscape = true;
                } else {
                    ret.append(languageTableToChar.charAt(gsmVal));
                }
            }
        }
        catch (RuntimeException ex) {
            // Any runtime failure inside the loop, such as a charAt beyond the end of a table
            // string, is logged and replaced by this fixed message, so no exception from decoding
            // reaches the caller.
            Rlog.e(TAG, "Error GSM 7 bit packed: ", ex);
            return "It is a wrong formatted message";
        }

        return ret.toString();
    }
}
