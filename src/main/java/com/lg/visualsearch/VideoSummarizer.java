/*
 * Builds a short highlight video from a longer clip: it picks time spans, fills the editing
 * engine's project with trimmed copies of the clip and saves the result to the output path.
 * processFast is the entry point, and processNormal rejects clips shorter than the target. For
 * clips from 32 s up to 20 minutes, no larger than 1920x1080 and with enough seek points, it
 * streams key-frame Y thumbnails through a callback into the native JniVideoSummary analyser, and
 * makeOutput turns the analyser's start/end table into clips. Other cases and analyser failures
 * fall back to evenly spaced seek-point cuts, equal timeline cuts or the opening of the clip. The
 * flags mBProcess, mBAlive, mBHighlightAnalysis and mBExporting are shared between setProcess and
 * the thumbnail and engine callbacks to decide how a cancel is carried out, and computeProgress
 * folds the three stages into one 0-100 bar; setListener must be called before processing, since
 * the processing paths report through mListener.
 */
package com.lg.visualsearch;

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

public class VideoSummarizer
{
    private static final String TAG = "VideoSummarizer";

    /**
     * Values of mType: UNIFORM lays out evenly spaced seek-point indices, while FAST and NORMAL
     * are passed to the native Init in setTotalFrameCount as modes 0 and 1.
     */
    private static final int UNIFORM = 1;
    private static final int FAST = 2;
    private static final int NORMAL = 3;

    /**
     * Clips of 1200000 ms (20 minutes) or longer skip analysis and go to the uniform path in
     * processNormal.
     */
    private static final int mINPUTVIDEOLEN = 1200000; // ms
    /**
     * Pixel-count limit, 1920*1080 = 2073600; a larger frame area also sends the clip to the
     * uniform path.
     */
    private static final int mHDRESOLUTION = 1920*1080;
    /**
     * Clips shorter than 32000 ms skip analysis and are summarised with uniform cuts.
     */
    private static final int mUniformCropLen = 32000; // ms
    /**
     * Size of mOutputVideoTimeStamp: slot 0 holds the segment count and makeOutput reads start/end
     * pairs after it, so 241 leaves room for 120 pairs.
     */
    private static final int OUT_TIME_STAMP_MAX = 241;
    /**
     * Added to the target length in ms, so a 15 s target asks for 15100 ms of output and needs at
     * least that much input.
     */
    private static final int OUTPUT_RESIDUAL = 100; // ms

    private int mType =0; // 1: uniform 2: fast 3: normal

    /**
     * Number of seek points that fall inside mClipDuration; set in setTotalFrameCount and
     * doPostProcessUniform, and used to stop analysing frames past the clip end.
     */
    private int mNumberOfIFrames = 0;
    private int mTargetSec = 0; //output video length
    /**
     * Seconds per uniform cut; all calls in this class pass 2, and makeOutput's uniform step sizes
     * match that value.
     */
    private int mSecPerCut = 0; //Uniform video sampling length
    private int mTargetWidth = 0; //output video width
    private int mTargetHeight = 0; //output video height

    private LGVideoEditorEngine mEngine = null;
    private LGVideoEditorClip mClip = null;
    private LGVSListenerInterface mListener = null;
    private Context mContext;

    /**
     * Seek-point times in ms for the clip, fetched once in processNormal and reused by the
     * uniform, timeline-check and analysis paths.
     */
    private int [] mClipTimeTable;
    /**
     * Seek-point indices, one slot per target second, laid out by doPostProcessUniform and read by
     * makeOutput.
     */
    private int [] mOutputIdx; //Uniform output index
    private int [] mOutputVideoTimeStamp; //Normal or fast output time table

    /**
     * Run/cancel switch written by setProcess and the processing paths; the thumbnail callback
     * checks it on every frame.
     */
    private boolean mBProcess = false;
    /**
     * Set by processFast and cleared when encoding finishes or a cancel or failure path ends the
     * run; setProcess only cancels while it is set.
     */
    private boolean mBAlive = false;
    /**
     * While it is set, setProcess leaves the cancel to the thumbnail callback, which completes it
     * at the last thumbnail index.
     */
    private boolean mBHighlightAnalysis = false; // true in the middle of get thumbnails
    /**
     * Set just before the engine save, so setProcess then cancels by stopping the engine rather
     * than the thumbnail extraction.
     */
    private boolean mBExporting = false;
    /**
     * Set when native Init or ProcessFrame fails; remaining frames are skipped and the last
     * callback falls back to uniform output.
     */
    private boolean mBProcessFrameError = false;
    /**
     * Set only by a failed Init; it also keeps processFrame from being called for later frames.
     */
    private boolean mBInitError = false;
    /**
     * It also makes onEncodingProgress forward raw export percentages, because these paths run no
     * thumbnail or analysis stage.
     */
    private boolean mBExceptionCase = false; // fast and normal are degraded to a fail safe output

    /**
     * Frames handed to processFrame in this run, the numerator of the analysis progress.
     */
    private int mProcessCount = 0;
    private int mClipDuration = 0;
    private int mAudioDuration = 0;
    private int mVideoDuration = 0;
    private String mOutputVideoFilePath = null;

    private int mOriWidth = 0;
    private int mOriHeight = 0;
    private int mBitRate = 0;
    private long mFreeSize = 0;

    /**
     * Index and total of the latest thumbnail callback; index mTotalCnt-1 marks the final frame
     * for the cancel and error paths.
     */
    private int mIndexCount = 0;
    private int mTotalCnt = 0;

    /**
     * Number of clips the uniform output uses, mTargetSec/mSecPerCut, e.g. 15/2 = 7.
     */
    private int mNumClipUniformCrop = 0;

    /**
     * Registers the highlight listener on the engine so export progress and completion reach this
     * object; without a live engine nothing is registered.
     */
    public VideoSummarizer(Context context, LGVideoEditorEngine engine) 
    {
        mContext = context;
        mEngine = engine;
        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mEngine.setHighlightEventHandler(mLGVideoEditorListener);
        } else {
            if(mListener == null) {
                Log.d(TAG, "mListner is null");
            } else {
               mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
        }
    }

    /* This is thumb nail extraction and processing progress */
    /* 0% to 40%  thumbnail extraction */
    /* 41% to 80%  processFrame */    
    /* 81% to 100% export */
    public void computeProgress(int nStatus, int nPercent) 
    {
        int nFinalPercent = 0;

        // Maps each stage's 0-100 onto one bar: stage 1 at 50% gives 20, stage 2 at 50% gives 60,
        // stage 3 at 50% gives 90; fractions are truncated by the int cast.
        switch(nStatus){
            case 1:                 
                nFinalPercent = (int)( (float) nPercent * 0.4f ); //99 * 0.4f   -> 39 
                break;
            case 2: 
                nFinalPercent = (int)( (float) nPercent * 0.4f ) + 40; //99 * 0.4f   -> 79 
                break;
            case 3: 
                nFinalPercent = (int)( 0.2f * (float) nPercent ) + 80;
                break;
            default: //Should not go here. Error
                break;
        }

        // The clamp keeps out-of-range inputs from reporting more than 100.
        if (nFinalPercent > 100) {
            nFinalPercent = 100;
        }
        // mListener must already be set through setListener, as every stage reports here.
        mListener.progressUpdate(nFinalPercent);
    }

    public void setListener(LGVSListenerInterface vsListener) {
        mListener = vsListener;
    }

    /**
     * Passing false cancels a live run: during export the engine is stopped and 2001 reported;
     * before analysis starts the thumbnail request is cancelled and the native analyser released.
     * While mBHighlightAnalysis is set this method does nothing more, and the thumbnail callback
     * finishes the cancel.
     */
    public void setProcess(boolean b) 
    {
        mBProcess = b;
        if(mBProcess == false && mBAlive == true) { // on going
            if(mBHighlightAnalysis == false) {
                if(mBExporting == true ) {
                    if ( LGVideoEditorEngine.isEngineAlive() ) {
                        mEngine.stopAsync();
                        mListener.processDone(true , 2001);

                        mEngine.setHighlight(false);
                        Log.d(TAG, "Highlight cancel during exporting: " + 2001);
                    } else {
                        mListener.processDone(true, 2000);
                        Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                    }
                } else {
                    LGVideoEditorClip.cancelThumbnails();
                    doCancelProcess(); 
                    mListener.processDone(true, 2001);
                    Log.d(TAG, "Highlight cancel during thumbnail extraction: " + 2001);
                    if ( LGVideoEditorEngine.isEngineAlive() ) {
                        mEngine.setHighlight(false);
                    } else {
                        mListener.processDone(true, 2000);
                        Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                    }
					
                }
                // Clearing alive makes a repeated setProcess(false) only log the close message.
                mBAlive = false;
            }
        } else if ( mBProcess == false && mBAlive == false ) {
            Log.d(TAG, "Close highlight!");			
        }
    }

    public boolean getProcess() { return mBProcess; }	

    /**
     * Stores the export settings every save call uses, resets per-run flags and turns on engine
     * highlight mode before running processNormal. Returns -1 when the engine is not alive,
     * otherwise processNormal's result.
     */
    public int processFast(LGVideoEditorClip clip, int nTargetWidth, int nTargetHeight, int nTargetSec, String filePath, int width, int height, int bitRate , long freeSize) 
    {
        int nResult = 0;
        if(LGVideoEditorEngine.isEngineAlive()) {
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
            nResult = processNormal(clip, nTargetWidth, nTargetHeight, nTargetSec);
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            nResult = -1;
        }
        return nResult;
    }

    /**
     * Chooses the path: rejects input shorter than the target, sends short, very long or
     * larger-than-1080p clips to uniform sampling, falls back when seek points are missing or too
     * few, and otherwise starts analysis. Returns -1 only on the too-short path.
     */
    public int processNormal(LGVideoEditorClip clip, int nTargetWidth, int nTargetHeight, int nTargetSec) 
    {
        int nResult = 1;

        mType =  NORMAL;

        mAudioDuration = clip.getAudioDuration();
        mVideoDuration = clip.getVideoDuration();

        // Duration is the shorter of audio and video, or video alone when there is no audio, e.g.
        // audio 30000 and video 30200 give 30000.
        if(mAudioDuration == 0){
            mClipDuration = mVideoDuration;
        } else if(mAudioDuration < mVideoDuration){
            mClipDuration = mAudioDuration;
        } else{
            mClipDuration = mVideoDuration;
        }
        Log.d(TAG, "Total Time:" + mClipDuration + " ms");

        mClipTimeTable = clip.getSeekPointsSync();
        // E.g. a 15 s target needs mClipDuration of at least 15100 ms.
        if (mClipDuration  < (nTargetSec*1000+OUTPUT_RESIDUAL)) {
            //cancel
            Log.d(TAG, "Total Time:" + mClipDuration + " ms");
            nResult = -1;
            mBProcess = false;  
            mListener.processDone(true, 2000); 
            Log.d(TAG, "Highlight input video is smaller than 15 error: " + 2000);
            if ( LGVideoEditorEngine.isEngineAlive() ) {
                mEngine.setHighlight(false);
            } else {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
            mBAlive = false;
        } else {
            Log.d(TAG, "Input height:" + clip.getHeight() + " width:" + clip.getWidth() );
            // E.g. a 25000 ms clip is under 32000 and goes to uniform sampling with 2-second cuts.
            if ( mClipDuration < mUniformCropLen || mClipDuration >= mINPUTVIDEOLEN || ( clip.getWidth()*clip.getHeight() > mHDRESOLUTION ) ) {
                mBExceptionCase = true;
                nResult = processUniform(clip, nTargetWidth, nTargetHeight, nTargetSec, 2);
            } else {
                mBProcess = true;
                // The engine project later receives duplicates of this copy, one per output
                // segment.
                mClip = (LGVideoEditorClip) clip.duplicateClip(); 
                mTargetWidth = nTargetWidth;
                mTargetHeight = nTargetHeight;
                mTargetSec = nTargetSec;
				
                if(mClipTimeTable == null) {
                    mBExceptionCase = true; // no seek points: crop the front of video
                    makeOutputBeginning15();
                } else if(mClipTimeTable.length < (mTargetSec+mSecPerCut)) {
                    mBExceptionCase = true; // fall back from normal to a fail safe output
                    if (clip.getWidth()*clip.getHeight() > mHDRESOLUTION) {
                        makeOutputBeginning15();   // crop the front of video
                    } else {
                        makeOutputTimelineCrop(); // timeline crop
                    }
                } else {
                    // The analyser result lands in mOutputVideoTimeStamp; the rest of the pipeline
                    // runs in the thumbnail callback started by processVideoSummary.
                    mOutputIdx = new int [mTargetSec];
                    mOutputVideoTimeStamp = new int [OUT_TIME_STAMP_MAX];
                    processVideoSummary();  // This is main process                       
                }
            }
        }
        return nResult;
    }

    /**
     * Uniform path: relies on mClipTimeTable already fetched by processNormal; with enough seek
     * points it lays out indices and saves at once, otherwise it uses a fail-safe crop. Returns 1
     * in every case.
     */
    public int processUniform(LGVideoEditorClip clip, int nTargetWidth, int nTargetHeight, int nTargetSec, int nSecPerCut) 
    {
        mType = UNIFORM;
        mBProcess = true;

        mClip = (LGVideoEditorClip) clip.duplicateClip(); 
        mTargetWidth = nTargetWidth;
        mTargetHeight = nTargetHeight;
        mTargetSec = nTargetSec;
        mSecPerCut = nSecPerCut;
        if(mClipTimeTable == null) {
            mBExceptionCase = true;
            makeOutputBeginning15();  //fail safe
        } else if(mClipTimeTable.length < (mTargetSec+mSecPerCut)) { 
            mBExceptionCase = true; // fall back from uniform to timeline crop
            if (clip.getWidth()*clip.getHeight() > mHDRESOLUTION) {
                makeOutputBeginning15();  //fail safe
            } else {
                makeOutputTimelineCrop();  //fail safe
            }
        } else {
            mOutputIdx = new int [mTargetSec];
            doPostProcessUniform();
            makeOutput();
        }
        return 1;
    }

    /**
     * Fallback after analysis fails or is abandoned; it reuses mClip, mClipTimeTable and the
     * mOutputIdx allocated by processNormal, so it needs a run that reached processVideoSummary.
     */
    public void processUniformAsReplace(int nSecPerCut) 
    {
        mType = UNIFORM;
        mSecPerCut = nSecPerCut;
        doPostProcessUniform();
        makeOutput();
    }

    /**
     * Returns the asset name when the asset was copied, and returns null when context is null,
     * the asset is absent or the copy failed.
     */
    String raw2file(Context appContext, Context context, String pathName) {
        String filename = pathName;
        String path = null;
        InputStream bisR;

        if (context != null) {
            AssetManager am = context.getAssets();
            bisR = null;
            try {
                // The asset is read through the given package context but written to appContext's
                // files directory under the same name.
                bisR = am.open(pathName);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (bisR != null) {
                Log.i("TAG", "load ok");
                Log.i("TAG", "tmppath: " + pathName);
                try {
                    in2file(appContext, bisR, filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success is judged by the file being present afterwards, because in2file catches
                // its own errors.
                if (appContext.getFileStreamPath(filename).exists()) {
                    path = filename;
                }
                Log.i("TAG", "mInternalBGMPath: " + path);
            }
        }

        return path;
    }   
   
    /**
     * Copies the stream in 1024-byte chunks until read returns -1; on any error the partial file
     * is deleted, and both streams are closed in either case.
     */
    void in2file(Context context, InputStream in, String tmpFile) {
        OutputStream out = null;
      try{
          // The copied file is written under the app files directory, which setTotalFrameCount
          // passes to Init as DBDirPath. The analyser reads it in this process, so it stays private.
          out = context.openFileOutput(tmpFile, Context.MODE_PRIVATE); 
          byte[] Buf = new byte[1024];
          int len = 0;
          while ( (len = in.read(Buf)) > 0) {
              out.write(Buf, 0, len);
          }
      }catch( Exception e) {
          e.printStackTrace();
          context.deleteFile(tmpFile);
      }finally{
          try{
              if(in != null){
                in.close();
              }
              if(out != null) {
                out.close();
              }
          }catch( Exception e2)
          {
             e2.printStackTrace();
          }
      }
  }

    /**
     * Runs on the first thumbnail to size the usable frame count and start the native analyser
     * before any frame is processed.
     */
    private void setTotalFrameCount(int nTotalFrameCount) 
    {
        int nResult = 0;

        Log.i(TAG, "Input video length: " + mClipDuration);

        mNumberOfIFrames = nTotalFrameCount;
        // Caps the frame count at the first seek point later than the clip end, e.g. times
        // 0,1000,...,31000 with a 30500 ms clip and 40 thumbnails give 31.
        for(int i=0 ; i<mClipTimeTable.length; i++) {
            if(mClipDuration < mClipTimeTable[i]) {
                if(mNumberOfIFrames > i) {
                   mNumberOfIFrames = i;//index
                }
               break;
            }
        }

        Context ctx = null;
        try {
            // The analyser's data asset comes from a separate resource package; if it is absent
            // ctx stays null and raw2file returns null.
            ctx = mContext.createPackageContext("com.lge.videoeditorres", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "com.lge.videoeditorres!!");
            e.printStackTrace();
        }

        String DBPath = null;
        String DBDirPath = null;
        try {
            String getfilepath = raw2file(mContext, ctx, "MultiFD.cls");
            DBPath = getfilepath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "error"+e);
        }
			
        // Without the data file the run drops to FAST, which Init receives as mode 0 with a null
        // directory.
        if ( DBPath == null ) { // fail safe load the file 
            Log.i(TAG, "MultiFD.cls load error");
            mType = FAST;
        } else { // Get root path just before the filename 
            DBDirPath = mContext.getFilesDir().getAbsolutePath() + "/";
        }

        switch( mType) {
            case FAST:
                // Target length is passed in ms with the residual, e.g. 15 s gives 15100; height
                // is passed before width.
                nResult = JniVideoSummary.getInstance().Init(DBDirPath, 0, mClipDuration, mTargetSec*1000+OUTPUT_RESIDUAL, mNumberOfIFrames, mTargetHeight, mTargetWidth); // 1000 ms/s
                break;
            case NORMAL:
                nResult = JniVideoSummary.getInstance().Init(DBDirPath, 1, mClipDuration, mTargetSec*1000+OUTPUT_RESIDUAL, mNumberOfIFrames, mTargetHeight, mTargetWidth); // 1000 ms/s				
                break;
            default:
                break;
        }

        // A failed Init sets the flags that make the callback skip frames and fall back to uniform
        // output at the last index.
        if (nResult != 0) {
            mBHighlightAnalysis = false;
            mBProcessFrameError = true;
            mBInitError = true;
            JniVideoSummary.getInstance().Release();
        }

        Log.d(TAG, "setTotalFrameCount("+nTotalFrameCount+")");
    }

    /**
     * Spreads mTargetSec/mSecPerCut groups of consecutive seek-point indices evenly over the
     * usable seek points, after nRegidue leading single indices.
     */
    private void doPostProcessUniform()
    {
        Log.d(TAG, "doPostProcessUniform()");

        // generate index of output.
        int nNumofSelectIdx = mTargetSec/mSecPerCut;
        // E.g. a 15 s target with 2-second cuts gives 7 groups and 1 residue index.
        int nRegidue =mTargetSec-(mSecPerCut*nNumofSelectIdx);

        mNumberOfIFrames = mClipTimeTable.length;// total I frame index
        for(int i=0 ; i<mClipTimeTable.length; i++) {
            if(mClipDuration < mClipTimeTable[i]) {
                mNumberOfIFrames = i;// total I frame index
                break;
            }
        }
        // E.g. 60 usable seek points give (60-2)/7 = 8.2857 between group starts.
        float fInterval = (float) (((float)(mNumberOfIFrames-mSecPerCut))/((float)nNumofSelectIdx));
        float fCumulIdx = 0f;

        Log.d(TAG, "nNumofSelectIdx:" + nNumofSelectIdx);
        Log.d(TAG, "nRegidue:" + nRegidue);
        Log.d(TAG, "fInterval:" + fInterval);
        Log.d(TAG, "number of I-frame:" + mNumberOfIFrames);
        Log.d(TAG, "time table length:"  + mClipTimeTable.length);

        //make output INDEX
        for (int nx=0; nx<nRegidue; nx++) {
            // Residue indices take the first seek points in order, here mOutputIdx[0] = 0.
            mOutputIdx[nx] = nx;

            fCumulIdx += 1;
            Log.i(TAG, "mOutputIdx[ "+ nx + "]: " + mOutputIdx[nx]);
        }
        // Each group starts at the rounded running position and fills mSecPerCut consecutive
        // indices; the example yields 1,2 then 9,10 then 18,19 and so on up to 51,52.
        for (int nx=(int)fCumulIdx; nx<mTargetSec; nx=nx+mSecPerCut) {
            mOutputIdx[nx] = (int) Math.floor(0.5f + fCumulIdx);
            Log.i(TAG, "mOutputIdx[ "+ nx + "]: " + mOutputIdx[nx]);

            for(int ny=1; ny<mSecPerCut; ny++) {
                mOutputIdx[nx+ny] = mOutputIdx[nx+ny-1] +1;
                Log.i(TAG, "mOutputIdx[ "+ nx + ny + "]: " + mOutputIdx[nx+ny]);
            }
            fCumulIdx = fCumulIdx + fInterval;
        }

        mNumClipUniformCrop = mTargetSec/mSecPerCut;
    }

    /**
     * Reads the analyser's segment table, releases the analyser, then builds output from the table
     * or, on a non-zero result, from uniform 2-second cuts.
     */
    private void doPostProcessFast()
    {
        Log.d(TAG, "doPostProcessFast()");

        int nResult = 0;

        nResult = JniVideoSummary.getInstance().GetOutputVideoTimeStamp(mOutputVideoTimeStamp);

        JniVideoSummary.getInstance().Release();

        if (nResult != 0) {
            processUniformAsReplace(2);
        } else {
            makeOutput();
        }
    }

    /**
     * Same steps as doPostProcessFast, used for the NORMAL mode.
     */
    private void doPostProcessNormal()
    {
        Log.d(TAG, "doPostProcessNormal()");

        int nResult = 0;

        nResult = JniVideoSummary.getInstance().GetOutputVideoTimeStamp(mOutputVideoTimeStamp);

        JniVideoSummary.getInstance().Release();

        if (nResult != 0) {
            processUniformAsReplace(2);
        } else {
            makeOutput();
        }

    }

    /**
     * Feeds one Y-plane thumbnail with its seek-point span to the analyser; a non-zero result
     * releases the analyser and sets the error flag that stops further frames.
     */
    private synchronized void processFrame(byte[] yData, int index, int nStartTimeStamp, int nEndTimeStamp) 
    {
        int nResult = 0;
        switch(mType){
            case FAST:
                nResult = JniVideoSummary.getInstance().ProcessFrame(yData, index, nStartTimeStamp, nEndTimeStamp);
                break;
            case NORMAL: 
                nResult = JniVideoSummary.getInstance().ProcessFrame(yData, index, nStartTimeStamp, nEndTimeStamp);
                break;
            default: //Should not go here. Error
                break;
        }

        if (nResult != 0) {
            mBHighlightAnalysis = false;
            mBProcessFrameError = true;
            JniVideoSummary.getInstance().Release();
        }
    }

    private void doPostProcess(int nEventType) 
    {
        Log.d(TAG, "doPostProcess()");
        // Clearing this before output is built lets setProcess cancel the export once mBExporting
        // is set.
        mBHighlightAnalysis = false;//Thumb Nail Analysis is now completed
        // If event is a failure, fall back to the uniform output instead
        if (nEventType != LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_FAIL
                && nEventType != LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_SYS_ERR
                && nEventType != LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_USERCANCEL) {
                // A completed run goes to its per-type finisher: FAST and NORMAL read the analyser
                // result, UNIFORM lays out indices directly.
                switch(mType)
                {
                    case UNIFORM:
                        doPostProcessUniform();
                        makeOutput();
                        break;
                    case FAST: 
                        doPostProcessFast();
                        break;
                    case NORMAL: 
                        doPostProcessNormal();
                        break;
                    default: //Should not go here. Error
                        break;
                }
        } else {
            // The analyser is released here because the per-type finishers, which would release
            // it, are skipped on these events.
            JniVideoSummary.getInstance().Release();
            processUniformAsReplace(2);
        }
    }
   
    /**
     * Releases the analyser and tells the listener the run was cancelled; callers report
     * processDone themselves.
     */
    private void doCancelProcess() {
        JniVideoSummary.getInstance().Release();
        mListener.processCancel ();
        Log.d(TAG, "processVS cancel!!");
    }
   
    /**
     * Returns the end of the span starting at nStartTimeStamp: one ms before the next seek point,
     * or the clip end for the last point, e.g. 1001 in 0,1001,2002 gives 2001. Searches
     * mClipTimeTable from nIdx on and returns 0 when the start is not found.
     */
    private int computeNextTime(int nIdx, int[] timeTable, int nStartTimeStamp) 
    {
        int nEndTimeStamp = 0;
        for(int i=nIdx ; i<mClipTimeTable.length; i++) {
            if(nStartTimeStamp == mClipTimeTable[i]) {
                if(i == (mClipTimeTable.length-1)) {
                    nEndTimeStamp = mClipDuration;
                } else {
                    nEndTimeStamp = mClipTimeTable[i+1]-1;
                }
                break;
            }
        }

        Log.i(TAG, "index: "+ nIdx + " start time: " + nStartTimeStamp + " end time: " + nEndTimeStamp);
        return nEndTimeStamp;
    }
   
    /**
     * Starts analysis by requesting Y-only key-frame thumbnails at the target size; setup,
     * per-frame analysis, post-processing, cancel and error fallback are all driven from the
     * callback.
     */
    private void processVideoSummary() 
    {
        // A clip with no video track ends the run with 2000 before any thumbnail is requested.
        if (mClip.hasVideo() == false) {
            JniVideoSummary.getInstance().Release();
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight Encoding Done! Error: " + true + " Error Code: " + 2000);
            mBAlive = false;
        } else {
            mProcessCount = 0;
            for(int i=0; i<mClipTimeTable.length; i++)
            {
                Log.i(TAG, "time table["+ i + "]: " + mClipTimeTable[i]);
            }

            mClip.getVideoClipIDR2YOnlyThumbnails(
            mTargetWidth, 
            mTargetHeight, 
            0, 
            0, 
            120, 
            new LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface()
            {
                public void onGetVideoClipIDR2YOnlyThumbnailsResult (int event, byte[] yData, int index, int totalCount, int timestamp) 
                {
                    mBHighlightAnalysis = true;//Thumb Nail Analysis is now in progress
                    mIndexCount = index;
                    mTotalCnt = totalCount;

                    Log.i(TAG, "mIndexCount: "+ mIndexCount + " totalCount: " + mTotalCnt);

                    // Normal delivery requires processing to be on and no analyser error so far.
                    if ( mBProcess && mBHighlightAnalysis &&  mBProcessFrameError == false ) {
                        if( event == EVENT_OK){
                            // 1. if index == 0
                            if ( index == 0 ) {
                                Log.d(TAG, "Start get thumbnail!");
                                // Index 0 initialises the analyser, so every later frame depends
                                // on this call having succeeded.
                                setTotalFrameCount(totalCount);
                            }

                            // 2. processFrame
                            if ( mBProcess && mBInitError == false && index < mNumberOfIFrames) {
                                // Frames at or past mNumberOfIFrames, seek points after the clip
                                // end, are delivered but not analysed.
                                processFrame(yData, index, timestamp, computeNextTime(index, mClipTimeTable, timestamp));  
                                mProcessCount++;

                                // E.g. 20 of 40 frames gives 50, which computeProgress shows as
                                // 60.
                                int percent = (int) ((float) mProcessCount / (float) totalCount * 100f);
                                computeProgress(2, percent);

                                Log.i(TAG, "mProcessCount: "+ mProcessCount + " totalCount: " + totalCount);	
                            }
                        } else if( event == EVENT_COMPLETED ){
                            // 3. if index == end 
                            doPostProcess(event);  //Get the list of index
                            Log.d(TAG, "processVS done!!");
                        } else if(event == EVENT_FAIL) {
                            // 3. if event - fail
                            doPostProcess(event);  //fail safe
                            Log.d(TAG, "getVideoClipDetailThumbnails fail!");
                        } else if(event == EVENT_SYS_ERR) {
                            // 3. if event - systemerror
                            doPostProcess(event);   //fail safe
                            Log.d(TAG, "system error");
                        } else if(event == EVENT_USERCANCEL) {
                            // 3. if event - usercancel
                            doPostProcess(event);
                            Log.d(TAG, "user cancel event");
                        }
                    } else if( mBProcess == false && mBHighlightAnalysis == true && mIndexCount == (mTotalCnt-1) ) {
                        doCancelProcess();
                        mBAlive = false;
                        mBHighlightAnalysis = false; 
                        if ( LGVideoEditorEngine.isEngineAlive() ) {
                            mEngine.setHighlight(false);
                            mListener.processDone(true , 2001);
                            Log.d(TAG, "Highlight cancel during processFrame: " + 2001);
                        } else {
                            mListener.processDone(true, 2000);
                            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                        }
                    } else if ((mBProcessFrameError || mBInitError) && mIndexCount == (mTotalCnt-1)) {
                        // After an Init or ProcessFrame error the remaining frames are ignored,
                        // and the last index triggers the uniform fallback.
                        processUniformAsReplace(2);
                    }
                }
            }            
            );
        }
    }
  /**
   * Engine callbacks: completion ends the run and forwards the engine's result, and progress is
   * mapped into the shared bar.
   */
  private LGVideoEditorHighlightListenerInterface mLGVideoEditorListener = new LGVideoEditorHighlightListenerInterface() 
    {
        public void onEncodingDone (boolean error, int errorCode) 
        {
            // Clearing alive stops setProcess from trying to cancel a finished run.
            mBAlive = false;
            Log.d(TAG, "Highlight Encoding Done: " + error + "Error Code: "+ errorCode);
            if ( LGVideoEditorEngine.isEngineAlive() ) {
                mListener.processDone( error, errorCode );
                mEngine.setHighlight(false);
            } else {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
        }
        
        public void onEncodingProgress (int percentage) 
        {
            Log.d(TAG, "Highlight Encoding Progress: " + percentage);
            // Exception paths skip thumbnail extraction and analysis, so export progress is
            // forwarded unscaled; otherwise it fills 80-100%.
            if(mBExceptionCase) {
                mListener.progressUpdate(percentage);
            } else {
                computeProgress(3, percentage); //export 0 to 100
            }
        }

        public void onProgressThumbnailCaching (int percentage, int sema)
        {
            // Caching progress fills 0-40%, e.g. 100 gives 40.
            computeProgress(1, percentage); // thumbnail extract 0 to 100%
        }
    };

    /**
     * Replaces the engine project's clips with trimmed copies of mClip and saves: UNIFORM reads
     * mOutputIdx, FAST and NORMAL read the analyser's count-prefixed start/end table.
     */
    private void makeOutput() 
    {
        int nCurIFrameIdx = 0;
        int nTrimTime = 0;
        int nTotalTrimTime = 0;
        if(mType == UNIFORM) {
            Log.d(TAG, "makeOutputUniform() start!");

            // Clearing first keeps clips from any earlier layout out of the output. Each engine
            // call is guarded; a dead engine reports 2000 and the method carries on with its
            // remaining steps.
            if ( LGVideoEditorEngine.isEngineAlive() ) {
                mEngine.getProject().clearAllClips();
            } else {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }           

            for (int c=0; c<mNumClipUniformCrop; c++)
            {
                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    mEngine.getProject().addClip(mClip.duplicateClip());
                } else {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
            }

            // The first clip covers the residue index and the first 2-second cut, three seek
            // points, hence 3100 ms and the jump of nCurIFrameIdx to 3; it stops at the clip end
            // if that comes first.
            if(mClipTimeTable[mOutputIdx[0]]+3100 > mClipDuration) {
                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    mEngine.getProject().getClip(0).setTrim(
                    mClipTimeTable[mOutputIdx[0]], 
                    mClipDuration);
                } else {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
                nTrimTime += (mClipDuration-mClipTimeTable[mOutputIdx[0]]);
            } else {
                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    mEngine.getProject().getClip(0).setTrim(
                    mClipTimeTable[mOutputIdx[0]], 
                    mClipTimeTable[mOutputIdx[0]]+3100);
                } else {
                     mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
                nTrimTime += 3100;
            }

            nCurIFrameIdx = nCurIFrameIdx+3;
            // Later clips start at indices 3, 5, 7 and so on and last 2000 ms; a 15 s target gives
            // 3100 + 6*2000 = 15100 ms. A clip that would pass the end is cut there and ends the
            // loop.
            for (int c=1; c<mNumClipUniformCrop; c++) // c=1
            {
                if(mClipTimeTable[mOutputIdx[nCurIFrameIdx]]+2000 <= mClipDuration) {
                    if ( LGVideoEditorEngine.isEngineAlive() ) {
                        mEngine.getProject().getClip(c).setTrim(
                        mClipTimeTable[mOutputIdx[nCurIFrameIdx]], 
                        mClipTimeTable[mOutputIdx[nCurIFrameIdx]]+2000);
                    } else {
                         mListener.processDone(true, 2000);
                        Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                    }
                    nTrimTime += 2000;
                    nCurIFrameIdx = nCurIFrameIdx+2;
                } else {
                    if ( LGVideoEditorEngine.isEngineAlive() ) {
                        mEngine.getProject().getClip(c).setTrim(mClipTimeTable[mOutputIdx[nCurIFrameIdx]], mClipDuration);
                    } else {
                        mListener.processDone(true, 2000);
                        Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                    }
                    nTrimTime += mClipDuration-mClipTimeTable[mOutputIdx[nCurIFrameIdx]];
                    break;
                }
            }

            Log.d(TAG, "makeOutputUniform() done! Output video length: " + nTrimTime);
        } else { //fast or normal
            Log.d(TAG, "makeOutput()");

            for(int i=0 ; i<mOutputVideoTimeStamp.length; i++)
            {
                Log.d(TAG, "mOutputVideoTimeStamp["+ i + "]: " + mOutputVideoTimeStamp[i]);
            }

            if ( LGVideoEditorEngine.isEngineAlive() ) {
                mEngine.getProject().clearAllClips();
            } else {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }

            // Slot 0 is the segment count; segment k's start and end sit at 2k+1 and 2k+2, e.g.
            // [2,1000,4000,9000,12000] gives 1000-4000 and 9000-12000, 6000 ms in total.
            for (int c=0; c<mOutputVideoTimeStamp[0]; c++)
            {
                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    mEngine.getProject().addClip(mClip.duplicateClip());
                } else {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
            }
			
            for (int c=0, clipIndx = 0; clipIndx<mOutputVideoTimeStamp[0]; clipIndx++) //first index is count
            {
                Log.d(TAG, "Clip: "+ clipIndx + "start time: " + mOutputVideoTimeStamp[c+1] + "end time: " + mOutputVideoTimeStamp[c+2]);

                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    mEngine.getProject().getClip(clipIndx).setTrim(mOutputVideoTimeStamp[c+1], mOutputVideoTimeStamp[c+2]);
                } else {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
                nTotalTrimTime = nTotalTrimTime + (mOutputVideoTimeStamp[c+2]-mOutputVideoTimeStamp[c+1]);
                c=c+2;
            }
            
            Log.i( TAG, "nTotalTrimTime: "+nTotalTrimTime);
        }
 
        // mBExporting is set before save so a later cancel stops the engine instead of the
        // thumbnail extraction.
        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mBExporting = true;
            mEngine.save(mOutputVideoFilePath, mOriWidth, mOriHeight, mBitRate, mFreeSize);
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
    }

    /**
     * Fail-safe that needs no seek points: splits the clip into mTargetSec/3 equal intervals and
     * takes 3000 ms from the start of each, the first with the 100 ms residual.
     */
    private void makeOutputTimelineCrop() 
    {
        Log.d(TAG, "makeOutputTimelineCrop()");

        int c=0;
        int nTrimTime = 0;
		
        int nSecOneCut = 3;
        int oneCutCropLen = nSecOneCut*1000;
        int nNumClip = mTargetSec/nSecOneCut;
        // E.g. a 15 s target on a 60000 ms clip gives 5 cuts every 12000 ms: 0-3100, 12000-15000,
        // and so on to 48000-51000, 15100 ms in total.
        int interval = (int) ((float)mClipDuration / (float)nNumClip);

        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mEngine.getProject().clearAllClips();
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }           

        for (c=0; c<nNumClip; c++)
        {
            if ( LGVideoEditorEngine.isEngineAlive() ) {
                mEngine.getProject().addClip(mClip.duplicateClip());
            } else {
                mListener.processDone(true, 2000);
                Log.d(TAG, "Highlight mEngine dead error: " + 2000);
            }
        }

        c = 0;
        while( c < nNumClip) {
            // A cut that would run past the clip end is trimmed to the end and stops the loop.
            if(interval*c + oneCutCropLen <= mClipDuration) { //frame unit
                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    if ( c == 0 ) {
                        mEngine.getProject().getClip(c).setTrim( 
                          interval*c, 
                          interval*c + oneCutCropLen + OUTPUT_RESIDUAL);
                          nTrimTime += oneCutCropLen + OUTPUT_RESIDUAL;                        
                    } else {
                        mEngine.getProject().getClip(c).setTrim( 
                          interval*c, 
                          interval*c + oneCutCropLen);
                          nTrimTime += oneCutCropLen;
					}
                } else {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }

                c=c+1; //cumulate c
            } else {
                if ( LGVideoEditorEngine.isEngineAlive() ) {
                    mEngine.getProject().getClip(c).setTrim(interval*c, mClipDuration);
                } else {
                    mListener.processDone(true, 2000);
                    Log.d(TAG, "Highlight mEngine dead error: " + 2000);
                }
                nTrimTime += mClipDuration-interval*c;
                break;
            }
        }

        Log.d(TAG, "makeOutputTimelineCrop() done! Output video length: " + nTrimTime);

        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mBExporting = true;
            mEngine.save(mOutputVideoFilePath, mOriWidth, mOriHeight, mBitRate, mFreeSize);
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
    }

    /**
     * Last-resort output: one copy of the clip trimmed from 1 ms to the target length plus the
     * residual, e.g. 1-15100 for a 15 s target.
     */
    private void makeOutputBeginning15() //fail safe
    {
        Log.d(TAG, "makeOutputBeginning15()");

        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mEngine.getProject().clearAllClips();
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }           

        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mEngine.getProject().addClip(mClip.duplicateClip());
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }            

        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mEngine.getProject().getClip(0).setTrim(1, mTargetSec*1000+OUTPUT_RESIDUAL);
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }            

        Log.d(TAG, "makeOutputBeginning15() done!");
        if ( LGVideoEditorEngine.isEngineAlive() ) {
            mBExporting = true;
            mEngine.save(mOutputVideoFilePath, mOriWidth, mOriHeight, mBitRate, mFreeSize);
        } else {
            mListener.processDone(true, 2000);
            Log.d(TAG, "Highlight mEngine dead error: " + 2000);
        }
    }
}
