/*
 * Declares numeric hint identifiers and the calls that take them. boost, boostCancel and
 * setPowerModePolicy each receive one of these ids; one setPowerModePolicy overload also takes an
 * on or off flag.
 */
package com.lge.loader.power;

public interface ILGPowerManagerLoader {

	int ID_APP_LAUNCH = 0x01;
	/**
	 * Same value as ID_APP_LAUNCH, kept as a deprecated alias, so both names pass 0x01.
	 */
	@Deprecated int BOOST_APP_LAUNCH =ID_APP_LAUNCH;
	int ID_SCREEN_ROTATION = 0x02;
	int ID_KNOCKON_WAKEUP = 0x03;
	int ID_SCREENOFF_VOLUPDOWN_LONGPRESS = 0x04;
    int ID_COVER_OPEN = 0x05;
    int ID_WIFI_TRAFFIC = 0x06;
    int ID_HOTSPOT_TRAFFIC = 0x07;

    int ID_APP_ENTRY_EXIT = 0x08;
    int ID_LIST_SCROLL = 0x09;
    /**
     * The ids are not contiguous: 0x0a and the gaps between the groups have no constant here.
     */
    int ID_APP_LAUNCH_IN_MENU = 0x0b;
    int ID_CALL_OUTGOING = 0x0c;
    int ID_APP_SWITCH = 0x0d;
    int ID_HOME_SCROLL = 0x0e;

    int ID_SOFT_KEY = 0x0f;
    int ID_CAMERA_CAM_SWITCH = 0x10;
    int ID_ERASE_APP_ITEMS = 0x11;
    int ID_KEYGUARD_UNLOCK = 0x12;
    int ID_GESTURE_WAKEUP = 0x13;

    int ID_BT_MUSIC_PLAY = 0x1f;
    int ID_MUSIC_SOUND_CONTROL = 0x20;

    int ID_VIDEO_PLAY = 0x28;
    int ID_CAMERA_PREVIEW = 0x29;
    int ID_KEYBORAD_DETECTION = 0x2a;
    int ID_GEO_SCHEME = 0x2b;

    int ID_CALL_INCOMING = 0x33;

    int ID_USB_TETHERING = 0x3d;
    int ID_ACTIVITY_INPUT = 0x47;

    int ID_VR_MODE = 0x51;
    int ID_VR_MODE_LOW = 0x52;
    int ID_VR_MODE_POWERSAVE = 0x53;
    int ID_VR_MODE_PERF = 0x54;

	int boost(int hintId);
	int boostCancel(int hintId);
	int setPowerModePolicy(int hintId);
	int setPowerModePolicy(int hintId, boolean isOn);
	void setGoToSleep();
}
