/*
 * Stores and reads the extra card-emulation state of an ApduServiceInfo. That state is the banner
 * hash, the banner bitmap and the static-service flag, all held through AApduServiceInfo. The
 * service and AID-group fields, which are private, are reached by reflection through field.
 * writeAsXml writes one service element, and createFromXml reads that same layout back into a new
 * ApduServiceInfo, then sets the banner hash and static flag again. clone does the same copying
 * from a live object and also carries over the bitmap.
 */
package android.nfc.cardemulation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ApduServiceInfoEx {
    private static final String TAG = "ApduServiceInfoEx";
    private static final boolean DBG = false;

    // The extended fields live on ApduServiceInfo through the AApduServiceInfo aspect
    public static ApduServiceInfo setBannerHashCode(ApduServiceInfo info, String hashcode) {
        // A null info returns null without reaching AApduServiceInfo; otherwise the info returned
        // by AApduServiceInfo.setBannerHashCode is what callers get back.
        if (info == null) {
            return null;
        } else {
            info = AApduServiceInfo.setBannerHashCode(info, hashcode);
            return info;
        }
    }

    /**
     * A null info reads as not static; otherwise the flag is the one setStaticService stored,
     * which writeAsXml writes as 1 or 0.
     */
    public static boolean isStaticService(ApduServiceInfo info) {
        if (info == null) {
            return false;
        } else {
            return AApduServiceInfo.ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mIsStaticService(info);
        }
    }

    public static ApduServiceInfo setStaticService(ApduServiceInfo info, boolean isStaticService) {
        if (info == null) {
            return null;
        } else {
            info = AApduServiceInfo.setStaticService(info, isStaticService);
            return info;
        }
    }

    /**
     * Within this class only clone reads the bitmap, because the XML form keeps just its hash.
     */
    public static Bitmap loadBitmapBanner(ApduServiceInfo info) {
        if (info == null) {
            return null;
        } else {
            return AApduServiceInfo.ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerResourceBitmap(info);
        }
    }

    public static ApduServiceInfo setBitmapBanner(ApduServiceInfo info, android.graphics.Bitmap banner) {
        if (info == null) {
            return null;
        } else {
            info = AApduServiceInfo.setBitmapBanner(info, banner);
            return info;
        }
    }

    /**
     * createFromXml accepts this hash back only when it is exactly 64 characters long.
     */
    public static String getBannerHashCode(ApduServiceInfo info) {
        if (info == null) {
            return null;
        } else {
            return AApduServiceInfo.ajc$interFieldGetDispatch$android_nfc_cardemulation_AApduServiceInfo$android_nfc_cardemulation_ApduServiceInfo$mBannerHashCode(info);
        }
    }

    public static ResolveInfo getService(ApduServiceInfo info) {
        return (info == null) ? null : field(info, "mService");
    }

    public static AidGroup getStaticAidGroupForCategory(ApduServiceInfo info, String category) {
        // A category with no entry in the private mStaticAidGroups map gives null.
        return (info == null) ? null : ApduServiceInfoEx.<HashMap<String, AidGroup>>field(info, "mStaticAidGroups").get(category);
    }

    public static String getPackageName(ApduServiceInfo info) {
        if (info == null) {
            return null;
        } else {
            return getService(info).serviceInfo.packageName;
        }
    }

    public static String getServiceName(ApduServiceInfo info) {
        if (info == null) {
            return null;
        } else {
            // The service class name is the key attribute of the XML form and becomes
            // ServiceInfo.name again in createFromXml.
            return getService(info).serviceInfo.name;
        }
    }

    public static ArrayList<AidGroup> getStaticAidGroups(ApduServiceInfo info) {
        if (info == null) {
            return null;
        }
        // Both branches return a new list, so callers can change it without touching the map; the
        // AidGroup objects inside are still shared with info.
        HashMap<String, AidGroup> groups = field(info, "mStaticAidGroups");
        if (groups.size() > 0) {
            return new ArrayList<>(groups.values());
        } else {
            return new ArrayList<AidGroup>();
        }
    }

    public static ArrayList<AidGroup> getDynamicAidGroups(ApduServiceInfo info) {
        if (info == null) {
            return null;
        }
        HashMap<String, AidGroup> groups = field(info, "mDynamicAidGroups");
        if (groups.size() > 0) {
            return new ArrayList<>(groups.values());
        } else {
            return new ArrayList<AidGroup>();
        }
    }

    /**
     * The service attributes, the static aid-group children and the banner element match, name for
     * name and depth for depth, what createFromXml reads.
     */
    public static void writeAsXml(ApduServiceInfo info, XmlSerializer out) throws IOException {
        out.startTag(null, "service");

        out.attribute(null, "key", getServiceName(info));

        out.attribute(null, "ServicePackageName", getPackageName(info));

        out.attribute(null, "Description", info.getDescription());

        out.attribute(null, "uid", Integer.toString(info.getUid()));

        out.attribute(null, "staticService", Integer.toString(isStaticService(info) ? 1 : 0));

        // Only static groups are written, and each AidGroup writes its own element.
        for (AidGroup aidGroup : getStaticAidGroups(info)) {
            aidGroup.writeAsXml(out);
        }

        out.startTag(null, "banner");
        out.attribute(null, "image", getBannerHashCode(info));
        out.endTag(null, "banner");

        out.endTag(null, "service");
    }

    /**
     * Scans from the parser's current event. It returns at the first service end tag that has a
     * key, a package name and a non-negative uid, or it returns null at the end of the document.
     */
    public static ApduServiceInfo createFromXml(Context context, XmlPullParser parser)
            throws org.xmlpull.v1.XmlPullParserException, IOException {
        ApduServiceInfo ApduServiceInfo = null;
        String strCurrKey = null;
        String strCurrDesc = null;
        String strCurrPkgName = null;
        String strBannerHashCode = null;
        // If the uid attribute is missing or not an integer, the uid stays 0, which still passes
        // the non-negative check at the end tag.
        int nCurrUid = 0;
        boolean isStaticService = false;
        boolean isFinished = false;
        final String strTagService = "service";
        final String strAttKey = "key";
        final String strAttServicePackageName = "ServicePackageName";
        final String strAttDesc = "Description";
        final String strAttUid = "uid";
        final String strAttStaticService = "staticService";
        ArrayList<AidGroup> currentGroups = new ArrayList<AidGroup>();

        int eventType = parser.getEventType();
        String tag = parser.getName();
        while (!isFinished && eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            tag = parser.getName();
            // Depth 2 puts service one level below the root, and depth 3 puts aid-group and banner
            // directly inside service; the same names at any other depth are ignored.
            if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG) {
                /*   XmlSerializer format : <service&>,  <aid-group &>, <banner&>,*/
                if (strTagService.equals(tag) && parser.getDepth() == 2) {
                    strCurrKey = parser.getAttributeValue(null, strAttKey);
                    strCurrPkgName = parser.getAttributeValue(null, strAttServicePackageName);
                    strCurrDesc = parser.getAttributeValue(null, strAttDesc);
                    String strUid = parser.getAttributeValue(null, strAttUid);
                    String strIsStaticService = parser.getAttributeValue(null, strAttStaticService);
                    if ((strCurrKey == null) || (strCurrPkgName == null) || (strCurrDesc == null) ||
                            (strUid == null) || (strIsStaticService == null)) {
                        Log.e(TAG, "Invalid service attributes");
                    } else {
                        try {
                            nCurrUid = Integer.parseInt(strUid);
                            // For example, "1" or "2" gives true and "0" gives false; a
                            // non-integer leaves the flag at its prior value.
                            isStaticService = (Integer.parseInt(strIsStaticService) != 0);
                            if (DBG) {
                                Log.d(TAG, "** XML starttag service *********");
                                Log.d(TAG, "** key   string=" + strCurrKey);
                                Log.d(TAG, "** -PackageName=" + strCurrPkgName + " ServicePackageName=" + strAttServicePackageName);
                                Log.d(TAG, "** -Desc =" + strCurrDesc);
                                Log.d(TAG, "** -Uid- =" + nCurrUid);
                                Log.d(TAG, "** -StaticService-=" + isStaticService);
                                Log.d(TAG, "**********************************");
                            }
                        } catch (NumberFormatException ne) {
                            Log.e(TAG, "Could not parse integer values");
                        }
                    }
                }
                if ("aid-group".equals(tag) && parser.getDepth() == 3) {
                    AidGroup group = AidGroup.createFromXml(parser);
                    if (group != null) {
                        currentGroups.add(group);
                        if (DBG) {
                            Log.d(TAG, "add ** aid-group ****** ");
                        }
                    } else {
                        Log.e(TAG, "Could not parse AID group.");
                    }
                }
                if ("banner".equals(tag) && (parser.getDepth() == 3)) {
                    // A missing or empty image is only logged here; the length check is made at
                    // the service end tag.
                    strBannerHashCode = parser.getAttributeValue(null, "image");
                    if (strBannerHashCode == null || (strBannerHashCode.length() == 0)) {
                        Log.e(TAG, "Could not parse Banner Image.");
                    }
                    if (DBG) {
                        Log.d(TAG, "** banner ****** ");
                    }
                }
            } else if (eventType == org.xmlpull.v1.XmlPullParser.END_TAG) {
                if (strTagService.equals(tag)) {
                    if ((strCurrPkgName != null) &&
                            (nCurrUid >= 0) &&
                            (strCurrKey != null)) {
                        ServiceInfo info = new ServiceInfo();
                        info.packageName = strCurrPkgName;
                        info.name = strCurrKey;
                        try {
                            // For a package that is not installed, a bare ApplicationInfo holding
                            // just the package name is used instead, so the entry can still be
                            // built.
                            info.applicationInfo = context.getPackageManager().getApplicationInfo(strCurrPkgName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(TAG, "getApplicationInfo(" + strCurrPkgName + ", 0) - NameNotFoundException");
                            info.applicationInfo = new ApplicationInfo();
                            info.applicationInfo.packageName = strCurrPkgName;
                        }
                        ResolveInfo resInfo = new ResolveInfo();
                        resInfo.serviceInfo = info;
                        resInfo.nonLocalizedLabel = strCurrDesc;
                        ArrayList<AidGroup> ArrayAidGroup = new ArrayList<AidGroup>();
                        ArrayList<AidGroup> ArrayStaticAidGroup = new ArrayList<AidGroup>();
                        // Each parsed group is copied into a new AidGroup with the same category,
                        // description and AIDs.
                        for (AidGroup group : currentGroups) {
                            AidGroup aidGroupCurrent = new AidGroup(group.getCategory(), AidGroupEx.getDescription(group));
                            for (String aid : group.getAids()) {
                                aidGroupCurrent.getAids().add(aid);
                            }
                            ArrayAidGroup.add(aidGroupCurrent);
                        }
                        isFinished = true;
                        // The parsed groups go where clone passes the static groups, and an empty
                        // list goes where clone passes the dynamic ones.
                        ApduServiceInfo = new ApduServiceInfo(
                                resInfo,
                                false,
                                strCurrDesc,
                                ArrayAidGroup,
                                ArrayStaticAidGroup,
                                false, 1, nCurrUid, null, null, null);
                        // Any hash length other than 64 fails the whole parse with IOException,
                        // even when the service attributes are valid.
                        if (strBannerHashCode != null && strBannerHashCode.length() == 64) {
                            ApduServiceInfoEx.setBannerHashCode(ApduServiceInfo, strBannerHashCode);
                        } else {
                            throw new IOException("Banner Image is corrupted!");
                        }

                        ApduServiceInfoEx.setStaticService(ApduServiceInfo, isStaticService);

                        return ApduServiceInfo;
                    }
                }
            }
            eventType = parser.next();
        }

        if (!isFinished) {
            Log.e(TAG, "Could not finish parsing <service>");
        }

        return ApduServiceInfo;
    }

    /**
     * Unlike createFromXml, this keeps static and dynamic groups apart and copies the host,
     * unlock, settings and off-host values. The ResolveInfo and AidGroup objects are shared with
     * info.
     */
    public static ApduServiceInfo clone(ApduServiceInfo info) {
        String desc = info.getDescription();

        ApduServiceInfo apduServiceOrigin = new ApduServiceInfo(
                getService(info),
                info.isOnHost(),
                desc,
                getStaticAidGroups(info),
                getDynamicAidGroups(info),
                info.requiresUnlock(),
                1,
                info.getUid(),
                info.getSettingsActivityName(),
                info.getOffHostSecureElement(),
                null);


        // The constructor does not take the extended fields, so they are copied afterwards, the
        // bitmap included.
        setBitmapBanner(apduServiceOrigin, loadBitmapBanner(info));
        setBannerHashCode(apduServiceOrigin, getBannerHashCode(info));
        setStaticService(apduServiceOrigin, isStaticService(info));

        return apduServiceOrigin;
    }

    // Android 15 keeps these members of ApduServiceInfo and AidGroup private
    @SuppressWarnings("unchecked")
    static <T> T field(Object obj, String name) {
        // getDeclaredField searches only the runtime class's own fields, not its superclasses. Any
        // reflective failure is rethrown as IllegalStateException, and the unchecked cast is
        // checked only where the caller uses the value.
        try {
            Field f = obj.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
