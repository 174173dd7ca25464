/*
 * Loads per-SIM NFC default-on settings from one or two XML files and answers whether NFC should
 * default to on for a given SIM. getGpriListFile parses the profile elements of config_nfc.xml
 * under the configured root directory into the static targetGpriList. When the autoprofile
 * property is set, it also parses config_nfcopen.xml into openGpriList; both lists are shared by
 * every instance. Each list entry is keyed by mcc/mnc and holds detail records with operator,
 * country, gid, spn, imsi and an nfc_default of "yes" or "no". The public searchGPRI relies on
 * getGpriListFile having run and on clearGpriList not yet having emptied and nulled the lists.
 */
package com.lge.nfcconfig;

import android.os.SystemProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigGpriListParser {
    private static final String TAG = "NfcConfigGpriListParser";
    private static final boolean DBG = false;

    private static final String TAG_NAME_PROFILE = "profile";
    private static final String TAG_NAME_SIMINFO = "siminfo";
    private static final String TAG_NAME_ITEM = "item";

    private static final String ATTR_NAME_MCC = "mcc";
    private static final String ATTR_NAME_MNC = "mnc";
    private static final String ATTR_NAME_COUNTRY = "country";
    private static final String ATTR_NAME_OPERATOR = "operator";
    private static final String ATTR_NAME_GID = "gid";
    private static final String ATTR_NAME_IMSI = "imsi";
    private static final String ATTR_NAME_SPN = "spn";
    private static final String ATTR_NAME_NAME = "name";
    private static final String ATTR_NAME_DEFAULT = "nfc_default";

    private static final String NFC_CONFIG_BLANK = "";
    private static final String NFC_CONFIG_YES = "yes";
    private static final String NFC_CONFIG_NO = "no";
    /**
     * Read once at class load; when true, getGpriListFile also parses the open-profile file and
     * searchGPRI consults that list after the target list.
     */
    private static final Boolean APPLY_AUTOPROFILE = SystemProperties.getBoolean("ro.lge.autoprofile", false);
    private static final String FILE_PATH_CUPSS_PROFILE = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")+"/config/config_nfc.xml";
    private static final String FILE_PATH_CUPSS_PROFILE_OPEN = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")+"/config/config_nfcopen.xml";

    private static List<GpriConfig> targetGpriList = new ArrayList<GpriConfig>();

    private static List<GpriConfig> openGpriList = new ArrayList<GpriConfig>();

    /**
     * One siminfo element's matching criteria plus the NFC default that applies to it. Every field
     * starts blank, and nfc_default stays blank until an nfc_default item after this siminfo fills
     * it.
     */
    private class GpriDetailConfig {
        String operator = NFC_CONFIG_BLANK;
        String country = NFC_CONFIG_BLANK;
        String gid = NFC_CONFIG_BLANK;
        String spn = NFC_CONFIG_BLANK;
        String imsi = NFC_CONFIG_BLANK;
        String nfc_default = NFC_CONFIG_BLANK;

        public String toString() {
            return "operator : " + operator + " country : " + country + " gid : " + gid + " spn : " + spn + " imsi : " + imsi + " nfc_default : " + nfc_default + "\n";
        }
    };

    /**
     * All detail records that share one mcc/mnc pair; searchGPRI finds the entry by that pair and
     * then walks detailConfig in file order.
     */
    private class GpriConfig {
        String mcc = NFC_CONFIG_BLANK;
        String mnc = NFC_CONFIG_BLANK;
        List<GpriDetailConfig> detailConfig = new ArrayList<GpriDetailConfig>();

        public String toString() {
            String str = "mcc : " + mcc + " mnc : " + mnc + " \n";
            for (GpriDetailConfig tmp : detailConfig) {
                str += tmp.toString();
            }
            return str;
        }
    };

    /**
     * Lets profiles with the same mcc/mnc share one entry. It returns the first list entry with
     * that pair so new details append to it; otherwise it stamps the pair onto the fresh priconfig
     * and returns that. The list itself is not changed here, because the caller adds the result.
     */
    private GpriConfig getSameGpriConfig(List<GpriConfig> priList, GpriConfig priconfig, String mcc, String mnc) {

        for (GpriConfig config : priList) {
            if (config.mcc.equals(mcc) && config.mnc.equals(mnc)) {
                return config;
            }
        }
        priconfig.mcc = mcc;
        priconfig.mnc = mnc;
        return priconfig;
    }

    /**
     * Gives every detail record still without a default the given value and leaves records already
     * set untouched, so an item only affects siminfo elements before it that no earlier item
     * covered. For example, siminfo A, item no, siminfo B, item yes leaves A=no and B=yes. It
     * returns false when there are no records, as when the item comes before any siminfo, and
     * callers ignore the result.
     */
    private boolean setDefaultValue(List<GpriDetailConfig> detailConfig, String nfc_default) {
        if (!detailConfig.isEmpty()) {
            for(GpriDetailConfig tmp : detailConfig) {
                if (tmp.nfc_default.equals(NFC_CONFIG_BLANK)) {
                    tmp.nfc_default = nfc_default;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds one GpriConfig per profile element and appends it to priList. Returns false only when
     * the file yields no profile node list; a list with zero profiles still counts as success.
     */
    private boolean parseGpriFile(List<GpriConfig> priList, File file) {
        NodeList headNodeList = null;
        headNodeList = NfcConfigParserUtil.getNodeList(file,TAG_NAME_PROFILE);

        if (headNodeList != null) {
            for (int i = 0; i < headNodeList.getLength(); i++) {
                Node headNode = headNodeList.item(i);
                if (headNode != null && headNode instanceof Element) {
                    GpriConfig priconfig = new GpriConfig();
                    GpriDetailConfig priDetail ;
                    NodeList childNodes = headNode.getChildNodes();
                    if (childNodes != null) {
                        for (int j = 0; j < childNodes.getLength(); j++) {
                            Node cNode = childNodes.item(j);
                            if (cNode  != null && cNode instanceof Element) {
                                if(cNode.getNodeName().equals(TAG_NAME_SIMINFO)) {
                                    String mcc = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_MCC);
                                    String mnc = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_MNC);
                                    // Only the first siminfo of a profile picks the mcc/mnc entry.
                                    // Later siminfo elements in the same profile add their details
                                    // to that entry whatever their own mcc/mnc.
                                    if(priconfig.detailConfig.isEmpty()) {
                                        priconfig = getSameGpriConfig(priList, priconfig, mcc, mnc);
                                    }
                                    priDetail = new GpriDetailConfig();
                                    priDetail.operator = NfcConfigParserUtil.getAttributeValue(cNode,ATTR_NAME_OPERATOR);
                                    priDetail.country = NfcConfigParserUtil.getAttributeValue(cNode,ATTR_NAME_COUNTRY);
                                    priDetail.gid = NfcConfigParserUtil.getAttributeValue(cNode,ATTR_NAME_GID);
                                    priDetail.spn = NfcConfigParserUtil.getAttributeValue(cNode,ATTR_NAME_SPN);
                                    priDetail.imsi = NfcConfigParserUtil.getAttributeValue(cNode,ATTR_NAME_IMSI);
                                    priconfig.detailConfig.add(priDetail);
                                } else if(cNode.getNodeName().equals(TAG_NAME_ITEM)) {
                                    String item_name = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_NAME);
                                    if (item_name != null && item_name.equals(ATTR_NAME_DEFAULT)) {
                                        // Maps the item text to the stored default: "no" or
                                        // "disabled" give "no", and any other text gives "yes".
                                        boolean isDisabledVal = NfcConfigParserUtil.getNodeValue(cNode).equals(NFC_CONFIG_NO) ||  NfcConfigParserUtil.getNodeValue(cNode).equals("disabled");
                                        setDefaultValue(priconfig.detailConfig,  isDisabledVal ? NFC_CONFIG_NO : NFC_CONFIG_YES);
                                    }
                                }
                            }
                        }
                        // Added once per profile after all its children are read, even if the
                        // profile has no siminfo and so keeps a blank mcc/mnc.
                        priList.add(priconfig);
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns the result of the last parse performed. The open-profile parse replaces the target
     * result when autoprofile is on and that file exists; otherwise the target result stands. The
     * result is false when neither file was parsed.
     */
    public boolean getGpriListFile() {
        boolean result = false;
        File confFile = new File(FILE_PATH_CUPSS_PROFILE);
        if (confFile.exists() && targetGpriList != null) {
            result = parseGpriFile(targetGpriList, confFile);
        }

        if(APPLY_AUTOPROFILE) {
            File confFileOpen = new File(FILE_PATH_CUPSS_PROFILE_OPEN);
            if (confFileOpen.exists() && targetGpriList != null) {
                result = parseGpriFile(openGpriList, confFileOpen);
            } else {
                if(result) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Returns the first entry whose mcc and mnc both equal the given pair, or null for a null mcc
     * or mnc, an empty list or no match.
     */
    private GpriConfig searchGPRI(List<GpriConfig> targetList, String mcc, String mnc) {
        if (mcc != null && mnc != null && !targetList.isEmpty()) {
            for (GpriConfig list : targetList) {
                if (list.mnc.equals(mnc) && list.mcc.equals(mcc)) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Tries the record's criteria in the order gid, imsi, spn and returns its nfc_default on the
     * first hit, else null. Gid and spn are compared case-insensitively for equality, and each
     * check is skipped when either side is blank. The gid, imsi and spn arguments must be non-null
     * because equals is called on them; blank means unknown. The returned default can itself be
     * blank if no item set it.
     */
    private String searchGPRI(GpriDetailConfig detailConfig, String gid, String imsi, String spn) {

        if (!gid.equals(NFC_CONFIG_BLANK) && !detailConfig.gid.equals(NFC_CONFIG_BLANK) && detailConfig.gid.toUpperCase().equals(gid.toUpperCase())) {
            return detailConfig.nfc_default;
        }
        else if(!imsi.equals(NFC_CONFIG_BLANK) && !detailConfig.imsi.equals(NFC_CONFIG_BLANK)) {
            // an "x" in the configured IMSI ends the prefix that has to match
            int index = detailConfig.imsi.indexOf("x");
            // The prefix, or the whole configured IMSI when it has no lowercase "x", only has to
            // occur somewhere in the SIM's IMSI, case-insensitively. For example, configured
            // "00101x" gives "00101", which matches IMSI "001019876543210". A configured IMSI
            // starting with "x" gives an empty prefix and matches every IMSI.
            if(index != -1){
                String imsi_value = detailConfig.imsi.substring(0,index);
                if(imsi.toUpperCase().contains(imsi_value.toUpperCase())){
                    return detailConfig.nfc_default;
                }
            } else {
                if(imsi.toUpperCase().contains(detailConfig.imsi.toUpperCase())){
                    return detailConfig.nfc_default;
                }
            }
        }
        // Not part of the else chain, so spn is still tried when gid or imsi were present but did
        // not match.
        if (!spn.equals(NFC_CONFIG_BLANK) && !detailConfig.spn.equals(NFC_CONFIG_BLANK) && detailConfig.spn.toUpperCase().equals(spn.toUpperCase())) {
            return detailConfig.nfc_default;
        }
        return null;
    }

    /**
     * Decides the NFC default for a SIM, which is "yes" unless a record says otherwise. In the
     * target entry for mcc/mnc, a record with no gid, imsi or spn is a catch-all whose default is
     * remembered, and a later catch-all replaces an earlier one. The first record that matches
     * gid, imsi or spn returns at once. Without such a match, the first matching record in the
     * open list, if enabled, replaces the remembered value. For example, target records [catch-all
     * "no", gid "AB"] with gid "ab" return the gid record's default; with gid "cd" and no open
     * match they return "no".
     */
    public String searchGPRI(String mcc, String mnc, String gid, String imsi, String spn) {

        String returnVal = NFC_CONFIG_YES;

        if(mcc == null || mnc == null) {
            return returnVal;
        }

        // After clearGpriList this list is null, so the answer is "yes" without consulting the
        // open list either.
        if(targetGpriList == null) {
            return returnVal;
        }

        GpriConfig config = searchGPRI(targetGpriList, mcc, mnc);
        if(config != null) {
            for(GpriDetailConfig detailConfig : config.detailConfig) {
                if(detailConfig.gid.equals(NFC_CONFIG_BLANK) && detailConfig.imsi.equals(NFC_CONFIG_BLANK) && detailConfig.spn.equals(NFC_CONFIG_BLANK)){
                    returnVal = detailConfig.nfc_default;
                }

                String ret = searchGPRI(detailConfig, gid, imsi, spn);
                if(ret != null) {
                    return ret;
                }
            }
        }

        // Open-list records serve only as matches: a record with no criteria never matches, so it
        // cannot supply a fallback here.
        if(APPLY_AUTOPROFILE) {
            if(openGpriList == null) {
                return returnVal;
            }
            config = searchGPRI(openGpriList, mcc, mnc);
            if(config == null) {
                return returnVal;
            }
            for(GpriDetailConfig detailConfig : config.detailConfig) {
                String ret = searchGPRI(detailConfig, gid, imsi, spn);
                if(ret != null) {
                    returnVal = ret;
                    break;
                }
            }
        }
        return returnVal;
    }

    /**
     * Empties each entry's details and both lists, then nulls them. Afterwards searchGPRI returns
     * "yes" for every SIM, and getGpriListFile no longer fills targetGpriList.
     */
    public void clearGpriList() {
        if (targetGpriList != null) {
            for (GpriConfig config : targetGpriList) {
                config.detailConfig.clear();
            }
            targetGpriList.clear();
            targetGpriList = null;
        }

        if (openGpriList != null) {
            for (GpriConfig config : openGpriList) {
                config.detailConfig.clear();
            }
            openGpriList.clear();
            openGpriList = null;
        }
    }
};
