package com.lge.lgdrm;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

/**
 * <p>DRM 매니저 클래스입니다.
 * DRM 매니저는 모든 DRM 컨텐츠 매니저도구 본 클래스로부터 만들어집니다.
 * 본 클래스는 각종 정보를 얻을 수 있도록 static 형태로 정의되어 있습니다.
 */
public final class DrmManager {
	
	/**
	 * 생성자입니다.
	 */
	private DrmManager() {
		
	}

	//===================
	
	/**
	 * <p>DRM 여부를 체크합니다. 지정한 파일이 MIME 잡종인지를 알아내어
     * 해당 MIME 파일의 DRM 타입이 어떤 것인지를 반환합니다. 이에 따라 헤더만 분석해서
     * 해당 DRM 부류인지를 알기 위해 사용합니다.</p>
     *
     * @param filename DRM 여부를 검사할 파일의 경로명을 지정합니다.
     * @return 지정한 파일이 DRM 컨텐츠이면 DRM 타입을 반환합니다. 다음 중에 하나일 수 있습니다.<br>
     * 0 - 일반 파일<br>
     * 1 - OMA DRM ver2.0<br>
     * 2 - Windows Media DRM<br>
     * 4 - Adobe Flash DRM
     * @throws NullPointerException 지정한 파일명이 null인 경우에 발생합니다.
     */
    public static int isDRM(String filename) throws NullPointerException {
    	
    	// Stays 0 when the DRM feature flag is off, so every caller reads such files as plain
    	// files.
    	int retVal = 0;
    	
    	// Each public entry point checks Drm.LGDRM first. With the flag off, null input returns 0
    	// here instead of throwing.
    	if (!Drm.LGDRM) {
    		return 0;
    	}
    	
    	if (filename == null) {
    	
    		throw new NullPointerException("Parameter filename is null");
    	}
    	
    	// The native check reads only the file header. 0 means a plain object and any other value
    	// is a DRM type.
    	retVal = nativeIsDRM(filename);
    	
        return retVal;
    }

    /**
     * <p>파일의 컨텐츠 세션 획득용 매니저를 생성합니다.</p>
     * @param filename DRM 컨텐츠 파일의 경로명을 지정합니다.
     * @param context 콘텐츠에 접근하는 응용 프로그램의 context 객체를 지정합니다.
     * 응용 프로그램의 context 객체는 일반적으로 getContext() 메소드로 얻어집니다.
     * @return DRM 정보 획득 매니저 객체가 반환됩니다. 에러 발생시는 null이 반환됩니다.
     * @throws NullPointerException 지정한 파일명이 null인 경우에 발생합니다.
     * @throws DrmException 지원하지 않는 미디아 타입의 경우에 발생됩니다.
     */
    public static DrmContentSession createContentSession(String filename, Context context)
    		throws DrmException, NullPointerException {
    	DrmContentSession drmContentSession;
    	
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	
    	// userdebug 빌드의 UI 스레드에서 IMEI가 없으면 한 번만 알립니다.
    	if ("userdebug".equals(Build.TYPE) && context != null
    			&& isUiThread() && sInformed == 0) {
        	// Calls getAgentInformation. A SecurityException from the caller check only skips the
        	// toast.
        	try {
        	if (getAgentInformation(2) == null) {
        		Toast.makeText(context, "No IMEI exist. Please write IMEI for using DRM contents!",
        				Toast.LENGTH_LONG).show();
        	}
        	} catch (SecurityException e) {
        		// No permission for the IMEI query; the toast is skipped.
        	}
        	// Incremented whether or not the toast was shown, so the IMEI lookup also runs only
        	// once.
        	++sInformed;
    	}
    	
    	// With the flag on, a null filename or unsupported type is rejected by
    	// DrmContentSession.newInstance, not here.
    	drmContentSession = DrmContentSession.newInstance(filename, context);
    	
        return drmContentSession;
    }
    
    private static boolean isUiThread() {
    	// True only when the current thread's looper is the main looper. Threads without a looper
    	// return null and so count as not UI.
    	return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * <p>파일의 컨텐츠 조작용 매니저를 생성합니다.
     * 본 메소드는 DRM 컨텐츠 파일의 Unconsuming및 property 획득에 사용됩니다.
     * DRM 정보의 획득은 생성된 매니저 객체내의 메소드를 이용합니다.</p>
     *
     * @param filename DRM 컨텐츠 파일의 경로명을 지정합니다.
     * @return DRM 컨텐츠 매니저 객체가 반환됩니다. 에러 발생시는 null이 반환됩니다.
     * @throws NullPointerException 지정한 파일명이 null인 경우에 발생합니다.
     * @throws DrmException 지원하지 않는 미디아 타입의 경우에 발생됩니다.
     */
    public static DrmContentManager createContentManager(String filename)
                throws DrmException, NullPointerException {
    	DrmContentManager drmContentManager;
    	
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	
    	// Argument checks for filename are left to DrmContentManager.newInstance.
    	drmContentManager = DrmContentManager.newInstance(filename);
    	
    	return drmContentManager;
    }
    
    /**
     * <p>지정한 파일의 DRM 형태를 체크합니다.
     * 원본 데이터의 입력이 있어야 하기 때문에 잘못 사용하면 애러를 발생시킬 수 있습니다.</p>
     *
     * @param buf DRM 여부를 검사할 파일의 내용을 지정합니다.
     * @return 지정한 데이터의 DRM 형태가 반환됩니다. DRM을 사용하지 않으면 0이 반환됩니다.
     * @throws NullPointerException 지정한 데이터가 null인 경우에 발생합니다.
     */
    public static int getObjectDrmType(byte[] buf) throws NullPointerException {
        int retVal = 0;
        
        if (!Drm.LGDRM) {
        	return 0;
        }

        if (buf == null) {
        	
        	throw new NullPointerException("Parameter buf is null");
        }
        
        // Accepts any prefix of the object's bytes. A buffer too short for the header still
        // reaches the native side.
        retVal = nativeGetObjectDrmType(buf);
        
        return retVal;
    }
    
    /**
     * <p>지정한 원본 데이터의 실제 MIME Type을 체크합니다.
     * 원본 데이터의 입력이 있어야 하기 때문에 잘못 사용하면 애러를 발생시킬 수 있습니다.</p>
     *
     * @param buf 원본 데이터 혹은 그 중 일부를 지정합니다.
     * @return 지정한 데이터의 MIME 타입 문자열이 반환됩니다. DRM을 사용하지 않으면 null이 반환됩니다.
     * @throws NullPointerException 지정한 데이터가 null인 경우에 발생할 수 있습니다.
     * @throws DrmException 지원하지 않는 미디아 타입의 경우에 발생됩니다.
     */
    public static String getObjectMediaMimeType(byte[] buf)
    		throws DrmException, NullPointerException {
		String origin = null;
		
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	
    	if (buf == null) {
    		
    		throw new NullPointerException("Parameter buf is null");
    	}

    	origin = nativeGetObjectMediaMimeType(buf);
    	
    	return origin;

    }
    
    /**
     * <p>지정한 원본 데이터에서 지정한 정보를 얻어 옵니다.
     * 원본 데이터의 입력이 있어야 하기 때문에 잘못 사용하면 애러를 발생시킬 수 있습니다.</p>
     *
     * @param option 얻어 올 정보의 종류를 지정합니다. 1 혹은 2이어야 합니다.
     * @param buf 원본 데이터 혹은 그 중 일부를 지정합니다.
     * @return 지정한 option에 따른 문자열이 반환됩니다. DRM을 사용하지 않으면 null이 반환됩니다.
     * @throws NullPointerException 지정한 데이터가 null인 경우에 발생할 수 있습니다.
     * @throws IllegalArgumentException 1 혹은 2가 아닌 잘못된 type이 지정되면 발생합니다.
     * @throws DrmException 지원하지 않는 미디아 타입의 경우에 발생됩니다.
     */
    public static String getObjectInfo(int option, byte[] buf)
    		throws DrmException, NullPointerException, IllegalArgumentException{
        String info = null;
        
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	
    	// option is checked before buf, so a bad option with a null buffer gives
    	// IllegalArgumentException.
    	if (option < 1 || option > 2) {
    		
    		throw new IllegalArgumentException("Invalid type");
    	}
    	
    	if (buf == null) {
    		
    		throw new NullPointerException("Parameter buf is null");
    	}
    	
    	info = nativeGetObjectInfo(option, buf);
    	
        return info;
    }
    
    /**
     * <p>지정한 프로그램 타입의 다운로드 컨텐츠 업데이트 세션을 생성합니다.
     * 업데이트 방식의 설정은 생성된 세션 객체내의 메소드를 이용합니다.</p>
     *
     * @param appType 호출하는 응용 프로그램의 타입을 지정합니다. 1에서 6 사이의 값이어야 합니다.
     * @param context 콘텐츠를 업데이트하기 위해 호출하는 응용 프로그램의 context 객체를 지정합니다.
     * 응용 프로그램의 context 객체는 일반적으로 getContext() 메소드로 얻어집니다.
     * @return 다운로드 업데이트 세션 객체가 반환됩니다. DRM을 사용하지 않으면 null이 반환됩니다.
     * @throws NullPointerException 지정한 context가 null인 경우에 발생합니다.
     * @throws IllegalArgumentException appType의 값이 범위를 벗어난 경우에 발생합니다.
     */
    public static DrmObjectSession createObjectSession(int appType, Context context)
    		throws NullPointerException, IllegalArgumentException {
    	DrmObjectSession drmObjectSession  = null;
    	
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	// The context and the 1..6 range of appType are checked in DrmObjectSession.newInstance.
    	// The session argument is always 0.
    	drmObjectSession = DrmObjectSession.newInstance(appType, context, 0);
    	
        return drmObjectSession;
    }
    
    //===================

    /**
     * <p>DRM 데이터베이스 관리 작업을 수행합니다. 이 함수의 호출은 응용프로그램의 특성을 고려하여,
     * 필요한 경우에만 고급 사용자가 사용해야 합니다.</p>
     *
     * @param operation 수행할 작업을 지정합니다. 0 이상 16 미만의 값이어야 합니다.
     * @return 0이 반환되면 성공입니다. DRM을 사용하지 않으면 -1이 반환됩니다.
     * @throws SecurityException 접근 권한이 없는 응용에서 호출되면 발생합니다.
     * @throws IllegalArgumentException operation의 값이 범위를 벗어난 경우에 발생합니다.
     */
    public static int manageDatabase(int operation)
    		throws SecurityException, IllegalArgumentException {
        int retVal = -1;
        
        if (!Drm.LGDRM) {
        	return -1;
        }
        
    	// The permission check runs before the range check, so an unauthorized caller gets
    	// SecurityException even for an out-of-range operation.
    	if (!nativeAuthCaller()) {
    		
    		throw new SecurityException("Need proper permission to access drm");
    	}
    	
        if (operation < 0 || operation >= 16) {
        	
        	throw new IllegalArgumentException("Invalid operation");
        }

        retVal = nativeManageDatabase(operation);
        
        return retVal;
    }

    /**
     * <p>사용 가능한 DRM 에이전트의 목록을 반환합니다.</p>
     *
     * @return 사용 가능한 에이전트 타입의 배열이 반환됩니다. DRM을 사용하지 않으면 null이 반환됩니다.
     */
    public static int[] getSupportedAgent() {
    	int[] agentTypes = null;
    	
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	
    	agentTypes = nativeGetSupportedAgent();
    	
        return agentTypes;
    }

    /**
     * <p>지정한 DRM agent가 사용 가능한지를 알아냅니다.</p>
     *
     * @param agentType 확인할 에이전트 타입을 지정합니다. 1 이상 15 미만의 값이어야 합니다.
     * @return true가 반환되면 사용가능합니다. 그렇지 않으면 false입니다.
     * @throws SecurityException 접근 권한이 없는 응용에서 호출되면 발생합니다.
     * @throws IllegalArgumentException agentType의 값이 잘못된 범위값인 경우에 발생합니다.
     */
    public static boolean isSupportedAgent(int agentType)
    		throws SecurityException, IllegalArgumentException {

    	int[] agentTypes = null;
    	boolean isSupportedAgent = false;
    	
		// The range is checked before the feature flag. An invalid agentType throws even when DRM
		// is off.
		if (agentType < 1 || agentType >= 15) {
			
			throw new IllegalArgumentException("Invalid agentType");
		}
    	// Returns null when DRM is off or the native list is empty, and the result is then false.
    	agentTypes = getSupportedAgent();
		
		if (agentTypes != null) {
	    	for (int i = 0; i < agentTypes.length; ++i) {
	    		if (agentTypes[i] == agentType) {
	    			isSupportedAgent = true;
	    			break;
	    		}
	    	}
		}
		
		return isSupportedAgent; 
    }

    /**
     * <p>지정한 type에 따른 에이전트 정보를 획득합니다.</p>
     *
     * @param type 다음 중에 하나를 지정합니다.<br>
     * AT_VERSION : DRM Agent 버전값을 문자열로 구합니다.<br>
     * AT_STATUS_IMEI : 디바이스의 IMEI 값을 문자열로 구합니다.<br>
     * AT_STATUS_MEID : 디바이스의 MEID 값을 문자열로 구합니다.
     * @return 지정한 type에 따른 문자열이 반환됩니다. null이 반환되면 문자열이
     * 없는 것으로 간주하면 됩니다.
     * @throws SecurityException 접근 권한이 없는 응용에서 호출되면 발생합니다.
     * @throws IllegalArgumentException type의 값이 잘못된 경우에 발생합니다.
     */
    public static String getAgentInformation(int type) throws SecurityException, IllegalArgumentException {
    	String info = null;
    	
    	if (!Drm.LGDRM) {
    		return null;
    	}
    	
    	// Same order as manageDatabase: permission first, then the range 0..2.
    	if (!nativeAuthCaller()) {
    		throw new SecurityException("Need proper permission to access drm");
    	}
    	
    	// Type 2 is the IMEI query that createContentSession uses.
    	if (type < 0 || type > 2) {
    		throw new IllegalArgumentException("Invalid type");
    	}
    	
    	info = nativeGetAgentInformation(type);
    	
    	return info;
    }
    
	/**
	 * <p>지정한 agent가 지정한 파일의 확장명을 사용 가능한지 알아냅니다.</p>
	 * @param agentType 확인할 에이전트 타입을 지정합니다.
	 * @param filename 사용 가능한 확장명을 알고자 하는 filename 을 지정합니다. filename 이 null이
	 * 아니면 filename 내부의 “.”이 포함된 확장명만을 검색합니다.
	 * null인 경우에는 extension 내부를 검색합니다. 즉, filename과 extension이 모두 null이면
	 * NullPointerException이 발생합니다. 이 값이 null이 아니면 extension은 무시됩니다.
	 * @param extension 사용 가능한 확장명을 알기 위한 파일의 확장명을 지정합니다.
	 * 이 값은 null이거나 반드시 “.”으로 시작하여야 합니다.
	 * @return true가 반환되면 사용가능합니다. 그렇지 않으면 false입니다.
	 */
    public static boolean isSupportedExtension(int agentType, String filename, String extension) throws  NullPointerException
    {
        boolean isSupported = false;
        
        if (!Drm.LGDRM) {
        	return false;
        }
        
		// Only the case where both are null throws. A filename without a dot yields no extension,
		// and the result is false.
		if (filename == null && extension == null) {

			throw new NullPointerException("parameter is null");
		}
		
		String ext = getExtension(filename, extension);
		
		if (ext != null) {
			// -1 means the extension is not valid for this agent. 0 means this agent is not
			// filtered by extension.
			int fileType = checkExtension(agentType, ext);

			if (fileType != -1) {
				
				// A cached hit skips the native query. Only positive answers are cached, so
				// unsupported extensions are asked natively every time.
				if(checkSLExtMap(agentType, ext)) {
					isSupported = true;
				} else {
					isSupported = updateSLExtMap(agentType, ext, fileType);
				}
			}
		}

		return isSupported;
        
    }
    
	
	/**
	 * 지정한 에이전트와 디버깅 옵션을 설정합니다.
	 * @param agentType 디버깅 옵션을 설정할 에이전트 타입을 지정합니다.
	 * @param option 설정할 옵션을 지정합니다.
	 * @param data 옵션에 전달할 값을 지정합니다.
	 * @throws SecurityException 접근 권한이 없는 응용에서 호출되면 발생합니다.
	 */
    public static void setDebugOptions(int agentType, int option, int data) throws SecurityException
    {
    	if (!Drm.LGDRM) {
    		return;
    	}
    	
		// Unlike the other guarded calls, the native call sits in the success branch and the throw
		// in the else branch.
		if (nativeAuthCaller()) {
			nativeSetDebugOptions(agentType, option, data);
		} else {
			throw new SecurityException("Need proper permission to access drm");
		}		
    }

    /**
     * 마지막 에러 코드를 반환합니다. 현재는 항상 0을 반환합니다.
     * @return 0
     */
    public static long getLastError()
    {
        return 0L;
    }
	
    private static native int[] nativeGetSupportedAgent();
    private native static boolean nativeAuthCaller();
    private native static int nativeGetObjectDrmType(byte[] data);
    private native static String nativeGetAgentInformation(int type);
    private native static String nativeGetObjectInfo(int type, byte[] buf);
    private native static String nativeGetObjectMediaMimeType(byte[] buf);
    private native static int nativeIsDRM(String filename);	// return 0 for plain object, nonzero for DRM object
    private native static int nativeManageDatabase(int operation);
    private native static boolean nativeIsSupportedExtension(int agentType, String filename);
    private native static int nativeGetContentBasicInfo(DrmContent content, String filename, int flag);
	private native static void nativeSetDebugOptions(int agentType, int option, int data);
	
	/*
	 * extendsion 관련
	 */
	private static String getExtension(String filename, String extension)
	{
		String result = null;
		
		if (filename != null) {
			// The last dot wins. For example, "clip.Song.WMA" gives ".wma" after lowercasing.
			int len = filename.lastIndexOf(".");
			if (len < 0) { 
			} else {
				result = filename.substring(len).toLowerCase();
			}
		} else {
			// The extension is used as given apart from case, so it must already start with ".".
			result = extension.toLowerCase();
		}
		
		return result;
	}
	
	private static int checkExtension(int agentType, String extension)
	{
		int result = -1;
		// Agents 1, 2, 9 and 10 share the OMA-style extensions. A .dm/.dcf file gives file type 1
		// and an .odf/.o4x file gives type 2.
		if( agentType == 2
		 || agentType == 1
		 || agentType == 9
		 || agentType == 10 )
		{
			// dcf
			if(   extension.equals(".dm") || extension.equals(".dcf") ) {
				result = 1;
			}else if( extension.equals(".odf")
				   || extension.equals(".o4a")
				   || extension.equals(".o4v")
				   || extension.equals(".o4i") ) {
				result = 2;
			}
		}else if( agentType == 5
			   || agentType == 7 ){
			// Agents 5 and 7 map .wma/.wmv to 5 and .eny/.pya/.pyv to 7. Other extensions stay -1.
			if( extension.equals(".wma")
			 || extension.equals(".wmv"))
			{
				result = 5;
			}else if( extension.equals(".eny")
			 || extension.equals(".pya")
			 || extension.equals(".pyv") )
			{
				result = 7;
			}
		}else{
			// 그 밖의 에이전트는 확장명을 검사하지 않고 0을 반환합니다.
			result = 0;
		}
		
		return result;
	}
	/**
	 * forced storing extension
	 */
	private static HashMap<String, Integer> sSLExtMap = new HashMap<String, Integer>();
	/**
	 * Counts whether the IMEI toast was already shown. Only the transition from 0 matters.
	 */
	private static int sInformed = 0;
	
	private static synchronized boolean checkSLExtMap(int agentType, String extension)
	{
		boolean result = false;
		
		// Keys are lowercased extensions including the dot, as produced by getExtension.
		Integer agent = sSLExtMap.get(extension);
		if (agent != null) {
			int sAgentType = agent.intValue();
			// 에이전트 2는 1로, 에이전트 7은 5로 저장된 확장명도 허용합니다.
			if (sAgentType == agentType
				|| (agentType == 2 && sAgentType == 1)
				|| (agentType == 7 && sAgentType == 5) ) {
				result = true;
			}
		}

		return result;
	}
	
	private static synchronized boolean updateSLExtMap(int agentType, String extension, int fileType)
	{
		boolean result = false;

		// A stored value is a file type when one is known. For example, ".dcf" checked by agent 2
		// is stored as 1, and checkSLExtMap later accepts it for agent 2 through the 2→1 rule.
		if ( nativeIsSupportedExtension(agentType, extension) ) {
			result = true;

			// 특별히, fl과 같은 배쉬형은 파일 타입에 따라 별도 저장하는 경우
			if (fileType != 0) {
				sSLExtMap.put(extension, fileType);
			} else {
				sSLExtMap.put(extension, agentType);
			}
		}

		return result;
	}
}
