/*
 * Tests how ApduServiceInfoNxp reads the NXP secure-element extension from service meta-data.
 * offHostService builds a ServiceInfo whose loadXmlMetaData returns the given XML for the NXP
 * extension key, through a proxy over a real pull parser. The tests check the chosen secure
 * element and the power-state mask, the on-host case, and the rejection of an unsupported element.
 */
package android.nfc.cardemulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ApduServiceInfoNxpTest {

    /** An off-host service whose NXP extension meta-data holds the given XML. */
    private static ResolveInfo offHostService(final String extensions) {
        ResolveInfo resolveInfo = new ResolveInfo();
        // An anonymous ServiceInfo subclass stands in for the package manager lookup, so no real
        // meta-data resource is needed.
        resolveInfo.serviceInfo = new ServiceInfo() {
            @Override
            public XmlResourceParser loadXmlMetaData(PackageManager pm, String name) {
                if (!OffHostApduServiceEx.NXP_NFC_EXT_META_DATA.equals(name)) {
                    // Any other meta-data name gets null, so only the NXP extension lookup ever
                    // sees the test XML.
                    return null;
                }
                try {
                    final XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(extensions));
                    // XmlResourceParser is an interface, so a dynamic proxy forwards methods
                    // declared on XmlPullParser to the real parser and returns null for every
                    // other method.
                    return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                            new Class<?>[] {XmlResourceParser.class},
                            (proxy, method, args) -> method.getDeclaringClass() == XmlPullParser.class
                                    ? method.invoke(parser, args) : null);
                } catch (XmlPullParserException e) {
                    // loadXmlMetaData cannot throw the checked exception, so a parser setup
                    // failure is rethrown as an AssertionError.
                    throw new AssertionError(e);
                }
            }
        };
        return resolveInfo;
    }

    @Test
    public void offHostServiceTakesSecureElementAndPowerStatesFromMetaData() throws Exception {
        ApduServiceInfoNxp info = new ApduServiceInfoNxp(null, offHostService("<extensions><nxp-se-ext-group>"
                + "<se-id name=\"eSE\"/><se-power-state name=\"SwitchOn\" value=\"true\"/>"
                + "<se-power-state name=\"SwitchOff\" value=\"false\"/>"
                + "<se-power-state name=\"BatteryOff\" value=\"true\"/></nxp-se-ext-group></extensions>"), false);

        // eSE maps to SECURE_ELEMENT_ROUTE_ESE, and the power state is the OR of the states marked
        // true, SwitchOn and BatteryOff; SwitchOff, marked false, adds nothing.
        assertEquals(ApduServiceInfoNxp.SECURE_ELEMENT_ROUTE_ESE, info.getSEInfo().getSeId());
        assertEquals(ApduServiceInfoNxp.POWER_STATE_SWITCH_ON | ApduServiceInfoNxp.POWER_STATE_BATTERY_OFF,
                info.getSEInfo().getPowerState());
    }

    @Test
    public void onHostServiceHasNoExtension() throws Exception {
        // With the last argument true, the malformed XML causes no error, and the SE info keeps
        // the id -1 and the power state 0.
        ApduServiceInfoNxp info = new ApduServiceInfoNxp(null, offHostService("<bad/>"), true);

        assertEquals(-1, info.getSEInfo().getSeId());
        assertEquals(0, info.getSEInfo().getPowerState());
    }

    @Test
    public void unsupportedSecureElementIsRejected() throws Exception {
        // An se-id named SD is not accepted, and the constructor throws an XmlPullParserException;
        // fail() runs if it does not.
        try {
            new ApduServiceInfoNxp(null, offHostService(
                    "<extensions><nxp-se-ext-group><se-id name=\"SD\"/></nxp-se-ext-group></extensions>"), false);
            fail();
        } catch (XmlPullParserException expected) {
        }
    }
}
