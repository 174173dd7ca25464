package com.lge.lgdrm;

import android.util.Log;

/**Content manager class
 * Manages content file 
 * 
 *
 */
public final class DrmContentManager {
    private final static String TAG = "DrmCntMngr";
    private String filename;    
    /**
     * DRM content type of the file
     */    
    private int contentType;
    
    private DrmContentManager(String FileName, int ContentType){
        this.filename = FileName;
        this.contentType = ContentType;
    }
    
    /**
     * NewInstance
     * @param paramString path of the content file
     * @return new content manager for the file
     * @throws DrmException throws exception when filename points 
     * to not drm content
     */
    static DrmContentManager newInstance(String paramString) throws DrmException{
        // Unlike DrmContent, this check runs regardless of whether LG DRM is enabled.
        if(paramString == null) {
            throw new NullPointerException("Parameter filename is null");
        }
        // A nonzero result is kept as the content type, which later decides which native
        // operations are attempted.
        int ret = nativeIsDRM(paramString);
        if(ret == 0) {
            throw new DrmException("Not DRM protected content");
        }      
        return new DrmContentManager(paramString, ret);
    }
    /**
     * Delete the rights object file of the content
     * @return result of the native call, or 0 if the content type is not handled
     */
    public int deleteRights() throws SecurityException{
        // The caller check comes before the type filter, so an unauthorised caller is rejected
        // even for types that would return 0.
        if(nativeAuthCaller() == false)
            throw new SecurityException("Need proper permission to access drm");
        int ret = 0;
        // Only content types from 81 to 12288 inclusive reach native; all others return 0 with no
        // action.
        if(contentType < 81 ||
           contentType > 12288 ) {
            return ret;
        }
        ret = nativeDeleteRights(filename);
        return ret;
    }

    /**
     * This and the three methods below are no-ops that always return 0 and never touch the file.
     */
    public int deleteContent() {
    	return 0;
    }
    
    public int copyContent(String destName) {
    	return 0;
    }
    
    public int moveContent(String destName) {
    	return 0;
    }
    
    public int renameContent(String destName) {
    	return 0;
    }

    /**
     * Backup content. Not supported.
     *
     * @param filename name of the file which needs backup
     * @return -1
     */
    public int backupContent(String filename) {
        Log.e(TAG,"backupContent() : Not supported");
        return -1;
    }
    
    /**
     * Restore the backup content. Not supported.
     *
     * @param filename name of the file which need to be restored
     * @return -1
     */
    public int restoreContent(String filename) {
        Log.e(TAG,"restoreContent() : Not supported");
        return -1;
    }    
    
    /**
     * Prepare content before distributing it
     * @return result of the native call, or 0 if the content type is not handled
     */
    public int preprocessDistributeContent() {
        int ret = 0;
        // Handled types are 12288, 8388608 and any type with the 0x100000 bit set, matching the
        // types that DrmContent maps to agent types 2 and 7.
        if(contentType != 12288 &&
           (contentType & 0x100000) == 0 && 
           contentType != 8388608) {
            return ret;
        }
        ret = nativePreprocessDistributeContent(filename);
        return ret;
    }
    
    /**
     * Clean up after distributing content
     * @return result of the native call, or 0 if the content type is not handled
     */
    public int postprocessDistributedContent() {
        int ret = 0;
        // Only 12288 is post-processed, a narrower set than the pre-processing types above.
        if(contentType != 12288) {
            return ret;
        } 
        ret = nativePostprocessDistributedContent(filename);                    
        return ret;
    }

    //////////////  PRIVATE AND NATIVE //////////////////
    private static native boolean nativeAuthCaller();
    private native int nativeDeleteRights(String filename);
    private static native int nativeIsDRM(String filename);
    private native int nativePostprocessDistributedContent(String filename);
    private native int nativePreprocessDistributeContent(String filename);
}
