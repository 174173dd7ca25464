/*
 * Holds shared constants: a version code and extra key, a package name, the service action string,
 * device state strings, and the integer codes for results, service state, device type and per-file
 * transfer state. Result codes use 0 for success and negative values for failure. The per-file
 * states are non-negative, so in that group failure is 1, not -1.
 */
package com.lge.remote.transfer.iface;

/**
 *
 * TransferConstant\n Class for Defines Various Constant\n
 * 
 */
public class TransferConstant {
	public static class VERSION {
		public static final String EXTRA = "com.lge.remote.transfer.extra.version";
		public static final int CODE = 100000;
		/**
		 * Equals 200 × 100000 = 20,000,000.
		 */
		public static final int AIRDRIVE_VERSION = CODE*200;
	}


	public static final String AIRDRIVE_PKG = "com.lge.remote.lgairdrive";

	public static class DEVICE_STATE {
		public static final String OFFLINE = "Offline";
		public static final String ONLINE = "Online";
	};

	/**
	 * 0 means success and each failure has its own negative code from -1 to -9. A new failure code
	 * needs a value not already used here.
	 */
	public static class RESULT_CODE {
		public static final int sSUCCESS = 0;
		public static final int sFAIL = -1;

		public static final int sFAIL_NOTAVAILABLE = -2;
		public static final int sFAIL_NETWORK = -3;
		public static final int sFAIL_STORAGE_FULL = -4; /* memory full */

		public static final int sFAIL_TOKEN_EXPIRED = -5;
		public static final int sFAIL_CANCEL = -6;
		public static final int sFAIL_DISCONNECTED = -7; /* network disconnect */
		public static final int sFAIL_SVR_ERROR = -8;
		public static final int sFAIL_BUSY = -9;/* another file transmission occurs */
	};
	
	/**
	 * The two values 0 and 1 that getState can be compared against. They are plain ints, so
	 * nothing on the wire enforces them.
	 */
	public static class STATE {
		public static final int sReady = 0;
		public static final int sTransferring = 1;
	}

	public static class DEVICE_TYPE {
		public static final int sDEVICE_PC = 0;
		public static final int sDEVICE_Tablet = 1;
		public static final int sDEVICE_Phone = 2;
	};
	
	/**
	 * These values are stored in RemoteTransferInfo's int state. Its default of 0 equals sSUCCESS
	 * here.
	 */
	public static class TRANSFERINFO_STATE {
		public static final int sSUCCESS = 0;
		public static final int sFAIL = 1;
		public static final int sUPLOADING = 2;
		public static final int sDOWNLOADING = 3;
		public static final int sCANCEL = 4;
	};
	
	public static final String ACTION_SERVICE = "com.lge.remote.lgairdrive.Transfer";
}
