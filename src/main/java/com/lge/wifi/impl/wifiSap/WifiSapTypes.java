/*
 * Integer message codes for access point, station, hostapd, WPS and driver events, numbered 0 to
 * 13 with no gaps. The last four constants are aliases of the first four.
 */
package com.lge.wifi.impl.wifiSap;

public interface WifiSapTypes{
     int MESSAGE_SAP_AP_ENABLED                      = 0;
     int MESSAGE_SAP_AP_DISABLED                     = 1;
     int MESSAGE_SAP_STA_ASSOCIATED                  = 2;
     int MESSAGE_SAP_STA_DISASSOCIATED               = 3;
     int MESSAGE_SAP_STA_MAX_REACHED                 = 4;
     int MESSAGE_SAP_HOSTAPD_CONNECTED               = 5;
     int MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE          = 6;
     int MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE       = 7;
     int MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT       = 8;
     int MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS       = 9;
     int MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL          = 10;
     int MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS   = 11;
     int MESSAGE_SAP_DRIVER_HUNG_EVENT               = 12;
     int MESSAGE_SAP_HOSTAPD_LOAD_FAILED_EVENT       = 13;
     /**
      * These four reuse the values of the first four, so a switch cannot list an alias and its
      * original as separate case labels; the compiler rejects the duplicate constant.
      */
     int MESSAGE_AP_ENABLED                          = MESSAGE_SAP_AP_ENABLED;
     int MESSAGE_AP_DISABLED                         = MESSAGE_SAP_AP_DISABLED;
     int MESSAGE_STA_ASSOCIATED                      = MESSAGE_SAP_STA_ASSOCIATED;
     int MESSAGE_STA_DISASSOCIATED                   = MESSAGE_SAP_STA_DISASSOCIATED;
}
