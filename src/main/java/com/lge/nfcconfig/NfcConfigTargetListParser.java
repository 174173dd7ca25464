/*
 * Loads the model names in target_list.xml into a static list whose order ranks the models.
 * isTargetModel uses those positions to decide whether the current device falls in a range written
 * as "X~" (X or later in the list) or "~X" (up to X). isTargetOperator applies a simpler
 * blank-or-equal rule to operator names. All state is class-wide, and loading appends to the
 * existing list, so clearTargetList must run before a reload to avoid duplicate entries.
 */
package com.lge.nfcconfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/* NFC Configuration file parser : "target_list.xml" */
public class NfcConfigTargetListParser {
    private static final String TAG = "NfcConfigTargetListParser";
    private static final boolean DBG = false;

    private static final String NFC_CONFIG_BLANK = "";
    private static final String FILE_PATH_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH
            + "target_list.xml";

    private static final String TAG_NAME_TARGET = "Target";

    private static List<String> targetlist = new ArrayList<String>();

    /**
     * Appends the trimmed text of each Target element, in document order, to the class-wide list.
     * Returns false only when the file could not be parsed.
     */
    private static boolean parseTargetListFile(List<String> targetList, File file) {
        String target;

        NodeList headNodeList = NfcConfigParserUtil.getNodeList(file, TAG_NAME_TARGET);
        if (headNodeList != null) {
            for (int i = 0; i < headNodeList.getLength(); i++) {
                Node headNode = headNodeList.item(i);

                if (headNode instanceof Element) {
                    target = NfcConfigParserUtil.getNodeValue(headNode);
                    targetlist.add(target);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean getTargetListFile() {
        boolean result = false;
        File confFile = new File(FILE_PATH_PROFILE);

        if (confFile.exists() == true) {
            result = parseTargetListFile(targetlist, confFile);
        }
        return result;
    }
    
    /**
     * Returns the first exact match, or the list size as a "not found" marker. With [MI100, MI200,
     * MI300], "MI400" gives 3.
     */
    public static int searchTargetIndex(String targetname) {
            
        for (int i = 0; i < targetlist.size(); i++) {
            if (targetlist.get(i).equals(targetname)) {
                return i;
            }
        }
        return targetlist.size();
    }

    // DEVICE(String:device), DEV_NAME(String:dev_name)
    public static boolean isTargetModel(String device, String dev_name) {
        String targetModelName = dev_name;
        String mDevice = device;
        boolean result = true;
        // The tilde position sets the rule: 0 means "~X" (up to X), a value above 0 means "X~" (X
        // and later), and -1 means an exact name.
        int devIndex = dev_name.indexOf("~");

        // The tilde is stripped before the lookup, so "MI100~" is ranked as MI100.
        int targetModel = searchTargetIndex(dev_name.replace("~", ""));
        int presentModel = searchTargetIndex(device);

        // With [MI100, MI200, MI300] and device MI200: "MI100~" gives indices 0 and 1, and 0 > 1
        // is false, so true. "~MI100" gives 0 < 1, so false. "MI200" matches exactly.
        if (dev_name == null || dev_name.equals(NFC_CONFIG_BLANK)) {
            /* 1. only check device name */
            result = true;

        } else if (devIndex == -1) {
            /* 2. equal compare */
            result = (mDevice.equals(targetModelName) ? true : false);

        } else {
            /* 3. model list compare */
            if (targetModel == targetlist.size() || presentModel == targetlist.size()) {
                /* 3-3. check value with default value exceptionally */
                if (devIndex > 0) {
                    // e.g) MI200~
                    result = true;
                } else {
                    // When either name is missing from the list, a leading tilde such as "~MI400"
                    // rejects the device, while a trailing tilde accepts it.
                    result = false;
                }

            } else if (targetModel == presentModel) {
                /* 3-1. check value with default value */
                result = true;

            } else {
                /* 3-2. compare indexes */
                if (devIndex == 0) {
                    // e.g) ~MI300
                    result = (targetModel < presentModel) ? false : true;
                } else {
                    // e.g) MI100~
                    result = (targetModel > presentModel) ? false : true;
                }
            }
        }

        return result;
    }

    public static boolean isTargetOperator(String operator, String targetOpName) {
        // A blank target operator matches any operator. Otherwise the names must be equal, and a
        // blank current operator never matches a non-blank target.
        if(targetOpName != null && targetOpName.equals(NFC_CONFIG_BLANK)) { 
            // blank: all services must be enabled
            return true;
        } else if(!targetOpName.equals(NFC_CONFIG_BLANK) && !operator.equals(NFC_CONFIG_BLANK)){
            // both values are not blank value, then comapre with operator
            if(targetOpName.equals(operator)) 
                return true;
            else 
                return false;
        } 
        return false;
    }    

    public static void clearTargetList() {
        if (targetlist != null) {
            // Empties the list and then replaces it with a fresh empty list.
            targetlist.clear();
            targetlist = new ArrayList<String>();
        }
    }
    
}
