/*
 * Named int codes for UPnP results and errors, plus a small mutable holder for one such code. The
 * constants group general outcomes, HTTP statuses, internal codes in the 9000 range, per-protocol
 * bases at 1000 to 6000, and UPnP action error numbers. The codes are not unique: 401 and 501 each
 * belong to two names. Comparing the int alone cannot tell those names apart.
 */
package com.lge.upnp.uda.service;

public class EError
{
	/**
	 * General outcome values 0 to 3; the no-argument constructor starts at E_UPNP_NO_ERR, 0.
	 */
	public static final int E_UPNP_NO_ERR = 0;
	public static final int E_UPNP_TRUE = 1;
	public static final int E_UPNP_FALSE = 2;
	public static final int E_UPNP_CANCEL = 3;

	public static final int E_UPNP_HTTP_200_OK = 200;
	public static final int E_UPNP_HD_METHOD_NOT_ALLOWED = 405;
	public static final int E_UPNP_HD_HTTP_VER_NOT_SUPPORTED = 501;

	// UPnP Errors

	// Internal Errors
	public static final int E_UPNP_INTERNAL_ERR          = 9000;
	/**
	 * Internal codes sit in 9000 to 9014 but are not listed in value order: 9010 is declared after
	 * 9014.
	 */
	public static final int E_UPNP_RSP_TIME_OUT          = 9001;
	public static final int E_UPNP_SOCK_ERROR            = 9002;
	public static final int E_UPNP_SOCK_READ_ERROR       = 9003;
	public static final int E_UPNP_SOCK_OPEN_FAILED      = 9004;
	public static final int E_UPNP_SOCK_LISTEN_FAILED    = 9005;

	public static final int E_UPNP_DEV_ADV_EXPIRED_ERR   = 9006;
	public static final int E_UPNP_HTTP_DATA_TRANSFER_PROGRESS    = 9011;
	public static final int E_UPNP_HTTP_DATA_TRANSFER_COMPLETED   = 9012;
	public static final int E_UPNP_HTTP_FILE_NOT_FOUND            = 9013;
	public static final int E_UPNP_DEVICE_FOUND                   = 9014;

	public static final int E_UPNP_RX_NOTIFIER_FAILED             = 9010;

	// HTTP Package
	public static final int E_UPNP_INTERNAL_HTTP_ERR     = 1000;

	// Simple Service Discovery Protocol(SSDP)
	public static final int E_UPNP_INTERNAL_SSDP_ERR     = 2000;

	// Simple Object Access Protocol (SOAP)
	public static final int E_UPNP_INTERNAL_SOAP_ERR     = 3000;

	// General Event Notification Architecture(GENA)
	public static final int E_UPNP_INTERNAL_GENA_ERR     = 4000;

	/**
	 * The HD base, 6000, is declared between the GENA and CP bases, so the values do not follow
	 * line order.
	 */
	public static final int E_UPNP_INTERNAL_HD_ERR       = 6000;

	// Control Point (CP)
	public static final int E_UPNP_INTERNAL_CP_ERR       = 5000;
	public static final int E_UPNP_SEARCH_RESP           = 5001;
	public static final int E_UPNP_RENEW_SUBSCRIBE_FAILED= 5002;


	// UPnP Errors - HTTP

	// Client Specific Errors
	public static final int E_UPNP_HTTP_400_ERR  		    = 400;
	public static final int E_UPNP_HTTP_401_ERR  		    = 401;
	public static final int E_UPNP_HTTP_402_ERR             = 402;
	public static final int E_UPNP_HTTP_408_ERR             = 408;

	public static final int E_UPNP_HTTP_UNKNOWN_ERR		    = 700;

	// Unknown Errors
	public static final int E_UPNP_SOAP_UNKNOWN_ERR         = 800;
	/**
	 * Each value is the top of its named range: 600+24 is 624, 625+24 is 649, 650+24 is 674 and
	 * 675+24 is 699.
	 */
	public static final int E_UPNP_SOAP_600_624_ERR         = 600 + 24;
	public static final int E_UPNP_SOAP_625_649_ERR         = 625 + 24;
	public static final int E_UPNP_SOAP_650_674_ERR         = 650 + 24;
	public static final int E_UPNP_SOAP_675_699_ERR         = 675 + 24;

	// UPnP defined errors
	public static final int E_UPNP_SOAP_401_ERR             = 401;
	public static final int E_UPNP_SOAP_404_ERR             = 404;

	public static final int E_UPNP_HTTP_501_ERR             = 501;
	public static final int E_UPNP_HTTP_600_ERR             = 600;
	public static final int E_UPNP_HTTP_601_ERR             = 601;
	public static final int E_UPNP_HTTP_602_ERR             = 602;
	public static final int E_UPNP_HTTP_603_ERR             = 603;
	public static final int E_UPNP_HTTP_604_ERR             = 604;
	public static final int E_UPNP_HTTP_605_ERR             = 605;
	public static final int E_UPNP_HTTP_606_ERR             = 606;
	public static final int E_UPNP_HTTP_607_ERR             = 607;
	public static final int E_UPNP_HTTP_608_ERR             = 608;
	public static final int E_UPNP_HTTP_609_ERR             = 609;
	public static final int E_UPNP_HTTP_610_ERR             = 610;
	public static final int E_UPNP_HTTP_611_ERR             = 611;
	public static final int E_UPNP_HTTP_612_ERR             = 612;

	/**
	 * Accepts any int with no range check, so any value can be stored, including one that matches
	 * no constant here.
	 */
	public void setErrorCode(int val) {
		m_val = val;	
	}
	
	public int getErrorCode() {
		return m_val;
	}
	
	public EError(int val) {
		m_val = val;
	}
	
	public EError() {
		super();
		m_val = E_UPNP_NO_ERR;
	}
	
	/**
	 * The single stored code, shared by the setter, the getter and both constructors.
	 */
	private int m_val;	
}
