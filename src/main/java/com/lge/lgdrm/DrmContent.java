package com.lge.lgdrm;

import java.util.HashMap;

/**Content class
 * Manage content file
 *
 */
public final class DrmContent {
    
    /**
     * DRM agent type, derived from the DRM content type
     */    
    protected int agentType;
    
    /**
     * Media type
     */
    private int mediaType;

    /**
     * Index of content in the file<br>
     * contains the index of content in the content file pointed by filename
     */
    protected int index;

    /** 
     * Rights state of the content
     */
    protected int rightState = -4;
 
    /**
     * Auto rights state
     */
    protected boolean autoRightState = false;
    
    /**
     * Permission of rights state
     */
    protected int permisson = 0;
    
    /**
     * Whether the file is preview content or not
     * <br> 0 - not preview content
     * <br> 1 - preview content
     * <br> DRM client can check if the consumed file is preview content by invoking 
     * DrmContent.checkPreviewContent().
     */
    protected int previewContent;

    /**
     * Path of the file which holds the content
     */
    protected String filename;

    /**
     * DRM content type
     */
    protected int contentType;
    
    /**
     * Filled on the first successful getMetaData() call and returned on every later call; it stays
     * null when the native read fails.
     */
    private DrmContentMetaData metadata;
    /**
     * Keys 1 and 2 hold MIME type and extension, set when the content is built; keys 3 to 6 are
     * filled lazily from native by getContentInfo().
     */
    private HashMap<Integer, String> contentInfoMap = new HashMap<Integer, String>();
    /**
     * -1 means not yet queried; getContentSize() replaces it with the native result on first use.
     */
    private long contentSize = -1;
    /**
     * Shared by all instances: -1 not yet queried, 1 visible, 0 hidden.
     */
    private static int FLIconStatus = -1;
    private DrmContent() {
    }

    /**
     * Leaves mediaType at 0 and the MIME and extension entries absent, so getContentInfo(1) and
     * getContentInfo(2) return null until setBasicInfo() stores them.
     */
    protected DrmContent(String path, int index, int type) {
        this.filename = path;
        this.index = index;
        contentType = type;
        
        // Derive the agent type from the DRM content type
        switch(type) {
        // The exact values 6144 and 1281 are tested before the range check below, because both lie
        // inside 17..4095 and would otherwise map to agent type 1.
        case 6144:
            agentType = 9;
            break;
            
        case 1281:
            agentType = 10;
            break;
            
        default:
        // Later branches are tried only when earlier ones miss, so a type with both the 0x10000
        // and 0x100000 bits set maps to 5, not 7. A type matching nothing leaves agentType at 0.
        if(type > 16 &&
           type < 4096) {
            agentType = 1;
            
        }
        
        else if(type == 12288) {
            agentType = 2;
        } 
        
        else if((type & 0x10000) != 0) {
            agentType = 5;
        }
        
        else if(type == 524288) {
            agentType = 6;
        }
        else if((type & 0x100000) != 0 || 
                type == 8388608) {
            agentType = 7;
        }
        break;
        }
        
    }
    
    /**
     * Performs the same mapping as the three-argument constructor; any change to one mapping must
     * be made in all three places.
     */
    private DrmContent(String path, int index, int type, String mime, String ext,
            int mediaType) {
        this.filename = path;
        this.index = index;
        contentType = type;
        contentInfoMap.put(1, mime);
        contentInfoMap.put(2, ext);
        this.mediaType = mediaType;
        // Derive the agent type from the DRM content type
        switch(type) {
        case 6144:
            agentType = 9;
            break;
            
        case 1281:
            agentType = 10;
            break;
            
        default:
        if(type > 16 &&
           type < 4096) {
            agentType = 1;
            
        }
        
        else if(type == 12288) {
            agentType = 2;
        } 
        
        else if((type & 0x10000) != 0) {
            agentType = 5;
        }
        
        else if(type == 524288) {
            agentType = 6;
        }
        else if((type & 0x100000) != 0 || 
                type == 8388608) {
            agentType = 7;
        }
        break;
        }
        
    }
    
    /**
     * Returns the DRM content type
     *
     * @return DRM content type
     */
    public int getDrmContentType() {
        return contentType;
    }
    
    /**
     * Returns the media type, not the DRM content type; for that use getDrmContentType().
     */
    public int getContentType() {
        return mediaType;
    }
    
    /**
     * Returns content type of a file which can contain drm or drm-less content
     * 
     * @param filename which contains content
     * @return Content Type of the file
     * @exception NullPointerException if filename is null
     * @exception DrmException if filename is not a valid drm file
     */
    public static int getContentType(String filename) throws NullPointerException, DrmException{
        // When LG DRM is disabled this returns 0 without checking filename, so a null filename
        // does not throw in that case.
        int ret = 0;
        if(!Drm.LGDRM) {
            return ret;
        }
        
        if(filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }
        

        if(nativeIsDRM(filename) == 0) {
            throw new DrmException("Not DRM protected content");
        }
        
        // Always asks native for index 0 with preview off, whatever content a DrmContent for this
        // file would select.
        ret = nativeGetContentType(filename, 0, 0);
        
        return ret;                
    }
    
    /**
     * Returns requested information of this content.
     * <pre>
     *    1 - MIME type
     *    2 - Filename extension
     *    3 to 6 - queried from native depending on the agent type and cached
     * </pre>
     * @param type requested info, from 1 to 6
     * @return Requested info string if available, otherwise null
     * @exception IllegalArgumentException if type is invalid
     */
    public String getContentInfo(int type)
    throws IllegalArgumentException {
        String info = null;
        
        // The range is checked first, so an invalid type throws even for agent types that would
        // return null anyway.
        if(type < 1 || type > 6) {
            throw new IllegalArgumentException("Invalid type");
        }
        
        if(type == 1 || type == 2) {
            info = (String)contentInfoMap.get(type);
        } 
        
        else if(agentType == 1 ||
                agentType == 2 ||
                agentType == 9 ||
                agentType == 10) {
            
            // Types 3 and 4 are available to agent types 1, 2, 9 and 10; types 5 and 6 only to 2
            // and 9. Every other combination returns null.
            if(type == 3 || type == 4) {                
                info = (String)contentInfoMap.get(type);
                if(info == null) {
                    // The cache key ignores previewContent, so a value read before
                    // selectPreviewContent() is called is still returned after the mode changes.
                    info = nativeGetContentInfo(type, filename, index, previewContent);
                    // A null result is cached too, but the next call will still miss the cache and
                    // query native again.
                    contentInfoMap.put(type, info);
                }
            }
        
            else if((agentType == 2 ||
                    agentType == 9) &&
                    ((type == 5) || (type == 6))) {
                info = (String)contentInfoMap.get(type);
                if(info == null) {
                    info = nativeGetContentInfo(type, filename, index, previewContent);
                    contentInfoMap.put(type, info);
                }
            }
        
        }
        return info;
    }
    
    /**
     * Returns requested information from content. This API can be used 
     * when the DrmContent object can NOT be instantiated.
     * @param filename Full path of the file which has drm content
     * @param type requested info, from 1 to 6
     * @return Requested info string if available
     * @exception NullPointerException if filename is null
     * @exception IllegalArgumentException if type is invalid
     * @exception DrmException if filename does not point to a drm content
     */
    public static String getContentInfo(String filename, int type) throws NullPointerException, IllegalArgumentException, DrmException {
        String info = null;
        
        if(!Drm.LGDRM) {
            return info;
        }

        if(filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }
        
        if(type < 1 || type > 6) {
            throw new IllegalArgumentException("Invalid type");
        }
        
        if(nativeIsDRM(filename) == 0) {
            throw new DrmException("Not DRM protected content");
        }
        
        // Unlike the instance method, this applies no agent type filter and no cache, and always
        // uses index 0 with preview off.
        info = nativeGetContentInfo(type, filename, 0, 0);

        return info;
    }
    
    /**
     * Returns the content size.
     * The size is queried from native once and cached.
     * @return size of content
     */
    public long getContentSize() {
        long ret;
        // If native returns -1, that value looks uncached and every later call queries native
        // again. The cached size is not refreshed when previewContent changes.
        if(contentSize != -1){
            ret = contentSize;
        }
        else {
            contentSize = nativeGetContentSize(filename, index, previewContent);
            ret = contentSize;
        }        
        return ret;
    }
    
    /**
     * Check if the file is preview contents or not.
     * Only agent type 2 is checked, other contents are never preview contents.
     * @return true on preview content
     * @return false on not preview content
     */
    public boolean checkPreviewContent() {
        if(agentType == 2) {
            return nativeCheckPreviewContent(filename, index);
        }
        else {
            return false;
        }
    }
    
    /**
     * Selects whether view preview content or not.
     * 
     * @param reset true - viewing full contents, false - viewing preview content
     */
    public void selectPreviewContent(boolean reset) {
        // true selects full content (0) and false selects preview (1); the flag is passed to the
        // native size, info and metadata reads.
        if(reset) {
            previewContent = 0;
        }
        else {
            previewContent = 1;
        }
    }
    
    /** 
     * Checks if an specified action is supported by the content. 
     *
     * @param action an integer value denoting the action to be checked
     * @return true if the action is supported
     * @exception IllegalArgumentException if the value of action is unknown
     */
    public boolean isActionSupported(int action) throws IllegalArgumentException {
        boolean ret = false;
        // 15 is the only accepted action, and it always yields false.
        if(action != 15) {
            throw new IllegalArgumentException("Invalid action");
        }
        

        return ret;
    }
    
    /**
     * Returns contents meta info.
     * The meta info is read from native and cached unless meta data editing is supported.
     * @return contents meta info if available otherwise returns null
     */
    public DrmContentMetaData getMetaData() {
        DrmContentMetaData metaData = null;
        
        // Agent types other than 1, 2, 9 and 10 never have metadata, so null is returned without
        // calling native.
        if(agentType  != 1 &&
           agentType  != 2 &&
           agentType  != 9 &&
           agentType  != 10) {
            return metaData;
        }
        
        if(metadata == null) {
            metaData = new DrmContentMetaData();
            // A fresh object is filled each time, so the cached instance is never partly written;
            // any nonzero return discards it.
            int ret = nativeGetMetaData(metaData, filename, index, previewContent);
            if(ret != 0) {
                metaData = null;
                return metaData;
            }
            
            // isActionSupported(15) is always false, so a successful read is always cached.
            if(this.isActionSupported(15) == false) {
                metadata = metaData;
            }
            
            return metaData;
            
        }
        
        else {
            return metadata;
        }
    }
    
    /** 
     * Modifies the a content object's metadata. Editing is not permitted.
     * @param metaData DrmContentMetaData instance
     * @exception NullPointerException if metaData is null
     * @exception UnsupportedOperationException always otherwise
     */
    public int setMetaData(DrmContentMetaData metaData)  throws NullPointerException,UnsupportedOperationException {
        if(metaData == null) {
            throw new NullPointerException("Parameter metaData is null");
        }
  
        // A non-null argument always reaches this throw, so the method never returns normally.
        throw new UnsupportedOperationException("Meta dat editing is not permitted");
    }
    
    /** 
     * Resets the metadata of a content object. Editing is not permitted.
     * 
     * @exception UnsupportedOperationException always
     */
    public int resetMetaData()  throws UnsupportedOperationException {  
        throw new UnsupportedOperationException("Meta dat editing is not permitted");
    }
    
    /**
     * check status of LG DRM forward lock icon.
     * The setting is queried from native once and cached.
     * 
     * @return true on icon use, otherwise false
     */
    public static boolean isForwardlockIconVisible() {
        boolean bRet = false;
        
        if(!Drm.LGDRM) {
            return bRet;
        }

        // Native is asked at most once per process; afterwards the cached 0 or 1 decides.
        if(FLIconStatus == -1) {
            
            if(nativeIsForwardlockIconVisible()) {                
                FLIconStatus = 1;
            }
            
            else {
                FLIconStatus = 0;
            }
        }
        
        if(FLIconStatus == 1) {
            bRet = true;
        }
        
        else {
            bRet = false;            
        }
        
        return bRet;
    }
    
    protected boolean isSibling(DrmContent content) {
        if(content == null) {
            return false;
        }

        // Compares paths only, so two contents at different indexes in the same file count as
        // siblings. Throws if either filename is null.
        if(content.filename.compareTo(filename) == 0) {
            return true;
        }
        
        else {
            return false;
        }
    }
    
    protected boolean isIdentical(DrmContent content) {
        if(content == null) {
            return false;
        }

        // Identical means same file and same index; preview selection is not compared.
        if(content.filename.compareTo(filename) == 0 && content.index == index) {
            return true;
        }
        
        else {
            return false;
        }
    }

    /**
     * Repeats the agent type mapping of the constructors, so that a change to the mapping is kept
     * the same in all three places.
     */
    private void setBasicInfo(int index, int type, String mime, String ext,
            int mediaType) {
        
        this.index = index;
        contentType = type;
        contentInfoMap.put(1, mime);
        contentInfoMap.put(2, ext);
        this.mediaType = mediaType;
        // Derive the agent type from the DRM content type
        switch(type) {

        case 6144:
            agentType = 9;
            break;
            
        case 1281:
            agentType = 10;
            break;        
        
        default:
        if(type > 16 &&
           type < 4096) {
            agentType = 1;
        } else if(type == 12288) {
            agentType = 2;
        } else if((type & 0x10000) != 0) {
            agentType = 5;
        } else if(type == 524288) {
            agentType = 6;
        } else if((type & 0x100000) != 0 ||
        		 type == 8388608 ) {
            agentType = 7;
        }
        break;
        }
    }
    
    /**
     * Changes only MIME, extension and media type; the DRM type, index and agent type stay as they
     * were.
     */
    private void setBasicInfo(String mime, String ext, int mediaType) {
        contentInfoMap.put(1, mime);
        contentInfoMap.put(2, ext);
        this.mediaType = mediaType;
    }
    private static native String nativeGetContentInfo(int type, String filename,int index, int previewContent);
    private static native int nativeGetContentType(String filename, int index, int previewContent);
    private native int nativeGetMetaData(DrmContentMetaData metaData, String filename, int index, int previewContent);
    private native boolean nativeCheckPreviewContent(String filename, int index);
    private native long nativeGetContentSize(String filename, int index, int previewContent);
    private static native int nativeIsDRM(String filename);    
    private static native boolean nativeIsForwardlockIconVisible();
}
