package com.lge.wifi.impl.wifiSap;

/**
 * Soft AP events as the mobile hotspot receives them (IMHPNotificationReceiver.sendP2PNotificaiton),
 * following the notification codes of MHPCommand. Zero stands for an event that is not passed on.
 */
public class WifiSapMHPCmd {
    public enum BCMP2P_NOTIFICATION_CODE {
        BCMP2P_NOTIF_SOFTAP_READY(0x0201),
        BCMP2P_NOTIF_SOFTAP_STOP(0x0202),
        BCMP2P_NOTIF_SOFTAP_FAIL(0x0203),
        BCMP2P_NOTIF_SOFTAP_STA_ASSOC(0x0204),
        BCMP2P_NOTIF_SOFTAP_STA_DISASSOC(0x0205),
        BCMP2P_NOTIF_CREATE_LINK_COMPLETE(0x0206),
        BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED(0x0207);

        private final int mVal;

        BCMP2P_NOTIFICATION_CODE(int val) {
            mVal = val;
        }

        public int getVal() {
            return mVal;
        }
    }
}
