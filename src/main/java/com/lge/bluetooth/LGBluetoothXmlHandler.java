/*
 * Acts as a SAX callback handler that copies device-configuration attributes into
 * LGBluetoothDeviceConfig. The parser calls startElement for each element. When the element's
 * qualified name matches a known tag, the value of one or more attributes is passed to
 * LGBluetoothDeviceConfig.set under a fixed key. Elements with any other name, and all text
 * content, are ignored. Start and end of document are only logged.
 */
package com.lge.bluetooth;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LGBluetoothXmlHandler extends DefaultHandler {
    private static final String TAG = "LGBluetoothXmlHandler";
    /**
     * Left true, so the document and element logs below are always written.
     */
    private static final boolean DEBUG = true;

    @Override
    public void startDocument() throws SAXException {
        if(DEBUG)
        {
            Log.d(TAG, "dvice configuraion start");
            Log.d(TAG, "startDocument!");
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if(DEBUG)
        {
            Log.d(TAG, "endDocument!");
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String elet,
            Attributes atts) throws SAXException {
        if(DEBUG)
        {
            Log.d(TAG, "startElement - elet = " + elet);
        }

        if (elet.equals("OPP")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_OPP_1.1", atts
                    .getValue("BT_SUPPORT_OPP_1.1"));
            Log.d(TAG, "BT_SUPPORT_OPP_1.1" + " = "
                    + atts.getValue("BT_SUPPORT_OPP_1.1"));

            LGBluetoothDeviceConfig.set("BT_SUPPORT_OPP_1.2", atts
                    .getValue("BT_SUPPORT_OPP_1.2"));
            Log.d(TAG, "BT_SUPPORT_OPP_1.2" + " = "
                    + atts.getValue("BT_SUPPORT_OPP_1.2"));
        } else if (elet.equals("A2DP")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_BCM", atts
                    .getValue("BT_SUPPORT_A2DP_SINK_BCM"));
            LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_QCT", atts
                    .getValue("BT_SUPPORT_A2DP_SINK_QCT"));
            LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_COMMON", atts
                    .getValue("BT_SUPPORT_A2DP_SINK_COMMON"));
        } else if (elet.equals("PBAP")) {
            LGBluetoothDeviceConfig.set("DISABLE_PBAP", atts
                    .getValue("DISABLE_PBAP"));

        } else if (elet.equals("MAP")) {
            LGBluetoothDeviceConfig.set("DISABLE_MAP", atts
                    .getValue("DISABLE_MAP"));
        } else if (elet.equals("SAP")) {
            LGBluetoothDeviceConfig
                    .set("DISABLE_SAP", atts.getValue("DISABLE_SAP"));
        } else if (elet.equals("GATT")) {
            LGBluetoothDeviceConfig.set("DISABLE_GATT", atts
                    .getValue("DISABLE_GATT"));
        } else if (elet.equals("HDP")) {
            LGBluetoothDeviceConfig
                    .set("DISABLE_HDP", atts.getValue("DISABLE_HDP"));
        } else if (elet.equals("AVRCP")) {
            LGBluetoothDeviceConfig.set("AVRCP_1.4", atts
                    .getValue("AVRCP_1.4"));
        } else if (elet.equals("HFP")) {
            LGBluetoothDeviceConfig.set("HFP_CLIENT", atts
                    .getValue("HFP_CLIENT"));
        } else if (elet.equals("OLDHELP")) {
            LGBluetoothDeviceConfig.set("OLD_HELP", atts
                    .getValue("OLD_HELP"));
        } else if (elet.equals("OPP_DIRECTORY_BLUETOOTH")) {
            LGBluetoothDeviceConfig.set("OPP_DIRECTORY_BLUETOOTH", atts
                    .getValue("OPP_DIRECTORY_BLUETOOTH"));
        } else if (elet.equals("VIEW")) {
            LGBluetoothDeviceConfig.set("SPLIT_VIEW", atts
                    .getValue("SPLIT_VIEW"));
        } else if (elet.equals("BT_COMMON_INVISIBLE_ADDR")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_INVISIBLE_ADDR", atts
                    .getValue("BT_COMMON_INVISIBLE_ADDR"));
        } else if (elet.equals("BLEAPP")) {
            LGBluetoothDeviceConfig.set("BLEAPP_DISABLE", atts
                    .getValue("BLEAPP_DISABLE"));
        } else if (elet.equals("BT_COMMON_BTHELP")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_BTHELP", atts
                    .getValue("BT_COMMON_BTHELP"));
        } else if (elet.equals("VFP")) {
            LGBluetoothDeviceConfig
                    .set("VFP", atts.getValue("VFP"));
        } else if (elet.equals("BTUX")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_BTUX_4.1", atts
                    .getValue("BT_COMMON_BTUX_4.1"));
        } else if (elet.equals("MTK_SAP")) {
            LGBluetoothDeviceConfig.set("MTK_SAP_DISABLE", atts
                .getValue("MTK_SAP_DISABLE"));
        } else if (elet.equals("BATTERY_STATUS")) {
            LGBluetoothDeviceConfig.set("BATTERY_STATUS_DISPLAY", atts
                .getValue("BATTERY_STATUS_DISPLAY"));
        } else if (elet.equals("BLOCK_PANU")) {
            LGBluetoothDeviceConfig.set("BLOCK_PANU", atts
                .getValue("BLOCK_PANU"));
        } else if (elet.equals("BT_SUPPORT_ANT_PLUS")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_ANT_PLUS", atts
                .getValue("BT_SUPPORT_ANT_PLUS"));
        } else if (elet.equals("INBAND_RING")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_INBAND_RING_ENABLE", atts
                    .getValue("BT_SUPPORT_INBAND_RING_ENABLE"));
        } else if (elet.equals("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU", atts
                .getValue("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU"));
        } else if (elet.equals("BT_COMMON_GUI_7_0")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_GUI_7_0", atts
                .getValue("BT_COMMON_GUI_7_0"));
        }
    }

    /**
     * Nothing happens when an element closes; every value is taken from attributes in
     * startElement.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String elet)
            throws SAXException {
    }

    /**
     * Element text is discarded; only attribute values are used.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
    }
}
