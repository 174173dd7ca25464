/*
 * Builds a short highlight video from a longer clip and saves it through the editor engine. It
 * either analyses I-frame thumbnails with the native JniVideoSum summariser or uses a fixed rule:
 * uniform I-frame spacing, evenly spaced timeline cuts, or the opening seconds. processFast
 * records the export settings and calls processNormal, which picks the path from clip duration,
 * resolution and the seek-point table. On the analysis path, thumbnail callbacks initialise and
 * feed the native code, and the returned timestamps become trimmed duplicate clips in the engine
 * project, followed by save. All steps share state through fields, and setListener must be called
 * before any processing, because the listener is used without a null check.
 */
package com.lge.visualsearch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.lge.lgvideoeditor.LGVideoEditorClip;
import com.lge.lgvideoeditor.LGVideoEditorEngine;
import com.lge.lgvideoeditorinterface.LGVideoEditorHighlightListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnGetDetailThumbnailsListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSummarizer {
    private final static String TAG = "VideoSum";
   
    private static final int mINPUTVIDEOLEN = 1200000;  //20min
    private static final int mUniformCropLen = 32000;   //32sec
    private static final int mHDRESOLUTION = 1920*1080;
    
    /**
     * Milliseconds added to the requested length: with a 15 s target, the clip must last at least
     * 15100 ms, and the native summariser is asked for that length.
     */
    private static final int OUTPUT_RESIDUAL = 100;
    /**
     * Capacity of the native timestamp output: slot 0 holds the clip count, followed by start/end
     * pairs, so 241 slots fit 120 pairs.
     */
    private static final int OUT_TIME_STAMP_MAX  = 241;
    
    /**
     * Mode values stored in mType; FAST is also passed as a cut length of 2 I-frames to
     * processUniform.
     */
    private static final int NORMAL  = 3;
    private static final int FAST    = 2;
    private static final int UNIFORM = 1;
    /**
     * Selects the analysis mode in setTotalFrameCount and processFrame, and the output layout in
     * makeOutput and doPostProcess.
     */
    private int mType = 0;
    /**
     * Number of seek points that lie within mClipDuration, capped by the thumbnail total on the
     * analysis path; frames at or beyond it are not analysed.
     */
    private int mNumberOfIFrames = 0;
    private int mTargetSec = 0;

    private int mSecPerCut = 0;
    /**
     * Seek-point times in milliseconds, taken from the clip; index i here is the i-th thumbnail
     * index on the analysis path.
     */
    private int [] mClipTimeTable ;
    /**
     * Indices into mClipTimeTable chosen by doPostProcessUniform, one entry per target second.
     */
    private int [] mOutputIdx;
    /**
     * Filled by the native summariser: a clip count in slot 0, then start/end millisecond pairs.
     */
    private int [] mOutputVideoTimeStamp; 
    private int mTargetWidth = 0;
    private int mTargetHeight = 0;
    private Context mContext;
    private LGVideoEditorEngine   mEngine = null;
    private LGVideoEditorClip mClip = null;
    private LGVSListenerInterface mListener = null;
    /**
     * Set true while a run is requested; setProcess(false) clears it, and the thumbnail callback
     * then cancels on the last thumbnail.
     */
    private boolean mBProcess = false;
    /**
     * True from processFast until the run ends, is cancelled or finishes encoding; setProcess only
     * cancels while this is set.
     */
    private boolean mBAlive = false;
    /**
     * True while thumbnail callbacks are arriving; setProcess leaves cancellation to the callback
     * in that state.
     */
    private boolean mBHighlightAnalysis = false;
    /**
     * Set just before the engine save, so a cancel then stops the engine instead of the thumbnail
     * extraction.
     */
    private boolean mBExporting         = false;
    /**
     * Either error flag makes the thumbnail callback stop feeding frames and fall back to uniform
     * output on the last thumbnail.
     */
    private boolean mBProcessFrameError = false;
    private boolean mBInitError         = false; 
    /**
     * When set, encoding progress goes to the listener unscaled, because no analysis phases ran
     * before export.
     */
    private boolean mBExceptionCase     = false;
    private int mProcessCount = 0;
    private int mClipDuration = 0;
    private int mAudioDuration = 0;
    private int mVideoDuration = 0;
    private String mOutputVideoFilePath = null;
    private int mOriWidth=0;
    private int mOriHeight=0;
    private int mBitRate=0;
    private long mFreeSize=0;
    /**
     * Latest thumbnail index and total from the callback, compared to detect the last thumbnail
     * (index total-1).
     */
    private int mIndexCount = 0;
    private int mTotalCnt   = 0;
    private int mNumClipUniformCrop = 0;
    
  /**
   * Registers the highlight listener only when the engine is alive. setListener can only run after
   * construction, so mListener is still null here and the else branch just logs.
   */
  public VideoSummarizer(Context context, LGVideoEditorEngine engine)
    {
        mContext = context;
        mEngine = engine;
        
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mEngine.setHighlightEventHandler(mLGVideoEditorListener);
        }
        else
        {
            if(mListener == null)
            {   
                Log.d(TAG, "mListner is null");
            }
            else
            {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
        }
    }
    
    /**
     * Maps a phase percentage onto one overall scale: phase 1 covers 0-40, phase 2 covers 40-80
     * and phase 3 covers 80-100. For example, phase 2 at 50% gives (int)(50*0.4)+40 = 60. Any
     * other status reports 0.
     */
    public void computeProgress(int nStatus, int nPercent){
        int nFinalPercent=0; 
        switch(nStatus){
        case 1:
            nFinalPercent = (int)(nPercent * 0.4F);
            break;
        case 2:
            nFinalPercent = (int)(nPercent * 0.4F) + 40;
            break;
        case 3:
            nFinalPercent = (int)(0.2F * nPercent) + 80;
            break;
        }
        // Caps the result in case a caller reports more than 100 percent.
        if(nFinalPercent > 100)
            nFinalPercent = 100;
        
        mListener.progressUpdate(nFinalPercent);
    }
   
    public void setListener(LGVSListenerInterface vsListener)
   {
       mListener = vsListener; 
   }
   
   /**
    * Passing true only records the flag. Passing false while a run is alive cancels it in a way
    * that depends on the stage: during thumbnail analysis the callback handles it, during export
    * the engine is stopped, and otherwise thumbnail extraction is cancelled and the native state
    * is released.
    */
   public void setProcess(boolean b)
   {
       mBProcess = b;
       // Nothing to cancel when processing continues or no run is alive.
       if(mBProcess || !mBAlive)
       {
           if(!mBProcess && !mBAlive)
               Log.d(TAG, "Close highlight!");
           
           return;
       }
       // The thumbnail callback sees mBProcess false and cancels once the last thumbnail arrives,
       // so nothing more is done here.
       if(mBHighlightAnalysis) return;
       
       if(mBExporting)
       {
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.stopAsync();
               mListener.processDone(true, 2001);
               mEngine.setHighlight(false);
               Log.d(TAG, "Highlight cancel during exporting: " + 2001);
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
       }
       else
       {
           // The thumbnails are cancelled before the native state is released and the listener is
           // told, so no further frames reach the released summariser.
           LGVideoEditorClip.cancelThumbnails();
           doCancelProcess();
           mListener.processDone(true, 2001);
           Log.d(TAG, "Highlight cancel during thumbnail extraction: " + 2001);
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.setHighlight(false);
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
       }
       
       // Marks the run finished, so a second setProcess(false) does nothing but log.
       mBAlive = false;
   }
   
   public boolean getProcess(){
       return mBProcess;
   }
   
    /**
     * Entry point for a run: stores the export target (path, size, bit rate, free space) used
     * later by the engine save, resets the per-run flags and delegates to processNormal. Returns
     * processNormal's result, or -1 when the engine is not alive.
     */
    public int processFast(LGVideoEditorClip clip, int nTargetWidth, int nTargetHeight, int nTargetSec, 
            String filePath, int width, int height, int bitRate, long freeSize){
        int t = -1;
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mEngine.setHighlight(true);
            
            mOutputVideoFilePath = filePath;
            mOriWidth = width; 
            mOriHeight = height;
            mBitRate = bitRate;
            mFreeSize = freeSize;
    
            mBAlive = true;
            mBExceptionCase = false;
            mBExporting = false;
            mBProcessFrameError = false;
            mBInitError = false;
            
            t =processNormal(clip, nTargetWidth, nTargetHeight, nTargetSec);
        }
        else
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }

        return t;
    }

   /**
    * Chooses how to summarise. Clips shorter than target+100 ms are rejected with -1. Clips under
    * 32 s, at least 20 min long, or larger than 1920x1080 pixels use uniform cuts of 2 I-frames.
    * Other clips use native analysis, unless the seek-point table is missing or too short. Returns
    * 1 unless rejected.
    */
   public int processNormal(LGVideoEditorClip clip, int nTargetWidth, int nTargetHeight, int nTargetSec){
       int t = 1;
       mType = NORMAL;
       mAudioDuration = clip.getAudioDuration();
       mVideoDuration = clip.getVideoDuration();
       
       // The usable duration is the shorter of audio and video, or the video duration when there
       // is no audio: for example, audio 59000 and video 60000 gives 59000.
       if(mAudioDuration == 0)
       {
           mClipDuration = mVideoDuration;
       }
       else if(mAudioDuration < mVideoDuration)
       {
           mClipDuration = mAudioDuration;
       }
       else
       {
           mClipDuration = mVideoDuration;
       }
       
       Log.d(TAG, "Total Time:" + mClipDuration + " ms");
       mClipTimeTable = clip.getSeekPointsSync();
       if(mClipDuration < (nTargetSec * 1000) + OUTPUT_RESIDUAL)
       {
           Log.d(TAG, "Total Time:" + mClipDuration + " ms");
           mBProcess = false;
           mListener.processDone(true, 2000);
           Log.d(TAG, "Highlight input video is smaller than 15 error: " + 2000);
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.setHighlight(false);
           }
           else
           { 
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
           mBAlive = false;
           t = -1;
       }
       else
       {
           Log.d(TAG, "Input height:" + clip.getHeight() + " width:" + clip.getWidth());
           // These cases skip native analysis: for example, a 20000 ms clip goes to processUniform
           // with cuts of 2 I-frames.
           if(mClipDuration < mUniformCropLen || mClipDuration>=mINPUTVIDEOLEN || (clip.getWidth()*clip.getHeight())>mHDRESOLUTION)
           {
               mBExceptionCase = true;
               t = processUniform(clip,nTargetWidth, nTargetHeight, nTargetSec, FAST);
       
           }
           else
           {
               mBProcess = true;
       
               // A duplicate is kept so that each output clip can be cloned from it later without
               // touching the caller's clip.
               mClip = (LGVideoEditorClip) clip.duplicateClip();
               mTargetWidth = nTargetWidth;
               mTargetHeight = nTargetHeight;
               mTargetSec   = nTargetSec;
       
               // Without seek points, the output is the opening target seconds. A table shorter
               // than the target plus the cut length leads to evenly spaced 3 s timeline cuts
               // instead.
               if(mClipTimeTable == null)
               {
                   mBExceptionCase = true;
                   makeOutputBeginning15();
               }
               else if(mClipTimeTable.length < mTargetSec + mSecPerCut)
               {
                   mBExceptionCase = true;
                   if(clip.getWidth()*clip.getHeight()>mHDRESOLUTION)
                   {
                       makeOutputBeginning15();
                   }
                   else
                   {
                       makeOutputTimelineCrop(); 
                   }
               }
               else
               {
                   // mOutputIdx is allocated here as well, because a later analysis failure calls
                   // processUniformAsReplace, which writes into it.
                   mOutputIdx = new int[nTargetSec];
       
                   mOutputVideoTimeStamp = new int[OUT_TIME_STAMP_MAX];
                   processVideoSummary();
               }
           }
       }
       return t;
   }

   /**
    * Computes uniform I-frame indices directly and builds the output without native analysis. It
    * falls back to the opening seconds or timeline cuts when the seek table is missing or shorter
    * than mTargetSec+nSecPerCut, and always returns 1. It relies on processNormal having set
    * mClipTimeTable and mClipDuration.
    */
   public int processUniform(LGVideoEditorClip clip, int nTargetWidth, int nTargetHeight, int nTargetSec, int nSecPerCut){
       mType = UNIFORM;
       mBProcess = true;
       
       mClip = (LGVideoEditorClip) clip.duplicateClip();
       mTargetWidth = nTargetWidth;
       mTargetHeight = nTargetHeight;
       mTargetSec   = nTargetSec;
       mSecPerCut   = nSecPerCut;
       
       if(mClipTimeTable == null)
       {
           mBExceptionCase = true;
           makeOutputBeginning15();
       }
       else if(mClipTimeTable.length < (mTargetSec + mSecPerCut))
       {
           mBExceptionCase = true;
           if(clip.getWidth()*clip.getHeight()>mHDRESOLUTION)
           {
               makeOutputBeginning15();
           }
           else
           {
               makeOutputTimelineCrop(); 
           }
       }
       else
       {
           mOutputIdx = new int[nTargetSec];
       
           doPostProcessUniform();
           makeOutput();
       }
       return 1;
   }
  
   /**
    * Fallback after an analysis failure: reuses the clip, target, seek table and mOutputIdx left
    * by processNormal, and only changes the mode and cut length before building the uniform
    * output.
    */
   public void processUniformAsReplace(int nSecPerCut){
       mType = UNIFORM;
              
       mSecPerCut   = nSecPerCut;
       
       doPostProcessUniform();
       makeOutput();
   }
   
   
   /**
    * Copies an asset from the given package context into this app's files directory under the same
    * name. Returns the name, or null if the asset could not be opened or copied.
    */
   String raw2file(Context appContext, Context context,String Pathname) { 
       // The asset name is returned only if the copy exists afterwards; in2file deletes a partial
       // file on failure, so the existence check reflects whether the copy succeeded.
       String mInternalBGMPath=null;
       if (context != null) {
           AssetManager am = context.getAssets();
           InputStream is = null;
           try {
               is = am.open(Pathname);
           } catch (IOException e) {
               e.printStackTrace();
           }
           if (is != null) {
               Log.i("TAG", "load ok");
               Log.i("TAG", "tmppath: "+ Pathname);
               try {
                   in2file(appContext, is, Pathname);
               } catch (Exception e) {
                   e.printStackTrace();
               }
               // A missing file after a failed copy leaves the result null, which
               // setTotalFrameCount treats as the classifier being unavailable.
               if (appContext.getFileStreamPath(Pathname).exists())
                   mInternalBGMPath = Pathname;
               Log.i("TAG", "mInternalBGMPath: "+ mInternalBGMPath);
           }
       }
       return mInternalBGMPath;
}
   
   /**
    * Streams the input into a private app file in 1024-byte chunks and closes both streams at the
    * end.
    */
   void in2file(Context context, InputStream in, String out) {
       OutputStream o = null;
       int size = 0;
       byte[] w = new byte[1024];
       try {
           // The analyser reads the copy by path in this process, so it stays private.
           o = context.openFileOutput(out,Context.MODE_PRIVATE);
           while (true) {
               size = in.read(w);
               // read returns -1 at end of stream; a zero-byte read also ends the copy.
               if (size <= 0)
                   break;
               o.write(w, 0, size);
           }
       } catch (Exception e) {
           e.printStackTrace();
           // Removes the partial output, so callers checking for the file do not see a truncated
           // copy.
           context.deleteFile(out);
       } finally {
           try {
               if (in  != null) in.close();
               if (o != null) o.close();
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
   }

    /**
     * Called on the first thumbnail. It limits mNumberOfIFrames to the index of the first seek
     * point past the clip duration: with a table [0, 2000, 4000, 6000], a duration of 5000 and 10
     * thumbnails, the limit is 3. It then copies the classifier asset and initialises the native
     * summariser, switching to FAST mode if the classifier is unavailable.
     */
    private void setTotalFrameCount(int nTotalFrameCount){
       int nResult = 0;

       Log.i(TAG, "Input video length: " + mClipDuration);
       mNumberOfIFrames = nTotalFrameCount;
       // The break on the first later seek point assumes the table is in ascending order.
       for(int i = 0; i < mClipTimeTable.length; i++)
       {
           if(mClipDuration < mClipTimeTable[i])
           {
               if(mNumberOfIFrames > i)
               {
                   mNumberOfIFrames = i;
               }
               break;
           }
       }
       
       // The classifier is read from a separate resource package; if that package is missing, ctx
       // stays null and raw2file returns null.
       Context ctx = null;
       try {
           ctx = mContext.createPackageContext("com.lge.videoeditorres", 2);
       } catch (PackageManager.NameNotFoundException e) {
           Log.i(TAG, "com.lge.videoeditorres!!");
           e.printStackTrace();
       }
       
       String DBPath = null;
       String DBDirPath = null;
       try {
           DBPath =raw2file(mContext,ctx,"MultiFD.cls");
       } catch (Exception e) {
           e.printStackTrace();
           Log.i(TAG, "error"+e);
       }
       
       // Without the classifier file, fall back to the fast analysis mode
       if(DBPath == null)
       {
           Log.i(TAG, "MultiFD.cls load error");
           mType = FAST;
       }
       else {
           DBDirPath = mContext.getFilesDir().getAbsolutePath() + "/";
       }
       
       // Init receives the classifier directory (null in FAST), a mode flag (1 for NORMAL, 0 for
       // FAST), the duration, the target length in ms, the frame limit, and the height before the
       // width. Other modes skip Init and keep nResult 0.
       switch(mType)
       {
       case NORMAL:
           nResult =
               JniVideoSum.getInstance().Init(DBDirPath, 1, mClipDuration, (mTargetSec * 1000) + OUTPUT_RESIDUAL, mNumberOfIFrames, mTargetHeight, mTargetWidth);
           break;
       case FAST:
           nResult =
               JniVideoSum.getInstance().Init(DBDirPath, 0, mClipDuration, (mTargetSec * 1000) + OUTPUT_RESIDUAL, mNumberOfIFrames, mTargetHeight, mTargetWidth);
           break;
       default:
   }
   
       // A failed Init blocks further frames, and the callback falls back to uniform output when
       // the last thumbnail arrives.
       if(nResult != 0)
       {
           mBHighlightAnalysis = false;
           mBProcessFrameError = true;
           mBInitError         = true; 
           JniVideoSum.getInstance().Release();
       }
       Log.d(TAG, "setTotalFrameCount(" + nTotalFrameCount + ")");
   }

    /**
     * Spreads cuts of mSecPerCut consecutive I-frames evenly over the usable I-frames. Leftover
     * frames become single indices at the start. For example, with a target of 15, a cut of 2 and
     * 100 I-frames: 7 cuts, 1 leftover, interval (100-2)/7 = 14. That gives indices 0, then 1,2 /
     * 15,16 / 29,30 ... 85,86.
     */
    private void doPostProcessUniform(){
        Log.d(TAG, "doPostProcessUniform()");
        // Number of cuts of mSecPerCut I-frames each, plus leftover single frames at the start
        int nNumofSelectIdx = mTargetSec/mSecPerCut;
        // Remainder when the target is not a multiple of the cut length: 15 - 2*7 = 1.
        int nRegidue  = mTargetSec - (mSecPerCut*nNumofSelectIdx);
        mNumberOfIFrames = mClipTimeTable.length;

        for(int i = 0; i < mClipTimeTable.length; i++)
        {
            if(mClipDuration < mClipTimeTable[i])
            {
                mNumberOfIFrames = i;
                break;
            }
        }

        // The last cut must start at least mSecPerCut frames before the end, so the span divided
        // among the cuts is mNumberOfIFrames-mSecPerCut.
        float   fInterval = (float)(mNumberOfIFrames-mSecPerCut)/((float)nNumofSelectIdx);
        float   fCumulIdx = 0.0f;
        Log.d(TAG, "nNumofSelectIdx:"+nNumofSelectIdx);
        Log.d(TAG, "nRegidue:"+nRegidue);
        Log.d(TAG, "fInterval:"+fInterval);
        Log.d(TAG, "number of I-frame:"+mNumberOfIFrames);
        Log.d(TAG, "time table length:"+mClipTimeTable.length);
             
        // The leftover single frames take indices 0 to nRegidue-1 and advance the running position
        // by one each.
        for(int nx = 0; nx < nRegidue; nx++)
        {
             mOutputIdx[nx] = nx;
             fCumulIdx += 1.0f;
             Log.i(TAG, "mOutputIdx[ " + nx + "]: " +  mOutputIdx[nx]);
        }
        
        // Each cut starts at the running position rounded to the nearest index and continues with
        // consecutive indices; the position then moves on by one interval.
        for(int nx = (int)fCumulIdx ; nx < mTargetSec ;nx+=mSecPerCut)
        {
            mOutputIdx[nx] =(int)Math.floor(0.5f + fCumulIdx);
            Log.i(TAG, "mOutputIdx[ " + nx + "]: " +  mOutputIdx[nx]);
            for(int ny = 1;ny < mSecPerCut; ny ++)
            {
                mOutputIdx[nx+ny] = mOutputIdx[nx+ny-1]+1;
                Log.i(TAG, "mOutputIdx[ " + nx + ny + "]: " +  mOutputIdx[nx+ny]);
            }
            fCumulIdx += fInterval;
        }
        // makeOutput creates this many clips in UNIFORM mode.
        mNumClipUniformCrop = mTargetSec/mSecPerCut;
    }
    
    /**
     * Fetches the selected timestamps into mOutputVideoTimeStamp and releases the native state
     * before building output. A non-zero result falls back to uniform cuts of 2 I-frames.
     */
    private void doPostProcessFast(){
        Log.d(TAG, "doPostProcessFast()");
        int nResult = 0;
        nResult = JniVideoSum.getInstance().GetOutputVideoTimeStamp(mOutputVideoTimeStamp);
        JniVideoSum.getInstance().Release();
        
        if(nResult != 0)
        {
            processUniformAsReplace(2);
        }
        else
        {
            makeOutput();
        }
    }
    
    /**
     * Same steps as doPostProcessFast, reached when the classifier loaded and NORMAL mode ran.
     */
    private void doPostProcessNormal(){
        Log.d(TAG, "doPostProcessNormal()");
        int nResult = 0;
        nResult = JniVideoSum.getInstance().GetOutputVideoTimeStamp(mOutputVideoTimeStamp);
        JniVideoSum.getInstance().Release();
                
        if(nResult != 0)
        {
          processUniformAsReplace(2);
        }
        else
        {
            makeOutput();
        }
              
    }
    
    /**
     * Passes one Y-plane thumbnail with its time span to the native summariser in NORMAL or FAST
     * mode. Synchronized so that calls do not overlap on the native instance. A failure releases
     * the native state and sets the error flag that stops further frames.
     */
    private synchronized void processFrame(byte[] yData, int index, int nStartTimeStamp, int nEndTimeStamp){
        int nResult = 0;
        switch(mType)
        {
        case NORMAL:
        case FAST:
            nResult = JniVideoSum.getInstance().ProcessFrame(yData, index, nStartTimeStamp, nEndTimeStamp);
            break;
        }

        if(nResult != 0)
        {
            mBHighlightAnalysis = false;
            mBProcessFrameError = true;
            JniVideoSum.getInstance().Release();
        }
    }
        
    /**
     * Runs once thumbnail extraction ends. It clears the analysis flag and dispatches by event and
     * mode.
     */
    private void doPostProcess(int nEventType){
        Log.d(TAG, "doPostProcess()");
        mBHighlightAnalysis = false;
        
        // On failure or cancel events, native state is released and the code falls back to uniform
        // cropping.
        if(nEventType == LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_FAIL || 
           nEventType == LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_SYS_ERR ||
           nEventType == LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_USERCANCEL)
        {
            JniVideoSum.getInstance().Release();
            processUniformAsReplace(2);
        }
        else
        {
        // UNIFORM mode recomputes indices here, because no native output exists for it.
        switch(mType)
        {
        case NORMAL:
                doPostProcessNormal();
                break;
        case FAST:
            doPostProcessFast();
            break;
        case UNIFORM:
            doPostProcessUniform();
            makeOutput();
            break;
        default:
        }
        }
    }

    /**
     * Releases the native summariser and tells the listener the run was cancelled; callers report
     * the processDone code separately.
     */
    private void doCancelProcess(){
        JniVideoSum.getInstance().Release();
        mListener.processCancel();
        Log.d(TAG, "processVS cancel!!");
    } 

    /**
     * Finds the seek point equal to the start time, searching from nIdx onward. The span ends 1 ms
     * before the next seek point, or at the clip duration for the last one. For example, a table
     * [0, 1000, 2033] with start 1000 gives 2032. It returns 0 when no seek point matches.
     */
    private int computeNextTime(int nIdx, int[] timeTable, int nStartTimeStamp){
               
        int nEndTimeStamp = 0;
        for(int i = nIdx; i < mClipTimeTable.length; i++)
        {
            if(nStartTimeStamp == mClipTimeTable[i])
            {
                if(i == mClipTimeTable.length - 1)
                {
                    nEndTimeStamp = mClipDuration;
                }    
                else
                {
                    nEndTimeStamp = mClipTimeTable[i+1] - 1;
                }
                break;
            }
        }
        Log.i(TAG, "index: " + nIdx + " start time: " + nStartTimeStamp + " end time: " + nEndTimeStamp);
        return nEndTimeStamp;
    }

    /**
     * Starts native analysis by requesting Y-only thumbnails at the clip's IDR frames. All further
     * work happens in the callback, which initialises the summariser on the first thumbnail, feeds
     * frames, and then post-processes, cancels or falls back.
     */
    private void processVideoSummary(){
        if(!mClip.hasVideo())
        {
            JniVideoSum.getInstance().Release();
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight Encoding Done! Error: true Error Code: " + 2000);
            mBAlive = false;
            return;
        }
        // Reset per run; the phase-2 progress is this count divided by the thumbnail total.
        mProcessCount = 0;
       
        for(int i = 0; i < mClipTimeTable.length; i++)
        {
                Log.i(TAG, "time table[ " + i + "]: " + mClipTimeTable[i]);
        }
        
        mClip.getVideoClipIDR2YOnlyThumbnails(mTargetWidth, mTargetHeight, 0, 0, 120, new LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface() {
            
            @Override
            public void onGetVideoClipIDR2YOnlyThumbnailsResult(int event, byte[] yuvData, int numThumbnail, int totalCount, int timestamp) {
                // Set on every callback, so the cancel path in setProcess defers to this callback
                // while thumbnails are still arriving.
                mBHighlightAnalysis = true;
                mIndexCount = numThumbnail;
                mTotalCnt = totalCount;
                Log.i(TAG, "mIndexCount: " + mIndexCount + " totalCount: " + mTotalCnt);

                if(mBProcess && mBHighlightAnalysis && !mBProcessFrameError)
                {
                    if(event == LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface.EVENT_OK) {
                        
                        // Native initialisation needs the thumbnail total, which is first known on
                        // thumbnail 0, so it happens here before thumbnail 0 is processed.
                        if(numThumbnail == 0)
                        {
                                Log.d(TAG, "Start get thumbnail!");
                                setTotalFrameCount(totalCount);
                        }
                        
                        // Thumbnails at or beyond the frame limit are skipped but still arrive, so
                        // the last-thumbnail checks below still run.
                        if(mBProcess && !mBInitError && numThumbnail < mNumberOfIFrames)
                        {
                            int nEndTimeStamp = computeNextTime(numThumbnail, mClipTimeTable, timestamp);
                            processFrame(yuvData, numThumbnail, timestamp, nEndTimeStamp);
                            mProcessCount++;
                            // For example, 30 processed of 60 gives 50, which computeProgress maps
                            // to 60 overall.
                            int percent = (int)((float)mProcessCount / (float)totalCount * 100);
                            computeProgress(2, percent);
                            Log.i(TAG, "mProcessCount: " + mProcessCount + " totalCount: " + totalCount);
                        }
                            
                    } else if (event == LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface.EVENT_COMPLETED) {
                        doPostProcess(event);
                        Log.d(TAG, "processVS done!!");
                    } else if (event == LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface.EVENT_FAIL) {
                        doPostProcess(event);
                        Log.d(TAG, "getVideoClipDetailThumbnails fail!");
                    } else if (event == LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface.EVENT_SYS_ERR) {
                        doPostProcess(event);
                        Log.d(TAG, "system error");
                    } else if (event == LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface.EVENT_USERCANCEL) {
                        doPostProcess(event);
                        Log.d(TAG, "user cancel event");
                    }
                }
                else if(!mBProcess && mBHighlightAnalysis && mIndexCount == (mTotalCnt-1))
                {
                    // Reached when processing was turned off during analysis: cleanup waits for
                    // the last thumbnail (index total-1) so no more frames arrive after the
                    // release.
                    doCancelProcess();
                    mBAlive = false;
                    mBHighlightAnalysis = false;
                    
                    if(LGVideoEditorEngine.isEngineAlive())
                    { 
                        mEngine.setHighlight(false);
                        mListener.processDone(true, 2001);
                        Log.d(TAG, "Highlight cancel during processFrame: " + 2001);
                    }
                    else
                    {
                        mListener.processDone(true, 2000);
                        Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                    }
                }
                else if((mBProcessFrameError || mBInitError) && mIndexCount == (mTotalCnt-1))
                {
                    // After an Init or frame error, the run still completes with uniform cuts once
                    // the last thumbnail has arrived.
                    processUniformAsReplace(2);
                }
                
            }
        });

    }
   
   /**
    * Engine callbacks for the export started by save: completion ends the run and forwards the
    * engine's result, and progress is reported to the listener.
    */
   private LGVideoEditorHighlightListenerInterface mLGVideoEditorListener = new LGVideoEditorHighlightListenerInterface() {
        public void onEncodingDone(final boolean error, final int errCode) {
            mBAlive = false;
            Log.d(TAG, "Highlight Encoding Done: " + error + "Error Code: " + errCode);
            if(LGVideoEditorEngine.isEngineAlive())
            {
                mListener.processDone(error, errCode);
                mEngine.setHighlight(false);
            }
            else
            {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
        }
        
        public void onEncodingProgress(final int percent) {
            Log.d(TAG, "Highlight Encoding Progress: " + percent);
            // The fallback paths reach export without analysis, so their encoding progress is
            // already the whole run; analysed runs map it to 80-100.
            if(mBExceptionCase)
            {
                mListener.progressUpdate(percent);
            }
            else
            {
                computeProgress(3, percent);
            }
        }
        
        // Thumbnail caching progress is phase 1, which maps to 0-40.
        public void onProgressThumbnailCaching(int arg0, int arg1) {
            computeProgress(1, arg0);
        }
    };

   /**
    * Rebuilds the engine project from mClip and saves it. In UNIFORM mode, the first clip is 3100
    * ms from the seek point at mOutputIdx[0], and each later clip is 2000 ms from every second
    * index starting at mOutputIdx[3]. Otherwise it uses the native clip count and start/end pairs.
    */
   private void makeOutput(){
       if(mType == UNIFORM)
       {
           Log.d(TAG, "makeOutputUniform() start!");
    
       int nCurIFrameIdx = 0;
       int nTrimTime = 0;
       
       if(LGVideoEditorEngine.isEngineAlive())
       {
           mEngine.getProject().clearAllClips();
       }
       else
       {
           mListener.processDone(true, 2000);
           Log.d(TAG, "Highlight mEngine dead error: " + 2000);
       }
       
       for(int c = 0; c < mNumClipUniformCrop; c++)
       {
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.getProject().addClip(mClip.duplicateClip());
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
       }

       // A cut that would run past the end is trimmed to the clip duration instead.
       if(mClipTimeTable[mOutputIdx[0]]+3100 > mClipDuration){
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.getProject().getClip(0).setTrim(mClipTimeTable[mOutputIdx[0]], mClipDuration);
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
           nTrimTime +=(mClipDuration-mClipTimeTable[mOutputIdx[0]]);
       }
       else{
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.getProject().getClip(0).setTrim(mClipTimeTable[mOutputIdx[0]], mClipTimeTable[mOutputIdx[0]]+3100);
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
           nTrimTime +=3100;
       }
       
       // With cuts of 2 I-frames, mOutputIdx holds the leftover index 0, then pairs at 1-2, 3-4
       // and so on. Stepping 3 then 2 picks the second pair's start onward: for a 15 s target,
       // that is 0, 3, 5 ... 13, for 7 clips totalling 3100+6*2000 = 15100 ms.
       nCurIFrameIdx +=3;
       int c = 1;
       for(; c < mNumClipUniformCrop; c++)
       {
           // The first cut reaching the clip end is clamped and ends the loop; clips added beyond
           // it keep their untrimmed span.
           if(mClipTimeTable[mOutputIdx[nCurIFrameIdx]]+2000>mClipDuration){
               if(LGVideoEditorEngine.isEngineAlive())
               {
                   mEngine.getProject().getClip(c).setTrim(mClipTimeTable[mOutputIdx[nCurIFrameIdx]], mClipDuration);
               }
               else
               {
                   mListener.processDone(true, 2000);
                   Log.d(TAG, "Highlight mEngine dead error: " + 2000);
               }
               nTrimTime +=(mClipDuration - mClipTimeTable[mOutputIdx[nCurIFrameIdx]]);
               break;
           }
           else{
               if(LGVideoEditorEngine.isEngineAlive())
               {    
                   mEngine.getProject().getClip(c).setTrim(mClipTimeTable[mOutputIdx[nCurIFrameIdx]], mClipTimeTable[mOutputIdx[nCurIFrameIdx]]+2000);
               }
               else
               {
                   mListener.processDone(true, 2000);
                   Log.d(TAG, "Highlight mEngine dead error: " + 2000);
               }
               nTrimTime += 2000;   
           }
           nCurIFrameIdx +=2;
       }
       Log.d(TAG, "makeOutputUniform() done! Output video length: " + nTrimTime);
       }
       else
       {
       Log.d(TAG, "makeOutput()");
    
       for(int i = 0; i < mOutputVideoTimeStamp.length; i++)
       {
           Log.d(TAG, "mOutputVideoTimeStamp[" + i + "]: " +  mOutputVideoTimeStamp[i]);
       }
       
       int c = 0;
       
       if(LGVideoEditorEngine.isEngineAlive())
       {
           mEngine.getProject().clearAllClips();
       }
       else
       {
           mListener.processDone(true, 2000);
           Log.d(TAG, "Highlight mEngine dead error: " + 2000);
       }
        
       // One duplicate per native clip, so that each can be trimmed independently.
       for(c = 0; c < mOutputVideoTimeStamp[0]; c++)
       {
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.getProject().addClip(mClip.duplicateClip());
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
       }
       
       // mOutputVideoTimeStamp[0] holds the clip count, followed by start/end pairs
       int nTotalTrimTime = 0;
       int clipIndx = 0;
       c = 0; 
       // The start and end of clip k are at slots 2k+1 and 2k+2. For example, [2, 1000, 4000,
       // 9000, 12000] gives two 3000 ms clips, 6000 ms in total.
       for(clipIndx = 0;clipIndx < mOutputVideoTimeStamp[0]; clipIndx++)
       {
           Log.d(TAG, "Clip: " + clipIndx + "start time: " + mOutputVideoTimeStamp[c+1] + "end time: " + mOutputVideoTimeStamp[c+2]);    
           if(LGVideoEditorEngine.isEngineAlive())
           {
               mEngine.getProject().getClip(clipIndx).setTrim(mOutputVideoTimeStamp[c+1], mOutputVideoTimeStamp[c+2]);
           }
           else
           {
               mListener.processDone(true, 2000);
               Log.d(TAG, "Highlight mEngine dead error: " + 2000);
           }
           c+=2;
           // After c+=2, slot c is this clip's end and slot c-1 is its start.
           nTotalTrimTime += (mOutputVideoTimeStamp[c] - mOutputVideoTimeStamp[c-1]);
               
       }
       Log.i(TAG, "nTotalTrimTime: " + nTotalTrimTime);    
       }
       
       // mBExporting is set before save, so a cancel arriving during export goes through
       // stopAsync.
       if(LGVideoEditorEngine.isEngineAlive())
       {
           mBExporting = true;
           mEngine.save(mOutputVideoFilePath, mOriWidth, mOriHeight, mBitRate, mFreeSize); 
       }
       else
       {   
           mListener.processDone(true, 2000);
           Log.d(TAG, "Highlight mEngine dead error: " + 2000);
       }
    }
    
    /**
     * Fallback for short seek tables: evenly spaced 3 s cuts across the clip, with 100 ms extra on
     * the first cut. For example, a 15 s target over a 60000 ms clip gives 5 clips starting at 0,
     * 12000, 24000, 36000 and 48000, totalling 15100 ms.
     */
    private void makeOutputTimelineCrop(){
        Log.d(TAG, "makeOutputTimelineCrop()");
        
        int nSecOneCut = 3;
        
        // A target below 3 s gives 0 clips; the float division then yields infinity, interval
        // becomes Integer.MAX_VALUE, and the loops add nothing before save.
        int nNumClip = mTargetSec/nSecOneCut;
        int interval = (int)((float)mClipDuration/(float)nNumClip);
        int nTrimTime = 0;
        
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mEngine.getProject().clearAllClips();
        }
        else
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
        
        for(int c = 0; c < nNumClip; c++)
        {
            if(LGVideoEditorEngine.isEngineAlive())
            {
                mEngine.getProject().addClip(mClip.duplicateClip());
            }
            else
            {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
        }
        
        for(int c = 0; c < nNumClip; c++)
        {
            // A cut that would pass the clip end is trimmed to the end and stops the loop.
            if(interval*c+(nSecOneCut*1000)>mClipDuration)
            {
                if(LGVideoEditorEngine.isEngineAlive())
                {
                    mEngine.getProject().getClip(c).setTrim(interval*c, mClipDuration);
                }
                else
                {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
                nTrimTime +=(mClipDuration - interval*c);
                break;
            }
            else {
                if(LGVideoEditorEngine.isEngineAlive())
                {
                    if(c == 0)
                    {
                        mEngine.getProject().getClip(c).setTrim(interval*c, interval*c+(nSecOneCut*1000)+100);    
                        nTrimTime +=(nSecOneCut*1000+100);
                    }        
                    else
                    {
                        mEngine.getProject().getClip(c).setTrim(interval*c, interval*c+(nSecOneCut*1000));
                        nTrimTime +=(nSecOneCut*1000);
                    }    
                }
                else
                {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);   
                }
            }
        }
        Log.d(TAG, "makeOutputTimelineCrop() done! Output video length: " + nTrimTime);
       
        
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mBExporting = true;
            mEngine.save(mOutputVideoFilePath, mOriWidth, mOriHeight, mBitRate, mFreeSize); 
        }
        else 
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);    
        }
        
    }
    
    /**
     * Simplest fallback: a single duplicate trimmed from 1 ms to the target length plus 100 ms,
     * which is then saved.
     */
    private void makeOutputBeginning15(){
        Log.d(TAG, "makeOutputBeginning15()");
       
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mEngine.getProject().clearAllClips();
        }
        else
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mEngine.getProject().addClip(mClip.duplicateClip());
        }
        else
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mEngine.getProject().getClip(0).setTrim(1, (mTargetSec * 1000) + 100);
        }
        else
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
        Log.d(TAG, "makeOutputBeginning15() done!");
        if(LGVideoEditorEngine.isEngineAlive())
        {
            mBExporting = true;
            mEngine.save(mOutputVideoFilePath, mOriWidth, mOriHeight, mBitRate, mFreeSize); 
        }
        else
        {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
    }
}
