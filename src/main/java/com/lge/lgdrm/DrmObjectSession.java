package com.lge.lgdrm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * DRM 다운로드 업데이트 세션 클래스입니다.
 * 다운로드 업데이트 세션은 DrmManager를 통해 만들어집니다.
 */
public final class DrmObjectSession
{
	/**
	 * <p>이 클래스는 DrmManager를 통해서만 생성 가능하므로 객체를 직접 생성할 수 없도록 생성자를 private로 만듭니다.
	 * <br>본 생성자는 {@link
	 * DrmManager#createObjectSession(int, android.content.Context)}
	 * 메소드를 통해 호출됩니다.</p>
	 * @param appType 호출하는 응용 프로그램의 타입을 지정합니다.
	 * @param context 콘텐츠를 업데이트하기 위해 호출하는 응용 프로그램의 context 객체를 지정합니다.
	 * 응용 프로그램의 context 객체는 일반적으로 getContext() 메소드로 얻어집니다.
	 * @param session DRM 엔진으로의 진입용 세션을 지정합니다.
	 * @see DrmManager#createObjectSession(int, android.content.Context)
	 */
	private DrmObjectSession(int appType, Context context, int session)
	{
		// appType is kept as downloadAgent. It decides the hand-off in processEnd and the activity
		// launch in postWaitResult.
		downloadAgent = appType;
		this.context = context;
		nativeSession = session;
		validSession = true;
		
	}

	/**
	 * DrmManager.createObjectSession()에 대한 DrmObjectSession을 생성해 줍니다.
	 * @param appType 호출하는 응용 프로그램의 타입을 지정합니다. 1에서 6 사이의 값이어야 합니다.
	 * @param context 콘텐츠를 업데이트하기 위해 호출하는 응용 프로그램의 context 객체를 지정합니다. 응용 프로그램의 context 객체는 일반적으로 getContext() 메소드로 얻어집니다.
	 * @param session DRM 엔진으로의 진입용 세션을 지정합니다. 없으면 0입니다.
	 * @throws NullPointerException 지정한 context가 null인 경우에 발생합니다.
	 * @throws IllegalArgumentException 지정한 appType이 유효한 값이 아닌 경우에 발생합니다.
	 * @see DrmObjectSession
	 */
	static DrmObjectSession newInstance(int appType, Context context, int session)
	{
		// Check important parameter
		if (context == null) {
        	// The context is checked before appType, so a null context wins over an invalid type.
        	throw new NullPointerException("context is null");
        }
		
		if (appType < 1 || appType > 6
    		) {
			throw new IllegalArgumentException("Invalid appType");
		}
		
		// DrmManager passes 0; DrmContentSession.startDldClient passes the native session that its
		// ROAP request runs on.
		return new DrmObjectSession(appType, context, session);
	}
	
	/**
	 * 객체의 유효 여부를 반환합니다.
	 * @return true가 반환되면 유효합니다. 그렇지 않으면 false입니다.
	 */
	public boolean isValidSession()
	{
		return validSession;
	}

	/**
	 * 새션을 죽입니다.
	 * @param level 0에서 3 사이의 값을 지정합니다. 0이면 아무 동작도 하지 않으며,
	 * 그 외의 값이면 세션을 무효화하고 진행 중인 처리 혹은 native 세션을 정리합니다.
	 * @throws IllegalArgumentException level의 값이 범위를 벗어난 경우에 발생합니다.
	 */
	public void destroySession(int level) throws IllegalArgumentException
	{
		if (level < 0 || level > 3) {
			throw new IllegalArgumentException("Invalid reason");
		}		
		
		// Level 0 leaves the session fully usable. Only levels 1..3 tear it down.
		if (level == 0) {
			return;
		}
		
		// validSession is cleared before processEnd, because processEnd on an invalid session
		// accepts only response 1 (cancel), which is what is passed.
		validSession = false;
		// While processing is active the native session was already handed to the process handle,
		// so ending the process releases it. Otherwise the bare session is destroyed.
		if (nativeProcessHandle != 0) {
			processEnd(1, null);
		} else {
			if (nativeSession != 0) {
				nativeDestroySession(nativeSession, level);
			}
		}

		// Both handles are cleared so a later destroySession or finalize does nothing twice.
		nativeSession = 0;
		nativeProcessHandle = 0;
	}

	/**
	 * 처리를 시작 요청 합니다.
	 *
	 * @param drmMimeType 처리할 DRM 객체의 MIME 타입을 지정합니다.
	 * @param filename 다운로드 하는 동안 store할 파일 이름을 지정합니다.
	 * @param mode 처리 속성을 지정합니다.
	 * @return 성공하면 0, 실패하면 -1이 반환됩니다.
	 * @throws IllegalStateException 이 메소드는 사용 가능한 상태 아닐 때 발생합니다.
	 */
	public int processInit(String drmMimeType, String filename, int mode)
								throws IllegalStateException
	{
		if (!validSession) {
			throw new IllegalStateException("Session is invalid");
		}
		
		int result = -1;
		// The result holds the process handle at PINIT_HND and the process type at PINIT_SL.
		long[] retVals = nativeProcessInit(nativeSession, drmMimeType, filename, mode, downloadAgent);
		
		// A null array or a zero handle is a failure. The session stays as it was, so init may be
		// retried.
		if (retVals == null || retVals[0] == 0) {
			return result;
		} else {
			result = 0;
		}
		
		// On success the native session belongs to the process handle. It is zeroed so destroy
		// paths do not release it twice.
		nativeSession = 0;
		nativeProcessHandle = retVals[0];
		// Narrowed to int. setContentSize and startDldClient compare this against small codes (2
		// and 3).
		nativeSLType = (int)retVals[1];
		
		return result;
	}
	
	/**
	 * 프로세싱중에 업데이트를 요청합니다. 업데이트는 DDS/PDS 객체 업데이트 용으로 사용됩니다.
	 * @param buffer 업데이트 할 내용의 파일 객체를 지정합니다.
	 * @param length 업데이트 할 내용의 파일 길이를 지정합니다.
	 * @return 0 외의 값이 반환되면 세션이 무효화되며 processEnd가 필요합니다.
	 * @throws IllegalStateException 이 메소드는 사용 가능한 상태 아닐 때 발생합니다.
	 * @throws NullPointerException 파일 객체 및 stream buffer가 null인 경우에 발생합니다.
	 * @throws IllegalArgumentException 지정한 길이가 유효하지 않을 때 발생합니다.
	 */
	public int processUpdate(byte[] buffer, int length)
							throws IllegalStateException, NullPointerException, IllegalArgumentException
	{
		return processUpdate(buffer, 0, length);
	}
	
	/**
	 * 프로세싱중에 업데이트를 요청합니다. 업데이트는 DDS/PDS 객체 업데이트 용으로 사용됩니다.
	 * @param buffer 업데이트 할 내용의 파일 객체를 지정합니다.
	 * @param offset pos in byte buffer
	 * @param length 업데이트 할 내용의 파일 길이를 지정합니다.
	 * @return 0 외의 값이 반환되면 세션이 무효화되며 processEnd가 필요합니다.
	 * @throws IllegalStateException 이 메소드는 사용 가능한 상태 아닐 때 발생합니다.
	 * @throws NullPointerException 파일 객체 및 stream buffer가 null인 경우에 발생합니다.
	 * @throws IllegalArgumentException 지정한 길이가 유효하지 않을 때 발생합니다.
	 */
	public int processUpdate(byte[] buffer, int offset, int length)
							throws IllegalStateException, NullPointerException, IllegalArgumentException
	{
		if (!validSession) {
			throw new IllegalStateException("Session is invalid");
		}
		if (nativeProcessHandle == 0) {
			throw new IllegalStateException("Init was not called successfully");
		}
		
		if (buffer == null) {
			throw new NullPointerException("Parameter buf is null");
		}
		// Only length is bounded by the array size. The offset is passed to the native side
		// unchecked.
		if(length < 0 || length > buffer.length) {
			throw new IllegalArgumentException("Invalid length");
		}
		int retVal = nativeProcessUpdate(nativeProcessHandle, buffer, offset, length);
		// Any nonzero result makes the session invalid. After that only processEnd(1, ...) is
		// accepted.
		if (retVal != 0) {
			validSession = false;
		}
	
		return retVal;
	}

	/**
	 * 응용 계층에서 현재 업데이트 상태를 가져옵니다. 상태에 따라 적합한 처리를 수행합니다.
	 * @return native에서 얻은 상태값이 반환됩니다. -1이면 세션이 무효화되며,
	 * 1 혹은 3이면 processEnd에서 결과 수신자를 지정할 수 있습니다.
	 * @throws IllegalStateException 이 메소드는 사용 가능한 상태 아닐 때 발생합니다.
	 */
	public int processStatus() throws IllegalStateException
	{
		if (!validSession) {
			throw new IllegalStateException("Session is invalid");
		}
		if (nativeProcessHandle == 0) {
			throw new IllegalStateException("Init was not called successfully");
		}
		
		int retVal = nativeProcessStatus(nativeProcessHandle);
		
		// -1 invalidates the session, just as a failed update does.
		if (retVal == -1) {
			validSession = false;
		}
		// Statuses 1 and 3 set waitFlag, which alone lets processEnd forward a result receiver.
		// Any other status clears it again.
		if (retVal == 1
				|| retVal == 3) {
			waitFlag = true;
		} else {
			waitFlag = false;
		}
		
		return retVal;
	}
	
	/**
     * 업데이트를 종료합니다. 지정된 응답에 따라 모든 연산 프로세스가 최종 결정됩니다.
     *
     * @param response 이전 업데이트 처리 결과를 1에서 3 사이의 값으로 지정합니다.
     * 1(PROC_RESP_CANCEL)은 취소이며, 세션이 무효한 경우에는 1만 허용됩니다.
     * @param resultReceiver 처리 결과를 전달받을 컴포넌트를 지정합니다. processStatus()가 대기 상태를
     * 반환한 경우에만 사용되며, 필요 없으면 null을 지정합니다.
     * @return 0이면 성공, -1이면 에러입니다(getFailReason으로 확인). 그 외에는 native의 결과값입니다.
     * @throws IllegalStateException 이 메소드는 사용 가능한 상태 아닐 때 발생합니다.
     * @throws IllegalArgumentException response가 범위를 벗어난 경우에 발생합니다.
     */
	public int processEnd(int response, ComponentName resultReceiver)
								throws IllegalStateException, IllegalArgumentException
	{
		// processEnd does not check validSession first, so a session invalidated by an update or
		// status error can still be cancelled.
		if (nativeProcessHandle == 0) {
			throw new IllegalStateException("Init was not called successfully");
		}
		
		if (response < 1 || response > 3) {
			throw new IllegalArgumentException("Invalid userResponse");
		}
		
		if (!validSession && response != 1) {
			throw new IllegalArgumentException("Invalid userResponse. Only permit PROC_RESP_CANCEL");
		}
		
		String receiver = null;
		if (resultReceiver != null) {
			// The receiver is passed to the native side as "package;class", for example
			// "a.b;a.b.Recv". postWaitResult splits on ";" in the same format.
			if (waitFlag) {
				receiver = new StringBuilder(resultReceiver.getPackageName()).append(";")
						.append(resultReceiver.getClassName()).toString();
			} else {
				Log.e("DrmObjSes", "processEnd() : Invalid resultReceiver. Setup only based on processStatus()");
			}
		}
		
		int retVal = nativeProcessEnd(nativeProcessHandle, response, receiver);
		
		// The handle is cleared whatever the result, so a second processEnd throws
		// IllegalStateException.
		nativeProcessHandle = 0;
		waitFlag = false;
		
		// bEndError is set only here. getFailReason/getFailInfo then return values set through
		// setFailInfo.
		if (retVal == -1) {
			bEndError = true;
		} else if (retVal == 4) {
			// 에이전트 6 혹은 2이면 후속 요청을 다운로드 클라이언트로 넘깁니다.
			if (downloadAgent == 6
					|| downloadAgent == 2) {
				// For these agents, result 4 is turned into 0 on a successful hand-off, or -1
				// otherwise. Other agents see 4 unchanged.
				retVal = 0;
				if(startDldClient() != 0) {
					retVal = -1;
				}
			}
		}
		
		return retVal;
	}
	
	/**
     * 마지막 언데이트 에러 코드값(LGE_DRM_ERR_xxx)을 반환합니다.
     *
     * @return 에러코드 값(LGE_DRM_ERR_xxx)을 반환합니다.
     * @throws IllegalStateException 에러가 발생하지 않은 경우에 발생합니다.
     */
	public int getFailReason() throws IllegalStateException
	{
		if (!bEndError) {
			throw new IllegalStateException("No error was occurred");
		}
		
		return failReason;
	}
	
	/**
     * 마지막 업데이트 에러 설명을 반환합니다.
     *
     * @param type 반환할 정보의 종류를 지정합니다. 1 혹은 2이어야 합니다.<br>
     * 1 : 에러 설명 문자열<br>
     * 2 : redirect 주소 문자열
     * @return 지정한 종류의 문자열을 반환합니다.
     * @throws IllegalStateException 에러가 발생하지 않은 경우에 발생합니다.
     * @throws IllegalArgumentException 1 혹은 2가 아닌 잘못된 type이 지정되면 발생합니다.
     */
	public String getFailInfo(int type) throws IllegalStateException, IllegalArgumentException
	{
		String information = null;
		
		if (!bEndError) {
			throw new IllegalStateException("No error was occurred");
		}
		
		if (type == 1) {
			information = errorMsg;
		} else if (type == 2) {
			information = redirectURL;
		} else {
			throw new IllegalArgumentException("Invalid type");
		}
		
		return information;
	}

	/**
	 * 실제 저장된 파일명을 반환합니다.
	 * @return 실제 저장되는 파일명을 반환합니다. 저장되지 않은 경우에 null이 반환됩니다.
	 */
	public String getStoredFilename()
	{		
		return storedFilename;
	}
	
	/**
	 * 추가 request 가 필요한 경우 그 정보를 반환합니다.
	 *
     * @return 요청 메시지를 포함하는 객체가 반환됩니다.
     * @throws IllegalStateException 세션이 무효하거나 다음 요청이 없을 때 발생합니다.
     */
	public DrmDldRequest getNextRequest() throws IllegalStateException
	{
		DrmDldRequest retVal = nextRequest;
		
		if (!validSession) {
			throw new IllegalStateException("Session is invalid");
		}
		
		if (retVal ==  null) {
			throw new IllegalStateException("Not exist next message");
		}
		
		// The request can be taken only once. A second call throws until a new request is set.
		nextRequest = null;

		return retVal;
	}

	/**
     * 업데이트 처리 대상 컨텐츠 객체의 전체 사이즈를 전달합니다.
     * ContentLength속성을 지원하지 않는 객체에 사용합니다.
     *
     * @param size 컨텐트 전체 크기를 지정합니다. 0보다 커야 합니다.
     * @return native의 결과값이 반환됩니다. 해당하지 않는 처리 타입이면 0이 반환됩니다.
     */
	public int setContentSize(long size) throws IllegalStateException, IllegalArgumentException
	{
		if (!validSession) {
			throw new IllegalStateException("Session is invalid");
		}
		if (nativeProcessHandle == 0) {
			throw new IllegalStateException("Init was not called successfully");
		}
		
		if (size <= 0) {
			throw new IllegalArgumentException("Invalid size");
		}
		
		// The size is forwarded only for process type 3. For other types it is accepted and
		// ignored.
		if (nativeSLType != 3) {
			return 0;
		}
		return nativeSetContentSize(nativeProcessHandle, size);
		
	}
	
	/** @hide **/
	@Override
	protected void finalize() throws Throwable {
		
		try {
			if (nativeProcessHandle != 0) {
				Log.e(TAG, "finalize() : There still exists valid processing handle. Check impl");
				// Cancel is always allowed here, because processEnd accepts response 1 even on an
				// invalid session.
				processEnd(1, null);
			} else {
				if (nativeSession != 0) {
					Log.e(TAG, "finalize() : There still exists valid session. Check impl");
					// Level 3 is the strongest teardown level accepted by destroySession.
					destroySession(3);
				}
				
			}
		} finally {
			super.finalize();
		}
	}
	
	//==============================================================================================
	//----------------------------------------------------------------------------------------------
	//==============================================================================================
	  
	private void setFailInfo(int errCode, String errMsg, String url) {	
		failReason = errCode;
    	errorMsg = errMsg;
    	redirectURL = url;
	}
	
	private void setStoredFilename(String filename) {
		
		storedFilename = filename;
	}
	
	private int setNextRequest(int nsession, int rType, int hType, String rURL, byte[] data) {
		// Also replaces the native session, which startDldClient later passes on with this
		// request.
		nativeSession = nsession;
		nextRequest = new DrmDldRequest();
		if (nextRequest == null) {
			return -1;
		} else {
			nextRequest.requestType = rType;
			nextRequest.httpMethod = hType;
			nextRequest.url = rURL;
			nextRequest.data = data;
		}
		
		return 0;
	}
	
	private int startDldClient() {
		// The new session uses agent 3 for process type 2 and agent 4 otherwise. postWaitResult
		// never launches an activity for agents 3 and 4.
		int agenttype = (nativeSLType == 2) ? 3 : 4;
		DrmObjectSession mSession = new DrmObjectSession(agenttype, context, nativeSession);
		DrmDldClient drmClient = new DrmDldClient(mSession, nextRequest, context);
		
		// Ownership of the native session and the request moves to the client. Both are cleared so
		// this object does not release them.
		nativeSession = 0;
		nextRequest = null;
		
		drmClient.start();
		
		// This session is finished after the hand-off. Only the new session carries on.
		validSession = false;
		
		return 0;
	}
	
	private void postWaitResult(String receiver, int result, int type, String filename) {
		
		Log.d(TAG, "postWaitResult() : result = " + result + " waitType = " + type + " filename = " + filename);
		
		if (receiver == null || filename == null) {
		    Log.e(TAG, "postWaitResult() : Invalid parameters");
			return;	  	
		}
	  	
		String[] strSplit = receiver.split(";");
		// A receiver without ";" cannot name a component and is dropped.
		if(strSplit.length == 1) {
			Log.e(TAG, "postWaitResult() : Fail to devide package;class");
			return;	  		
		}
				
		DrmContent cInfo = new DrmContent(filename, 0, 0);
		
		// A nonzero native result means no content info. Nothing is posted, not even the media
		// scan.
		if (nativeGetContentBasicInfo(cInfo, filename, 0) != 0) {
			cInfo = null;
		}
		
	  	if (cInfo == null) {
	  		return;
	  	}
	  	
	  	Uri uri = null;
	  	File file = new File(filename);
	  	uri = Uri.fromFile(file);
	  	
	  	if (uri == null) {
	  		Log.e(TAG, "postWaitResult() : Fail to make URI");
	  		return;
	  	}
	  	
        Intent drmIntent;
	  	// The media scanner is told about the file before any result intent, in both branches.
	  	context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
	  	// The download provider always gets the result broadcast instead of a view intent.
	  	boolean bProviderAction = strSplit[0].equalsIgnoreCase("com.android.providers.downloads");
	  	
	  	if (type == 2 || bProviderAction) {
		  	
		  	drmIntent = new Intent("com.lge.lgdrm.action.DRM_PROCESS_RESULT");
		  	Log.d(TAG, "postWaitResult() : Intent (action wait result)");
		  	
		  	drmIntent.putExtra("com.lge.lgdrm.extra.WAIT_RESULT", result);
		  	drmIntent.putExtra("com.lge.lgdrm.extra.WAIT_TYPE", type);
		  	drmIntent.putExtra("com.lge.lgdrm.extra.FILE_NAME", filename);
	  	} else {
	  		drmIntent = new Intent(Intent.ACTION_VIEW);
	  		Log.d(TAG, "postWaitResult() : Intent (action view)");
	  		
	  		String privateMime = null;
	  		int drmType = cInfo.getDrmContentType();
	  		// The bits are tested in this order, so a message type (0x10) takes priority over
	  		// content (0x100) and DCF (0x1000). No bit set means nothing is sent.
	  		if ((drmType & 0x10) != 0) {
	  			privateMime = "application/vnd.oma.drm.message";
	  		} else if ((drmType & 0x100) != 0) {
	  			privateMime = "application/vnd.oma.drm.content";
	  		} else if ((drmType & 0x1000) != 0) {
	  			privateMime = "application/vnd.oma.drm.dcf";
	  		} else {
	  			return;
	  		}

	  		drmIntent.setDataAndType(uri, privateMime);
		  	// Only content types 1..4 get a category. Any other type sends no intent.
		  	switch (cInfo.getContentType()) {
			  	case 1:
			  		drmIntent.addCategory("com.lge.lgdrm.IMAGE_CATEGORY");
			  		break;
			  	case 2:
			  		drmIntent.addCategory("com.lge.lgdrm.AUDIO_CATEGORY");
			  		break;
			  	case 3:
			  		drmIntent.addCategory("com.lge.lgdrm.VIDEO_CATEGORY");
			  		break;
			  	case 4:
			  		drmIntent.addCategory("com.lge.lgdrm.GAME_CATEGORY");
			  		break;
			  	default:
			  		return;
		  	}
	  	}
		  	
		try {
			if (bProviderAction || type == 2) {
					context.sendBroadcast(drmIntent);
        	} else {
				// Content with the 0x100 bit gets a rights-received broadcast carrying the content
				// info at index 3 instead of the view activity.
				if ((cInfo.getDrmContentType() & 0x100) != 0) {
		  			Intent drmExtIntent = new Intent("com.lge.lgdrm.action.RIGHTS_RECEIVED");
		  			drmExtIntent.putExtra("com.lge.lgdrm.extra.FILE_NAME", filename);
		  			drmExtIntent.putExtra("com.lge.lgdrm.extra.CID", cInfo.getContentInfo(3));
		  			
		  			context.sendBroadcast(drmExtIntent);
				} else {
					if (downloadAgent != 3
							&& downloadAgent != 4) {
						// Started from a non-activity context, so a new task is required.
						drmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(drmIntent);
					}
				}
       		}
		} catch (Exception e) {
			e.printStackTrace();
	  	}
	}
	
	private native void nativeDestroySession(int nsession, int level);
	private native long[] nativeProcessInit(int nsession, String mimeID, String filename, int oflag, int app);
	private native int nativeProcessUpdate(long phandle, byte[] src, int offset, int nsize);
	private native int nativeProcessStatus(long phandle);
	private native int nativeProcessEnd(long phandle, int result, String receiver);
	private native int nativeSetContentSize(long phandle, long fsize);
	private native int nativeGetContentBasicInfo(DrmContent content, String filename, int flags);

	//==============================================================================================
	//----------------------------------------------------------------------------------------------
	//==============================================================================================

	private static final int PINIT_HND = 0;
	private static final int PINIT_SL = 1;
	private static final String TAG = "DrmObjSes";

	//////////////////////////////////////////////////////////////////////////////////////////////
    // native member variables
    //////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * native DRM 세션 핸들입니다.
	 */
	private int nativeSession;

	/**
	 * processInit으로 얻은 native 처리 핸들입니다.
	 */
	private long nativeProcessHandle;

	/**
	 * processInit으로 얻은 처리 타입입니다.
	 */
	private int nativeSLType;

	//////////////////////////////////////////////////////////////////////////////////////////////
    // member variables
    //////////////////////////////////////////////////////////////////////////////////////////////

	private int downloadAgent;
	private Context context;
	private boolean validSession;
	boolean bEndError;

	private int failReason;
	private String errorMsg;
	private String redirectURL;

	DrmDldRequest nextRequest;
	private boolean waitFlag;
	
	private String storedFilename;
}
