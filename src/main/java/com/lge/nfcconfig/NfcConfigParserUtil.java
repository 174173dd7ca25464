/*
 * Holds the configuration directory and the current device, country and operator as static state
 * shared by every parser in the package. It also provides DOM helpers used by the list parsers.
 * getNodeList parses a whole XML file and returns every element with a given tag. The value
 * helpers return trimmed text, or an empty string when a node, child or attribute is absent.
 */
package com.lge.nfcconfig;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigParserUtil {
    private static final String TAG = "NfcConfigParserUtil";

    /**
     * This value is public and not final. Paths built from it, such as the target list path, are
     * fixed when their own class initializes, so a later change does not reach them.
     */
    public static String NFC_CONFIG_PATH = "/system/etc/nfc/";
    private static String currentDevice = "";
    private static String currentCountry = "";
    private static String currentOperator = "";

    public NfcConfigParserUtil() {
    }
    
    public static void setCurrentDevice(String mDevice) {
           currentDevice = mDevice;
    }
    public static String getCurrentDevice() {
        return currentDevice;
    }
    
    public static void setCurrentCountry(String mCountry) {
        currentCountry = mCountry;
    }
    public static String getCurrentCountry() {
        return currentCountry;
    }
    
    public static void setCurrentOperator(String mOperator) {
        currentOperator = mOperator;
    }
    public static String getCurrentOperator() {
        return currentOperator;
    }

    private static Document openFile(File file) {
        Document doc = null;
        
        if(file != null) {
            try {
                DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Each call parses the file again from disk; results are not cached.
                doc = builder.parse(file);
            }catch (Exception e) {
            }
        }
        // Null means the file was null or any exception occurred while building or parsing, for
        // example missing or malformed XML.
        return doc;
    }
    
    public static NodeList getNodeList(File file, String element) {
        NodeList headList = null;
        
        Document doc = openFile(file);
        
        if(doc != null && element != null) {
            try {
                // getElementsByTagName searches the whole document at every depth and returns
                // matches in document order.
                headList = doc.getElementsByTagName(element);
            }catch (Exception e) {
            }
        }
        return headList;
    }

    public static String getNodeValue(Node node) {
        String value="";
        try {
            // Reads only the last child. For <Target> MI200 </Target> the result is "MI200"; a
            // node with no child throws NullPointerException, which yields "".
            value = node.getLastChild().getTextContent().trim();
        }catch (NullPointerException e) {
        }
        return value;
    }

    public static String getAttributeValue(Node node, String attName) {
        String value="";
        try {
            // A missing attribute makes getNamedItem return null, and the caught
            // NullPointerException leaves the result as "".
            value = node.getAttributes().getNamedItem(attName).getNodeValue().trim();
        }catch (NullPointerException e) {
        }
        return value;
    }
}
