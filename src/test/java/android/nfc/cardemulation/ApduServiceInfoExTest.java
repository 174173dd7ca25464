/*
 * Tests the ApduServiceInfoEx helpers and the AApduServiceInfo aspect on an off-host payment
 * service. The banner hash and static flag are extra data that must survive an XML round trip, a
 * clone and a parcel. rebuild writes the service as XML inside a services element and parses it
 * back. The parcel test calls the aspect's before-advice on writeToParcel and its around-advice on
 * CREATOR directly, in the order a woven call would take.
 */
package android.nfc.cardemulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.aspectj.runtime.internal.AroundClosure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

@RunWith(RobolectricTestRunner.class)
public class ApduServiceInfoExTest {
    /**
     * 64 hex characters; the rejection test drops the first one to leave 63.
     */
    private static final String HASH = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";

    /**
     * One payment AID group for A0000000041010, owned by uid 10001 and not on host, as the
     * round-trip assertions check.
     */
    private static ApduServiceInfo payService() {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.x";
        resolveInfo.serviceInfo.name = "com.x.Pay";
        resolveInfo.serviceInfo.applicationInfo = new ApplicationInfo();
        ArrayList<AidGroup> groups = new ArrayList<>();
        groups.add(AidGroupEx.newAidGroup(Arrays.asList("A0000000041010"), "payment", "Pay"));
        return new ApduServiceInfo(resolveInfo, false, "Pay", groups, new ArrayList<AidGroup>(),
                false, 1, 10001, null, null, null);
    }

    /**
     * Writes the service inside a services element and reads it back with createFromXml, which
     * must rebuild the component, uid, AIDs and the extra fields from the XML alone.
     */
    private static ApduServiceInfo rebuild(ApduServiceInfo info) throws Exception {
        StringWriter xml = new StringWriter();
        XmlSerializer out = Xml.newSerializer();
        out.setOutput(xml);
        out.startDocument(null, true);
        out.startTag(null, "services");
        ApduServiceInfoEx.writeAsXml(info, out);
        out.endTag(null, "services");
        out.endDocument();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml.toString()));
        return ApduServiceInfoEx.createFromXml(RuntimeEnvironment.getApplication(), parser);
    }

    @Test
    public void serviceWithBannerAndStaticFlagSurvivesXmlAndClone() throws Exception {
        ApduServiceInfo info = payService();
        ApduServiceInfoEx.setBannerHashCode(info, HASH);
        ApduServiceInfoEx.setStaticService(info, true);

        ApduServiceInfo restored = rebuild(info);

        assertEquals(new ComponentName("com.x", "com.x.Pay"), restored.getComponent());
        assertEquals(10001, restored.getUid());
        assertEquals(Arrays.asList("A0000000041010"), restored.getAids());
        assertEquals(HASH, ApduServiceInfoEx.getBannerHashCode(restored));
        assertTrue(ApduServiceInfoEx.isStaticService(restored));
        assertFalse(restored.isOnHost());

        ApduServiceInfo copy = ApduServiceInfoEx.clone(restored);
        // The flag is cleared on restored only after cloning, so the copy staying true shows the
        // flag was copied and not shared.
        ApduServiceInfoEx.setStaticService(restored, false);
        assertTrue(ApduServiceInfoEx.isStaticService(copy));
        assertEquals(HASH, ApduServiceInfoEx.getBannerHashCode(copy));
        // The static payment group comes through the clone with its AID list intact.
        assertEquals(Arrays.asList("A0000000041010"),
                ApduServiceInfoEx.getStaticAidGroupForCategory(copy, "payment").getAids());
    }

    @Test
    public void bannerHashOfWrongLengthIsRejected() throws Exception {
        ApduServiceInfo info = payService();
        // The hash is stored at 63 characters without complaint; only reading the XML back throws
        // an IOException, and fail() runs if it does not.
        ApduServiceInfoEx.setBannerHashCode(info, HASH.substring(1));
        try {
            rebuild(info);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void wovenParcelCarriesBannerAndStaticFlag() {
        ApduServiceInfo info = payService();
        // A 3 by 2 bitmap, so its width of 3 can be checked after the parcel trip.
        ApduServiceInfoEx.setBitmapBanner(info, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        ApduServiceInfoEx.setBannerHashCode(info, HASH);
        ApduServiceInfoEx.setStaticService(info, true);
        AApduServiceInfo aspect = AApduServiceInfo.aspectOf();
        Parcel parcel = Parcel.obtain();

        // The before-advice runs with the same info and parcel ahead of the platform
        // writeToParcel, so whatever it writes comes first in the parcel.
        aspect.ajc$before$android_nfc_cardemulation_AApduServiceInfo$1$c66078ad(info, parcel, 0, null);
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel before the read, so the around-advice sees the same order the write
        // produced.
        parcel.setDataPosition(0);
        ApduServiceInfo copy = aspect.ajc$around$android_nfc_cardemulation_AApduServiceInfo$2$18865128(parcel,
                new AroundClosure() {
                    // The closure proceeds to the platform CREATOR with the parcel the advice
                    // passes on, so the advice can read its own data around that call.
                    public Object run(Object[] args) {
                        return ApduServiceInfo.CREATOR.createFromParcel((Parcel) args[0]);
                    }
                }, null);

        assertEquals(info.getComponent(), copy.getComponent());
        // The banner loaded back from the copy keeps the width of 3.
        assertEquals(3, ApduServiceInfoEx.loadBitmapBanner(copy).getWidth());
        assertEquals(HASH, ApduServiceInfoEx.getBannerHashCode(copy));
        assertTrue(ApduServiceInfoEx.isStaticService(copy));
    }
}
