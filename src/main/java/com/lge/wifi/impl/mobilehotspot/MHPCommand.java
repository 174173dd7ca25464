/*
 * Holds the integer codes shared by the hotspot code: handler message ids, dialog types, process
 * commands, update flags, native notification ids, and encryption, authentication, DHCP,
 * SSID-broadcast and MAC-filter settings. Only the HANDLE_ and MSGBOX_ codes are final. The rest
 * are plain static fields, so they are not compile-time constants and cannot serve as switch case
 * labels.
 */
package com.lge.wifi.impl.mobilehotspot;

public class MHPCommand {

	// Handler messages between threads
	public static final int HANDLE_UPDATE_CONTROLS              = 100;
	/**
	 * The HANDLE_ codes run from 100 to 105, the same numbers as the MSGBOX_ codes, so a value
	 * shows its kind only by the field it came from.
	 */
	public static final int HANDLE_REMOVE_PEERS                 = 101;
	public static final int HANDLE_START_PROGRESS_DISCOVER      = 102;
	public static final int HANDLE_STOP_PROGRESS_DISCOVER       = 103;
	public static final int HANDLE_START_PROGRESS_CONNECT       = 104;
	public static final int HANDLE_STOP_PROGRESS_CONNECT        = 105;

	// MessageBox Dialog types
	public static final int MSGBOX_NONE                         = 100;
	public static final int MSGBOX_ACCEPT_REJECT_NOTIFICATION   = 101;
	public static final int MSGBOX_EXIT_APP                     = 102;
	public static final int MSGBOX_UPDATE_SETTINGS              = 103;

	// Process commands
	public static int WLP2P_PROCESS_CMD_None                   = 0;
	/**
	 * Process commands run from 0 to 20 with no gaps.
	 */
	public static int WLP2P_PROCESS_CMD_Sleep                  = 1;
	public static int WLP2P_PROCESS_CMD_InitLib                = 2;
	public static int WLP2P_PROCESS_CMD_EnableDiscovery        = 3;
	public static int WLP2P_PROCESS_CMD_DisableDiscovery       = 4;
	public static int WLP2P_PROCESS_CMD_CreateGroupOwner       = 5;
	public static int WLP2P_PROCESS_CMD_CreateSoftAP           = 6;
	public static int WLP2P_PROCESS_CMD_TearDownSoftAP         = 7;
	public static int WLP2P_PROCESS_CMD_OpenWPSWindow          = 8;
	public static int WLP2P_PROCESS_CMD_CloseWPSWindow         = 9;
	public static int WLP2P_PROCESS_CMD_CreateLink             = 10;
	public static int WLP2P_PROCESS_CMD_AcceptIncomingConnection = 11;
	public static int WLP2P_PROCESS_CMD_RejectIncomingConnection = 12;
	public static int WLP2P_PROCESS_CMD_Disconnect             = 13;
	public static int WLP2P_PROCESS_CMD_ExitWithConnected      = 14;
	public static int WLP2P_PROCESS_CMD_ExitWithDisconnected   = 15;
	public static int WLP2P_PROCESS_CMD_RefreshUI              = 16;
	public static int WLP2P_PROCESS_CMD_IncreaseLogLevel       = 17;
	public static int WLP2P_PROCESS_CMD_DecreaseLogLevel       = 18;
	public static int WLP2P_PROCESS_CMD_DeAuth      		   = 19;
	public static int WLP2P_PROCESS_CMD_Create_SoftAP_Static_IP = 20;

	// Update flags
	public static int WLP2P_UPDATE_General                     = 0;
	/**
	 * Update flags run from 0 to 5.
	 */
	public static int WLP2P_UPDATE_Security                    = 1;
	public static int WLP2P_UPDATE_TcpIp                       = 2;
	public static int WLP2P_UPDATE_Wps                         = 3;
	public static int WLP2P_UPDATE_Other        			   = 4;
	public static int WLP2P_UPDATE_Filter       			   = 5;
	
	//Notifications from native library
	public static int BCMP2P_NOTIF_STATUS                      = 0x0101;  // Status change notification
	/**
	 * Notification ids run from 0x0101 to 0x0108, that is 257 to 264.
	 */
	public static int BCMP2P_NOTIF_ACCEPT_REJECT               = 0x0102;  // Accept/reject notification
	public static int BCMP2P_NOTIF_GET_PEERLIST                = 0x0103;  // Peerlist notification
	public static int BCMP2P_NOTIF_DISCOVER_ON                 = 0x0104;  // on discovering peer
	public static int BCMP2P_NOTIF_DISCOVER_OFF                = 0x0105;  // off discovering peer
	public static int BCMP2P_NOTIF_CONNECT_ON                  = 0x0106;  // connect on
	public static int BCMP2P_NOTIF_CONNECT_OFF                 = 0x0107;  // connect off
	public static int BCMP2P_NOTIF_CONNECTING_ON               = 0x0108;

	// Encryption algorithms
	public static int BCMP2P_ALGO_OFF                          = 0;       // algorithm off
	/**
	 * Algorithm values skip 1, so they cannot be used as indexes into a dense array.
	 */
	public static int BCMP2P_ALGO_TKIP                         = 2;       // algorithm TKIP
	public static int BCMP2P_ALGO_WEP128                       = 3;       // algorithm WEP128
	public static int BCMP2P_ALGO_AES                          = 4;       // algorithm AES
	public static int BCMP2P_ALGO_TKIP_AES                     = 5;       // algorithm TKIP and AES

	public static int BCMP2P_WPA_AUTH_NONE                     = 0x0001;  // authentication none
	/**
	 * NONE, SHARED, WPAPSK and WPA2PSK are each a single bit: 0x0001, 0x0002, 0x0004 and 0x0080.
	 */
	public static int BCMP2P_WPA_AUTH_SHARED                   = 0x0002;  // authentication shared
	public static int BCMP2P_WPA_AUTH_WPAPSK                   = 0x0004;  // authentication WPA-PSK
	public static int BCMP2P_WPA_AUTH_WPA2PSK                  = 0x0080;  // authentication WPA2-PSK
	public static int BCMP2P_WPA_AUTH_WPA_WPA2_MIXED           = 0x0003;  // authentication mixed mode
	/**
	 * Copies WPA2PSK's value, 0x0080, when the class is initialised; reassigning
	 * BCMP2P_WPA_AUTH_WPA2PSK later does not change BCMP2P_AUTH_DEFAULT.
	 */
	public static int BCMP2P_AUTH_DEFAULT                      = BCMP2P_WPA_AUTH_WPA2PSK;
	
	// DHCP Mode
	public static int BCMP2P_DHCP_ON                           = 0;
	public static int BCMP2P_DHCP_OFF                          = 1;
	public static int BCMP2P_DHCP_AUTO                         = 2;
	
	// SSID Broadcast
	public static int BCMP2P_SSID_BROADCAST_HIDE               = 1;
	public static int BCMP2P_SSID_BROADCAST_SHOW               = 0;

	// MAC filter
	public static int BCMP2P_MAC_FILTER_OFF                    = 0;
	/**
	 * These match the modes that MHPBlockDeviceManager logs: 0 off, 1 deny, 2 allow.
	 * BCMP2P_MAC_FILTER_MAX is one past the last mode and can serve as an exclusive upper bound.
	 */
	public static int BCMP2P_MAC_FILTER_DENY                   = 1;
	public static int BCMP2P_MAC_FILTER_ALLOW                  = 2;
	public static int BCMP2P_MAC_FILTER_MAX                    = 3;

}
