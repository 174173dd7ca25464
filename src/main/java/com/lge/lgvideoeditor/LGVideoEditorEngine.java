/*
 * Wraps one shared nexEngine behind LGVideoEditorEngineInterface. It forwards playback, seeking,
 * volume, view and project calls to that engine and passes the engine's callbacks on to the
 * caller's listener interfaces. The engine and most status flags are static, so every instance
 * drives the same engine until release() nulls it and the next constructor builds a new one.
 * Saving runs as a chain: save() stores the output settings, then picks a forced mix export for
 * heavy high-resolution sources, a direct-export check whose answer arrives later in
 * onCheckDirectExport, or a full export after resizing clip crops. Results reach the app listener,
 * or the highlight listener while highlight mode is on. computeRatioMode and changeViewRatio each
 * pick a 16:9 or 9:16 aspect mode from the first clip once per engine lifetime, and
 * changeViewRatio also rebuilds the native project under that mode.
 */
package com.lge.lgvideoeditor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lge.lgvideoeditorinterface.LGVideoEditorCheckerListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorEngineInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorEngineListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorEngineSaveStopListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorEngineViewInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorHighlightListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorInitListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorMinimumInitListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnSeekCompletionListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnSurfaceChangeListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorProjectInterface;
import com.lanlaza.nexeditorsdk.nexApplicationConfig;
import com.lanlaza.nexeditorsdk.nexChecker;
import com.lanlaza.nexeditorsdk.nexClip;
import com.lanlaza.nexeditorsdk.nexCrop;
import com.lanlaza.nexeditorsdk.nexEngine;
import com.lanlaza.nexeditorsdk.nexEngineListener;
import com.lanlaza.nexeditorsdk.nexOverlayItem;
import com.lanlaza.nexeditorsdk.nexProject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine callbacks installed by setEventHandler forward to mListener without a null check, so
 * setEventHandler has to be called with a real listener before playback or export starts reporting
 * events.
 */
public class LGVideoEditorEngine implements LGVideoEditorEngineInterface {

    static final String  TAG                = "LGVideoEditorEngine";
    /**
     * Shared by every instance. The first constructor call creates it when it is null, and only
     * release() sets it back to null. Most engine-facing methods check it for null and do nothing
     * without it, but checkDirectExport and directExport call it directly.
     */
    private static nexEngine      sEngine     = null;
    /**
     * Holds the last state value reported through onStateChange. It is static, so it outlives the
     * instance whose adapter received it.
     */
    private static int mEngineState = 0;
    /**
     * nexClip object
     */
    private nexClip               mClip      = null;
    private Context             mContext   = null;
    /**
     * Context of the separate resource package, or null when that package cannot be found. It is
     * passed to every nexApplicationConfig.init call, both in the constructor and in
     * changeViewRatio.
     */
    private Context             mResContext   = null;
    // Listener
    private nexEngineListener   mKMListener = null;
    /**
     * App listener that receives every engine callback. Encoding progress, encoding results and
     * thumbnail progress go to mHighlightListener instead while sIsMakeHighlight is set.
     */
    private LGVideoEditorEngineListenerInterface mListener = null;
    /**
     * Adapter handed to the engine by setOnsurfaceChangeListener; it calls mOSCListener on each
     * surface change.
     */
    private nexEngine.OnSurfaceChangeListener mKMOSCListener = null;
    private LGVideoEditorOnSurfaceChangeListenerInterface mOSCListener = null;
    /**
     * Read when the loading callback fires, not when setInitListener is called.
     */
    private LGVideoEditorInitListenerInterface mInitListener = null;
    private LGVideoEditorMinimumInitListenerInterface mMinimumInitListener = null;
    /**
     * Receives encoding and thumbnail callbacks only while highlight mode is on. When it is null
     * in that mode, those callbacks are dropped.
     */
    private LGVideoEditorHighlightListenerInterface mHighlightListener = null;
    /**
     * Completion adapter built by exportSaveStop; each call replaces the previous one.
     */
    private nexEngine.OnCompletionListener mKMOCListener = null;
    

    /**
     * Once-only guard for changeViewRatio. It is set to 1 there and reset to 0 by release().
     */
    private static int sIsInit = 0;
    /**
     * True from the moment save or transcodingExport begins until onEncodingDone arrives, stop()
     * runs, or a check fails before any encoding starts. seek() does nothing while it is set, and
     * isExporting() reports it.
     */
    private static boolean isExporting = false;
    /**
     * True while save() waits for the engine's onCheckDirectExport answer. stopAsync reads it to
     * decide whether to mark the pending export as stopped.
     */
    private static boolean sIsCheckDirectExporting = false;
    /**
     * Set when save() chooses forceMixExport. onEncodingDone then calls the engine's updateProject
     * and clears the flag.
     */
    private static boolean sIsForceMixExporting = false;
    /**
     * Set by stopAsync while a direct-export check is pending. onCheckDirectExport reads it,
     * abandons the export, and then clears it on its way out.
     */
    private static boolean sIsStopExport = false;
    
    /**
     * Result codes for a direct-export check; values 5, 11 and 12 have no constant here. save()
     * compares the engine result only against 0.
     */
    public static final int retCheckDirectExport_OK = 0;
    public static final int retCheckDirectExport_InvalidHandle = 1;
    public static final int retCheckDirectExport_InvalidClipList = 2;
    public static final int retCheckDirectExport_ClipCountZero = 3;
    public static final int retCheckDirectExport_InvalidVideoInfo = 4;            
    public static final int retCheckDirectExport_NotStartIFrame = 6;
    public static final int retCheckDirectExport_HasImageClip = 7;
    public static final int retCheckDirectExport_HasVideoLayer = 8;
    public static final int retCheckDirectExport_SetTransitionEffect = 9;
    public static final int retCheckDirectExport_SetClipEffect = 10;
    public static final int retCheckDirectExport_UnsupportedCodec = 13; 
    
    /**
     * Error codes that this class itself sends as the second argument of onEncodingDone, always
     * with true as the first argument. ExportFail means a pending export was stopped, VideoSizeCap
     * means checkVideoSizeHWCap rejected the project, and MultiSourceUHD means forceMixExport
     * returned false.
     */
    public static final int LGVideoEditorErrorExportFail = 1000;
    public static final int LGVideoEditorErrorVideoSizeCap = 1001;
    public static final int LGVideoEditorErrorMultiSourceUHD = 1002;
    
    /**
     * Routes encoding progress, encoding results and thumbnail progress to mHighlightListener
     * instead of mListener. It is set by setHighlight and cleared by release().
     */
    private static boolean sIsMakeHighlight = false;
    /**
     * enterMode values for changeViewRatio. NORMAL builds a default nexProject; any other value
     * builds one with a fixed theme id.
     */
    public static final int LGVE_ENTERMODE_NORMAL = 0;
    public static final int LGVE_ENTERMODE_BASIC = 1;   
    
    /**
     * Values held in sRatioMode and returned by getRatioMode.
     */
    public static final int LGVE_VIEW_16_9 = 0;
    public static final int LGVE_VIEW_9_16 = 1;     
    
    /**
     * Pairs a command code with its argument; the codes are the LGVE_CMD constants declared inside
     * the class.
     */
    private class cmdData {
        int mCmdValue = 0;
        int mArgValue = 0;
            
        cmdData(int cmd, int arg)
        {
            mCmdValue = cmd;
            mArgValue = arg;
        }
        
        static final int LGVE_CMD_PLAY      = 0;
        static final int LGVE_CMD_STOP      = 1;
        static final int LGVE_CMD_PAUSE     = 2;
        static final int LGVE_CMD_SEEK      = 3;
        static final int LGVE_CMD_UPDATE    = 4;
    }
    
    /**
     * Gates most log output in this class, including the encoding error lookup in onEncodingDone.
     */
    private static boolean sVERBOSE = true;
    /**
     * Written by computeRatioMode and changeViewRatio and read by getRatioMode. It starts as
     * LGVE_VIEW_16_9 and keeps its value across release().
     */
    private static int sRatioMode = 0;
    /**
     * Once-only guard for computeRatioMode, so the first clip is inspected once per engine
     * lifetime. release() resets it.
     */
    private static int sInit = 0;
    private ArrayList<cmdData> mCmdList = new ArrayList<cmdData>();
    
    /////////////////////////// LG private //////////////////////////
    private LGVideoEditorEngineView mEngineView = null;
    private LGVideoEditorProject mProject= null;

    // export settings
    private String mOutPath = null;
    /**
     * Output settings stored by save and transcodingExport. onCheckDirectExport reads them again
     * after save has already returned, so a second save before that callback replaces what the
     * pending export uses.
     */
    private long mFreeSize = 0;
    private int mOutBitrate = 0;
    private int mOutWidth = 0;
    private int mOutHeight = 0;
    private int mVideoVol = 0;
    private int mBGMVol = 0;

    /**
     * Last values passed to setTotalAudioVolumeProject, kept even when no engine exists.
     */
    public int masterVolume;
    public int slaveVolume;

    /**
     * Evaluates to 5,242,880 bytes and is applied as the detail-thumbnail disk limit on every
     * construction.
     */
    private static final long LGVE_THUMBNAIL_SIZE_LIMIT = 10 * 1024 * 1024/2; // 5MB
    
    private static int sScreenWidth = 0;
    private static int sScreenHeight = 0;

    /**
     * Sets up the application config and the shared engine. The engine is created only when none
     * exists, so later instances reuse the first engine until release() clears it.
     */
    public LGVideoEditorEngine(Context context)
    {
        if(sVERBOSE)
            Log.i(TAG, "LGVideoEditorEngine()");
        
        mContext= context;
        // createApp runs first, then the resource context lookup, then init, and the engine is
        // constructed only after init.
        nexApplicationConfig.createApp(mContext);
        
        mResContext = null;
        try {
            // The resource package is opened by name with CONTEXT_IGNORE_SECURITY. If it is not
            // installed, the exception is logged, mResContext stays null, and init below receives
            // null.
            mResContext = mContext.createPackageContext("com.lge.videoeditorres", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("test_dev","com.lanlaza.kinemastersdkthemepack!!");
            e.printStackTrace();
        }
        
        nexApplicationConfig.init(mContext,mResContext, "LGVEEngine", null,null);        
        
        if(sEngine==null)
        {
            if(sVERBOSE)
                Log.i(TAG, "nexEngine()");

            // setLoadListAsync is called only together with creating a new engine, not when an
            // existing engine is reused.
            sEngine = new nexEngine(mContext);
            nexEngine.setLoadListAsync(true);
        }  
        
        // Applied on every construction, including when the engine already existed.
        nexClip.setVideoClipDetailThumbnailsDiskLimit(LGVE_THUMBNAIL_SIZE_LIMIT);
    }

    // Returns the paths of storage volumes with more than size bytes available.
    private static ArrayList<String> getAvailableStorageList(Context testContext, long size)
    {

        ArrayList<String> mAvailableStorageList = new ArrayList<String>();
        StorageManager mStorageManager = (StorageManager)testContext.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] list = mStorageManager.getVolumeList();
        for (StorageVolume vol : list)
        {
            StatFs stat = new StatFs(vol.getPath());
            long remain = stat.getAvailableBytes();
            if(sVERBOSE)
                Log.i(TAG, "storage = " + vol.getPath() + " remain = " + Formatter.formatFileSize(testContext, remain));
            // The comparison is strict, so a volume with exactly size bytes free is left out.
            // Paths keep the order returned by getVolumeList.
            if (remain > size)
            {
                mAvailableStorageList.add(vol.getPath());
            }   
        }
        if(sVERBOSE)
            Log.i(TAG, "available storage size = " + mAvailableStorageList.size());
        return mAvailableStorageList;
    }
    
    /**
     * Looks only at the data partition from Environment.getDataDirectory(). It returns true when
     * more than size bytes are free, so exactly size bytes gives false.
     */
    private static boolean getAvailableInternalStorageList(Context testContext, long size) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long remain = stat.getAvailableBytes();
        if(sVERBOSE)
            Log.i(TAG, "getAvailableInternalStorageList()" + Formatter.formatFileSize(testContext, remain));
        if (remain > size)
        {
            return true;
        }
        else
        {
            return false;
        }
    }    
    
    /**
     * The flag is static, so switching it affects callback routing for every instance until it is
     * changed again or release() clears it.
     */
    public void setHighlight(boolean isHighlight)
    {
        if(sVERBOSE)
            Log.i(TAG, "isHighlight: " + isHighlight);
        
        if(isHighlight)
        {
            this.sIsMakeHighlight = true;
        }
        else
        {
            this.sIsMakeHighlight = false;
        }
    }
    
    /**
     * Reads the default display's full size, including system bars, for its current rotation, and
     * queries it again on every call.
     */
    public int getDisplayWidth()
    {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // from real size (include Navigation bar)
        Point point = new Point();
        display.getRealSize(point);
        
        int width = point.x;
        return width;
    }

    /**
     * Height counterpart of getDisplayWidth, taken from the same getRealSize result.
     */
    public int getDisplayHeight()
    {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // from real size (include Navigation bar)
        Point point = new Point();
        display.getRealSize(point);
        
        int height = point.y;
        return height;
    }

    /**
     * True after a constructor has created the engine and before release() nulls it.
     */
    public static boolean isEngineAlive()
    {
        boolean returnValue = true;
        if(sEngine == null)
            returnValue = false;
        else
            returnValue = true;
        
        return returnValue;
    }

    // Returns the raw EXIF orientation tag value, or 0 if the file cannot be read.
    private static int getExifOrientation(String filepath) {
        int orientation = 0;
        ExifInterface exif = null;
        // An unreadable file leaves exif null, so the tag lookup is skipped and 0 is returned. A
        // readable file without the tag gives ORIENTATION_NORMAL instead. computeRatioMode maps
        // both results to 0 degrees through its default case.
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Log.d(TAG,"got orientation " + orientation);
        return orientation;
    }
    
    /**
     * Static and guarded by sInit, so only the first call after construction or release does any
     * work; later calls return at once. Videos are measured with MediaMetadataRetriever, and
     * everything else by EXIF orientation plus bitmap bounds.
     */
    public static void computeRatioMode(String firstClipPath)
    {

        if(sInit == 0)
        {
            Log.i(TAG, "firstClipPath: " + firstClipPath);
            int mFirstOrientation = 0;
            int mFirstClipWidth = 0;
            int mFirstClipHeight = 0;    
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(firstClipPath);
                String haveVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                // Only the exact value "yes" counts as video. Any other value, including null,
                // takes the image path.
                if ("yes".equals(haveVideo)) {
                    mFirstClipWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    mFirstClipHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    // The rotation is parsed from the raw degrees string. A missing value makes
                    // parseInt throw, which lands in the RuntimeException fallback below.
                    int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    mFirstOrientation = rotation;
                } else {
                    // Converts the EXIF tag into degrees. Flipped, transposed or unknown tags all
                    // count as 0.
                    switch (getExifOrientation(firstClipPath)) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            mFirstOrientation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            mFirstOrientation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            mFirstOrientation = 270;
                            break;
                        default:
                            mFirstOrientation = 0;
                            break;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the header, which fills outWidth and outHeight without
                    // allocating pixels. If the file cannot be decoded, both are -1, which
                    // compares as width >= height and selects 16:9.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(firstClipPath, options);            
                    mFirstClipWidth = options.outWidth;
                    mFirstClipHeight = options.outHeight;
                }            
            } catch (RuntimeException e) {
                switch (getExifOrientation(firstClipPath)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        mFirstOrientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        mFirstOrientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        mFirstOrientation = 270;
                        break;
                    default:
                        mFirstOrientation = 0;
                        break;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(firstClipPath, options);            
                mFirstClipWidth = options.outWidth;
                mFirstClipHeight = options.outHeight;
            } finally {
                // release gets its own try, so an exception while releasing the retriever is
                // logged instead of leaving the method.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                
            if(sVERBOSE)
            {
                Log.i(TAG, "mFirstOrientation: " + mFirstOrientation);
                Log.i(TAG, "mFirstClipWidth: " + mFirstClipWidth);
                Log.i(TAG, "mFirstClipHeight: " + mFirstClipHeight);
            }            
            
            // Example: a 1920x1080 video at 0 degrees has width >= height, so it gets 16:9, while
            // a 1080x1920 one gets 9:16. A square 1000x1000 image also ends in 16:9 because ties
            // go to the first branch.
            if(mFirstOrientation == 0 || mFirstOrientation == 180)
            {
                if(mFirstClipWidth >= mFirstClipHeight)
                {
                    if(sVERBOSE)
                        Log.i(TAG, "changeViewRatio 16_9: ");

                    sRatioMode = LGVE_VIEW_16_9;
                    nexApplicationConfig.setAspectMode(1); // 16:9
                }
                else
                {
                    if(sVERBOSE)
                        Log.i(TAG, "changeViewRatio 9_16: ");
                    sRatioMode = LGVE_VIEW_9_16;
                    nexApplicationConfig.setAspectMode(3); // 9:16

                }
            }
            else if(mFirstOrientation == 90 || mFirstOrientation == 270)
            {
                // Sides are swapped for quarter turns. A stream stored as 1080x1920 with rotation
                // 90 has height >= width and so gets 16:9.
                if(mFirstClipHeight >= mFirstClipWidth)
                {
                    if(sVERBOSE)
                        Log.i(TAG, "changeViewRatio 16_9: ");
                    sRatioMode = LGVE_VIEW_16_9;
                    nexApplicationConfig.setAspectMode(1); // 16:9

                }
                else
                {
                    if(sVERBOSE)
                        Log.i(TAG, "changeViewRatio 9_16: ");
                    sRatioMode = LGVE_VIEW_9_16;
                    nexApplicationConfig.setAspectMode(3); // 9:16
                }        
            }            

            // Set even when the orientation matched no branch. In that case sRatioMode and the
            // aspect mode keep their previous values, and no later call tries again until
            // release().
            sInit = 1;
        }
    }

    /**
     * Only stores the listener; the encoding and thumbnail callbacks consult it while
     * sIsMakeHighlight is true.
     */
    public void setHighlightEventHandler(LGVideoEditorHighlightListenerInterface listener) {
        mHighlightListener = listener;
    }

    /**
     * Wraps listener in a nexEngineListener and installs it on the shared engine when one exists.
     * A later call replaces both the stored listener and the adapter.
     */
    @Override
    public void setEventHandler(LGVideoEditorEngineListenerInterface listener) {
        this.mListener = listener;
        
        this.mKMListener  = new nexEngineListener() {
            
            @Override
            @Deprecated
            public void onClipInfoDone() {
                if(sVERBOSE)
                    Log.i(TAG, "onClipInfoDone");
            }
            
            @Override
            public void onEncodingDone(boolean arg0, int arg1) {
                // Every export flag is cleared before any listener runs, so isExporting() and
                // seek() already reflect the finished state inside the listener.
                Log.d(TAG, "onEncodingDone_474 : " + isExporting + " -> false");
                isExporting = false;
                sIsCheckDirectExporting = false;
                // The project is refreshed here only after a forced mix export; other exports go
                // to the else branch, which logs instead.
                if(sEngine != null && sIsForceMixExporting)
                {
                    sEngine.updateProject();

                }
                else
                {
                    Log.i(TAG, "sEngine is NULL");
                }
                sIsForceMixExporting = false;
                
                if(sVERBOSE)
                {
                    Log.i(TAG, "onEncodingDone arg0: " + arg0 + " arg1: " + arg1);
                    // The error name lookup runs only with verbose logging on.
                    printEncodingErrorLog(arg1); 
                }

                // Each result goes to exactly one listener. In highlight mode, a null highlight
                // listener means the result is dropped.
                if(!sIsMakeHighlight)
                {
                    mListener.onEncodingDone(arg0, arg1);
                }
                else
                {
                    if(mHighlightListener != null)
                    {
                        mHighlightListener.onEncodingDone(arg0, arg1);
                    }
                }

            }
            
            @Override
            public void onEncodingProgress(int arg0) {
                if(sVERBOSE)
                    Log.i(TAG, "onEncodingProgress arg0: " + arg0);
               
                // Progress uses the same routing as the encoding result, so in highlight mode the
                // app listener sees no progress.
                if(!sIsMakeHighlight)
                {   // org App
                    if(sVERBOSE)
                        Log.i(TAG, "onEncodingProgress APP");
                    
                    mListener.onEncodingProgress(arg0);
                }
                else
                {
                    if(mHighlightListener != null)
                    {
                        if(sVERBOSE)
                            Log.i(TAG, "onEncodingProgress CTO");
                        
                        mHighlightListener.onEncodingProgress(arg0);
                    }            
                }
            }
            
            @Override
            public void onPlayEnd() {
                if(sVERBOSE)
                    Log.i(TAG, "onPlayEnd ");
                
                // Playback callbacks from here on are forwarded unchanged to mListener, whatever
                // the highlight mode.
                mListener.onPlayEnd();
            }
            
            @Override
            public void onPlayFail(int arg0, int arg1) {
                if(sVERBOSE)
                    Log.i(TAG, "onPlayFail arg0: " + arg0 + " arg1: " + arg1);
                
                mListener.onPlayFail(arg0, arg1);
            }
            
            @Override
            public void onPlayStart() {
                if(sVERBOSE)
                    Log.i(TAG, "onPlayStart ");
                
                mListener.onPlayStart();
            }
            
            @Override
            public void onSeekStateChanged(boolean arg0) {
                if(sVERBOSE)
                    Log.i(TAG, "onSeekStateChanged arg0: " + arg0);
                
                mListener.onSeekStateChanged(arg0);
            }
            
            @Override
            public void onSetTimeDone(int arg0) {
                if(sVERBOSE)
                    Log.i(TAG, "onSetTimeDone arg0: " + arg0);
                
                mListener.onSetTimeDone(arg0);
            }
            
            @Override
            public void onSetTimeFail(int arg0) {
                if(sVERBOSE)
                    Log.i(TAG, "onSetTimeFail arg0: " + arg0);
                
                mListener.onSetTimeFail(arg0);
            }
            
            @Override
            public void onSetTimeIgnored() {
                if(sVERBOSE)
                    Log.i(TAG, "onSetTimeIgnored ");
                
                mListener.onSetTimeIgnored();
            }
            
            @Override
            public void onStateChange(int arg0, 
                                      int arg1) 
            {
                // The second argument is stored as the current state before it is forwarded.
                mEngineState = arg1;
                if(sVERBOSE) {
                    Log.i(TAG, "mEngineState: " + mEngineState);
                    
                    Log.i(TAG, "onStateChange arg0: " + arg0 + " arg1: " + arg1);
                }

                mListener.onStateChange(arg0, arg1);
            }
            
            @Override
            public void onTimeChange(int arg0) {
                if(sVERBOSE)
                    Log.i(TAG, "onTimeChange arg0: " + arg0);
                
                mListener.onTimeChange(arg0);
            }
            
            // An arg0 of 0 takes the direct path, which copies the source without re-encoding
            // through directExport. Any other value falls back to a full export. Neither runs if
            // stopAsync set sIsStopExport while the check was pending.
            @Override
            public void onCheckDirectExport(int arg0) {
                if(arg0 == 0 && !sIsStopExport)
                {
                    Log.d(TAG, "onCheckDirectExport_627+ : " + isExporting + " -> true");
                    // isExporting is raised before directExport starts, so seek() is ignored while
                    // the copy runs.
                    isExporting = true;
                    if(sVERBOSE)
                        Log.i(TAG, "DirectExport: ");
                    
                    boolean ret = false;
                    if(sEngine != null)
                    {
                        // 0x7fffffffffffffffL is Long.MAX_VALUE, passed here as the maximum
                        // duration so that only mFreeSize limits the output.
                        ret = sEngine.directExport(mOutPath, mFreeSize, 0x7fffffffffffffffL);
                    }
                    // The pending-check flag is cleared whether or not directExport started.
                    sIsCheckDirectExporting = false;
                    if(ret) {
                        Log.i(TAG, "directExport");
                    }
                    else {
                        // When directExport returns false, or no engine exists, only the flags are
                        // cleared; no listener call is made on this path.
                        Log.d(TAG, "onCheckDirectExport_645+ : " + isExporting + " -> false");
                        isExporting = false;
                        sIsCheckDirectExporting = false;
                    }
                }
                else
                {
                    if(!sIsStopExport)
                    {
                        Log.d(TAG, "onCheckDirectExport_650+ : " + isExporting + " -> true");
                        // Fallback full export. It repeats the crop and size steps of save(),
                        // using the output settings save() stored earlier.
                        isExporting = true;
                        if(sEngine != null)
                        {
                            // The orientation comes from a fresh LGVideoEditorClip built from the
                            // first clip's path, not from the project clip. getClip(0) needs the
                            // project to hold at least one clip.
                            LGVideoEditorClip mClip = (LGVideoEditorClip) getProject().getClip(0);
                            int mOrientation = new LGVideoEditorClip(((LGVideoEditorClip) mClip).getClipPath()).getOrientation();
                            
                            // The overlay count is read from the engine's native project; a null
                            // list counts as zero.
                            List<nexOverlayItem> mOverlayTexts = sEngine.getProject().getOverlayItems();
                            int mOverlayCount = 0;
                            if(mOverlayTexts != null)
                                mOverlayCount = mOverlayTexts.size();
                            
                            boolean isSetTheme = false;
                            
                            // A project using any of these four theme ids counts as themed, and a
                            // themed project keeps its existing crops.
                            if(sEngine.getProject().getThemeId().equals("com.lge.theme.love") ||
                               sEngine.getProject().getThemeId().equals("com.lge.theme.family") ||
                               sEngine.getProject().getThemeId().equals("com.lge.theme.sports") || 
                               sEngine.getProject().getThemeId().equals("com.lge.theme.oldfilm"))
                            {
                                isSetTheme = true;
                            }
        
                            // The same boolean argument is passed to getTotalClipCount and to
                            // getClip below, so the loop walks the same clip list it counted.
                            int totalClipCount = sEngine.getProject().getTotalClipCount(true);
                            if(sVERBOSE)
                            {
                                Log.i(TAG, "totalClipCount: " + totalClipCount);
                                Log.i(TAG, "mOverlayCount: " + mOverlayCount);
                                Log.i(TAG, "isSetTheme: " + isSetTheme);
                            }
                            // Crops are forced only when there is at least one clip, no overlay,
                            // and none of the listed themes.
                            if(totalClipCount >= 1 && mOverlayCount == 0 && !isSetTheme)
                            {
                                int mFirstClipWidth = 0;
                                int mFirstClipHeight = 0;
                                for(int clipIndex = 0 ; clipIndex < totalClipCount; clipIndex++)
                                {
                                    if(sVERBOSE) 
                                    {
                                        Log.i(TAG, "setStartEndPosition(): ");
                                        Log.i(TAG, "clip:"+clipIndex + " w: " + sEngine.getProject().getClip(clipIndex, true).getWidth() + " h: " + sEngine.getProject().getClip(clipIndex, true).getHeight());
                                    }
                                    
                                    // The reference size comes from clip 0, so clip 0 always
                                    // matches itself and gets the crop. A later clip gets it only
                                    // when both its width and its height equal those of clip 0.
                                    if(clipIndex == 0)
                                    {
                                        mFirstClipWidth = sEngine.getProject().getClip(clipIndex, true).getWidth();
                                        mFirstClipHeight = sEngine.getProject().getClip(clipIndex, true).getHeight(); 
                                    }
                                    int mCurClipWidth = sEngine.getProject().getClip(clipIndex, true).getWidth();
                                    int mCurClipHeight = sEngine.getProject().getClip(clipIndex, true).getHeight();
                                    
                                    if((mFirstClipWidth == mCurClipWidth) && (mFirstClipHeight == mCurClipHeight))
                                    {
                                        if(sVERBOSE) 
                                            Log.i(TAG, "same size: ");
                                        
                                        // The rotation of the first clip decides for every clip.
                                        // Example: a 1920x1080 output with the first clip at 90
                                        // gives Rect(0, 0, 1080, 1920), while 0 degrees keeps
                                        // Rect(0, 0, 1920, 1080). Start and end get the same rect,
                                        // so the crop stays fixed over the clip.
                                        if(mOrientation == 90 || mOrientation == 270)
                                        {
                                            sEngine.getProject().getClip(clipIndex, true).getCrop().setStartPosition(new Rect(0, 0, mOutHeight, mOutWidth));
                                            sEngine.getProject().getClip(clipIndex, true).getCrop().setEndPosition(new Rect(0, 0, mOutHeight, mOutWidth));
                                        }
                                        else
                                        {
                                            sEngine.getProject().getClip(clipIndex, true).getCrop().setStartPosition(new Rect(0, 0, mOutWidth, mOutHeight));
                                            sEngine.getProject().getClip(clipIndex, true).getCrop().setEndPosition(new Rect(0, 0, mOutWidth, mOutHeight));
                                        }
                                    }
                                }
                            }
                            
                            if(sVERBOSE)
                            {
                                Log.i(TAG, "export");
                                Log.i(TAG, "mOrientation: " + mOrientation);
                            }
                            
                            // For a quarter-turn first clip, the stored width and height are
                            // passed to export swapped, matching the swapped crop above.
                            if(mOrientation == 90 || mOrientation == 270)
                            {
    
                                // When checkVideoSizeHWCap fails, no encoding starts and the
                                // failure is reported at once as LGVideoEditorErrorVideoSizeCap.
                                if(checkVideoSizeHWCap(sEngine.getProject()))
                                {
                                    sEngine.export(mOutPath, mOutHeight, mOutWidth, mOutBitrate, mFreeSize, 0);
                                    if(sVERBOSE) {
                                        Log.i(TAG, "mOutPath: " + mOutPath);
                                        Log.i(TAG, "width: " + mOutHeight);
                                        Log.i(TAG, "height: " + mOutWidth);
                                        
                                        Log.i(TAG, "mOutBitrate: " + mOutBitrate);
                                        Log.i(TAG, "mFreeSize: " + mFreeSize);
                                        Log.i(TAG, "orientation: " + 0);                    
                                    }
                                }
                                else
                                {
                                    isExporting = false;
                                    if(!sIsMakeHighlight){
             
                                        if(mListener != null)
                                        {
                                            mListener.onEncodingDone(true, LGVideoEditorErrorVideoSizeCap);
                                        }
                                        if(sVERBOSE)
                                            Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorVideoSizeCap + ") APP");                    
                                    }
                                    else{
                                        if(mHighlightListener != null)
                                        {
                                            mHighlightListener.onEncodingDone(true, LGVideoEditorErrorVideoSizeCap);
                                            if(sVERBOSE)
                                                Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorVideoSizeCap + ") CTO");
                                        }    
                                    }
                                }
                            }
                            else
                            {
                                if(checkVideoSizeHWCap(sEngine.getProject()))
                                {
                                    sEngine.export(mOutPath, mOutWidth, mOutHeight, mOutBitrate, mFreeSize, 0);
                                    
                                    if(sVERBOSE) {
                                        Log.i(TAG, "mOutPath: " + mOutPath);
                                        Log.i(TAG, "width: " + mOutWidth);
                                        Log.i(TAG, "height: " + mOutHeight);    
                                        Log.i(TAG, "mOutBitrate: " + mOutBitrate);
                                        Log.i(TAG, "mFreeSize: " + mFreeSize);
                                        Log.i(TAG, "orientation: " + 0);
                                    }
                                }
                                else
                                {
                                    isExporting = false;
                                    if(!sIsMakeHighlight){
                                            
                                        if(mListener != null)
                                        {
                                            mListener.onEncodingDone(true, LGVideoEditorErrorVideoSizeCap);
                                        }
                                        if(sVERBOSE)
                                            Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorVideoSizeCap + ") APP");                    
                                    }
                                    else{
                                        if(mHighlightListener != null)
                                        {
                                            mHighlightListener.onEncodingDone(true, LGVideoEditorErrorVideoSizeCap);
                                            if(sVERBOSE)
                                                Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorVideoSizeCap + ") CTO");
                                        }    
                                    }                        
                                }
                            }
        
                        }   
                    }
                    else
                    {
                        // Reached when stopAsync marked the export while the check was pending,
                        // whatever arg0 was. The stop is reported to the active listener as
                        // LGVideoEditorErrorExportFail.
                        Log.d(TAG, "onCheckDirectExport_838+ : " + isExporting + " -> false");
                        isExporting = false;
                        
                        if(!sIsMakeHighlight){
                            
                            if(mListener != null)
                            {
                                mListener.onEncodingDone(true, LGVideoEditorErrorExportFail);
                            }
                            if(sVERBOSE)
                                Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorExportFail + ") APP");                    
                        }
                        else{
                            if(mHighlightListener != null)
                            {
                                mHighlightListener.onEncodingDone(true, LGVideoEditorErrorExportFail);
                                if(sVERBOSE)
                                    Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorExportFail + ") CTO");
                            }    
                        }
                    }
                    
                }
                
                // Both flags are reset on every path through this callback, so the next save
                // starts with no stale stop request.
                sIsStopExport = false;
                sIsCheckDirectExporting = false;
            }
            
            @Override
            public void onProgressThumbnailCaching(int arg0, 
                                                   int arg1) {
                if(sVERBOSE)
                {
                    Log.i(TAG, "onProgressThumbnailCaching");
                    Log.i(TAG, "sIsMakeHighlight: " + sIsMakeHighlight);
                }
                
                // Thumbnail progress follows the same routing as encoding progress. In app mode it
                // calls mListener without a null check.
                if(!sIsMakeHighlight)
                {
                    mListener.onProgressThumbnailCaching(arg0, arg1);
                    
                    if(sVERBOSE)
                        Log.i(TAG, "onProgressThumbnailCaching APP");
                }
                else
                {
                    if(mHighlightListener != null)
                    {
                        mHighlightListener.onProgressThumbnailCaching(arg0, arg1);
                        if(sVERBOSE)
                            Log.i(TAG, "onProgressThumbnailCaching CTO");
                    }
                }

            }

            // The three fast-preview callbacks are accepted and ignored.
            @Override
            public void onFastPreviewStartDone(int arg0, int arg1, int arg2) {
                
            }
            @Override
            public void onFastPreviewStopDone(int arg0) {
                
            }
            @Override
            public void onFastPreviewTimeDone(int arg0) {
                
            }
            
        };
        
        if(sEngine != null)
            sEngine.setEventHandler(mKMListener);
    }
    
    /**
     * Turns the engine's numeric encoding result into a name for the log. Codes outside 0 to 91
     * log UNKNOWN, the same text as code 2. It is called only from onEncodingDone, and only with
     * verbose logging on.
     */
    private void printEncodingErrorLog(int arg1)
    {
        

        switch (arg1)
        {
        case 0:                         Log.i(TAG, "Encoding error: NONE"); break; 
        case 1:                         Log.i(TAG, "Encoding error: GENERAL"); break; 
        case 2:                         Log.i(TAG, "Encoding error: UNKNOWN"); break; 
        case 3:                         Log.i(TAG, "Encoding error: NO_ACTION"); break; 
        case 4:                         Log.i(TAG, "Encoding error: INVALID_INFO"); break; 
        case 5:                         Log.i(TAG, "Encoding error: INVALID_STATE"); break;
        case 6:                         Log.i(TAG, "Encoding error: VERSION_MISMATCH"); break;
        case 7:                         Log.i(TAG, "Encoding error: CREATE_FAILED"); break;
        case 8:                         Log.i(TAG, "Encoding error: MEMALLOC_FAILED"); break;
        case 9:                         Log.i(TAG, "Encoding error: ARGUMENT_FAILED"); break;
        case 10:                        Log.i(TAG, "Encoding error: NOT_ENOUGH_NEMORY"); break;
        case 11:                        Log.i(TAG, "Encoding error: EVENTHANDLER"); break;
        case 12:                        Log.i(TAG, "Encoding error: FILE_IO_FAILED"); break;
        case 13:                        Log.i(TAG, "Encoding error: FILE_INVALID_SYNTAX"); break;
        case 14:                        Log.i(TAG, "Encoding error: FILEREADER_CREATE_FAIL"); break;
        case 15:                        Log.i(TAG, "Encoding error: FILEWRITER_CREATE_FAIL"); break;
        case 16:                        Log.i(TAG, "Encoding error: AUDIORESAMPLER_CREATE_FAIL"); break;
        case 17:                        Log.i(TAG, "Encoding error: UNSUPPORT_FORMAT"); break;
        case 18:                        Log.i(TAG, "Encoding error: FILEREADER_FAILED"); break;
        case 19:                        Log.i(TAG, "Encoding error: PLAYSTART_FAILED"); break;
        case 20:                        Log.i(TAG, "Encoding error: PLAYSTOP_FAILED"); break;
        case 21:                        Log.i(TAG, "Encoding error: PROJECT_NOT_CREATE"); break;
        case 22:                        Log.i(TAG, "Encoding error: PROJECT_NOT_OPEN"); break;
        case 23:                        Log.i(TAG, "Encoding error: CODEC_INIT"); break;
        case 24:                        Log.i(TAG, "Encoding error: RENDERER_INIT"); break;
        case 25:                        Log.i(TAG, "Encoding error: THEMESET_CREATE_FAIL"); break;
        case 26:                        Log.i(TAG, "Encoding error: ADD_CLIP_FAIL"); break;
        case 27:                        Log.i(TAG, "Encoding error: ENCODE_VIDEO_FAIL"); break;             
        case 28:                        Log.i(TAG, "Encoding error: INPROGRESS_GETCLIPINFO"); break;             
        case 29:                        Log.i(TAG, "Encoding error: THUMBNAIL_BUSY"); break;             
        case 30:                        Log.i(TAG, "Encoding error: UNSUPPORT_MIN_DURATION"); break;             
        case 31:                        Log.i(TAG, "Encoding error: UNSUPPORT_MAX_RESOLUTION"); break;             
        case 32:                        Log.i(TAG, "Encoding error: UNSUPPORT_MIN_RESOLUTION"); break;             
        case 33:                        Log.i(TAG, "Encoding error: UNSUPPORT_VIDEIO_PROFILE"); break;             
        case 34:                        Log.i(TAG, "Encoding error: UNSUPPORT_VIDEO_LEVEL"); break;             
        case 35:                        Log.i(TAG, "Encoding error: UNSUPPORT_VIDEO_FPS"); break;             
        case 36:                        Log.i(TAG, "Encoding error: TRANSCODING_BUSY"); break;             
        case 37:                        Log.i(TAG, "Encoding error: TRANSCODING_NOT_SUPPORTED_FORMAT"); break;             
        case 38:                        Log.i(TAG, "Encoding error: TRANSCODING_USER_CANCEL"); break;             
        case 39:                        Log.i(TAG, "Encoding error: TRANSCODING_NOT_ENOUGHT_DISK_SPACE"); break;             
        case 40:                        Log.i(TAG, "Encoding error: TRANSCODING_CODEC_FAILED"); break;             
        case 41:                        Log.i(TAG, "Encoding error: EXPORT_WRITER_INVAILED_HANDLE"); break;             
        case 42:                        Log.i(TAG, "Encoding error: EXPORT_WRITER_INIT_FAIL"); break;             
        case 43:                        Log.i(TAG, "Encoding error: EXPORT_WRITER_START_FAIL"); break;             
        case 44:                        Log.i(TAG, "Encoding error: EXPORT_AUDIO_DEC_INIT_FAIL"); break;             
        case 45:                        Log.i(TAG, "Encoding error: EXPORT_VIDEO_DEC_INIT_FAIL"); break;             
        case 46:                        Log.i(TAG, "Encoding error: EXPORT_VIDEO_DEC_ENCODE_FAIL"); break;             
        case 47:                        Log.i(TAG, "Encoding error: EXPORT_VIDEO_RENDER_INIT_FAIL"); break;             
        case 48:                        Log.i(TAG, "Encoding error: EXPORT_NOT_ENOUGHT_DISK_SPACE"); break;             
        case 49:                        Log.i(TAG, "Encoding error: UNSUPPORT_AUDIO_PROFILE"); break;             
        case 50:                        Log.i(TAG, "Encoding error: THUMBNAIL_INIT_FAIL"); break;             
        case 51:                        Log.i(TAG, "Encoding error: UNSUPPORT_AUDIO_CODEC"); break;             
        case 52:                        Log.i(TAG, "Encoding error: UNSUPPORT_VIDEO_CODEC"); break;
        case 53:                        Log.i(TAG, "Encoding error: HIGHLIGHT_FILEREADER_INIT_ERROR"); break;                         
        case 54:                        Log.i(TAG, "Encoding error: HIGHLIGHT_TOO_SHORT_CONTENTS"); break;
        case 55:                        Log.i(TAG, "Encoding error: HIGHLIGHT_CODEC_INIT_ERROR"); break;                         
        case 56:                        Log.i(TAG, "Encoding error: HIGHLIGHT_CODEC_DECODE_ERROR"); break;                         
        case 57:                        Log.i(TAG, "Encoding error: HIGHLIGHT_RENDER_INIT_ERROR"); break;                         
        case 58:                        Log.i(TAG, "Encoding error: HIGHLIGHT_WRITER_INIT_ERROR"); break;                         
        case 59:                        Log.i(TAG, "Encoding error: HIGHLIGHT_WRITER_WRITE_ERROR"); break;                         
        case 60:                        Log.i(TAG, "Encoding error: HIGHLIGHT_GET_INDEX_ERROR"); break;        
        case 61:                        Log.i(TAG, "Encoding error: HIGHLIGHT_USER_CANCEL"); break;         
        case 62:                        Log.i(TAG, "Encoding error: GETCLIPINFO_USER_CANCEL"); break;        
        case 63:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_CLIPLIST_ERROR"); break;     
        case 64:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_CHECK_ERROR"); break;       
        case 65:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_FILEREADER_INIT_ERROR"); break;        
        case 66:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_FILEWRITER_INIT_ERROR"); break;        
        case 67:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_DEC_INIT_ERROR"); break;        
        case 68:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_DEC_INIT_SURFACE_ERROR"); break;            
        case 69:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_DEC_DECODE_ERROR"); break;        
        case 70:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_ENC_INIT_ERROR"); break;        
        case 71:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_ENC_ENCODE_ERROR"); break;        
        case 72:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_ENC_INPUT_SURFACE_ERROR"); break;    
        case 73:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_ENC_FUNCTION_ERROR"); break;     
        case 74:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_ENC_DSI_DIFF_ERROR"); break;     
        case 75:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_ENC_FRAME_CONVERT_ERROR"); break; 
        case 76:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_RENDER_INIT_ERROR"); break;                
        case 77:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_WRITER_WRITE_ERROR"); break;   
        case 78:                        Log.i(TAG, "Encoding error: DIRECTEXPORT_WRITER_UNKNOWN_ERROR"); break;       
        case 79:                        Log.i(TAG, "Encoding error: FASTPREVIEW_USER_CANCEL"); break;
        case 80:                        Log.i(TAG, "Encoding error: FASTPREVIEW_CLIPLIST_ERROR"); break;
        case 81:                        Log.i(TAG, "Encoding error: FASTPREVIEW_FIND_CLIP_ERROR"); break;
        case 82:                        Log.i(TAG, "Encoding error: FASTPREVIEW_VIDEO_RENDERER_ERROR"); break;
        case 83:                        Log.i(TAG, "Encoding error: FASTPREVIEW_DEC_INIT_SURFACE_ERROR"); break;
        case 84:                        Log.i(TAG, "Encoding error: FASTPREVIEW_DEC_INIT_ERROR"); break;
        case 85:                        Log.i(TAG, "Encoding error: HW_NOT_ENOUGH_MEMORY"); break;
        case 86:                        Log.i(TAG, "Encoding error: EXPORT_USER_CANCEL"); break;
        case 87:                        Log.i(TAG, "Encoding error: FASTPREVIEW_DEC_INIT_ERROR"); break;
        case 88:                        Log.i(TAG, "Encoding error: FASTPREVIEW_FILEREADER_INIT_ERROR"); break;
        case 89:                        Log.i(TAG, "Encoding error: FASTPREVIEW_TIME_ERROR"); break;
        case 90:                        Log.i(TAG, "Encoding error: FASTPREVIEW_RENDER_INIT_ERROR"); break;
        case 91:                        Log.i(TAG, "Encoding error: FASTPREVIEW_OUTPUTSURFACE_INIT_ERROR"); break;
        default:
            Log.i(TAG, "Encoding error: UNKNOWN");break;
        }
    }

    /**
     * Keeps the wrapper and hands its native project to the engine. With no engine, the call is
     * ignored and mProject keeps its previous value.
     */
    @Override
    public void setProject(LGVideoEditorProjectInterface project) {
        if(sEngine != null)
        {
            mProject = (LGVideoEditorProject)project;
            sEngine.setProject(mProject.getNativeProject());
            if(sVERBOSE)
                Log.i(TAG, "setProject : " + project);
            
        }
    }

    /**
     * Returns the wrapper last accepted by setProject, or null before that. The export paths and
     * changeViewRatio call getClip on it, so it has to be set before they run.
     */
    @Override
    public LGVideoEditorProjectInterface getProject() {
        if(sVERBOSE)
            Log.i(TAG, "getProject : ");

        return mProject;
    }

    @Override
    public void play() {
        
        // Does nothing without an engine.
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "play : ");
            
            if(mClip != null)
            {
              if (mClip.getCrop() != null)
              {
                  mClip.getCrop().randomizeStartEndPosition(false, nexCrop.CropMode.FIT);
              }
            }
            sEngine.play();
        }
    }

    @Override
    public void stop() {
        if(sEngine != null)
        {
            // isExporting is cleared before stopSync, so seek() is accepted again as soon as this
            // returns.
            if( isExporting )
            {
                Log.d(TAG, "stop_1249+ : " + isExporting + " -> false");
                isExporting = false;
            }
            if(sVERBOSE)
                Log.i(TAG, "stopSync : ");
            sEngine.stopSync();
        }
    }
    
    /**
     * Asks the engine to stop without waiting. While a direct-export check is pending, it also
     * sets sIsStopExport, so onCheckDirectExport abandons the export and reports
     * LGVideoEditorErrorExportFail.
     */
    @Override
    public void stopAsync() {
        if(sEngine != null)
        {
            if(sIsCheckDirectExporting)
            {
                sIsStopExport = true;
            }
            if(sVERBOSE)
                Log.i(TAG, "stop : ");
            sEngine.stop();
        }
    }    

    @Override
    public void pause() {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "pause : ");
            sEngine.pause();
        }
    }

    @Override
    public void resume() {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "resume : ");
            sEngine.resume();
        }
    }

    @Override
    public void seek(int time) {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "seek : time: " + time);

            // Seeks are dropped, not queued, while an export is running.
            if(!isExporting)
                sEngine.seek(time);
            
        }
    }

    /**
     * Runs a full export at the given size and bitrate. It skips the UHD, direct-export and
     * hardware-size checks that save() applies. It always returns 0, and completion arrives
     * through onEncodingDone. Because it calls getProject().getClip(0), a project with at least
     * one clip must be set.
     */
    public int transcodingExport(String filePath, int width, int height, int bitRate, long freeSize) {
        int ret = 0;
        
        if(sEngine != null)
        {
            sEngine.updateProject();

            // These fields are shared with save(), so this overwrites the settings that a
            // still-pending direct-export check would use.
            mOutPath = filePath;
            mFreeSize = freeSize;
            mOutBitrate = bitRate;
            mOutWidth = width;
            mOutHeight = height;            
            Log.d(TAG, "transcodingExport_1344+ : " + isExporting + " -> true");
            isExporting = true;
            
            // The orientation is read from the first clip's path in the same way as in save() and
            // onCheckDirectExport.
            LGVideoEditorClip mClip = (LGVideoEditorClip) getProject().getClip(0);
            int mOrientation = new LGVideoEditorClip(((LGVideoEditorClip) mClip).getClipPath()).getOrientation();

            if(sVERBOSE)
                Log.i(TAG, "mOrientation: " + mOrientation);
            
            if(sVERBOSE)
                Log.i(TAG, "export");
            List<nexOverlayItem> mOverlayTexts = sEngine.getProject().getOverlayItems();
            
            int mOverlayCount = 0;
            if(mOverlayTexts != null)
                mOverlayCount = mOverlayTexts.size();
            
            boolean isSetTheme = false;
            
            if(sEngine.getProject().getThemeId().equals("com.lge.theme.love") ||
               sEngine.getProject().getThemeId().equals("com.lge.theme.family") ||
               sEngine.getProject().getThemeId().equals("com.lge.theme.sports") || 
               sEngine.getProject().getThemeId().equals("com.lge.theme.oldfilm"))
            {
                isSetTheme = true;
            }

            int totalClipCount = sEngine.getProject().getTotalClipCount(true);
            if(sVERBOSE)
            {
                Log.i(TAG, "totalClipCount: " + totalClipCount);
                Log.i(TAG, "mOverlayCount: " + mOverlayCount);
                Log.i(TAG, "isSetTheme: " + isSetTheme);
            }
            // Crops follow the same rule as in save(): at least one clip, no overlay, no listed
            // theme, and only clips sized like clip 0.
            if(totalClipCount >= 1 && mOverlayCount == 0 && !isSetTheme)
            {
                int mFirstClipWidth = 0;
                int mFirstClipHeight = 0;
                for(int clipIndex = 0 ; clipIndex < totalClipCount; clipIndex++)
                {
                    if(sVERBOSE) 
                    {
                        Log.i(TAG, "setStartEndPosition(): ");
                        Log.i(TAG, "clip:"+clipIndex + " w: " + sEngine.getProject().getClip(clipIndex, true).getWidth() + " h: " + sEngine.getProject().getClip(clipIndex, true).getHeight());
                    }
                    
                    if(clipIndex == 0)
                    {
                        mFirstClipWidth = sEngine.getProject().getClip(clipIndex, true).getWidth();
                        mFirstClipHeight = sEngine.getProject().getClip(clipIndex, true).getHeight(); 
                    }
                    int mCurClipWidth = sEngine.getProject().getClip(clipIndex, true).getWidth();
                    int mCurClipHeight = sEngine.getProject().getClip(clipIndex, true).getHeight();
                    
                    if((mFirstClipWidth == mCurClipWidth) && (mFirstClipHeight == mCurClipHeight))
                    {
                        if(sVERBOSE) 
                            Log.i(TAG, "same size: ");
                        
                        if(mOrientation == 90 || mOrientation == 270)
                        {
                            sEngine.getProject().getClip(clipIndex, true).getCrop().setStartPosition(new Rect(0, 0, mOutHeight, mOutWidth));
                            sEngine.getProject().getClip(clipIndex, true).getCrop().setEndPosition(new Rect(0, 0, mOutHeight, mOutWidth));
                        }
                        else
                        {
                            sEngine.getProject().getClip(clipIndex, true).getCrop().setStartPosition(new Rect(0, 0, mOutWidth, mOutHeight));
                            sEngine.getProject().getClip(clipIndex, true).getCrop().setEndPosition(new Rect(0, 0, mOutWidth, mOutHeight));
                        }
                    }
                }
            }

            
            // Same swap as in save(): a quarter-turn first clip with a requested 1920x1080 output
            // is exported as 1080x1920.
            if(mOrientation == 90 || mOrientation == 270)
            {

                sEngine.export(mOutPath, mOutHeight, mOutWidth, mOutBitrate, mFreeSize, 0);
                if(sVERBOSE) {
                    Log.i(TAG, "mOutPath: " + mOutPath);
                    Log.i(TAG, "width: " + mOutHeight);
                    Log.i(TAG, "height: " + mOutWidth);
                    
                    Log.i(TAG, "mOutBitrate: " + mOutBitrate);
                    Log.i(TAG, "mFreeSize: " + mFreeSize);
                    Log.i(TAG, "orientation: " + 0);                    
                }

            }
            else
            {
                sEngine.export(mOutPath, mOutWidth, mOutHeight, mOutBitrate, mFreeSize, 0);
                
                if(sVERBOSE) {
                    Log.i(TAG, "mOutPath: " + mOutPath);
                    Log.i(TAG, "width: " + mOutWidth);
                    Log.i(TAG, "height: " + mOutHeight);    
                    Log.i(TAG, "mOutBitrate: " + mOutBitrate);
                    Log.i(TAG, "mFreeSize: " + mFreeSize);
                    Log.i(TAG, "orientation: " + 0);
                }

            }

            // This path never waits for a direct-export answer, so the flag is cleared.
            sIsCheckDirectExporting = false;
            
        }
        return ret;
    }

    /**
     * Always returns 0 and reports the outcome through the listeners. Projects above the
     * checkVideoSizeUHD threshold go to forceMixExport. Otherwise checkDirectExport is asked: 0
     * leaves the work to onCheckDirectExport, and any other value runs the full export here.
     */
    @Override
    public int save(String filePath, int width, int height,
                    int bitRate, long freeSize) {
        int ret = 0;
        
        if(mClip != null)
        {
          if (mClip.getCrop() != null)
          {
              mClip.getCrop().randomizeStartEndPosition(false, nexCrop.CropMode.FILL);
          }
        }

        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "updateProject: ");
            // updateProject runs before any clip or overlay data is read by the checks below.
            sEngine.updateProject();

            mOutPath = filePath;
            mFreeSize = freeSize;
            mOutBitrate = bitRate;
            mOutWidth = width;
            mOutHeight = height;            
            Log.d(TAG, "save_1523+ : " + isExporting + " -> true");
            // isExporting is raised before the export is started, so seek() is suppressed for the
            // whole save. It is cleared again when a capability check fails below and no encoding
            // runs.
            isExporting = true;

            // Example: a single 3840x2160 clip at 30 fps exceeds the threshold, so the whole
            // project goes through forceMixExport to mOutPath, which takes no size or bitrate.
            if(checkVideoSizeUHD(sEngine.getProject()))
            {
                sIsForceMixExporting = true;
                // A false return is reported at once as LGVideoEditorErrorMultiSourceUHD, and
                // isExporting is cleared because no encoding runs.
                if(!sEngine.forceMixExport(mOutPath))
                {
                    isExporting = false;
                    if(!sIsMakeHighlight){
                        if(mListener != null)
                        {
                            mListener.onEncodingDone(true, LGVideoEditorErrorMultiSourceUHD);
                        }
                        if(sVERBOSE)
                            Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorMultiSourceUHD + ") APP");                    
                    }
                    else{
                        if(mHighlightListener != null)
                        {
                            mHighlightListener.onEncodingDone(true, LGVideoEditorErrorMultiSourceUHD);
                            if(sVERBOSE)
                                Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorMultiSourceUHD + ") CTO");
                        }    
                    }                
                }
                else{
                    if(sVERBOSE)
                        Log.i(TAG, "forceMixUHDExport");
                }
            }
            else
            {
                // A result of 0 starts nothing here. sIsCheckDirectExporting marks the wait, and
                // onCheckDirectExport later runs directExport or the fallback using the fields
                // stored above.
                if(checkDirectExport() == 0)
                {
                    sIsCheckDirectExporting = true;
                }
                else
                {
                    // A non-zero result means a full export right away, with the same crop
                    // preparation as the fallback in onCheckDirectExport.
                    LGVideoEditorClip mClip = (LGVideoEditorClip) getProject().getClip(0);
                    int mOrientation = new LGVideoEditorClip(((LGVideoEditorClip) mClip).getClipPath()).getOrientation();

                    if(sVERBOSE)
                        Log.i(TAG, "mOrientation: " + mOrientation);
                    
                    if(sVERBOSE)
                        Log.i(TAG, "export");
                    List<nexOverlayItem> mOverlayTexts = sEngine.getProject().getOverlayItems();
                    
                    int mOverlayCount = 0;
                    if(mOverlayTexts != null)
                        mOverlayCount = mOverlayTexts.size();
                    
                    boolean isSetTheme = false;
                    
                    if(sEngine.getProject().getThemeId().equals("com.lge.theme.love") ||
                       sEngine.getProject().getThemeId().equals("com.lge.theme.family") ||
                       sEngine.getProject().getThemeId().equals("com.lge.theme.sports") || 
                       sEngine.getProject().getThemeId().equals("com.lge.theme.oldfilm"))
                    {
                        isSetTheme = true;
                    }

                    int totalClipCount = sEngine.getProject().getTotalClipCount(true);
                    if(sVERBOSE)
                    {
                        Log.i(TAG, "totalClipCount: " + totalClipCount);
                        Log.i(TAG, "mOverlayCount: " + mOverlayCount);
                        Log.i(TAG, "isSetTheme: " + isSetTheme);
                    }
                    if(totalClipCount >= 1 && mOverlayCount == 0 && !isSetTheme)
                    {
                        int mFirstClipWidth = 0;
                        int mFirstClipHeight = 0;
                        for(int clipIndex = 0 ; clipIndex < totalClipCount; clipIndex++)
                        {
                            if(sVERBOSE) 
                            {
                                Log.i(TAG, "setStartEndPosition(): ");
                                Log.i(TAG, "clip:"+clipIndex + " w: " + sEngine.getProject().getClip(clipIndex, true).getWidth() + " h: " + sEngine.getProject().getClip(clipIndex, true).getHeight());
                            }
                            
                            if(clipIndex == 0)
                            {
                                mFirstClipWidth = sEngine.getProject().getClip(clipIndex, true).getWidth();
                                mFirstClipHeight = sEngine.getProject().getClip(clipIndex, true).getHeight(); 
                            }
                            int mCurClipWidth = sEngine.getProject().getClip(clipIndex, true).getWidth();
                            int mCurClipHeight = sEngine.getProject().getClip(clipIndex, true).getHeight();
                            
                            if((mFirstClipWidth == mCurClipWidth) && (mFirstClipHeight == mCurClipHeight))
                            {
                                if(sVERBOSE) 
                                    Log.i(TAG, "same size: ");
                                
                                if(mOrientation == 90 || mOrientation == 270)
                                {
                                    sEngine.getProject().getClip(clipIndex, true).getCrop().setStartPosition(new Rect(0, 0, mOutHeight, mOutWidth));
                                    sEngine.getProject().getClip(clipIndex, true).getCrop().setEndPosition(new Rect(0, 0, mOutHeight, mOutWidth));
                                }
                                else
                                {
                                    sEngine.getProject().getClip(clipIndex, true).getCrop().setStartPosition(new Rect(0, 0, mOutWidth, mOutHeight));
                                    sEngine.getProject().getClip(clipIndex, true).getCrop().setEndPosition(new Rect(0, 0, mOutWidth, mOutHeight));
                                }
                            }
                        }
                    }

                    
                    // Unlike transcodingExport, this path runs the hardware size check before
                    // exporting.
                    if(checkVideoSizeHWCap(sEngine.getProject()))
                    {
                        if(mOrientation == 90 || mOrientation == 270)
                        {

                            sEngine.export(mOutPath, mOutHeight, mOutWidth, mOutBitrate, mFreeSize, 0);
                            if(sVERBOSE) {
                                Log.i(TAG, "mOutPath: " + mOutPath);
                                Log.i(TAG, "width: " + mOutHeight);
                                Log.i(TAG, "height: " + mOutWidth);
                                
                                Log.i(TAG, "mOutBitrate: " + mOutBitrate);
                                Log.i(TAG, "mFreeSize: " + mFreeSize);
                                Log.i(TAG, "orientation: " + 0);                    
                            }

                        }
                        else
                        {
                            sEngine.export(mOutPath, mOutWidth, mOutHeight, mOutBitrate, mFreeSize, 0);
                            
                            if(sVERBOSE) {
                                Log.i(TAG, "mOutPath: " + mOutPath);
                                Log.i(TAG, "width: " + mOutWidth);
                                Log.i(TAG, "height: " + mOutHeight);    
                                Log.i(TAG, "mOutBitrate: " + mOutBitrate);
                                Log.i(TAG, "mFreeSize: " + mFreeSize);
                                Log.i(TAG, "orientation: " + 0);
                            }

                        }
                    }
                    else
                    {
                        // Both branches clear isExporting before notifying, since no encoding was
                        // started.
                        if(!sIsMakeHighlight){                       
                            isExporting = false;
                            if(mListener != null)
                            {
                                mListener.onEncodingDone(true, LGVideoEditorErrorVideoSizeCap);
                            }
                            if(sVERBOSE)
                                Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorVideoSizeCap + ") APP");                    
                        }
                        else{
                            isExporting = false;
                            if(mHighlightListener != null)
                            {
                                mHighlightListener.onEncodingDone(true, LGVideoEditorErrorVideoSizeCap);
                                if(sVERBOSE)
                                    Log.i(TAG, "onEncodingDone(true, " + LGVideoEditorErrorVideoSizeCap + ") CTO");
                            }    
                        }
                    }
                    // Cleared after the immediate export path, since no check answer is awaited.
                    sIsCheckDirectExporting = false;
                }            
            }
        }
        
        return ret;
    }

    @Override
    public boolean setTotalAudioVolumeWhilePlay(int VideoVol, int BGMVol) {
        boolean returnValue = false;
        if(sEngine != null)
        {
            if(sVERBOSE)
            {
                Log.i(TAG, "setTotalAudioVolumeWhilePlay : ");
                returnValue = true;
            }
            // Applies both volumes to the running playback.
            sEngine.setTotalAudioVolumeWhilePlay(VideoVol, BGMVol);
        }        
        return returnValue;
    }

    @Override
    public void setTotalAudioVolumeProject(int masterVolume, int slaveVolume) {

        
        if(sEngine != null)
        {
            if(sVERBOSE)    
            {    
                Log.i(TAG, "setTotalAudioVolumeProject : ");

            }
        }
        else
        {
            Log.i(TAG, "sEngine is null");
        }
        // The values are stored before the engine check, so they are kept even when the forward
        // below is skipped.
        this.masterVolume = masterVolume;
        this.slaveVolume = slaveVolume;
        if(sEngine != null)
            sEngine.setTotalAudioVolumeProject(masterVolume, slaveVolume);
    }
    
    /**
     * Returns true when the largest video clip's pixel rate, width x height x fps, is above that
     * of 3840x2160 at 15 fps. Image clips are ignored, and a project with no video clips gives
     * false.
     */
    private boolean checkVideoSizeUHD(nexProject mProject)
    {
        float mMaxClipSize = 0.0f;
        float mUHDSize = 0.0f;
        float mCmpSizeUHD = 0.0f;
        
        // The null check is on the argument, while the loop reads sEngine.getProject(). Every
        // caller here passes sEngine.getProject(), so both refer to the same project.
        if(mProject != null)
        {
            int totalClipCount = sEngine.getProject().getTotalClipCount(true);
            for(int clipIndex = 0 ; clipIndex < totalClipCount; clipIndex++)
            {
                // Only clips whose type equals LG_CLIP_TYPE_VIDEO are measured.
                if(sEngine.getProject().getClip(clipIndex, true).getClipType() == LGVideoEditorClip.LG_CLIP_TYPE_VIDEO)
                {
                    float mCurClipSize = (float)sEngine.getProject().getClip(clipIndex, true).getWidth() * sEngine.getProject().getClip(clipIndex, true).getHeight();
                    if(sVERBOSE)
                        Log.i(TAG, "fps: " + (float)sEngine.getProject().getClip(clipIndex, true).getFramesPerSecond());
                    mCurClipSize *= (float)sEngine.getProject().getClip(clipIndex, true).getFramesPerSecond();
                    if(mCurClipSize > mMaxClipSize)
                        mMaxClipSize = mCurClipSize; 
                }    
            }
            
            if(sVERBOSE)
                Log.i(TAG, "maxClipSize: " + mMaxClipSize);
            
            // The threshold is 124,416,000. Example: 1920x1080 at exactly 60 fps also gives
            // 124,416,000, a ratio of 1.0, which is not above 1.0, so false. 3840x2160 at 30 fps
            // gives 2.0 and returns true.
            mUHDSize = 3840*2160*15;   // 3840x2160 at 15 fps
            mCmpSizeUHD = mMaxClipSize/mUHDSize;
            if(sVERBOSE)
                Log.i(TAG, "mCmpSizeUHD: " + mCmpSizeUHD);
            
            if(mCmpSizeUHD > 1.0)
            { 
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }    
    }
    
    /**
     * Returns true when the largest video clip has fewer than half the pixels of 3840x2160,
     * ignoring frame rate. A project without video clips has a maximum of 0 and passes, while a
     * null argument fails.
     */
    private boolean checkVideoSizeHWCap(nexProject mProject)
    {
        float mMaxClipSize = 0.0f;
        float mUHDSize = 0.0f;
        float mCmpSizeUHD = 0.0f;
        
        if(mProject != null)
        {
            int totalClipCount = sEngine.getProject().getTotalClipCount(true);
            for(int clipIndex = 0 ; clipIndex < totalClipCount; clipIndex++)
            {
                if(sEngine.getProject().getClip(clipIndex, true).getClipType() == LGVideoEditorClip.LG_CLIP_TYPE_VIDEO)
                {
                    float mCurClipSize = (float)sEngine.getProject().getClip(clipIndex, true).getWidth() * sEngine.getProject().getClip(clipIndex, true).getHeight();
                    if(mCurClipSize > mMaxClipSize)
                        mMaxClipSize = mCurClipSize; 
                }    
            }
            
            if(sVERBOSE)
                Log.i(TAG, "maxClipSize: " + mMaxClipSize);
            
            mUHDSize = 3840*2160;
            mCmpSizeUHD = mMaxClipSize/mUHDSize;
            if(sVERBOSE)
                Log.i(TAG, "mCmpSizeUHD: " + mCmpSizeUHD);
            
            // Example: 2560x1440 is 3,686,400 pixels, about 0.44, so it passes. 3840x2160 gives
            // 1.0 and fails, and so does exactly 4,147,200 pixels, because 0.5 is not below 0.5.
            if(mCmpSizeUHD < 0.5)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }    
    }    

    /**
     * Returns the engine's duration for the current project, or 0 without an engine.
     */
    @Override
    public int getDuration() {
        int returnValue = 0;
        
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "getDuration: ");
            
            returnValue = sEngine.getDuration();
        }
        return returnValue;
    }

    /**
     * Returns the engine's setView result. With no engine it returns 0 and the view is not stored.
     */
    @Override
    public int setView(LGVideoEditorEngineViewInterface view) {
        
        int returnValue = 0;
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "setView: + view");
            mEngineView = (LGVideoEditorEngineView)view;
            returnValue = sEngine.setView(mEngineView);
        }
        return returnValue;
    }

    /**
     * Wraps listener in an engine adapter, which calls it without a null check. A later call
     * replaces the adapter.
     */
    @Override
    public void setOnsurfaceChangeListener(LGVideoEditorOnSurfaceChangeListenerInterface listener) {
        this.mOSCListener = listener;
        
        this.mKMOSCListener  = new nexEngine.OnSurfaceChangeListener() {
            @Override
            public void onSurfaceChanged() 
            {
                if(sVERBOSE)
                    Log.i(TAG, "onSurfaceChanged: ");
                mOSCListener.onSurfaceChanged();
            }
        };
        
        if(sEngine != null)
            sEngine.setOnSurfaceChangeListener(mKMOSCListener);
    }

    /**
     * Runs the listener once nexApplicationConfig finishes loading. If release() nulled the engine
     * before then, the listener is skipped. Another setInitListener call before loading ends
     * changes which listener runs, because the field is read at callback time.
     */
    @Override
    public void setInitListener(LGVideoEditorInitListenerInterface listener) {
        this.mInitListener= listener;
        nexApplicationConfig.waitForLoading(mContext, new Runnable(){

            @Override
            public void run() {
                if(sVERBOSE)
                    Log.i(TAG, "waitForLoading run: ");

                if (sEngine != null)
                {
                    mInitListener.run();                
                }
            }
        });
    }

    /**
     * Same pattern as setInitListener, but it waits only for the minimum loading step.
     */
    public void setMinimumInitListener(LGVideoEditorMinimumInitListenerInterface listener) {
        this.mMinimumInitListener= listener;
        nexApplicationConfig.waitForMinimumLoading(mContext, new Runnable(){

            @Override
            public void run() {
                if(sVERBOSE)
                    Log.i(TAG, "waitForMinimumLoading run: ");
                if (sEngine != null)
                {
                    mMinimumInitListener.run();                
                }
            }
        });
    }

    /**
     * Pushes project edits to the engine. save and transcodingExport call the engine's
     * updateProject themselves before exporting.
     */
    @Override
    public void updateProject() {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "updateProject: ");
            sEngine.updateProject();
        }
    }
    public void clearTrackCache()
    {
        if(sVERBOSE)
            Log.i(TAG, "clearTrackCache: ");
        if(sEngine != null)
        {
            sEngine.clearTrackCache();
        }
    }
    /**
     * Tears down the shared engine. It clears highlight mode, removes overlays from the engine's
     * project, releases the application config, and resets both once-only guards so
     * computeRatioMode and changeViewRatio run again for the next engine. With no engine it does
     * nothing, and the flags keep their values.
     */
    @Override
    public void release() {

        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "highlight state reset! ");
            sIsMakeHighlight = false;
            if(sVERBOSE)
                Log.i(TAG, "releaseApp: ");

            if(sEngine.getProject()!=null)
            {
                sEngine.getProject().clearOverlay();
            }
            nexApplicationConfig.releaseApp();
            
            if(sVERBOSE)
                Log.i(TAG, "engine set null ");
            sIsInit = 0;
            sInit = 0;
            // After this, the next constructor creates a fresh nexEngine. Until then, every
            // null-checked method here does nothing.
            sEngine = null;
        }
    }

    /**
     * Empties the engine's project; mProject still refers to the same wrapper afterwards.
     */
    @Override
    public void clearProject() {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "clearProject: ");
            sEngine.clearProject();
        }
    }

    /**
     * Returns the engine's result unchanged. save() treats 0 as the signal to wait for
     * onCheckDirectExport.
     */
    @Override
    public int checkDirectExport() {
        if(sVERBOSE)
            Log.i(TAG, "checkDirectExport: ");
        return sEngine.checkDirectExport();
    }

    /**
     * Passes its arguments straight through. onCheckDirectExport calls the engine itself, with
     * Long.MAX_VALUE as the duration, instead of going through this method.
     */
    @Override
    public boolean directExport(String strExportFile,
                                long iEncodeMaxFileSize,
                                long iMaxFileDuration) {
        if(sVERBOSE)
            Log.i(TAG, "directExport: ");
        return sEngine.directExport(strExportFile, iEncodeMaxFileSize, iMaxFileDuration);
    }

    /**
     * Stops a save and passes the engine's completion code to listener. The adapter replaces any
     * earlier one and is installed only when an engine exists.
     */
    @Override
    public void exportSaveStop(final LGVideoEditorEngineSaveStopListenerInterface listener) {
        this.mKMOCListener  = new nexEngine.OnCompletionListener() {
            @Override
            public void onComplete(int arg0) 
            {
                if(sVERBOSE)
                    Log.i(TAG, "exportSaveStop:  onComplete: ");
                listener.onComplete(arg0);
            }
        };        
        if(sEngine != null)
            sEngine.exportSaveStop(mKMOCListener);
    }

    /**
     * Static, so it runs without an instance or engine. It forwards nexChecker's capability result
     * code unchanged.
     */
    public static void checkUHD(final LGVideoEditorCheckerListenerInterface listener) {
        if(sVERBOSE)
            Log.i(TAG, "checkUHD: ");
        nexChecker.nexCheckerListener mKMCheckListener =  new nexChecker.nexCheckerListener() {
            @Override
            public void onCheckerCapsResult(int arg0) {
                if(sVERBOSE)
                    Log.i(TAG, "onCheckerCapsResult: " + arg0);
                listener.onCheckerCapsResult(arg0);
            }};        
            
            nexChecker.checkUHD(mKMCheckListener);
    }

    /**
     * Forwards time to the engine's seekIDRorI method, not to its seekIDROnly.
     */
    @Override
    public void seekIDROnly(int time) {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "seekIDROnly: ");
            sEngine.seekIDRorI(time);
        }
    }

    /**
     * Calls the engine's seekIDROnly with a completion adapter. The adapter passes its three
     * values, logged as result code, seek time and moved time, through to listener unchanged.
     */
    public void seekUHDIDR(int time, final LGVideoEditorOnSeekCompletionListenerInterface listener) {
        if(sEngine != null)
        {
            if(sVERBOSE)
                Log.i(TAG, "seekUHDIDR: ");

            nexEngine.OnSeekCompletionListener mKMSeekListener = new nexEngine.OnSeekCompletionListener(){
                @Override
                public void onSeekComplete(int arg0, int arg1, int arg2) 
                {
                    if(sVERBOSE)
                        Log.i(TAG, "onSeekComplete- resultCode: " + arg0 + " seekTime: " + arg1 + " movedTime: " + arg2);
                    listener.onSeekComplete(arg0, arg1, arg2);
                }}; 
            sEngine.seekIDROnly(time, mKMSeekListener);
        }
    }

    public int getRatioMode()
    {
        return sRatioMode;
    }
    
    /**
     * Runs once per engine, guarded by sIsInit. It picks 16:9 or 9:16 from the first clip,
     * re-inits the application config, and rebuilds the native project so every clip is re-added
     * under the new mode. The mProject argument supplies clips, overlays and music while
     * getProject() supplies paths for orientation, so both must describe the same clips.
     */
    public void changeViewRatio(LGVideoEditorProject mProject, LGVideoEditorEngineView mView, int enterMode)
    {
        if(sIsInit == 0)
        {
            int mTotalNumClips = getProject().getTotalClipCount();
            nexProject newProject;        
            nexClip mClip;
            List<nexOverlayItem> mOverlays;
                    
            int mFirstOrientation = 0;
            int mFirstClipWidth = 0;
            int mFirstClipHeight = 0;    
            
            // With no clips nothing is rebuilt, but sIsInit is still set below, so a later call
            // with clips does nothing until release().
            if(mTotalNumClips > 0)
            {
                LGVideoEditorClip mFirstClip = null;
                LGVideoEditorClip mTempClip = null;
                
                // Orientation and size come from a fresh LGVideoEditorClip built from the path,
                // the same way the export paths read them.
                mFirstClip = new LGVideoEditorClip(((LGVideoEditorClip) getProject().getClip(0)).getClipPath());
                mFirstOrientation = mFirstClip.getOrientation();
                
                if(sVERBOSE)
                    Log.i(TAG, "mFirstOrientation: "+ " " + mFirstOrientation);

                if(mFirstOrientation == 0 || mFirstOrientation == 180)
                {
                    mFirstClipWidth = mFirstClip.getWidth();
                    mFirstClipHeight = mFirstClip.getHeight();
                    
                    // Same rule as computeRatioMode: a tie between width and height counts as
                    // 16:9.
                    if(mFirstClipWidth >= mFirstClipHeight)
                    {
                        if(sVERBOSE)
                            Log.i(TAG, "changeViewRatio 16_9: ");

                        sRatioMode = LGVE_VIEW_16_9;
                        nexApplicationConfig.setAspectMode(1); // 16:9
                    }
                    else
                    {
                        if(sVERBOSE)
                            Log.i(TAG, "changeViewRatio 9_16: ");
                        sRatioMode = LGVE_VIEW_9_16;
                        nexApplicationConfig.setAspectMode(3); // 9:16
    
                    }
                    
                    // init runs after setAspectMode, and the new nexProject is created only after
                    // init.
                    nexApplicationConfig.init(mContext,mResContext, "LGVEEngine", null,null);
                    
                    // Any enterMode other than LGVE_ENTERMODE_NORMAL creates the project with the
                    // fixed theme id.
                    if(enterMode == LGVE_ENTERMODE_NORMAL)
                        newProject = new nexProject();
                    else
                        newProject = new nexProject("com.lanlaza.kinemaster.basic");
                    
                    int mTotalClipCount = mProject.getTotalClipCount();
                    for(int clipIndex=0; clipIndex<mTotalClipCount; clipIndex++)
                    {
                        mTempClip = new LGVideoEditorClip(((LGVideoEditorClip) getProject().getClip(clipIndex)).getClipPath());
                        int mOrientation =  mTempClip.getOrientation();
                        
                        if(sVERBOSE)
                            Log.i(TAG, "mTempClip Orientation: " +" " + mOrientation);
                        
                        // Each clip is rebuilt as a new nexClip from its file path, and only video
                        // clips receive the rotation read above.
                        mClip = new nexClip(mProject.getClip(clipIndex).getNativeClip().getPath());
                        
                        if(mClip.getClipType() == LGVideoEditorClip.LG_CLIP_TYPE_VIDEO) {
                            mClip.setRotateDegree(mOrientation);
                        }
                        
                        newProject.add(mClip);
                    }
                    
                    // The overlay items are re-added as the same objects, in their original order.
                    mOverlays = mProject.getNativeProject().getOverlayItems();
                    if(mOverlays != null){
                        for(int i = 0;i<mOverlays.size();i++){
                            newProject.addOverlay(mOverlays.get(i));
                        }
                    }
                    
                    // The background music path, start time and repeat flag are copied to the new
                    // project.
                    String bgmPath = mProject.getNativeProject().getBackgroundMusicPath();
                    boolean isReapat = mProject.getBGMReapat();
                    int mBgmStartTime = mProject.getBGMStartTime();
            
                    newProject.setBackgroundMusicPath(bgmPath);
                    newProject.setBackgroundConfig(mBgmStartTime, false, isReapat);
                    
                    // The wrapper's clips are cleared before its native project is swapped and
                    // passed to the engine through setProject.
                    mProject.clearAllClips();
                    mProject.setNativeProject(newProject);                    
                    setProject(mProject);
                }
                else if(mFirstOrientation == 90 || mFirstOrientation == 270)
                {
                    mFirstClipWidth = mFirstClip.getWidth();
                    mFirstClipHeight = mFirstClip.getHeight();
                    
                    // Quarter turns swap the comparison, as in computeRatioMode. The rebuild below
                    // matches the other branch step for step.
                    if(mFirstClipHeight >= mFirstClipWidth)
                    {
                        if(sVERBOSE)
                            Log.i(TAG, "changeViewRatio 16_9: ");
                        sRatioMode = LGVE_VIEW_16_9;
                        nexApplicationConfig.setAspectMode(1); // 16:9
    
                    }
                    else
                    {
                        if(sVERBOSE)
                            Log.i(TAG, "changeViewRatio 9_16: ");
                        sRatioMode = LGVE_VIEW_9_16;
                        nexApplicationConfig.setAspectMode(3); // 9:16
                    }        
    
                    nexApplicationConfig.init(mContext,mResContext, "LGVEEngine", null,null);
                    if(enterMode == LGVE_ENTERMODE_NORMAL)
                        newProject = new nexProject();
                    else
                        newProject = new nexProject("com.lanlaza.kinemaster.basic");
                    
                    int mTotalClipCount = mProject.getTotalClipCount();
                    for(int clipIndex=0; clipIndex<mTotalClipCount; clipIndex++)
                    {
                        mTempClip = new LGVideoEditorClip(((LGVideoEditorClip) getProject().getClip(clipIndex)).getClipPath());
                        int mOrientation =  mTempClip.getOrientation();
                        
                        mClip = new nexClip(mProject.getClip(clipIndex).getNativeClip().getPath());
                        
                        if(sVERBOSE)
                            Log.i(TAG, "mTempClip Orientation: " +" " + mOrientation);
                        
                        if(mClip.getClipType() == LGVideoEditorClip.LG_CLIP_TYPE_VIDEO) {
                            mClip.setRotateDegree(mOrientation);
                        }
            
                        newProject.add(mClip);
                    }
                    
                    mOverlays = mProject.getNativeProject().getOverlayItems();
                    if(mOverlays != null){
                        for(int i = 0;i<mOverlays.size();i++){
                            newProject.addOverlay(mOverlays.get(i));
                        }
                    }
                    
                    String bgmPath = mProject.getNativeProject().getBackgroundMusicPath();
                    boolean isReapat = mProject.getBGMReapat();
                    int mBgmStartTime = mProject.getBGMStartTime();
            
                    newProject.setBackgroundMusicPath(bgmPath);
                    newProject.setBackgroundConfig(mBgmStartTime, false, isReapat);
                    
                    mProject.clearAllClips();
                    mProject.setNativeProject(newProject);
                    setProject(mProject);
                }
                else
                {
                    // Any other orientation only logs; the project and the aspect mode stay as
                    // they were.
                    if(sVERBOSE)
                        Log.i(TAG, "error view mode!! ");
                }
            }
            
            // Set on every path, whether or not a rebuild happened, and the engine project is
            // refreshed afterwards.
            sIsInit = 1;
            updateProject();
        }

    }
    
    /**
     * Reports the static export flag, which all instances share.
     */
    public boolean isExporting()
    {
        return isExporting;
    }
    /**
     * True only while save() waits for the onCheckDirectExport answer.
     */
    public boolean isCheckDirectExporting()
    {
        return sIsCheckDirectExporting;
    }
}
