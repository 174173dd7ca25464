/*
 * Wraps one native editing project behind the project interface so callers can edit clips, titles,
 * background music, text overlays and theme templates, and most methods pass straight through to
 * mProject. Theme calls snapshot the project into mBackupProject the first time, then on every
 * call replace mProject with a fresh clone of that snapshot, re-add the overlays kept in
 * mOverlayTexts and apply the chosen template. The background music start time and repeat flag are
 * mirrored in fields, because setBackgroundConfig takes both at once and each setter has to resend
 * the stored values. Assets for templates, music and fonts come from a separate resource package
 * context, which stays null when that package cannot be resolved.
 */
package com.lge.lgvideoeditor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.lge.lgvideoeditorinterface.LGVideoEditorClipInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorProjectInterface;
import com.lanlaza.nexeditorsdk.nexAnimate;
import com.lanlaza.nexeditorsdk.nexClip;
import com.lanlaza.nexeditorsdk.nexOverlayImage;
import com.lanlaza.nexeditorsdk.nexOverlayItem;
import com.lanlaza.nexeditorsdk.nexProject;
import com.lanlaza.nexeditorsdk.nexTemplateComposer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class LGVideoEditorProject implements LGVideoEditorProjectInterface {
    
    /**
     * The native project that almost every method delegates to. setThemeID replaces this reference
     * with a clone, and setNativeProject replaces it directly, so code that kept an earlier
     * getNativeProject() result may hold a project that is no longer used.
     */
    private nexProject mProject = null;
    /**
     * Snapshot taken on the first theme call and used as the base for every later theme call, so
     * templates are never applied on top of one another. It is dropped only by
     * removeBackupProject.
     */
    private nexProject mBackupProject = null;
    private Context mContext = null;
    /**
     * Context of the resource package that supplies template text files, built-in MP3s and theme
     * fonts. It stays null when that package is missing, and the music and font methods check for
     * that before reading assets.
     */
    private Context mResContext = null;
    private String mOpeningText = null;
    private String mEndingText = null;
    /**
     * These three mirror the background music settings. Each setter resends mStartBGMTime and
     * mIsBGMRepeat together through setBackgroundConfig, so they must stay in step with what was
     * last sent.
     */
    private boolean mIsBGMRepeat = false;
    private float mCurrentBGMVolume = (float) 1.0;
    private int mStartBGMTime = 0;
    private String mThemeID = null;
    
    private int startTime = 0;
    private int endTime = 0;
    /**
     * Overlay items as read back from the project after each setOverlayText call; setThemeID
     * re-adds them to the rebuilt project, and clearOverlayText sets the field to null.
     */
    List<nexOverlayItem> mOverlayTexts = null;
    Thread mZerothInitThread = null;
    private boolean mIsZerothInit = false;
    
    /**
     * Values for the type argument of setOverlayText: 0 builds a "text1" image with a fade-out, 1
     * builds a "text2" image without one.
     */
    private static final int LGVE_OVERLAYTEXT_TITLE = 0;
    private static final int LGVE_OVERLAYTEXT_SIGNATURE = 1;
    
    static final String TAG = "LGVideoEditorProject";
    static private boolean sZEROTH_ON = false;
    static final private int MAX_SEARCH_ZEROTH = 5;
    /**
     * Static, so it is shared by every instance; setThemeID sets it while a template is being
     * applied and sIsThemeLoading() reports it.
     */
    static private boolean sIsThemeLoading = false;
    private static boolean sVERBOSE = true;
/**
 * Returned by setTrimBGMPath when the path cannot be turned into a supported clip.
 */
private static final int TRIM_BGM_ERR = -1;
	/**
	 * Starts a fresh project with the audio fade-out at 0; setThemeID later raises it to 5000 and
	 * removeBackupProject sets it back to 0. If the resource package is not found the exception is
	 * only logged, mResContext stays null, and construction still completes.
	 */
	public LGVideoEditorProject(Context c) {
		if(sVERBOSE) Log.i(TAG, "LGVideoEditorProject()");

		mProject = new nexProject();
		mProject.setProjectAudioFadeOutTime(0);
		
		try {
			mResContext = c.createPackageContext("com.lge.videoeditorres", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			if(sVERBOSE) Log.i(TAG, "com.lge.videoeditorres!!");
			e.printStackTrace();
		}
		
		if(sVERBOSE) Log.i(TAG, "com.lge.videoeditorres ok !!");
		mContext = c;
		
	}
	
	/**
	 * Same set-up as the one-argument constructor, except that isRandomTranslate selects the
	 * native project constructor that takes a string id instead of the default one.
	 */
	public LGVideoEditorProject(Context c,boolean isRandomTranslate) {
	    if (mProject == null) {
	        if(isRandomTranslate) {
	            mProject = new nexProject("com.lanlaza.kinemaster.basic");
	        }else{
	            mProject = new nexProject();
	        }
	    }
	    mProject.setProjectAudioFadeOutTime(0);
	    try {
            mResContext = c.createPackageContext("com.lge.videoeditorres", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            if(sVERBOSE) Log.i(TAG, "com.lge.videoeditorres!!");
            e.printStackTrace();
        }
        
        if(sVERBOSE) Log.i(TAG, "com.lge.videoeditorres ok !!");
        mContext = c;
	}
	
	public nexProject getNativeProject(){
		if(sVERBOSE) Log.i(TAG, "getNativeProject()");
		return mProject;
	}
	
	/**
	 * Only swaps the reference; mBackupProject, mOverlayTexts and the stored title and music
	 * fields are left as they were.
	 */
	public void setNativeProject(nexProject project){
		if(sVERBOSE) Log.i(TAG, "setNativeProject()");
		mProject = project;
	}
	/**
	 * Static helper that resolves the resource package on its own. It maps themeID 1 to 4 to one
	 * of four MP3 assets and opens it as a descriptor. It returns null for any other id, when the
	 * package is missing, or when openFd throws. The descriptor is not closed here.
	 */
	public static AssetFileDescriptor getBGMAssetFileDescriptor(Context c, int themeID){
		AssetFileDescriptor mAFD = null;
		
		Context mResContext = null; 
		try {
			mResContext = c.createPackageContext("com.lge.videoeditorres", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			if(sVERBOSE) Log.i(TAG, "com.lge.videoeditorres!!");
			e.printStackTrace();
		}
		
		if(mResContext != null){
			AssetManager mAM = mResContext.getAssets();
			
			try {
				if(themeID == 1){
					mAFD = mAM.openFd("template/GrowingUp.mp3");
				}else if(themeID == 2){
					mAFD = mAM.openFd("template/BeautifulOnes.mp3");
				}else if(themeID == 3){
					mAFD = mAM.openFd("template/ElPortenito.mp3");
				}else if(themeID == 4){
					mAFD = mAM.openFd("template/NewGeneration.mp3");
				}else {
					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(sVERBOSE) Log.i(TAG, "IOException asset managet openFd");
			}			
		}		
		
		return mAFD;
	}
		
// Function for Interface ==================================================
    
    public void setOpeningTitle(String text) {
    	if(sVERBOSE) Log.i(TAG, "setOpeningTitle() text: " + text);
        mOpeningText = text;
        // The native call takes both titles at once, so setting the opening title resends the
        // stored ending title, which is null if it was never set.
        mProject.setTitle(mOpeningText, mEndingText);
    }
    public void setEndingTitle(String text) {
    	if(sVERBOSE) Log.i(TAG, "setEndingTitle() text: " + text);
        mEndingText = text;
        mProject.setTitle(mOpeningText, mEndingText);
    }
    
    
    public Rect getOpeningTitleArea() {
    	if(sVERBOSE) Log.i(TAG, "getOpeningTitleArea() ");
        // Always a new empty Rect with all four edges 0; no title position is computed.
        Rect area = new Rect();
        return area;
    }
    public String getOpeningTitleText() {
    	if(sVERBOSE) Log.i(TAG, "getOpeningTitleText() ");
        return mOpeningText;
    }
    public Rect getEndingTitleArea() {
    	if(sVERBOSE) Log.i(TAG, "getEndingTitleArea() ");
        Rect area = new Rect();
        return area;
    }
    public String getEndingTitleText() {
    	if(sVERBOSE) Log.i(TAG, "getEndingTitleText() ");
        return mEndingText;
    }
    public int addClip(LGVideoEditorClipInterface clip) {
    	if(sVERBOSE) Log.i(TAG, "addClip() ");
        // The cast means only the wrapper clip type from this package is accepted; any other
        // implementation of the clip interface throws ClassCastException. The native add result is
        // returned unchanged.
        return mProject.add(((LGVideoEditorClip) clip).getNativeClip());
    }
    
    public int addClip(int index, LGVideoEditorClipInterface clip) {
    	if(sVERBOSE) Log.i(TAG, "addClip() index: " + index);
        // Inserts at index with the same true flag that getClip and getTotalClipCount(true) pass,
        // and returns the native result.
        return mProject.add(index, true, ((LGVideoEditorClip) clip).getNativeClip());
    }
    
    public LGVideoEditorClipInterface getClip(int index) {
    	if(sVERBOSE) Log.i(TAG, "getClip() ");
    	// A new wrapper is created on every call, so two calls for the same index give two
    	// distinct wrapper objects around the native clip.
    	LGVideoEditorClip returnClip = new LGVideoEditorClip();
    	
    	returnClip.setNativeClip(mProject.getClip(index, true));
    	
        return returnClip;
    }
    
    public LGVideoEditorClipInterface getNextClip(LGVideoEditorClipInterface clip) {
        if(sVERBOSE) Log.i(TAG, "getNextClip() ");
        LGVideoEditorClip returnClip = new LGVideoEditorClip();
        
        // The wrapper is built whatever the native lookup returns, so callers get a wrapper object
        // even when the native project has no next clip.
        returnClip.setNativeClip(mProject.getNextClip(((LGVideoEditorClip) clip).getNativeClip()));
        
        return returnClip;
    }
    
    public void moveClip(int moveIndex, LGVideoEditorClipInterface clip) {
    	if(sVERBOSE) Log.i(TAG, "moveClip() ");
        mProject.move(moveIndex, ((LGVideoEditorClip) clip).getNativeClip());
        
    }
    public int removeClip(LGVideoEditorClipInterface clip) {
    	if(sVERBOSE) Log.i(TAG, "removeClip() ");
        return mProject.remove(((LGVideoEditorClip) clip).getNativeClip());
    }
    
    /**
     * Rebuilds the project from the backup and applies the template for one of four theme ids.
     * "com.lge.theme.none" and unknown ids get no template but still get the rebuild and the 5000
     * ms fade-out. themeID must not be null, because equals is first called on it after the
     * rebuild.
     */
    public void setThemeID(String themeID) {
    	
        if(mProject != null){
        	
        	if(sVERBOSE) Log.i(TAG, "setThemeID() ");
        	
        	mThemeID = themeID;
        	
        	// Taken only once, so clips added to mProject after the first theme call are not in
        	// the backup and are dropped by the next theme call, unless removeBackupProject has
        	// cleared the backup first.
        	if( mBackupProject == null )
        	{   
        	    mBackupProject = nexProject.clone(mProject);        	    
        	}
        		                    	        	                            	        
        	nexTemplateComposer templateComposer = new nexTemplateComposer();

        	// rebuild the project from the backup before applying the theme
        	mProject.allClear(true);
            mProject.clearOverlay();

            // From here mProject is a new object; the old one has just been cleared, so any
            // reference kept from getNativeProject() now points at an emptied project.
            mProject = nexProject.clone(mBackupProject);
            
            // Overlay texts are added back onto the clone so they survive the rebuild.
            if(mOverlayTexts != null){
            	for(int i = 0 ; i < mOverlayTexts.size(); i++){
            		mProject.addOverlay(mOverlayTexts.get(i));
            	}
            }
            
    		sIsThemeLoading = true;
        	
    		
        	if(themeID.equals("com.lge.theme.love")){    	        			
    			templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_love.txt", false);
    		}else if(themeID.equals("com.lge.theme.family")){
    			templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_family.txt", false);
    		}else if(themeID.equals("com.lge.theme.sports")){
    			templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_sports.txt", false);
    		}else if(themeID.equals("com.lge.theme.oldfilm")){
    			templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_oldfilm.txt", false);
    		}else if(themeID.equals("com.lge.theme.none")){
    			Log.i(TAG, "com.lge.theme.none");
    		}
        	
            // A themed project ends with a 5000 ms audio fade-out, replacing the 0 set by the
            // constructor or by setAudioFadeOutTime.
            mProject.setProjectAudioFadeOutTime(5000);
            
    		sIsThemeLoading = false;
            
        }
    }
    
    /**
     * Same rebuild as the one-argument version, but it clears both the visual and the audio side
     * (allClear(false) is what clearAllAudio uses) and picks the landscape or 9:16 template from
     * the engine's ratio mode. The template, the fade-out and the hand-over to the engine happen
     * only when the rebuilt project has at least one clip.
     */
    public void setThemeID(String themeID, LGVideoEditorEngine mEngine) {
        
        if(mProject != null){
            
            if(sVERBOSE) Log.i(TAG, "setThemeID():  " + themeID);
            
            mThemeID = themeID;

            if( mBackupProject == null ) {
                if(sVERBOSE) Log.i(TAG, "make backup..");
                mBackupProject = nexProject.clone(mProject);
                if(sVERBOSE) Log.i(TAG, "mBackupProject clip count: " + mBackupProject.getTotalClipCount(true));
            }
                                                
                                        
            nexTemplateComposer templateComposer = new nexTemplateComposer();

            mProject.allClear(true);
            mProject.allClear(false);
            
            mProject = nexProject.clone(mBackupProject);
            
            if(sVERBOSE) Log.i(TAG, "project clip count: " + mProject.getTotalClipCount(true));
            
            // Clearing the clone's overlays before re-adding means it ends up holding only the
            // items in mOverlayTexts.
            mProject.clearOverlay();

            if(mOverlayTexts != null){
                for(int i = 0 ; i < mOverlayTexts.size(); i++){
                    mProject.addOverlay(mOverlayTexts.get(i));
                }
            }
            
            // Any mode other than 0 selects the 9:16 template files below.
            int viewMode = mEngine.getRatioMode();
            
            sIsThemeLoading = true;
            
            // With no clips, no template is applied, the fade-out stays as cloned from the backup,
            // and the engine is not given the project, although the volumes below are still
            // applied.
            if(mProject.getTotalClipCount(true) > 0){

                // view mode 0 uses the landscape templates, others the 9:16 ones
                if(themeID.equals("com.lge.theme.love")) {
                    if(viewMode == 0) {
                        
                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_love.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_love.txt: ");

                    } else {

                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_9v16_love.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_9v16_love.txt: ");

                    }
                }else if(themeID.equals("com.lge.theme.family")){

                    if(viewMode == 0) {
                        
                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_family.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_family.txt: ");

                    } else {
                        
                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_9v16_family.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_9v16_family.txt: ");

                    }
                }else if(themeID.equals("com.lge.theme.sports")){                
                    if(viewMode == 0) {

                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_sports.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_sports.txt: ");

                    } else {
                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_9v16_sports.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_9v16_sports.txt: ");

                    }
                }else if(themeID.equals("com.lge.theme.oldfilm")){

                    if(viewMode == 0) {

                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_oldfilm.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_oldfilm.txt: ");

                    } else {

                        templateComposer.setTemplateEffects2Project(mProject, mContext, mResContext, "template/template_9v16_oldfilm.txt", false);
                        if(sVERBOSE) Log.i(TAG, "template/template_9v16_oldfilm.txt: ");

                    }
                }else if(themeID.equals("com.lge.theme.none")){
                    Log.i(TAG, "com.lge.theme.none");
                }
                mProject.setProjectAudioFadeOutTime(5000);
                
                // The engine receives this wrapper after mProject has been replaced, so it sees
                // the rebuilt, themed native project.
                mEngine.setProject(this);      
            }

            // The master and slave volumes are read from the engine's own fields and reapplied on
            // every call, even for an empty project.
            mEngine.setTotalAudioVolumeProject(mEngine.masterVolume, mEngine.slaveVolume);
            
            sIsThemeLoading = false;
        }
    }
    
    public String getThemeID() {
      
        if(sVERBOSE) Log.i(TAG, "getThemeID()");
        return mThemeID;
    }
    /**
     * Keeps the stored start time; only the path and the repeat flag change. The middle false
     * argument is the same in every setBackgroundConfig call here.
     */
    public void setBGMPath(String path, boolean isRepeat) {
    	if(sVERBOSE) Log.i(TAG, "setBGMPath() :path & isRepeat: " + path);
    	mIsBGMRepeat = isRepeat;
        mProject.setBackgroundMusicPath(path);
        mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
    }
    
    /**
     * Stores startTime before sending it, so later setBGMRepeat calls keep this start.
     */
    public void setBGMPath(String path, int startTime, boolean isRepeat) {
        if(sVERBOSE) Log.i(TAG, "setBGMPath() path & startTime & isRepeat : " + path);
        mStartBGMTime = startTime;
        mIsBGMRepeat = isRepeat;
        mProject.setBackgroundMusicPath(path);
        mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
    }
    
    /**
     * startTime and endTime go only to setBackgroundTrim; mStartBGMTime is not changed, and the
     * config call sends the previously stored start time.
     */
    public void setBGMPathTrim(String path, int startTime, int endTime, boolean isRepeat){
    	if(sVERBOSE) Log.i(TAG, "setBGMPathTrim() :path & isRepeat: " + path);
    	mIsBGMRepeat = isRepeat;
        mProject.setBackgroundMusicPath(path);
        mProject.setBackgroundTrim(startTime, endTime);
        mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
    }
    public String getBGMPath() {
    	if(sVERBOSE) Log.i(TAG, "getBGMPath()");
        return mProject.getBackgroundMusicPath();
    }
    public void setBGMRepeat(boolean isRepeat){
    	if(sVERBOSE) Log.i(TAG, "setBGMRepeat()");
        mIsBGMRepeat = isRepeat;
        mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
    }
    /**
     * Returns the stored flag, which the setInternalBGM methods and setTrimBGMRepeat also write;
     * it is not read back from the native project.
     */
    public boolean getBGMReapat() {
    	if(sVERBOSE) Log.i(TAG, "getBGMReapat()");
        return mIsBGMRepeat;
    }
    /**
     * Resends the stored repeat flag along with the new start time.
     */
    public void setBGMStartTime(int startTime) {
    	if(sVERBOSE) Log.i(TAG, "setBGMStartTime()");
        mStartBGMTime = startTime;
        mProject.setBackgroundConfig(mStartBGMTime, false, mIsBGMRepeat);
    }
    public int getBGMStartTime() {
    	if(sVERBOSE) Log.i(TAG, "getBGMStartTime()");
        return mStartBGMTime;
    }
    
    public void setAudioFadeInTime(int fadeInTime) {
    	if(sVERBOSE) Log.i(TAG, "setAudioFadeInTime()");
        mProject.setProjectAudioFadeInTime(fadeInTime);
        
    }
    /**
     * setThemeID later overwrites this with 5000 and removeBackupProject overwrites it with 0, so
     * a value set here does not survive either call.
     */
    public void setAudioFadeOutTime(int fadeOutTime) {
    	if(sVERBOSE) Log.i(TAG, "setAudioFadeOutTime()");
        mProject.setProjectAudioFadeOutTime(fadeOutTime);
    }
    public int getAudioFadeInTime() {
    	if(sVERBOSE) Log.i(TAG, "getAudioFadeInTime()");
        return mProject.getProjectAudioFadeInTime();
    }
    public int getAudioFadeOutTime() {
    	if(sVERBOSE) Log.i(TAG, "getAudioFadeOutTime()");
        return mProject.getProjectAudioFadeOutTime();
    }
    /**
     * The value is cached locally, and getBGMVolume returns the cached value rather than asking
     * the native project.
     */
    public void setBGMVolume(float volume) {
    	if(sVERBOSE) Log.i(TAG, "setBGMVolume()");
        mCurrentBGMVolume = volume;
        mProject.setBGMMasterVolumeScale(volume);
        
    }
    public float getBGMVolume() {
    	if(sVERBOSE) Log.i(TAG, "getBGMVolume()");
        return mCurrentBGMVolume;
    }
    
    public int getTotalTime(){
    	if(sVERBOSE) Log.i(TAG, "getTotalTime()");
    	
    	// updateProject runs on every call before the total is read.
    	mProject.updateProject();
    	return mProject.getTotalTime();
    }
    public int getTotalClipCount(){
    	if(sVERBOSE) Log.i(TAG, "getTotalClipCount()");
    	
    	// Counts visual clips only, which is also the count swapClip checks its indexes against.
    	return mProject.getTotalVisualClipCount();
    }
    public void swapClip(int index1, int index2){
    	if(sVERBOSE) Log.i(TAG, "swapClip()");
    	// An empty project, or either index at or past the clip count, makes the call return
    	// silently.
    	int clipNum = getTotalClipCount();
    	
    	if(clipNum == 0) return;
    	else if(index1 >= clipNum || index2 >= clipNum) return;
    	
    	// Fetching by min and max means swap(1, 3) and swap(3, 1) pick up the same two clips.
    	nexClip tempClip = mProject.getClip(Math.min(index1, index2), true);
    	nexClip tempClip2 = mProject.getClip(Math.max(index1, index2), true);
    	
    	// Both clips are removed before either is re-added, lower index first. With A B C D and
    	// swap(1, 3) or swap(3, 1): remove B and D gives A C, inserting D at 1 gives A D C, and
    	// inserting B at 3 gives A D C B.
    	mProject.remove(tempClip);
    	mProject.remove(tempClip2);
    	
    	mProject.add(Math.min(index1, index2), true, tempClip2);
    	mProject.add(Math.max(index1, index2), true, tempClip);
    }
    
    /**
     * Always builds a signature-style "text2" image rendered at 1280 by 720 with scale 1.0, placed
     * at the given center and shown from startTime to endTime.
     */
    public void setOverlayText(int centerX, int centerY, int startTime, int endTime, int textSize, int textColor, String text){
    	if(sVERBOSE) Log.i(TAG, "setOverlayText ver 1()");
    	LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_SIGNATURE);
    	nexOverlayImage textOverlay = new nexOverlayImage("text2", to);
    	nexOverlayItem overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
    	mProject.addOverlay(overlayItem);
    	
    	// Refreshed from the project after each add so that a later theme rebuild can restore
    	// every overlay added so far.
    	mOverlayTexts = mProject.getOverlayItems();
    }
    
    /**
     * Type 0 builds a title and type 1 builds a signature. Any other type leaves overlayItem null,
     * and that null is still passed to addOverlay.
     */
    public void setOverlayText(int centerX, int centerY, int startTime, int endTime, int textSize, int textColor, String text, int type){
        nexOverlayItem overlayItem = null;
    	if(type == LGVE_OVERLAYTEXT_TITLE){
    		if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 title()");
    		LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_TITLE);
        	nexOverlayImage textOverlay = new nexOverlayImage("text1", to);
        	overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
        	// The alpha animation runs from 1 to 0 and is built with endTime-1000 and 1000; for
        	// endTime 5000 those arguments are 4000 and 1000, which places it at the end of the
        	// item.
        	overlayItem.addAnimate(nexAnimate.getAlpha(endTime-1000, 1000, 1, 0));
    	}else if(type == LGVE_OVERLAYTEXT_SIGNATURE){
    		if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 signature()");
    		LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_SIGNATURE);
        	nexOverlayImage textOverlay = new nexOverlayImage("text2", to);
        	overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
    	}
    	
    	mProject.addOverlay(overlayItem);
    	mOverlayTexts = mProject.getOverlayItems();
    }
    
    
    /**
     * Same as the previous overload, except that the caller's Typeface is passed to the text
     * renderer for both types.
     */
    public void setOverlayText(int centerX, int centerY, int startTime, int endTime, int textSize, int textColor, String text, int type, Typeface tf){
    	nexOverlayItem overlayItem = null;
    	if(type == LGVE_OVERLAYTEXT_TITLE){
    		if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 title()");
    		LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_TITLE, tf);
        	nexOverlayImage textOverlay = new nexOverlayImage("text1", to);
        	overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
        	overlayItem.addAnimate(nexAnimate.getAlpha(endTime-1000, 1000, 1, 0));
    	}else if(type == LGVE_OVERLAYTEXT_SIGNATURE){
    		if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 signature()");
    		LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_SIGNATURE, tf);
        	nexOverlayImage textOverlay = new nexOverlayImage("text2", to);
        	overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
    	}
    	
    	mProject.addOverlay(overlayItem);
    	mOverlayTexts = mProject.getOverlayItems();
    }
    
    /**
     * themeID 1 to 4 loads the matching LGTheme font from the resource package; any other value
     * falls back to Typeface.DEFAULT. The font lookup needs mResContext, which stays null when
     * that package is absent; Typeface.DEFAULT is then used as well.
     */
    public void setOverlayText(int centerX, int centerY, int startTime, int endTime, int textSize, int textColor, String text, int type, int themeID){
        nexOverlayItem overlayItem = null;
    	Typeface tf;
    	// Each call loads the font file from assets again; nothing is cached between calls.
    	if(mResContext == null){
    		tf = Typeface.DEFAULT;
    	}else if(themeID == 1){
        	tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme1.ttf");
    	}else if(themeID == 2){
        	tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme2.ttf");
    	}else if(themeID == 3){
        	tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme3.ttf");
    	}else if(themeID == 4){
        	tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme4.ttf");
    	}else{
    		tf = Typeface.DEFAULT;
    	}
    	
    	if(type == LGVE_OVERLAYTEXT_TITLE){
    		if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 title()");
    		LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_TITLE, tf);
    		nexOverlayImage textOverlay = new nexOverlayImage("text1", to);
    		overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
    		overlayItem.addAnimate(nexAnimate.getAlpha(endTime-1000, 1000, 1, 0));
    	}else if(type == LGVE_OVERLAYTEXT_SIGNATURE){
    		if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 signature()");
    		LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, 1280, 720, (float) 1.0, LGVE_OVERLAYTEXT_SIGNATURE, tf);
    		nexOverlayImage textOverlay = new nexOverlayImage("text2", to);
    		overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
    	}
    	
    	mProject.addOverlay(overlayItem);
    	mOverlayTexts = mProject.getOverlayItems();
    }
    
    /**
     * Same font choice as the previous overload, but the render width comes from mOuterWidth
     * instead of 1280; the height stays 720.
     */
    public void setOverlayText(int centerX, int centerY, int startTime, int endTime, int textSize, int textColor, String text, int type, int themeID, int mOuterWidth){
        nexOverlayItem overlayItem = null;
        Typeface tf;
        if(mResContext == null){
            tf = Typeface.DEFAULT;
        }else if(themeID == 1){
            tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme1.ttf");
        }else if(themeID == 2){
            tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme2.ttf");
        }else if(themeID == 3){
            tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme3.ttf");
        }else if(themeID == 4){
            tf = Typeface.createFromAsset(mResContext.getAssets(), "LGTheme4.ttf");
        }else{
            tf = Typeface.DEFAULT;
        }
        
        if(type == LGVE_OVERLAYTEXT_TITLE){
            if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 title()");
            LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, mOuterWidth, 720, (float) 1.0, LGVE_OVERLAYTEXT_TITLE, tf);            
            nexOverlayImage textOverlay = new nexOverlayImage("text1", to);
            overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
            overlayItem.addAnimate(nexAnimate.getAlpha(endTime-1000, 1000, 1, 0));
        }else if(type == LGVE_OVERLAYTEXT_SIGNATURE){
            if(sVERBOSE) Log.i(TAG, "setOverlayText ver 2 signature()");
            LGVideoEditorTextOverlay to = new LGVideoEditorTextOverlay(mContext, text, textSize, textColor, mOuterWidth, 720, (float) 1.0, LGVE_OVERLAYTEXT_SIGNATURE, tf);
            nexOverlayImage textOverlay = new nexOverlayImage("text2", to);
            overlayItem = new nexOverlayItem(textOverlay, centerX, centerY, startTime, endTime);
        }
        
        mProject.addOverlay(overlayItem);
        mOverlayTexts = mProject.getOverlayItems();
    }
    
    /**
     * Clears both the visual and the audio side of the current project only. Overlays, titles and
     * mBackupProject are untouched, so the next setThemeID brings back the clips held in the
     * backup.
     */
    public void clearAllClips() {
    	if(sVERBOSE) Log.i(TAG, "clearAllClips()");
    	mProject.allClear(true);
    	mProject.allClear(false);
    }
    
    public void clearAllAudio(){
    	if(sVERBOSE) Log.i(TAG, "clearAllAudio()");
    	mProject.allClear(false);
    }
    
    /**
     * After this, a theme rebuild has no overlay texts left to restore.
     */
    public void clearOverlayText(){
    	if(sVERBOSE) Log.i(TAG, "clearOverlayText()");
    	mProject.clearOverlay();
    	if(mOverlayTexts != null){
    		mOverlayTexts = null;
    	}
    }
    
    /**
     * Opens fileName from the second context's assets, writes it into the first context's private
     * files directory under its base name, and returns the name from the last slash on. For
     * "template/GrowingUp.mp3", index is 8, the file written is "GrowingUp.mp3", and the returned
     * string is "/GrowingUp.mp3". A missing asset makes am.open throw, and the exception passes to
     * the caller.
     */
    String raw2file(Context appContext, Context context, String fileName)
            throws Exception {
        String ret = null;
        AssetManager am = context.getAssets();
        InputStream inputStream = am.open(fileName);

        if (inputStream != null) {
            if(sVERBOSE) Log.i(TAG, "load ok");
            
            if(sVERBOSE) Log.i(TAG, "tmppath: " + fileName);
            
            int index = fileName.lastIndexOf("/");
            
            String tmppath = fileName.substring(index+1, fileName.length());
            
            in2file(appContext, inputStream, tmppath);
            
            ret = fileName.substring(index, fileName.length());
            
            if(sVERBOSE) Log.i(TAG, "mInternalBGMPath: "  + ret);
        }
        
        return ret;
    }
    
    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. openFileOutput without append
     * replaces any earlier copy with the same name. Copy errors are rethrown, while errors from
     * closing the two streams in finally are ignored.
     */
    void in2file(Context context, InputStream in, String fileName) throws Exception {

        byte[] w = new byte[1024];
        OutputStream out = null;
        
        int size;
        
        try {
            // The engine reads the copy by path in this process, so it stays private.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            
            while ((size = in.read(w)) > 0) {
                out.write(w, 0, size);
            }
            
        } catch (Exception e) {
            throw e;
        } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (Exception e) {
                    ;
                }
        }   
       
    }
    
    /**
     * Start time and repeat are stored first, even if the copy later fails. Nothing is changed on
     * the project when mResContext is null. The asset is copied again on every call.
     */
    public void setInternalBGM1(int startTime, boolean isRepeat){
    	String bgm_path = null;
    	mStartBGMTime = startTime;
    	mIsBGMRepeat = isRepeat;
    	
    	if (mResContext != null) {
    		try {
    			bgm_path = raw2file(mContext, mResContext, "template/GrowingUp.mp3");
    		} catch (Exception e) {
    			e.printStackTrace();
    			if(sVERBOSE) Log.i(TAG, "internal BGM load error");
    			if(sVERBOSE) Log.i(TAG, "error: " + e);
    		}
    		
    		// A failed copy leaves bgm_path null, which is passed on as the music path, and no
    		// config is sent.
    		if (bgm_path == null) {
    			mProject.setBackgroundMusicPath(bgm_path);
    		} else {
    			// Joins the app's files directory with the name returned by raw2file to get the
    			// path of the copy just written.
    			String bgm_path3 = mContext.getFilesDir().getAbsolutePath() + "/" + bgm_path;
    			if(sVERBOSE) Log.i(TAG, "bgm_path3: " + bgm_path3);
    			mProject.setBackgroundMusicPath(bgm_path3);
    			mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
    		}    		
    	}
    }
    
    /**
     * Same steps as setInternalBGM1 for the second built-in track.
     */
    public void setInternalBGM2(int startTime, boolean isRepeat){
        String bgm_path = null;
        mStartBGMTime = startTime;
        mIsBGMRepeat = isRepeat;
        
        if(mResContext != null){
        	try {
                bgm_path = raw2file(mContext, mResContext, "template/BeautifulOnes.mp3");
            } catch (Exception e) {
                e.printStackTrace();
                if(sVERBOSE) Log.i(TAG, "internal BGM load error");
                if(sVERBOSE) Log.i(TAG, "error" + e);
            }
            
            if (bgm_path == null) {
                mProject.setBackgroundMusicPath(bgm_path);
            } else {
                String bgm_path3 = mContext.getFilesDir().getAbsolutePath()+"/" + bgm_path;
                if(sVERBOSE) Log.i(TAG, "bgm_path3: " + bgm_path3);
                mProject.setBackgroundMusicPath(bgm_path3);
                mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
            }
        }
    }    
    
    /**
     * Same steps as setInternalBGM1 for the third built-in track.
     */
    public void setInternalBGM3(int startTime, boolean isRepeat){
        String bgm_path = null;
        mStartBGMTime = startTime;
        mIsBGMRepeat = isRepeat;
        
        if(mResContext != null){
        	try {
                bgm_path = raw2file(mContext, mResContext, "template/ElPortenito.mp3");
            } catch (Exception e) {
                e.printStackTrace();
                if(sVERBOSE) Log.i(TAG, "internal BGM load error");
            }
            
            if (bgm_path == null) {
                mProject.setBackgroundMusicPath(bgm_path);
            } else {
                String bgm_path3 = mContext.getFilesDir().getAbsolutePath()+"/" + bgm_path;
                if(sVERBOSE) Log.i(TAG, "bgm_path3: " + bgm_path3);
                mProject.setBackgroundMusicPath(bgm_path3);
                mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
            }
        }
    }
    
    /**
     * Same steps as setInternalBGM1 for the fourth built-in track.
     */
    public void setInternalBGM4(int startTime, boolean isRepeat){
        String bgm_path = null;
        mStartBGMTime = startTime;
        mIsBGMRepeat = isRepeat;
        
        if(mResContext != null){
        	try {
                bgm_path = raw2file(mContext, mResContext, "template/NewGeneration.mp3");
            } catch (Exception e) {
                e.printStackTrace();
                if(sVERBOSE) Log.i(TAG, "internal BGM load error");
            }
            
            if (bgm_path == null) {
                mProject.setBackgroundMusicPath(bgm_path);
            } else {
                String bgm_path3 = mContext.getFilesDir().getAbsolutePath()+"/" + bgm_path;
                if(sVERBOSE) Log.i(TAG, "bgm_path3: " + bgm_path3);
                mProject.setBackgroundMusicPath(bgm_path3);
                mProject.setBackgroundConfig(mStartBGMTime, false, isRepeat);
            }	
        }
    }
    
    /**
     * Copies only the visual clips and their trims. Theme, titles, BGM,
     * overlays and the backup are not carried over, so the theme log that follows finds nothing.
     */
    public LGVideoEditorProjectInterface duplicateProject(Context context) {
        // Built with the one-argument constructor, so the copy starts with a 0 fade-out and
        // resolves its own resource context.
        LGVideoEditorProject np = new LGVideoEditorProject(context);
        
        int numOfClips = mProject.getTotalClipCount(true);
        if(sVERBOSE) Log.i(TAG, "clip count: " + numOfClips);
        
        for(int i=0; i < numOfClips; i++) {
            // Each source clip is wrapped again by getClip, duplicated, and added to the new
            // project before its trim is set.
            LGVideoEditorClip clip = (LGVideoEditorClip)getClip(i).duplicateClip();
            np.addClip(clip);
            
            int stTime = getClip(i).getTrimStartTime();
            int edTime = getClip(i).getTrimEndTime();
            
            // A trim is applied only when either trim time is non-zero.
            if(stTime != 0 || edTime != 0) clip.setTrim(stTime, edTime);
        }
        
        if(np.getThemeID() != null)
	        if(sVERBOSE) Log.i(TAG, "theme: " + np.getThemeID());
        
        return np;
    }
    
    /**
     * Only the native project is cloned. The copy's theme id, titles, music fields, overlay list
     * and backup stay at their defaults.
     */
    public LGVideoEditorProjectInterface clone(Context context) {
    	if(sVERBOSE) Log.i(TAG, "clone: ");
        LGVideoEditorProject np = new LGVideoEditorProject(context);
        
        np.mProject = nexProject.clone(mProject);
        
        return np;
    }
    
    /**
     * Resets the fade-out to 0, undoing the 5000 set by theming, and clears the backup's clips
     * before dropping it, so the next setThemeID snapshots the project as it is at that moment.
     */
    public void removeBackupProject(){
    	if(sVERBOSE) Log.i(TAG, "removeBackupProject(): ");
    	mProject.setProjectAudioFadeOutTime(0);
    	if(mBackupProject != null){
    		mBackupProject.allClear(true);
    		mBackupProject = null;
    	}
    }
    
    /**
     * Shares its name with the static field and returns that field, so it reports a template load
     * started by any instance.
     */
    public boolean sIsThemeLoading(){
    	if(sVERBOSE) Log.i(TAG, "sIsThemeLoading(): ");
    	return sIsThemeLoading;
    }
    
    /**
     * Only clips whose type equals the video constant get the volume; other clips are left as they
     * are. A null mProject makes the call do nothing.
     */
    public void setViedoClipVolume(int volume){
    	if(sVERBOSE) Log.i(TAG, "setViedoClipVolume(): ");
    	if(mProject != null){
    		int totalClipCount =  mProject.getTotalClipCount(true);

    		for(int i = 0; i < totalClipCount; ++i){
    			if(mProject.getClip(i, true).getClipType() == LGVideoEditorClip.LG_CLIP_TYPE_VIDEO ){
    				mProject.getClip(i, true).setClipVolume(volume);
    			}
    		}
    	}
    }
    
    public int getClipPosition(int projectCTS){
    	return mProject.getClipPosition(projectCTS);
    }
    
    public int getProjectTime2ClipTimePosition(int postion, int projectCTS){
    	return mProject.getProjectTime2ClipTimePosition(postion, projectCTS);
    }
    
    /**
     * Adds the whole file, from 0 to the clip's total time, as a project audio item and returns
     * the native addAudio result, or TRIM_BGM_ERR when the path gives no supported clip.
     */
    public int setTrimBGMPath(String path){
        nexClip mClip = nexClip.getSupportedClip(path);
        if(mClip != null){
        	return mProject.addAudio(mClip, 0, mClip.getTotalTime());
        }else{
        	return TRIM_BGM_ERR;
        }
    }
    
    /**
     * Same as the one-argument version, but with the caller's start and end times in place of the
     * full length.
     */
    public int setTrimBGMPath(String path, int startTime, int endTime){
        nexClip mClip = nexClip.getSupportedClip(path);
        if(mClip != null){
        	return mProject.addAudio(mClip, startTime, endTime);
        }else{
        	return TRIM_BGM_ERR;
        }
    }
    
    public LGVideoEditorTrimBGM findTrimBGM(int id) {
        LGVideoEditorTrimBGM item = new LGVideoEditorTrimBGM();
        // Returns whatever the new wrapper's setTrimBGM gives for the native item found under id.
        return item.setTrimBGM(mProject.findAudioItem(id));
    }
    
    /**
     * Forces repeat on.
     */
    public void setTrimBGMRepeat(int startTime, int endTime){
        mIsBGMRepeat = true;
    	// The trim goes to the single background track, and the config resends the stored start
    	// time with repeat on.
    	mProject.setBackgroundTrim(startTime, endTime);
        mProject.setBackgroundConfig(mStartBGMTime, false, true);
    }
    
    public int changeTrimBGM(LGVideoEditorTrimBGM item, int startTime, int endTime){
        // Passes the wrapped native item and the new range straight to changeAudio and returns its
        // result.
        return mProject.changeAudio(item.getNativeAudioItem(), startTime, endTime);
    }
}
