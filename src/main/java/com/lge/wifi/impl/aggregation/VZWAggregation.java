/*
 * Runs a carrier Wi-Fi login in the background and broadcasts its outcome. startAggregation starts
 * a main thread, which launches up to three sub threads in turn and polls each one's isComplete
 * flag once a second. Each sub thread checks SIM and Wi-Fi data and fills the static request
 * parameters: user name from the line number, password as a SHA-1 hex of date, line number and
 * device id, and station id from the Wi-Fi MAC. It then hands the start URL to an HttpAsyncTask.
 * That task fetches the page, pulls a login URL from it, posts the parameters there if the URL
 * starts with https:, and maps the reply's response code to a result broadcast.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.telephony.TelephonyManagerEx;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class VZWAggregation 
{	
	public static final int SIM_TYPE_NOT_VZW = 3;
	public static final int SIM_TYPE_VZW_3G = 4;
	public static final int SIM_TYPE_VZW_4G = 5;
	
	/**
	 * Extra keys on the WIFI_AGGREGATION_SERVER_END broadcast; sendResult fills each with the
	 * value given, or with a single space when that value is null.
	 */
	public static final String EXTRA_AGGREGATION_RESULT = "aggregation_result";
	public static final String EXTRA_AGGREGATION_DESC = "aggregation_description";
	public static final String EXTRA_BW_USER_GROUP = "aggregation_bw_user_group";
	public static final String EXTRA_LOCATION = "aggregation_location";
	
	public static final String WIFI_AGGREGATION_SERVER_START = 
			"com.lge.wifi.impl.aggregation.start";
	public static final String WIFI_AGGREGATION_SERVER_END = 
			"com.lge.wifi.impl.aggregation.end";
		
	
	private static final String TAG = "WiFiAggregation";
	/**
	 * Response of the login POST, written by doInBackground and read by onPostExecute; it is only
	 * assigned when the login URL starts with https:, and onPostExecute only reads it in that same
	 * case.
	 */
	private HttpConnectionResult result;
	private static final int AGG_STATE_IDLE = 0; 
	private static final int AGG_STATE_RUNNING =1;
	private static final int AGG_STATE_COMPLETED = 2;
	/**
	 * Guards startAggregation: set to RUNNING when a main thread starts, and set back to 0
	 * (AGG_STATE_IDLE) by the main thread when it exits.
	 */
	private int mState = AGG_STATE_IDLE;
	
	private AggregationMainThread mainThread = null;
	private Context context = null;
	TelephonyManager mTelephonyMgr = null;
	TelephonyManagerEx mTelephonyMgrEx = null;
	WifiManager mWifiManager = null;
	/**
	 * Index (0 to 2) of the current try, written by the main thread and read by both sendResult
	 * copies; being static, it is shared by every instance.
	 */
	private static int retryCnt = 0;
	
	private String mainURL = "www.carrier.example";
	private String lastUrl=null;
	{	
		lastUrl =  "http://" + mainURL; 
	}
	/**
	 * Login URL pulled from the first page by doInBackground and read by onPostExecute; null when
	 * the page had no LoginURL inside a Redirect element.
	 */
	private String redirectUrl = null;
	
	private AggregationSubThread subThread = null;
	/**
	 * Stores the context for the threads, then starts a new main thread unless one is RUNNING; a
	 * request made while running is dropped, not queued.
	 */
	public void startAggregation(Context rContext)
	{			
		Log.d(TAG, "Aggregation request received.");
		context = rContext;
		if(mState == AGG_STATE_IDLE)
		{
			Log.d(TAG, "Start aggregation thread.");
			mState = AGG_STATE_RUNNING;
			mainThread = new AggregationMainThread();
			if(mainThread.getState()==Thread.State.NEW)
				mainThread.start();
		}
		else if(mState == AGG_STATE_COMPLETED)
		{
			Log.d(TAG, "Restart aggregation thread.");
			mState = AGG_STATE_RUNNING;
			mainThread = new AggregationMainThread();
			if(mainThread.getState()==Thread.State.NEW)
			mainThread.start();
		}
		else if(mState == AGG_STATE_RUNNING)
		{
			Log.d(TAG, "Running thread exist. Ignore request.");
		}		
	}

	
	/**
	 * Drives up to three tries; each try gets its own sub thread and up to SUB_TIMEOUT_COUNT polls
	 * of SUB_TIMEOUT_UNIT ms to set isComplete.
	 */
	class AggregationMainThread extends Thread{
		
		long SUB_TIMEOUT_COUNT = 50;	// 50 * 1 sec per try, 3 tries = 150 sec
		long SUB_TIMEOUT_UNIT = 1000;
		public void run() {
			
			for(int i=0; i < 3; i++)
			{
				// Set before the sub thread starts so that every sendResult in this try sees the
				// right index; only when it is 2, the third try, are FAIL results broadcast.
				retryCnt = i;								
				subThread = new AggregationSubThread();
				if(subThread.getState()==Thread.State.NEW)
					subThread.start();
				// An InterruptedException from the sleep or join is swallowed, and the loop moves
				// on to the next try.
				try{
					for(int j=0; j < SUB_TIMEOUT_COUNT; j++)
					{
						// the login goes on in an AsyncTask after the sub thread ends, so wait here, not on the thread
						Thread.sleep(SUB_TIMEOUT_UNIT);
						// isComplete turns true on any early failure inside the sub thread, or on
						// a "50" reply in onPostExecute; any other server reply leaves it false,
						// so that try waits out the full timeout and a new try begins.
						if(subThread.isComplete)
						{
							Log.d(TAG, "[Main Thread]" + "Aggregation SubThread work complete.");
							break;
						}
					}
					if(!subThread.isComplete)
					{
						Log.d(TAG, "[Main Thread]" + "Aggregation SubThread work incomplete. Retry Cnt="+ i);
						Log.d(TAG, "[Main Thread]" + "subThread.interrupt()");
						// Interrupting and joining the sub thread does not cancel an HttpAsyncTask
						// it has already started.
						subThread.interrupt();
						subThread.join();
					}	
					else break;
				}catch (InterruptedException e) {	
				}
			}
			Log.d(TAG, "[Main Thread]" + "Now exit");			
			// Back to AGG_STATE_IDLE so the next startAggregation call can start a new run.
			mState = 0;
		}
	}
	/**
	 * One try: gathers the login parameters into the outer static fields, returns early with a
	 * FAIL on missing SIM or Wi-Fi data, and otherwise launches the HttpAsyncTask, after which
	 * run() returns while the request goes on in the task.
	 */
	class AggregationSubThread extends Thread{
		boolean isComplete = false;
		int redirectMaxCount = 3;

		public void run() {
			mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			mTelephonyMgrEx 
                        = TelephonyManagerEx.getDefault();
			
			// A null line number yields the text "null" here, but the check below then ends the
			// try before any request is made.
			param_userName_Value = "<USERNAME_PREFIX>" + mTelephonyMgr.getLine1Number() + "@auth.carrier.example";
			Log.d(TAG, " Parameter : " + param_userName_Name + " = [" + param_userName_Value + "]");
			
			Calendar cal = Calendar.getInstance();
			// Two-digit month (Calendar.MONTH is zero-based, hence the +1), two-digit day and
			// four-digit year with no separators; month index 0 and day 7 give "01" then "07" then
			// the year.
			String curDate = 
				 new StringBuilder()
										 .append(String.format("%02d", cal.get(Calendar.MONTH)+1))
										 .append(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)))
										 .append(String.format("%04d", cal.get(Calendar.YEAR)))
										 .toString();

			String curMDN = mTelephonyMgr.getLine1Number();
			String EQIMID = getEQIMID();
			// Missing device id or line number ends this try with FAIL "SIM DATA ERROR", since the
			// password hash below needs both.
			if( (EQIMID == null) ||	(EQIMID.length()<1) ||
				(curMDN == null) || (curMDN.length()<1) )
			{
				sendResult("FAIL", "SIM DATA ERROR", null, null);
				isComplete = true;
				return;
			}
			else
			{
				// The date is part of the input, so the password changes with each calendar day.
				String hashInput = new StringBuilder().append(curDate).append(curMDN).append(EQIMID).toString(); 
				param_password_Value = getHashString(hashInput);	
				Log.d(TAG, " Parameter : " + param_password_Name + " set");
			}
			if(mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED){
				sendResult("FAIL", "WIFI NETWORK UNAVAILABLE", null, null);
				isComplete = true;
				return;
			}					
			WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
			if (wifiInfo == null) 
			{
				sendResult("FAIL", "mWifiManager getConnectionInfo is null", null, null);
				isComplete = true;
				return;
			}
		    // Needs a non-empty SSID and a MAC of at least 12 characters, the number of hex digits
		    // in a MAC.
		    if( (wifiInfo.getSSID() == null) 					||
				(wifiInfo.getSSID().length()<1) 				||
				(wifiInfo.getMacAddress() == null) 				||
				(wifiInfo.getMacAddress().length()<12) 
				)
			{
				sendResult("FAIL", "WIFI NETWORK UNAVAILABLE", null, null);
				isComplete = true;
				return;
			}			
			// Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
			param_stationId_Value = wifiInfo.getMacAddress().replaceAll(":", "").trim();
			Log.d(TAG, " Parameter : " + param_stationId_Name + " = [" + param_stationId_Value + "]");
			Log.d(TAG, "[Sub Thread] Step1 - connected URL:[" + lastUrl + "]");
            new HttpAsyncTask().execute(lastUrl);
		}
		
		/**
		 * Logs every value, then broadcasts WIFI_AGGREGATION_SERVER_END to all users unless the
		 * result is FAIL and retryCnt is not 2; SUCCESS is sent on any try, and a null result
		 * sends nothing.
		 */
		public void sendResult(String result, String description, String bw_user_group, String location)
		{
			Log.d(TAG, "Send Result Intent [" + WIFI_AGGREGATION_SERVER_END + "]");
			if( result == null)
			{
				Log.d(TAG, "Send Result is NULL !!!");
				return;
			}
			Log.d(TAG, " " + EXTRA_AGGREGATION_RESULT + " " + ((result!=null)?result:" "));
			Log.d(TAG, " " + EXTRA_AGGREGATION_DESC + " " + ((description!=null)?description:" "));
			Log.d(TAG, " " + EXTRA_BW_USER_GROUP + " " + ((bw_user_group!=null)?bw_user_group:" "));
			Log.d(TAG, " " + EXTRA_LOCATION + " " + ((location!=null)?location:" "));
			if(result.equals("FAIL") 
				&& (retryCnt != 2))
			{
				Log.d(TAG, "Ignore fail intent. Only last try just send intent");
				return;
			}
			else
			{
				Intent intent = new Intent(WIFI_AGGREGATION_SERVER_END);
				intent.putExtra(EXTRA_AGGREGATION_RESULT, (result==null)?" ":result);
				intent.putExtra(EXTRA_AGGREGATION_DESC, (description==null)?" ":description);
				intent.putExtra(EXTRA_BW_USER_GROUP, (bw_user_group==null)?" ":bw_user_group);
				intent.putExtra(EXTRA_LOCATION, (location==null)?" ":location);
				context.sendBroadcastAsUser(intent, UserHandle.ALL);
			}
		}
				
		/**
		 * Finds the first parentTag and first parentEndTag in page, takes the text between them,
		 * then returns the text between the first targetTag and targetEndTag inside it; null if
		 * any tag is missing. For "<A><B>x</B></A>" with tags A and B it returns "x".
		 */
		public String getTagContent(String page, 
				String parentTag, String parentEndTag, String targetTag, String targetEndTag)
		{
			String returnStr = null;
			int start = 0, end = 0;
			String parentContent;

			start = page.indexOf(parentTag);
			end = page.indexOf(parentEndTag);
			
			if( (parentTag == null) || (parentEndTag == null) || (targetTag == null) || (targetEndTag == null) )
				return returnStr;
			if( (start == -1) || (end == -1) )
				return returnStr;
			parentContent = page.substring(start + parentTag.length(), end);
			
			start = parentContent.indexOf(targetTag);
			end = parentContent.indexOf(targetEndTag);			
			if( (start == -1) || (end == -1) )
				return returnStr;
			returnStr = parentContent.substring(start + targetTag.length(), end);
			return returnStr;
		}
	}
	
	/**
	 * Step one fetches the start page and step two posts the login parameters to its LoginURL;
	 * onPostExecute turns the outcome into one sendResult call. Its getTagContent and sendResult
	 * match the sub thread's copies.
	 */
	private class HttpAsyncTask extends AsyncTask<String, Void, String> 
	{
		String mainURL = "www.carrier.example";
		
		public String getTagContent(String page, 
				String parentTag, String parentEndTag, String targetTag, String targetEndTag)
		{
			String returnStr = null;
			int start = 0, end = 0;
			String parentContent;

			start = page.indexOf(parentTag);
			end = page.indexOf(parentEndTag);
			
			if( (parentTag == null) || (parentEndTag == null) || (targetTag == null) || (targetEndTag == null) )
				return returnStr;
			if( (start == -1) || (end == -1) )
				return returnStr;
			parentContent = page.substring(start + parentTag.length(), end);
			
			start = parentContent.indexOf(targetTag);
			end = parentContent.indexOf(targetEndTag);			
			if( (start == -1) || (end == -1) )
				return returnStr;
			returnStr = parentContent.substring(start + targetTag.length(), end);
			return returnStr;
		}	
		public void sendResult(String result, String description, String bw_user_group, String location)
		{
			Log.d(TAG, "Send Result Intent [" + WIFI_AGGREGATION_SERVER_END + "]");
			if( result == null)
			{
				Log.d(TAG, "Send Result is NULL !!!");
				return;
			}
			Log.d(TAG, " " + EXTRA_AGGREGATION_RESULT + " " + ((result!=null)?result:" "));
			Log.d(TAG, " " + EXTRA_AGGREGATION_DESC + " " + ((description!=null)?description:" "));
			Log.d(TAG, " " + EXTRA_BW_USER_GROUP + " " + ((bw_user_group!=null)?bw_user_group:" "));
			Log.d(TAG, " " + EXTRA_LOCATION + " " + ((location!=null)?location:" "));
			if(result.equals("FAIL") 
				&& (retryCnt != 2))
			{
				Log.d(TAG, "Ignore fail intent. Only last try just send intent");
				return;
			}
			else
			{
				Intent intent = new Intent(WIFI_AGGREGATION_SERVER_END);
				intent.putExtra(EXTRA_AGGREGATION_RESULT, (result==null)?" ":result);
				intent.putExtra(EXTRA_AGGREGATION_DESC, (description==null)?" ":description);
				intent.putExtra(EXTRA_BW_USER_GROUP, (bw_user_group==null)?" ":bw_user_group);
				intent.putExtra(EXTRA_LOCATION, (location==null)?" ":location);
				context.sendBroadcastAsUser(intent, UserHandle.ALL);
			}
		}	

        @Override
        protected String doInBackground(String... urls) {
            String resultpage = HttpConnectionHelper.httpRequestGet(urls[0]);	
			redirectUrl = getTagContent(resultpage, "<Redirect>", "</Redirect>", "<LoginURL>", "</LoginURL>");
			if(redirectUrl != null && redirectUrl.trim().regionMatches(true, 0, "https:", 0, 6))
			{
				// Parallel arrays: the name at each index pairs with the value at the same index.
				String[] parameterName = {param_deviceType_Name,
						param_deviceModel_Name,
						param_stationId_Name,
						param_userName_Name,
						param_password_Name};
		        String[] parameterValue = {param_deviceType_Value,
		        		param_deviceModel_Value,
		        		param_stationId_Value,
		        		param_userName_Value,
		        		param_password_Value};

				result = HttpConnectionHelper.httpRequest( redirectUrl, 
							HttpConnectionHelper.HTTP_REQUEST_POST, null, parameterName, parameterValue, null, null);
			}
            return resultpage;
        }
        
        @Override
        protected void onPostExecute(String resultpage) 
        {  
        	Log.d(TAG, resultpage);
			// Checks run in this order: no login URL, non-https login URL, failed connection, then
			// the response code.
			if(redirectUrl == null)
			{
				Log.d(TAG, "Got the response from server but not redirect url");
				sendResult("FAIL", "NO LOGIN URL", null, null);

			}
			else
			{
				if(!redirectUrl.trim().regionMatches(true, 0, "https:", 0, 6))
				{
					Log.d(TAG, "[Sub Thread] Step2 - Something wrong.. Login URL is not https:[" + redirectUrl + "]");
					sendResult("FAIL", "INVALID LOGIN URL", null, null);
					return;
				}
				
				if(result.resultCode != HttpConnectionResult.RESULT_CODE_NORMAL)
				{
					Log.d(TAG, "[Sub Thread] Step2 - Can't connect URL:[" + redirectUrl + "]" );
					sendResult("FAIL", "CAN'T CONNET WEB PAGE", null, null);
				}
				else
				{
					Log.d(TAG, "[Sub Thread] Step2 - connected URL:[" + redirectUrl + "]" );
					Log.d(TAG, result.responsePage);
					//<AuthenticationReply><ai:Status><ResponseCode>50</ResponseCode>
					String resultCode = getTagContent(result.responsePage, 
							"<AuthenticationReply>", "</AuthenticationReply>",
							"<ResponseCode>", "</ResponseCode>");
					if(resultCode == null)
					{
						sendResult("FAIL", "Invalid Response", " ", " ");
					}
					else
					{
						// Only "50" yields SUCCESS and sets isComplete; every other code is a
						// FAIL, broadcast only on the third try, and unknown codes carry fixed
						// group and location texts.
						if      (resultCode.trim().equals("50"))     //SUCCESSFUL
						{
							//Broadcast a bradcast message with the OK status
							sendResult("SUCCESS", " ", " ", " ");
							subThread.isComplete = true;
						}
						else if (resultCode.trim().equals("100"))  //ACCESS REJECT
						{
							//Broadcast a bradcast message with the FAILED status
							sendResult("FAIL", "Login failed (Access REJECT)", " ", " ");
						}
						else if (resultCode.trim().equals("102"))  //RADIUS server error/timeout
						{
							//Broadcast a bradcast message with the FAILED status
							sendResult("FAIL", "RADIUS server error/timeout", " ", " ");
						}
						else if (resultCode.trim().equals("105"))
						{
							//Broadcast a bradcast message with the FAILED status
							sendResult("FAIL", "Network Administrator Error: Does not have RADIUS enabled", " ", " ");
						}
						else if (resultCode.trim().equals("151"))
						{
							//Broadcast a bradcast message with the FAILED status
							sendResult("FAIL", "Login aborted", " ", " ");
						}
						else if (resultCode.trim().equals("200"))
						{
							//Broadcast a bradcast message with the FAILD status
							sendResult("FAIL", "Proxy detection/repeat operation", " ", " ");
						}
						else if (resultCode.trim().equals("201"))
						{
							//Broadcast a bradcast message with the FAILD status
							sendResult("FAIL", "Authentication pending", " ", " ");
						}
						else if (resultCode.trim().equals("255"))
						{
							//Broadcast a bradcast message with the FAILD status
							sendResult("FAIL", "Access gateway internal error", " ", " ");
						}
						else
						{
							//Broadcast a bradcast message with the FAILD status
							sendResult("FAIL", "Not defined response code", "A-GROUP", "SEOUL");
						}
						Log.d(TAG, "[Sub Thread] Now exit");
					}
				}
			}
        }
    }
	
	/**
	 * SHA-1 of the string's bytes in the platform default charset, as lowercase hex with two
	 * digits per byte, 40 characters in all; null input returns null, and an unsupported algorithm
	 * returns an empty string.
	 */
	private String getHashString(String inputString)
	{
		StringBuffer sb = new StringBuffer();
		
		if(inputString == null)
			return null;
		
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] input =  inputString.getBytes(); 
			
			md.update(input, 0, input.length);
			byte[] mdbytes = md.digest();
			for (int i = 0; i < mdbytes.length; i++) { 
				// Adding 0x100 forces three hex digits so substring(1) keeps a leading zero: byte
				// 0x0A gives 266, then "10a", then "0a".
				sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1)); 
			}
		} catch (NoSuchAlgorithmException e) {
			Log.d(TAG, " Error - Hash Algorithm is not supported");
		} 		
		return sb.toString();
	}
	
	/**
	 * Requests a TYPE_MEID device id when ro.telephony.default_network is 4, otherwise
	 * TYPE_EUIMID, and lowercases it; returns null while mTelephonyMgrEx is unset, which the sub
	 * thread sets before calling this.
	 */
	private String getEQIMID()
	{
		String EQIMID = null;
                final int TYPE_MEID = 0x00000001;
                final int TYPE_EUIMID = 0x00000003;
		
		if(mTelephonyMgrEx == null)
			return null;
		
		if(SystemProperties.getInt("ro.telephony.default_network", -1) == 4)
		{
			EQIMID = mTelephonyMgrEx.getDeviceIdForVZW(TYPE_MEID);
		}
		else
		{
			EQIMID = mTelephonyMgrEx.getDeviceIdForVZW(TYPE_EUIMID);
		}
		
		if(EQIMID != null)
			EQIMID = EQIMID.toLowerCase();
		
		Log.d(TAG, " getEQIMID() return ["+EQIMID+"]");
		
		return EQIMID;
	}

	/**
	 * Static login parameters shared by all tries; each sub thread overwrites station id, user
	 * name and password before its task reads them, while the model is read from ro.product.model
	 * at class load.
	 */
	static String param_deviceType_Name = "device-type";
	static String param_deviceType_Value = "3";
	
	static String param_deviceModel_Name = "device-model-number";
	static String param_deviceModel_Value = SystemProperties.get("ro.product.model");
	
	static String param_stationId_Name = "calling-station-id";
	static String param_stationId_Value = "";
	
	static String param_userName_Name = "UserName";
	static String param_userName_Value = "";
	
	static String param_password_Name = "Password";
	static String param_password_Value = "";
	
}
