/*
 * Reads the assisted-dial XML files and turns the patterns for the current phone state into
 * search/format pairs. parsePatternsXml picks the operator node once. getPatternMap then walks
 * that node down by radio tech, roaming status, assisted-dial property and dialing point, and
 * caches the resulting list until the state manager reports a different state or sends a reload
 * event. The tokens in each pattern are filled in from the state manager's current prefixes,
 * country codes and lengths before the pair is stored. Static pull-parser helpers read the
 * area-code and SID-range files and return whatever was parsed before an error.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.Rlog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AssistedDialDataParser {
    private AssistedDialPhoneStateManager mStateManager;
    /**
     * Cached result of getPatternMap; it is cleared and refilled in place on each rebuild, so
     * callers holding it see the new contents.
     */
    private ArrayList<PatternPair> maPatternList;
    static final int mMinCapacity = 10;
    private boolean mIsReloadNecessary = false;
    private final static int EVENT_RELOAD_NECESSARY = 1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the parser; the reload event only raises a flag that the next getPatternMap call
     * consumes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case EVENT_RELOAD_NECESSARY:
                mIsReloadNecessary = true;
                break;
            }
        }
    };

    /**
     * State the cached pattern list was built for; these stay empty until the first rebuild, and
     * checkStateChanged compares them against the live state.
     */
    private String mLastRadioTech = "";
    private String mLastRoamingStatus = "";
    private String mLastDialingPoint = "";
    private String mLastAssistDialProperty = "";

    public AssistedDialDataParser(Context context, ArrayList<SIDRangeType> table) {
        mStateManager = AssistedDialPhoneStateManager.getInstance(context);
        mStateManager.setSIDTable(table);

        maPatternList = new ArrayList<PatternPair>();
        maPatternList.ensureCapacity(mMinCapacity);

        mStateManager.registerForReloadNecessary(mHandler, EVENT_RELOAD_NECESSARY, null);
    }

    public void setContext(Context context) {
        mStateManager.setContext(context);
    }

    public Node parsePatternsXml(String sFileName) {
        Node mOperatorNode = null;
        Rlog.d("AssistedDial", "try to parseXml : " + sFileName);
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document doc = builder.parse(new File(sFileName));
            Element rootElement = doc.getDocumentElement();

            // getElementsByTagName finds operator elements at any depth under the root, and
            // returns them in document order.
            NodeList OperatorNodes = rootElement.getElementsByTagName("operator");
            for (int opIndex = 0; opIndex < OperatorNodes.getLength(); opIndex++) {
                mOperatorNode = OperatorNodes.item(opIndex);
                String tempOpName = ((Element) mOperatorNode).getAttribute("operator");
                // Stops at the first operator whose operator attribute equals the name reported by
                // the state manager.
                if (mStateManager.getOperatorName().equals(tempOpName))
                    break;
            }
            // mOperatorNode stays null here only when the file contains no operator element.
            if (mOperatorNode == null) {
                Rlog.e("AssistedDial", "Failed to load xml!! Something WRONG!!");
                return null;
            }

            Rlog.d("AssistedDial", "xml has been parsed");
            return mOperatorNode;

        } catch (Exception exceptionMsg) {
            Rlog.d("AssistedDial", "Exception " + exceptionMsg + "Has occured!!");
            exceptionMsg.printStackTrace();
        }

        return null;
    }

    /**
     * True when any one of the four tracked state values differs from its backed-up value; the
     * state manager decides what counts as a difference.
     */
    boolean checkStateChanged() {
        return (mStateManager.isRadioTechChanged(mLastRadioTech)
                || mStateManager.isRoamingStatusChanged(mLastRoamingStatus)
                || mStateManager.isDialingPointChanged(mLastDialingPoint) || mStateManager
                .isAssistDialPropertyChanged(mLastAssistDialProperty));
    }

    private void backupCurrentState(String radioTech, String roamStatus, String dialingPoint,
            String assistDialProp) {
        mLastRadioTech = radioTech;
        mLastRoamingStatus = roamStatus;
        mLastDialingPoint = dialingPoint;
        mLastAssistDialProperty = assistDialProp;
    }

    /**
     * Replaces each placeholder token, everywhere it occurs, with the state manager's current
     * value. For example, with a reference country code of 1, the format +_REF_CC_G1 becomes
     * +1_G1, which leaves the group token for the number parser.
     */
    private String preParsePattern(String sPattern) {
        Rlog.d("AssistedDial", "preParsePattern start for " + sPattern);
        String retPattern = sPattern;
        retPattern = retPattern.replace("_OTA_IDD",
                orEmpty(mStateManager.getOtaIDDPrefix()));
        retPattern = retPattern.replace("_OTA_NDD",
                orEmpty(mStateManager.getOtaNDDPrefix()));
        retPattern = retPattern.replace("_OTA_CC",
                orEmpty(mStateManager.getOtaCountryCode()));

        retPattern = retPattern.replace("_REF_IDD",
                orEmpty(mStateManager.getRefIDDPrefix()));
        retPattern = retPattern.replace("_REF_NDD",
                orEmpty(mStateManager.getRefNDDPrefix()));
        retPattern = retPattern.replace("_REF_CC",
                orEmpty(mStateManager.getRefCountryCode()));
        retPattern = retPattern.replace("_REF_NUMLEN", mStateManager
                .getRefNumLength().toString());
        retPattern = retPattern.replace("_REF_PNLEN", mStateManager
                .getRefPNLength().toString());
        retPattern = retPattern.replace("_REF_AC",
                orEmpty(mStateManager.getRefAreaCode()));
        return retPattern;
    }

    /** A country not known yet (null) gives its tokens no text. */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /*
     * PatternMap should have conditioned pattern.
     */
    ArrayList<PatternPair> getPatternMap(Node operatorNode) {
        // No operator node means no patterns; returning null makes the number parser leave the
        // dialed string unchanged.
        if (operatorNode == null)
            return null;
        final String curRadioTech = mStateManager.getCurrentRadioTech();
        final String curRoamingStatus = mStateManager.getCurrentRoamingStatus();
        final String curDialingPoint = mStateManager.getCurrentDialingPoint();
        final String curAssistDialProperty = mStateManager.getCurrentAssistDialProperty();
        Rlog.d("AssistedDial", "tech : " + curRadioTech + ", roam : " + curRoamingStatus
                + ", point : " + curDialingPoint + ", curProp : " + curAssistDialProperty);

        // Rebuild only when the state has moved since the last build or a reload event has
        // arrived; otherwise the same cached list object is returned.
        if (!checkStateChanged() && !mIsReloadNecessary) {
            return maPatternList;
        }

        maPatternList = getPatternMapFor(operatorNode, maPatternList, curRadioTech,
                curRoamingStatus, curAssistDialProperty, curDialingPoint);

        // The backup and the flag reset come after the rebuild, so the next call compares against
        // the state the list was built for.
        backupCurrentState(curRadioTech, curRoamingStatus, curDialingPoint, curAssistDialProperty);
        mIsReloadNecessary = false;

        return maPatternList;
    }

    /**
     * Builds the pattern list for an explicit state without touching the cache bookkeeping; it
     * clears the caller's list, refills it and returns it.
     */
    ArrayList<PatternPair> getPatternMapFor(Node operatorNode,
            ArrayList<PatternPair> aPatternList, String tech, String roaming, String prop,
            String point) {
        // No patterns file (or no operator in it): no pattern applies.
        if (operatorNode == null) {
            aPatternList.clear();
            return aPatternList;
        }
        // Each level is found with getElementsByTagName, which matches descendants at any depth,
        // and only the first match is used; if a level is missing, item(0) is null and the next
        // call on it throws a NullPointerException.
        NodeList techIndexNodes = ((Element) operatorNode).getElementsByTagName(tech);
        assert (1 == techIndexNodes.getLength());

        NodeList roamIndexNodes = ((Element) techIndexNodes.item(0)).getElementsByTagName(roaming);
        assert (1 == roamIndexNodes.getLength());

        Node roamingNode = roamIndexNodes.item(0);
        NodeList assistPropIndexNodes = ((Element) roamingNode).getElementsByTagName(prop);
        assert (1 == assistPropIndexNodes.getLength());

        Node assistPropNode = assistPropIndexNodes.item(0);
        NodeList dialPointIndexNodes = ((Element) assistPropNode).getElementsByTagName(point);
        assert (1 == dialPointIndexNodes.getLength());

        Node dialPointNode = dialPointIndexNodes.item(0);
        NodeList patternNodes = ((Element) dialPointNode).getElementsByTagName("pattern");

        aPatternList.clear();
        // Patterns keep their document order, which is the order the number parser tries them in.
        for (int numOfPattern = 0; numOfPattern < patternNodes.getLength(); numOfPattern++) {
            String sSearch = ((Element) patternNodes.item(numOfPattern)).getAttribute("search");
            String sFormat = ((Element) patternNodes.item(numOfPattern)).getAttribute("format");
            sSearch = preParsePattern(sSearch);
            sFormat = preParsePattern(sFormat);
            PatternPair pair = new PatternPair(sSearch, sFormat);
            aPatternList.add(pair);
        }
        return aPatternList;
    }

    public static HashMap<String, String> getAreaCodeMap(String sFileName) {
        final String DocStartTag = "AreaCode.xml";
        final String AreaCodeTag = "area";

        HashMap<String, String> AreaCodeMap = new HashMap<String, String>();

        Rlog.d("AssistedDial", "try to parseXml : " + sFileName);
        // try-with-resources closes the reader on every path, including the swallowed exceptions
        // below.
        try (FileReader reader = new FileReader(sFileName)) {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(reader);
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    Rlog.d("AssistedDial", "Start " + DocStartTag + " doc");
                    break;
                case XmlPullParser.START_TAG:
                    // Only area elements are read; other tags, including the document root, are
                    // passed over.
                    if (AreaCodeTag.equals(xpp.getName())) {
                        String number = xpp.getAttributeValue(null, "number");
                        String city = xpp.getAttributeValue(null, "city");

                        // A repeated number overwrites the city stored earlier, so the last one in
                        // the file wins; a missing number attribute gives a null key.
                        AreaCodeMap.put(number, city);
                    }
                    break;
                default:
                    break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        // Errors are swallowed, so the returned map holds whatever entries were read before the
        // failure, and is empty if the file could not be opened.
        return AreaCodeMap;
    }

    public static ArrayList<SIDRangeType> getSIDTable(String sFileName) {
        final String AreaCodeTag = "sidrange";
        ArrayList<SIDRangeType> array = new ArrayList<SIDRangeType>();

        Rlog.d("AssistedDial", "try to parseXml : " + sFileName);
        try (FileReader reader = new FileReader(sFileName)) {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(reader);
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    Rlog.d("AssistedDial", "Start AreaCode.xml doc");
                    break;
                case XmlPullParser.START_TAG:
                    if (AreaCodeTag.equals(xpp.getName())) {
                        // A missing or non-numeric attribute makes Integer.valueOf throw
                        // NumberFormatException, which none of the catch clauses below handles, so
                        // it reaches the caller.
                        int index = Integer.valueOf(xpp.getAttributeValue(null, "index"));
                        int countryIndex = Integer.valueOf(xpp.getAttributeValue(null, "countryIndex"));
                        int start = Integer.valueOf(xpp.getAttributeValue(null, "start"));
                        int end = Integer.valueOf(xpp.getAttributeValue(null, "end"));
                        array.add(new SIDRangeType(index, countryIndex, start, end));
                    }
                    break;
                default:
                    break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
        } catch (FileNotFoundException e) {
            Rlog.e("AssistedDial", "Failed to open " + sFileName);
        } catch (IOException e) {
        }
        // Like the area-code reader, this returns the entries parsed before any caught failure,
        // possibly none.
        return array;
    }
}
