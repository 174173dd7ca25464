package com.lge.lgdrm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.FileDescriptor;

/**
 * 개별 DRM 콘텐츠를 제어하기 위한 콘텐츠 세션.
 *
 * 콘텐츠 세션은 DRM 파일이 포함하고 있는 콘텐츠 리스트와 기본 콘텐츠 정보를 관리하며,
 * 선택된 콘텐츠와 그 권리 정보를 다룬다.
 */
public final class DrmContentSession {
    private static final String TAG = "DrmCntSes";

    /** 웹 페이지를 열 때 우선 사용하는 브라우저 패키지 이름. */
    private static final String DEFAULT_BROWSER_PACKAGE_NAME = "com.android.browser";
    private static final String DEFAULT_BROWSER_CLASS_NAME = "com.android.browser.BrowserActivity";


    /** 다운로드 클라이언트에 넘길 native 세션 ID */
    private int nativeSession;

    /** 기본 콘텐츠 정보 */
    private DrmContent defaultContent;
    /** 현재 선택된 콘텐츠 정보 */
    private DrmContent selectedContent;
    /** 콘텐츠 리스트*/
    private DrmContent[] contentList;

    /** context */
    private Context context;


    /** 다음 다운로드 요청 정보 */
    private DrmDldRequest nextRequest;


    /**
     * private 생성자
     * @param defaultContent 기본 콘텐츠
     * @param context context
     * @throws NullPointerException
     */
    private DrmContentSession(DrmContent defaultContent, Context context)
        throws NullPointerException {
        this.defaultContent = defaultContent;
        this.context = context;
    }

    /**
     * new instance 메소드
     * 성공하면 콘텐츠 session 얻는다.
     * @param filename input file name
     * @param context context
     * @return 성공하면 DrmContentSession, 또는 null.
     * @throws NullPointerException	filename이 널이면.
     * @throws DrmException DRM 콘텐츠가 아니면.
     */
    static DrmContentSession newInstance(String filename, Context context)
        throws DrmException {
        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }

        // A drm type of 0 means the file is not DRM-protected. Any other value builds the default
        // content at index 0.
        int drmType = nativeIsDRM(filename);
        if (drmType == 0) {
            throw new DrmException("Not DRM protected content");
        } else {
            DrmContent defaultContent = new DrmContent(filename, 0, 0);
            int res = nativeGetContentBasicInfo(defaultContent, filename, 0);
            // A native failure returns null rather than throwing, so callers must check for both
            // outcomes.
            if (res != 0) {
                return null;
            }

            return new DrmContentSession(defaultContent, context);
        }
    }

    /**
     * 해당 콘텐츠 session 유효 여부를 반환한다.
     * @return 만약 session이 유효하면 true, 또는 false.
     */
    public boolean isValidSession() {
        // The session is valid while either the default or the selected content is set.
        // destroySession clears neither.
        if ((defaultContent == null) && (selectedContent == null)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 세션을 종료한다. 현재는 아무 작업도 하지 않는다.
     */
    public void destroySession() {
    }

    /**
     * CID에 해당하는 콘텐츠 객체를 반환한다.
     * @param cid CID
     * @return 해당 콘텐츠 객체, 찾지 못하거나 session이 유효하지 않으면 null.
     * @throws NullPointerException	cid 경우에 null.
     */
    public DrmContent getContent(String cid) {
        if (cid == null) {
            throw new NullPointerException("Parameter cid is null");
        }

        // CID lookup only applies to agentType 2. Any other agent, or no session, returns null
        // before any native call.
        if (defaultContent == null || defaultContent.agentType != 2) {
            return null;
        }

        int index = nativeGetIndexByCID(defaultContent.filename, cid);
        if (index == -1) {
            return null;
        }

        // The new content takes the default content's contentType. Its basic info is then filled
        // from the native entry at the found index.
        DrmContent content = new DrmContent(defaultContent.filename, index, defaultContent.contentType);
        int res = nativeGetContentBasicInfo(content, defaultContent.filename, index);
        if (res != 0) {
            return null;
        } else {
            return content;
        }
    }

    /**
     * 현재 세션의 콘텐츠 리스트를 얻어온다.
     *
     * @return DrmContent 리스트, session이 유효하지 않으면 null.
     */
    public DrmContent[] getContentList() {
        DrmContent[] retDrmContent = null;

        if (defaultContent == null) {
            retDrmContent = null;
        } else if (contentList != null) {
        	retDrmContent = new DrmContent[contentList.length];
            System.arraycopy(contentList, 0, retDrmContent, 0, contentList.length);
        } else if (defaultContent.agentType != 2) {
            // Non-composite agents get a one-element list holding only the default content. This
            // list is rebuilt on each call and is not cached.
            DrmContent []defaulContentlist = {defaultContent};
            retDrmContent = defaulContentlist;
        } else {
        	DrmContent[] nativeretrieveDrmContents = nativeGetContentList(defaultContent.filename);
            if (nativeretrieveDrmContents == null) {
                retDrmContent = null;
            } else {
            	// Slot 0 of the native list is replaced with defaultContent, so the list's first
            	// entry is the same object the session holds. The native list's entry 0 must
            	// therefore stand for the default content.
            	nativeretrieveDrmContents[0] = defaultContent;
            	contentList = new DrmContent[nativeretrieveDrmContents.length];
            	

            	if (contentList == null) {
            		retDrmContent = null;
            	} else {
            		// The list is cached, and the native array itself is returned here. Later
            		// calls return a fresh copy of the cache, so a caller only gets the cached
            		// entries themselves (shared references) on this first call.
            		System.arraycopy(nativeretrieveDrmContents, 0, contentList, 0, nativeretrieveDrmContents.length);
            		retDrmContent = nativeretrieveDrmContents;
            	}
            }
        }

        return retDrmContent;
    }

    /**
     * 작업에 사용할 콘텐츠를 선택한다. 선택된 콘텐츠 객체는
     * getSelectedContent() 메소드를 호출하여 얻을 수 있다.
     * 
     * @param content	선택할 콘텐츠 정보저장 객체.
     * @return 성공하면 0, session이 유효하지 않으면 -1
     * @throws NullPointerException	content 경우에 null. 
	 * @throws IllegalArgumentException	    기본 콘텐츠(세션)와 입력한 콘텐츠 객체가 다른 경우 
     */
    public int selectContent(DrmContent content)
        throws NullPointerException, IllegalArgumentException {
        if (content == null) {
            throw new NullPointerException("Parameter content is null");
        }

        if (defaultContent == null) {
            return -1;
        }

        // check if this content belongs to the same actual file
        if (!defaultContent.isSibling(content)) {
            throw new IllegalArgumentException("Invalid content to this session");
        }

        selectedContent = content;
        return 0;
    }

    /**
     * 선택된 콘텐츠에 대한 객체를 반환한다.
     * 
     * @param getDefalutContent true면 기본 콘텐츠를 돌려준다.
     *              그렇지 않은 경우는 선택된 콘텐츠를, 선택된 것이 없으면 기본 콘텐츠를 돌려준다.
     * @return 콘텐츠 객체, session이 유효하지 않으면 null.
     */
    public DrmContent getSelectedContent(boolean getDefalutContent) {
        // Passing true always gives the default content. Otherwise the selected content is
        // preferred, falling back to the default.
        if (getDefalutContent == true) {
            return defaultContent;
        } else if (selectedContent == null) {
            return defaultContent;
        } else {
            return selectedContent;
        }
    }

    /**
     * 현재 콘텐츠의 권리 리스트를 얻어온다. 현재는 지원하지 않는다.
     * @param permission_type	permission type.
     * @return	없음
     * @throws UnsupportedOperationException permission_type이 유효한 경우.
     * @throws IllegalArgumentException	permission_type이 유효하지 않으면.
     */
    public DrmRight[] getRightList(int permission_type)
            throws UnsupportedOperationException, IllegalArgumentException {
        // The permission is checked against 1 to 128 first, so an out-of-range value gets
        // IllegalArgumentException rather than the unsupported error.
        if (permission_type < 1 || permission_type > 128) {
            throw new IllegalArgumentException("Invalid permission");
        }

        throw new UnsupportedOperationException("Rights selection is not supported");
    }

    /**
     * 작업 할 때 사용할 권리를 선택한다. 현재는 지원하지 않는다.
     * @param right 선택할 DrmRight 객체.
     * @return 선택된 콘텐츠가 없으면 -1.
     * @throws NullPointerException	right가 null인 경우.
     * @throws IllegalArgumentException	선택된 콘텐츠와 right가 일치하는 경우
     * @throws UnsupportedOperationException 그 외의 경우
     */
    public int selectRight(DrmRight right) throws UnsupportedOperationException,
        NullPointerException, IllegalArgumentException {
        if (right == null) {
            throw new NullPointerException("Parameter right is null");
        }

        DrmContent selected = getSelectedContent(false);
        if (selected == null) {
            return -1;
        }

        // A right that matches the selected content is rejected. Any other right ends in
        // UnsupportedOperationException, so this never returns 0.
        if (right.isMatched(selected)) {
            throw new IllegalArgumentException("Invalid right to this session");
        }

        throw new UnsupportedOperationException("Rights selection is not supported");
    }

    /**
     * 선택된 콘텐츠의 권리 객체를 반환한다.
     * 
     * @param getDefaultRight 사용하지 않음.
     * @return	DrmRight 객체, 실패하면 null.
     * @throws IllegalStateException 권리가 선택되지 않은 경우.
     */
    public DrmRight getSelectedRight(boolean getDefaultRight) throws IllegalStateException {
        DrmContent content = getSelectedContent(false);

        if (content == null) {
            return null;
        }
        
        // The rightState -4 check guards every rights-dependent call. Setting actions (2, 3, 4)
        // that pass isSettingActionSupported set autoRightState, so those contents skip this check
        // even if no judgement was made first.
        if (content.rightState == -4 && !content.autoRightState){
            throw new IllegalStateException("Select Right first");
        }

        // The right is built from the content's stored permission, so judgeRight or an
        // auto-selected setting action should run first.
        DrmRight selected = new DrmRight(content, this.context);
        int res = nativeGetRightInfo(selected, content.filename, content.index, content.previewContent, content.permisson);
        if (res != 0) {
            return null;
        } else {
            return selected;
        }
    }

    /**
     * Drm 시간을 얻는다.
     */
    public long getDrmTime() {
        return nativeGetDrmTime();
    }

    /**
     * Drm 시간 상태를 얻는다.
     * @return 시간이 유효하면 true.
     */
    public static boolean getDrmTimeStatus(int agentType)
            throws IllegalArgumentException {
        boolean retDrmTimeStatus = false;

        // When the LGDRM flag is off, this returns false without validating agentType.
        if (Drm.LGDRM) {
            // Valid agent types run from 1 to 10. The same range is enforced in setDrmTime.
            if (agentType < 1 || agentType > 10) {
                throw new IllegalArgumentException("Invalid agentType");
            }

            int ret = nativeGetDrmTimeStatus(agentType);
            // A native status of 0 means the DRM time is valid. Any other code means it is not.
            retDrmTimeStatus = (ret == 0) ? true : false;
        }

        return retDrmTimeStatus;
    }

    /**
     * 시간 동기화 화면을 띄운다.
     * @param resultReceiver 결과를 받을 컴포넌트.
     * @return	화면을 띄웠으면 1, 그렇지 않으면 0.
     * @throws NullPointerException resultReceiver 또는 context가 null인 경우.
     * @throws UnsupportedOperationException 시간 동기화를 지원하지 않는 경우.
     * @throws SecurityException 호출자에게 DRM 접근 권한이 없는 경우.
     */
    public int syncDrmTime(ComponentName resultReceiver)
            throws SecurityException,
            UnsupportedOperationException, NullPointerException {
        int ret = 0;

        // The permission check comes before all argument checks, so an unauthorised caller gets a
        // SecurityException even when it also passes bad arguments.
        if (!nativeAuthCaller()) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Action 5 is supported only for agentType 1 with contentType 81 or bit 0x100 set. See
        // isTimeSyncActionSupported.
        if (!isActionSupported(5)) {
            throw new UnsupportedOperationException("Time sync is not supported");
        }

        if (resultReceiver == null) {
            throw new NullPointerException("Parameter resultReceiver is null");
        } else if (this.context == null) {
            throw new NullPointerException("context is null");
        } else if (!(this.context instanceof Activity)) {
            // Warning for app developer developing non-activity app.
            Log.e(TAG, "Use activity context instead");
        } else {
            Intent intent = new Intent("com.lge.lgdrm.action.DRM_SYNC_TIME");
            DrmContent selected = getSelectedContent(false);
            // With no selected or default content, nothing is launched and 0 is returned.
            if (selected != null) {
                intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", selected.filename);
                intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", selected.getContentType());
                intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", selected.getDrmContentType());
                this.context.startActivity(intent);
                ret = 1;
            }
        }

        return ret;
    }

    /**
     * Drm 시간을 설정한다.
     * 
     * @param workingAgentType agent type
     * @param millisecond 설정할 시간.
     * @return	native 결과 코드, LGDRM이 아니면 -1.
     * @throws SecurityException 호출자에게 DRM 접근 권한이 없는 경우.
     * @throws IllegalArgumentException invalid argument (agentType/time)                                
     */
    public static int setDrmTime(int workingAgentType, long millisecond)
            throws SecurityException, IllegalArgumentException  {
        int retSetDrmTime = 0;

        // When the LGDRM flag is off, -1 is returned before the auth and argument checks.
        if (!Drm.LGDRM) {
            return -1;
        }
        
        if (!nativeAuthCaller()) {
            throw new SecurityException("Need proper permission to access drm");
        }        

        // check valid
        if (workingAgentType < 1 || workingAgentType > 10) {
            throw new IllegalArgumentException("Invalid agentType");
        }

        // check valid
        if (millisecond == 0) {
            throw new IllegalArgumentException("Invalid time");        	
        }

        retSetDrmTime = nativeSetDrmTime(workingAgentType, millisecond);
        return retSetDrmTime;
    }

    /**
     * Judge about the status of the selected content for the action.
     * (A.K.A 선택된 콘텐츠에 대한 액션 상태를 판정함.)
     * 
     * @param permission [IN] Permission to be judged.
     * @param reference_preview  프리뷰 참조 여부
     * @return	판정 결과, 선택된 콘텐츠가 없으면 -1.
     * @throws IllegalArgumentException invalid permission
     */
    public int judgeRight(int permission, boolean reference_preview) throws IllegalArgumentException {
        int ret = 1;
        boolean preview = false;

        if (permission < 1 || permission > 128) {
            throw new IllegalArgumentException("Invalid permission");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {
            return -1;
        } else if (reference_preview && content.agentType != 2) {
            return ret;
        }

        if (!reference_preview) {
            preview = (content.previewContent == 1);
        } else {
            preview = true;
        }

        // collect status of right
        content.permisson = permission;
        // The native judgement uses preview 1 whenever reference_preview is set, whatever the
        // content's own previewContent. Otherwise it follows the content's previewContent flag,
        // where only the value 1 counts as preview.
        ret = nativeJudgeRight(content.filename, content.index, (preview ? 1 : 0), permission);
        // store status for further operation
        content.rightState = ret;
        return ret;
    }

    /**
     * 권리를 사용한 것으로 기록한다.
     * 
     * @param current 시작 시간
     * @param previous 사용 시간
     * @return native 결과 코드, 선택된 콘텐츠가 없으면 -1
     * @throws IllegalArgumentException invalid time
     * @throws IllegalStateException 권리가 선택되지 않은 경우
     */
    public int consumeRight(long current, long previous)
        throws IllegalArgumentException, IllegalStateException {
        int retConsumeRight = 0;

        // Negative values of either time are rejected before any content lookup.
        if ((current < 0) || (previous < 0)) {
            throw new IllegalArgumentException("Invalid time");
        }

        // At least one of the two times must be positive. Both being zero is rejected the same way
        // as a negative value.
        if ((current == 0) && (previous == 0)) {
            throw new IllegalArgumentException("Invalid time");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {
            retConsumeRight = -1;
        } else if (content.agentType == 9 || content.agentType == 10) {
            return 0;
        } else {
            if (content.rightState == -4 && !content.autoRightState){
                throw new IllegalStateException("Select Right first");
            } 

            retConsumeRight = nativeConsumeRight(content.filename, content.index,
                    content.previewContent, content.permisson, 
                    current, previous);
        }

        return retConsumeRight;
    }

    /**
     * 선택된 콘텐츠에 대해 액션이 지원 가능한지 판단한다.
     *   
     * @param action 액션
     * @return 지원 여부
     * @throws IllegalArgumentException	invalid action
     */
    public boolean isActionSupported(int action) throws IllegalArgumentException {
        int ret = -1;

        // Actions must be 1 to 8. Actions 6 and 8 pass this check but have no branch, so they
        // always report false.
        if (action < 1 || action > 8) {
            throw new IllegalArgumentException("Invalid action");
        }

        DrmContent content = getSelectedContent(false);
        if (content != null) {
            if (action == 1) {
                ret = isForwardActionSupported(content);
            } else if ((action == 2) ||
                (action == 3) ||
                (action == 4)) {
                // For these actions the check also auto-selects a permission on success, so asking
                // whether an action is supported can change the content's state.
                ret = isSettingActionSupported(content, action);
            } else if (action == 7) {
                ret = isRightRenewalActionSupported(content);
            } else if (action == 5) {
                ret = isTimeSyncActionSupported(content);
            }
        }
        return (ret != -1) ? true : false;
    }


    /**
     * Open the selected content. 
     * (A.K.A 선택된 콘텐츠를 연다. DrmStream을 반환.)
     * @return	DrmStream, 실패하면 null.
     * @throws IllegalStateException 권리가 선택되지 않은 경우.
     * @throws SecurityException 호출자에게 DRM 접근 권한이 없는 경우.
     */
    public DrmStream openDrmStream() throws SecurityException, IllegalStateException {
        if (!nativeAuthCaller()) {
            throw new SecurityException("Need proper permission to access drm");
        }

        DrmStream drmStream = null;
        DrmContent selected = getSelectedContent(false);
        if (selected != null) {
            if (selected.rightState == -4 && !selected.autoRightState){
                throw new IllegalStateException("Select Right first");
            } 

            // Content opens use option previewContent and no decryption info. A returned handle of
            // 0 means failure, and null is returned.
            long sd = nativeDrmOpen(selected.filename, selected.index, null,selected.previewContent, null);
            
            if (sd != 0) {
                drmStream = new DrmStream(selected.filename, sd);
            }
        }
        return drmStream;
    }

    /**
     * Open the specified DRM file through the decryption info for it. 
     * @param filename 	DRM 파일 이름.
     * @param decInfo   decryption info
     * @return	DrmStream, 실패하면 null.
     * @throws NullPointerException	decInfo or/and filename가 null 일때.
     */
    public static DrmStream openDrmStream(String filename, byte[] decInfo) throws NullPointerException {
        DrmStream retDrmStream = null;

        if (Drm.LGDRM) {
            if (filename == null) {
                throw new NullPointerException("Parameter filename is null");	
            }

            if (decInfo == null) {
                throw new NullPointerException("Parameter decInfo is null");	
            }

            // Opens by file name always use index 0 and option 0, with the caller's decryption
            // info.
            long sd = nativeDrmOpen(filename, 0, null, 0, decInfo);
            
            if (sd != 0) {
                retDrmStream = new DrmStream(filename, sd);
            }
        }
        return retDrmStream;
    }

    /**
     * Open the specified DRM file through file descriptor and decryption info.
     * @param fd file descriptor
     * @param decryptionInfo decryption info
     * @return	DrmStream, 실패하면 null.
     * @throws NullPointerException	the descriptor or/and decryption info is null.
     */
    public static DrmStream openDrmStream(FileDescriptor fd, byte[] decryptionInfo) throws NullPointerException {
        DrmStream retDrmStream = null;

        if (Drm.LGDRM) {
            if (fd == null) {
                throw new NullPointerException("Parameter fd is null");
            }
            
            if (decryptionInfo == null) {
                throw new NullPointerException("Parameter decInfo is null");
            }
            
            // The descriptor form passes no file name, so the stream's file name is null.
            long sd = nativeDrmOpen(null, 0, fd, 0, decryptionInfo);
            
            if (sd != 0) {
                retDrmStream = new DrmStream(null, sd);
            }
        }
        
        return retDrmStream;
    }

    /**
     * Obtains the decryption info of the selected content.
     * This method needs a certain permission for accessing to the DRM engine.
     * @return	decryption info
     * @throws SecurityException 호출자에게 DRM 접근 권한이 없는 경우.
     * @throws IllegalStateException 권리가 선택되지 않은 경우.
     */
    public byte[] getDecryptionInfo() throws SecurityException, IllegalStateException {
        byte[] decInfo = null;

        if (!nativeAuthCaller()) {
            throw new SecurityException("Need proper permission to access drm");
        }

        DrmContent selected = getSelectedContent(false);
        if (selected == null) {
            decInfo = null;
        } else {
            if (selected.rightState == -4 && !selected.autoRightState){
                throw new IllegalStateException("Select Right first");
            } 
            
            // A null result can mean either no content is selected or the native side gave
            // nothing.
            decInfo = nativeGetDecryptionInfo(selected.agentType, selected.filename, selected.index, 
                selected.previewContent);
        }

        return decInfo;
    }

    /**
     * Set the decryption info of the selected content. 
     * If this method is called with true argument, the decryption info of
     * the selected content will be reset.
     * @param reset	decryption 정보를 리셋시킬지 유무
     * @return	native 결과 코드, 선택된 콘텐츠가 없으면 -1
     * @throws SecurityException 호출자에게 DRM 접근 권한이 없는 경우.
     * @throws IllegalStateException 권리가 선택되지 않은 경우.
     */
    public int setDecryptionInfo(boolean reset) throws SecurityException, IllegalStateException {
        int retSetDecryptionInfo = 0;

        DrmContent selected = getSelectedContent(false);
        if (selected == null) {
            retSetDecryptionInfo = -1;
        } else if (selected.autoRightState || nativeAuthCaller()) {
            // A reset skips the right-selection check, so decryption info can always be reset for
            // the selected content.
            if (!reset) {
	             if (selected.rightState == -4 && !selected.autoRightState){
	                 throw new IllegalStateException("Select Right first");
	             } 
            }
            
            retSetDecryptionInfo =
                nativeSetDecryptionInfo(reset, selected.agentType, selected.filename, selected.index, 
                    selected.previewContent);
        } else {
            throw new SecurityException("Need proper permission to access drm");
        }

        return retSetDecryptionInfo;
    }

    /**
     * Obtain the new right
     * (A.K.A 새로운 권리를 받아오는 작업을 시작한다.)
     * @param type request type
     * @param resultReceiver 결과를 받을 컴포넌트.
     * @return	양수 결과 값, 그렇지 않은 경우는 0.                    
     * @throws UnsupportedOperationException 권리 갱신을 지원하지 않는 경우.
     * @throws NullPointerException	resultReceiver or/and context 가 null.
     */
    public int obtainNewRight(int type, ComponentName resultReceiver) throws UnsupportedOperationException,
        NullPointerException {
        int retObtainNewRight = 0;
        
        // This support check already requires a selected content, so a session with nothing
        // selectable fails here with UnsupportedOperationException, before the null checks on the
        // arguments.
        if (!isActionSupported(7)) {
            throw new UnsupportedOperationException("Rights renewal is not supported");
        }

        if (resultReceiver == null || this.context == null) {
            throw new NullPointerException("Invalid parameters");
        }

        DrmContent selected = getSelectedContent(false);
        if (selected == null) {
            retObtainNewRight = 0;
        } else {
            // The receiver is passed as "package;class". getIntent splits on ';' to recover the
            // two parts.
            String pkgMsg = resultReceiver.getPackageName() + ";" + resultReceiver.getClassName();
            if (type == 1) {
                if (selected.agentType == 9) {
                    retObtainNewRight = activateContent(null, pkgMsg);
                    // activateContent returns 0 when it launched the screen. That is mapped to 1
                    // here so success looks positive, matching the other branches.
                    retObtainNewRight = (retObtainNewRight == 0) ? 1 : 0;
                } else {
                    retObtainNewRight =
                        nativeActivateContent(selected.agentType, selected.filename, selected.index, 
                        pkgMsg);
                }
            } else { 
                // ROAP requests other than type 1 are only issued for agentType 2. For any other
                // agent the result stays 0.
                if (selected.agentType == 2) {
					retObtainNewRight =
					    nativeDoRoap(type, selected.filename, selected.index, pkgMsg);
					// Only a positive ROAP result starts the download. The download uses whatever
					// request and session the native side left through setNextRequest.
					if (retObtainNewRight > 0) {
					    // start downloading with the prepared request
					    startDldClient(selected);
					}
                }
            }
            // Negative native codes are folded into 0, so callers only see 0 (nothing started) or
            // a positive value.
            retObtainNewRight = (retObtainNewRight <= 0) ? 0 : retObtainNewRight;
        }

        return retObtainNewRight;
    }

    /**
     * 권리를 업로드한다. 현재는 지원하지 않는다.
     * @param resultReceiver 결과를 받을 컴포넌트.
     * @return	선택된 콘텐츠가 없으면 0.
     * @throws UnsupportedOperationException 선택된 콘텐츠가 있는 경우.
     * @throws NullPointerException	resultReceiver 또는 context 가 null.
     */
    public int uploadRight(ComponentName resultReceiver) throws UnsupportedOperationException,
        NullPointerException {
        if (resultReceiver == null) {
            throw new NullPointerException("Parameter resultReceiver is null");
        }

        if (this.context == null) {
            throw new NullPointerException("context is null");
        }

        // Nothing is uploaded. With a selected content this always throws, and without one it
        // returns 0.
        DrmContent selected = getSelectedContent(false);
        if (selected != null) {
            throw new UnsupportedOperationException("Rights upload is not supported");
        }

        return 0;
    }

    /**
     * 콘텐츠 활성화 화면을 띄운다.
     * @param url 활성화 URL
     * @param receiver 결과를 받을 "패키지;클래스" 문자열.
     * @return	화면을 띄웠으면 0, 그렇지 않으면 -1.
     */
    private int activateContent(String url, String receiver) {
        int retActivateContent = -1;

        DrmContent selected = getSelectedContent(false);
        // A URL is required unless the agent is type 9, which launches its own activation screen
        // without one.
        if (selected != null && (url != null || selected.agentType == 9)) {
            Intent intent = null;
            if (selected.agentType == 9) {
                intent = getIntent(selected, "com.lge.lgdrm.action.DRM_LGU_ACTIVATION", url, receiver);
            } else if (selected.getDrmContentType() == 12288 &&
                (this.context instanceof Activity)) {
                intent = getIntent(selected, "com.lge.lgdrm.action.DRM_ACTIVATION", url, receiver);
            } else {
                intent = getIntent(selected, Intent.ACTION_VIEW, url, receiver);
            }

            if (intent != null) {
                context.startActivity(intent);
                retActivateContent = 0;
            } else {
            	retActivateContent = -1;
            }
        }

        return retActivateContent;
    }

    /**
     * Sets the next download request.
     * @param session session id
     * @param requestType request type
     * @param httpMethod http method
     * @param url request url
     * @param data post data
     * @return 0 성공.
     */
    private int setNextRequest(int session, int requestType, int httpMethod, 
        String url, byte []data) {
    	
        // set session
        nativeSession = session;
        // create next request object
        nextRequest = new DrmDldRequest();
        if (nextRequest == null) {
            return -1;
        }

        nextRequest.requestType = requestType;
        nextRequest.httpMethod = httpMethod;
        nextRequest.url = url;
        nextRequest.data = data;

        return 0;
    }

    /**
     * Start downloading with the prepared request
     * @param content content
     */
    private void startDldClient(DrmContent content) {
        // The metadata kind given to the object session is 3 for agentType 2 and 4 for every other
        // agent.
        int meta = content.agentType == 2 ? 3 : 4;
        DrmObjectSession os = DrmObjectSession.newInstance(meta, this.context, nativeSession);

        DrmDldClient dldClient = new DrmDldClient(os, nextRequest, this.context);

        // reset
        nativeSession = 0;
        nextRequest = null;

        dldClient.start();
    }

    /**
     * 
     * @param context
     * @param packageName
     * @return	패키지가 설치되어 있고 활성화되어 있으면 true.
     */
    private boolean isEnableCheckPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            throw new IllegalArgumentException("context = " + context + ", packageName = " + packageName);
        }

        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager == null) {
            return false;
        }

        try {
            PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 0);
            if (packageInfo.applicationInfo == null) {
                return false;
            }
            
            // The package must resolve to the same name and be enabled. A missing applicationInfo
            // or a disabled package counts as absent.
            if (packageName.equals(packageInfo.packageName) && packageInfo.applicationInfo.enabled) {
                Log.w(TAG, "isEnableCheckPackage() is exist(" + packageName + ")");
                
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "isEnableCheckPackage() is not found(" + packageName + ")");
            
            return false;
        }

        return false;
    }

    /**
     * 포워드 액션 지원 여부를 판단한다.
     * @param selected
     * @return 지원되면 0, 그렇지 않으면 -1
     */
    private int isForwardActionSupported(DrmContent selected) {
        // Agent types 5 and 7 are never forwardable, whatever their contentType.
        if (selected.agentType == 5 || selected.agentType == 7) {
            return -1;
        }

        // Content with bit 1 or bit 2 of contentType set cannot be forwarded. For example,
        // contentType 3 is refused while 4 passes.
        if ((selected.contentType & 2) != 0 || (selected.contentType & 1) != 0) {
            return -1;
        }

        return 0;
    }

    /**
     * 설정 액션 지원 여부를 판단하고, 지원되면 해당 권한을 자동 선택한다.
     *  
     * @param selected 콘텐츠
     * @param action 액션
     * @return native 결과 코드, 지원되면 0
     */
    private int isSettingActionSupported(DrmContent selected, int action) {
        int retIsSettingActionSupported =
            nativeIsSettingsAvailable(selected.filename, selected.index, action);
        if (retIsSettingActionSupported == 0) {
        	// Actions 2 and 4 select permission 1, and action 3 selects permission 2.
        	// autoRightState then lets the rights-dependent calls skip the -4 check.
        	if(action == 2 || action == 4)
        		selected.permisson = 1;
        	else if(action == 3) 
        		selected.permisson = 2;
        	selected.autoRightState = true;
        }
        return retIsSettingActionSupported;
    }

    /**
     * Check if right renewal is supported action for the selected content.
     * 
     * Returns 0 if right renewal action is supported.
     * -1, otherwise
     */
    private int isRightRenewalActionSupported(DrmContent selected) {
        int retIsRightRenewalActionSupported = -1;

        // Agent types 1, 2 and 7 go to the else branch. Of the rest, only 9 supports renewal, so
        // 10 and every other type fall through to -1.
        if (selected.agentType != 1 &&
            selected.agentType != 2 &&
            selected.agentType != 7) {
            if (selected.agentType == 9) {
                retIsRightRenewalActionSupported = 0; 
            }
                else if (selected.agentType == 10) {
                retIsRightRenewalActionSupported = -1;
            }
        }  else {
            // agentType 1 supports renewal only for contentType 768 or 769. Agents 2 and 7 always
            // support it.
            if (selected.agentType == 1) {
                if ((selected.contentType == 768) ||
                    (selected.contentType == 769)) {
                    retIsRightRenewalActionSupported = 0;
                }
            } else {
                retIsRightRenewalActionSupported = 0;
            }
        } 
        return retIsRightRenewalActionSupported;
    }

    /**
     * 시간 동기화 액션 지원 여부를 판단한다.
     * @param selected
     * @return 지원되면 0, 그렇지 않으면 -1
     */
    private int isTimeSyncActionSupported(DrmContent selected) {
        int retIsTimeSyncActionSupported = -1; 
        
        if ((selected.agentType == 1) && 
        		((selected.contentType == 81) || ((selected.contentType & 0x100) != 0)) ) {
        	retIsTimeSyncActionSupported = 0;
        }
        
        return retIsTimeSyncActionSupported;
    }

    private Intent getIntent(DrmContent selected, String action, String url, String receiver) {
        Intent intent = new Intent(action);

        if (action.equals("com.lge.lgdrm.action.DRM_LGU_ACTIVATION")) {
            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", selected.filename);
            intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", selected.getContentType());
            intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", selected.getDrmContentType());
            // The other actions do not add this flag here. The ACTION_VIEW case sets it
            // unconditionally.
            if(!(this.context instanceof Activity)){ // non-activity context needs a new task
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else if (action.equals("com.lge.lgdrm.action.DRM_ACTIVATION")) {
            intent.putExtra("com.lge.lgdrm.extra.ACTIVATION_URL", url);
            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", selected.filename);
            intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", selected.getContentType());
            intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", selected.getDrmContentType());
        } else if (action.equals(Intent.ACTION_VIEW)) {
            intent.setData(Uri.parse(url));
            
            // The stock browser is chosen explicitly only when it is installed and enabled.
            // Otherwise the system resolves the URL.
            if (isEnableCheckPackage(this.context, DEFAULT_BROWSER_PACKAGE_NAME)) {
                intent.setClassName(DEFAULT_BROWSER_PACKAGE_NAME, DEFAULT_BROWSER_CLASS_NAME);
            }
            
            // NEW_TASK is always set for ACTION_VIEW, so the browser opens the same way from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", selected.filename);
            if (receiver != null) {
                // The receiver extra carries the split "package;class" parts as a string array.
                String[] packageNames = receiver.split(";");
                if (packageNames == null) {
                    intent = null;
                } else {
                    intent.putExtra("com.lge.lgdrm.extra.RECEIVER_NAME", packageNames);
                }
            }
        } else {
            // Any action other than the three handled above gives null, and activateContent then
            // reports -1.
            intent = null;
        }

        return intent;
    }
    
    // native methods
    private static native int nativeIsDRM(String filename);
    private static native int nativeGetContentBasicInfo(DrmContent drmContent, String filename, 
        int index);
    private native void nativeDestroySession(int nativeSession, int agentType);
    private static native boolean nativeAuthCaller();
    private static native long nativeDrmOpen(String filename, int index, FileDescriptor fd, int option, byte []decInfo);

    private native byte[] nativeGetDecryptionInfo(int agentType, String filename, int index, 
        int previewFlag);
    private native int nativeSetDecryptionInfo(boolean reset, int agentType, String filename, 
        int index, int previewFlag);
    private native DrmContent[] nativeGetContentList(String filename);
    private native int nativeGetIndexByCID(String filename, String cid);
    private native int nativeJudgeRight(String filename, int index, int previewFlag, 
        int permType);
    private native int nativeGetRightInfo(DrmRight right, String filename, int index, 
        int previewFlag, int permType);
    private static native int    nativeSetDrmTime(int agentType, long time);
    private native long   nativeGetDrmTime();
    private native int    nativeConsumeRight(String filename, int index, 
        int previewFlag, int permType, long start, long duration);
    private native int nativeIsSettingsAvailable(String filename, int index, int action);
    private native int nativeDoRoap(int requestType, String filename, int index, 
        String requestTo);
    private native int nativeActivateContent(int agentType, String filename, int index, 
        String requestTo);
    private static native int nativeGetDrmTimeStatus(int agentType);
}
