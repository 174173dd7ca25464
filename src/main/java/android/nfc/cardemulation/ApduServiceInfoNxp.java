/*
 * Derives the secure-element route and power states of an off-host APDU service from its NXP
 * extensions meta-data, and carries them across Parcels. The parsing constructor reads an
 * extensions document, maps the se-id name to a route (eSE to 1, UICC to 2) and ORs each
 * se-power-state set to true into a bitmask. On-host services and services without that meta-data
 * get ESeInfo(-1, 0). ApduServiceInfoNxp parcels only its ESeInfo, so both Creators read the same
 * two-int layout.
 */
package android.nfc.cardemulation;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** {@hide} */
public class ApduServiceInfoNxp implements Parcelable {
    static final String TAG = "ApduServiceInfoNxp";

    // Secure element names
    public static final String SECURE_ELEMENT_UICC = "UICC";
    public static final String SECURE_ELEMENT_ESE = "eSE";

    // Secure Elements
    public static final int SECURE_ELEMENT_ROUTE_HOST = 0;
    /**
     * The parsing constructor assigns only route 1 or 2, and -1 marks no secure element.
     */
    public static final int SECURE_ELEMENT_ROUTE_ESE = 1;
    public static final int SECURE_ELEMENT_ROUTE_UICC = 2;
    public static final int SECURE_ELEMENT_ROUTE_ALL = 3;

    // Power States
    public static final int POWER_STATE_SWITCH_ON = 1;
    /**
     * Each power state is its own bit, so they can be combined; for example, 5 means SwitchOn and
     * BatteryOff.
     */
    public static final int POWER_STATE_SWITCH_OFF = 2;
    public static final int POWER_STATE_BATTERY_OFF = 4;

    /**
     * Set exactly once by every constructor path, and it is the only state that gets parceled.
     */
    final ESeInfo mSeExtension;

    public static class ESeInfo implements Parcelable {
        /**
         * SE Id
         */
        final int seId;
        /**
         * Power state
         */
        final int powerState;

        /**
         * @hide
         */
        public ESeInfo(int seId, int powerState) {
            this.seId = seId;
            this.powerState = powerState;
        }

        /**
         * Get SE id
         *
         * @return secure element id
         */
        public int getSeId() {
            return seId;
        }

        /**
         * Get power state information
         *
         * @return power state
         */
        public int getPowerState() {
            return powerState;
        }

        @Override
        public String toString() {
            // For seId 2 and powerState 5, this prints switchOn true, switchOff false and
            // batteryOff true.
            StringBuilder out = new StringBuilder("seId: ").append(this.seId).
                    append(",Power state: [switchOn: ").
                    append((this.powerState & POWER_STATE_SWITCH_ON) != 0).
                    append(",switchOff: ").append((this.powerState & POWER_STATE_SWITCH_OFF) != 0).
                    append(",batteryOff: ").append((this.powerState & POWER_STATE_BATTERY_OFF) != 0).
                    append("]");
            return out.toString();
        }

        // Parcelable methods

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the read order in CREATOR: seId first, then
            // powerState.
            dest.writeInt(this.seId);
            dest.writeInt(this.powerState);
        }

        public static final Parcelable.Creator<ESeInfo> CREATOR =
                new Parcelable.Creator<ESeInfo>() {
                    @Override
                    public ESeInfo createFromParcel(Parcel source) {
                        int seId = source.readInt();
                        int powerState = source.readInt();
                        return new ESeInfo(seId, powerState);
                    }

                    @Override
                    public ESeInfo[] newArray(int size) {
                        return new ESeInfo[size];
                    }
                };
    }

    public ApduServiceInfoNxp(PackageManager pm, ResolveInfo info, boolean onHost)
            throws XmlPullParserException, IOException {
        XmlResourceParser parser = null;
        XmlResourceParser nxpParser = null;
        ServiceInfo si = info.serviceInfo;

        // On-host services skip the meta-data entirely and get no route and no power states.
        if (onHost) {
            mSeExtension = new ESeInfo(-1, 0);
        } else {
            // The host meta-data parser is only checked for null and then closed; its contents are
            // not read.
            parser = si.loadXmlMetaData(pm, HostApduService.SERVICE_META_DATA);
            nxpParser = si.loadXmlMetaData(pm, OffHostApduServiceEx.NXP_NFC_EXT_META_DATA);
            if (parser == null) {
                Log.d(TAG, "No " + OffHostApduServiceEx.NXP_NFC_EXT_META_DATA + " meta-data");
            } else {
                parser.close();
            }
            if (nxpParser == null) {
                mSeExtension = new ESeInfo(-1, 0);
            } else {
                try {
                    String elementsName = null;
                    int elementsPowerState = 0;
                    int eventType = nxpParser.getEventType();
                    // The depth is captured before moving to the first start tag, and the loop
                    // below compares end tags against it.
                    int depth = nxpParser.getDepth();
                    while (eventType != XmlPullParser.START_TAG
                            && eventType != XmlPullParser.END_DOCUMENT) {
                        eventType = nxpParser.next();
                    }

                    String tagName = nxpParser.getName();
                    // The first start tag must be extensions, or the whole construction fails.
                    if (!"extensions".equals(tagName)) {
                        throw new XmlPullParserException(
                                "Meta-data does not start with <extensions> tag " + tagName);
                    } else {
                        while (true) {
                            eventType = nxpParser.next();
                            // Stops at an end tag no deeper than the captured depth, or at the end
                            // of the document.
                            if ((eventType == XmlPullParser.END_TAG
                                    && nxpParser.getDepth() <= depth)
                                    || eventType == XmlPullParser.END_DOCUMENT) {
                                break;
                            }
                            tagName = nxpParser.getName();
                            if (!"nxp-se-ext-group".equals(tagName)) {
                                if (eventType == XmlPullParser.START_TAG
                                        && "se-id".equals(tagName)) {
                                    String name = nxpParser.getAttributeValue(null, "name");
                                    // The name is matched ignoring case; if several se-id tags
                                    // appear, the last valid one wins, and any other name throws.
                                    if (name != null && (name.equalsIgnoreCase(SECURE_ELEMENT_ESE)
                                            || name.equalsIgnoreCase(SECURE_ELEMENT_UICC))) {
                                        elementsName = name;
                                    } else {
                                        throw new XmlPullParserException(
                                                "Unsupported se name: " + name);
                                    }
                                } else if (eventType == XmlPullParser.START_TAG
                                        && "se-power-state".equals(tagName)) {
                                    String power = nxpParser.getAttributeValue(null, "name");
                                    // Only the exact value "true" sets a bit; false values and
                                    // unknown names leave the mask unchanged.
                                    boolean state = (nxpParser.getAttributeValue(null, "value")
                                            .equals("true") ? true : false);
                                    if (power.equalsIgnoreCase("SwitchOn") && state) {
                                        elementsPowerState |= 1;
                                    } else if (power.equalsIgnoreCase("SwitchOff") && state) {
                                        elementsPowerState |= 2;
                                    } else if (power.equalsIgnoreCase("BatteryOff") && state) {
                                        elementsPowerState |= 4;
                                    }
                                }
                            }
                        }
                        // Power states with no se-id are dropped, because the result falls back to
                        // (-1, 0).
                        if (elementsName != null) {
                            mSeExtension = new ESeInfo(
                                    elementsName.equalsIgnoreCase(SECURE_ELEMENT_ESE)
                                            ? SECURE_ELEMENT_ROUTE_ESE : SECURE_ELEMENT_ROUTE_UICC,
                                    elementsPowerState);
                            Log.d(TAG, mSeExtension.toString());
                        } else {
                            mSeExtension = new ESeInfo(-1, 0);
                        }
                    }
                } finally {
                    // Closed even when parsing throws.
                    nxpParser.close();
                }
            }
        }
    }

    public ApduServiceInfoNxp(ESeInfo seExtension) {
        mSeExtension = seExtension;
    }

    public ESeInfo getSEInfo() {
        return mSeExtension;
    }

    // Parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ESeInfo ints, and CREATOR reads them back through ESeInfo.CREATOR in the
        // same order.
        mSeExtension.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ApduServiceInfoNxp> CREATOR =
            new Parcelable.Creator<ApduServiceInfoNxp>() {
                @Override
                public ApduServiceInfoNxp createFromParcel(Parcel source) {
                    ESeInfo seExtension = ESeInfo.CREATOR.createFromParcel(source);
                    return new ApduServiceInfoNxp(seExtension);
                }

                @Override
                public ApduServiceInfoNxp[] newArray(int size) {
                    return new ApduServiceInfoNxp[size];
                }
            };
}
