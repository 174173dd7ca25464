/*
 * Copies text, styled text, images and ClipData into the system clipboard, and drives a remote
 * cliptray service over Binder for its cue icon, copy animation and toasts. All public copy
 * methods pass through doCopyToCliptray, which checks free external storage, dispatches on a
 * COPY_* code to a private copier, and asks the service for an error toast when that copier
 * returns false. Image copiers decode a downsampled, rotation-corrected bitmap and write it as PNG
 * or JPEG under a hidden folder on external storage. The file is registered in the media Files
 * table, and the resulting content URI is placed in the clip. The service proxy is cached in
 * mService, looked up lazily and cleared when the remote process dies, and copyClipData resets the
 * image counters at the start of each call.
 */
package com.lge.systemservice.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.widget.TextView;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import com.lge.loader.cliptray.ICliptrayManagerLoader;

/**
 * Each instance keeps its own service proxy, clipboard handle, thumbnail bounds and image
 * counters; only the constants are static.
 */
public class CliptrayManager implements ICliptrayManagerLoader
{

    //
    // Public interface
    //

    /**
     * Feature name of cliptray
     */
    public static final String FEATURE_NAME = "com.lge.software.cliptray";

    /**
     * Text-only input type
     */
    public static final int INPUT_TYPE_TEXT_ONLY = 0;

    /**
     * Image-only input type
     */
    public static final int INPUT_TYPE_IMAGE_ONLY = 1;

    /**
     * Text and Image input type
     */
    public static final int INPUT_TYPE_TEXT_IMAGE = 2;

    // Cliptray data mime type: IME cursor item
    private static final String IME_CLIPTRAY_IMAGE = "com.lge.cliptray.image";

    // Cliptray data mime type: Uri mime type(with image)
    public static final String MIMETYPE_CLIPTRAY_IMAGE = "vnd.android.cursor.item/vnd.com.lge.cliptray.image";
    private static final String CLIPTRAYMANAGER_LOG_TAG = "Cliptray Manager";
    /**
     * Dispatch codes for doCopyToCliptray; each selects one private copier and fixes the type the
     * Object argument is cast to: CharSequence, String, Uri, Bitmap, ClipData, Uri.
     */
    private static final int COPY_STYLED_TEXT = 0;
    private static final int COPY_TEXT_ONLY = 1;
    private static final int COPY_IMAGE_URI = 2;
    private static final int COPY_IMAGE_BITMAP = 3;
    private static final int COPY_CLIPDATA = 4;
    private static final int COPY_SCREENCAPTURE = 5;

    /**
     * Free space in bytes (1 * 1024 * 1024 = 1,048,576) that hasAvailableSpaceForImageCopy must
     * strictly exceed before any copy is attempted, text copies included.
     */
    private static final int MIN_REQUIRE_STORAGE    = 1 * 1024 * 1024; // 1MB
    /**
     * copyClipData compares the running kilobyte total against this before each URI item; because
     * the check comes before the write, the last accepted image can push the sum past 1536 KB.
     */
    private static final int MAX_IMAGE_LIMIT_KB = 1536; // image size limit(in KB)
    /**
     * Per-ClipData image cap checked together with the size limit; URI items past either limit are
     * dropped, and one toast is requested afterwards.
     */
    private static final int MAX_IMAGE_LIMIT_NUM = 30;  // number of images limit

    /**
     * Supplies the content resolver, resources, package name and styled-text coercion used
     * throughout.
     */
    private ContextThemeWrapper mContext = null;
    private ClipboardManager mClipManager;
    /**
     * Thumbnail bounds in pixels: width holds the longer and height the shorter side of the real
     * display, so they do not change with rotation. Example: a 1080x1920 portrait screen gives
     * 1920 and 1080.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * Set once in the constructor from whether the first lookup found the service; later
     * reconnects or binder death do not update it.
     */
    private boolean mConnected = false;
    /**
     * Running totals of images written during one copyClipData call. They are reset at the start
     * of that call and increased in getImageContentUri; other image paths also increase them but
     * never reset them.
     */
    private int mImageSizeSum = 0;
    private int mImageCount = 0;

    /**
     * Cached Binder proxy; null when the service was not found or its process died, in which case
     * getService retries the lookup.
     */
    private ICliptrayService mService;

    public CliptrayManager(Context context) {

        mContext = new ContextThemeWrapper(context, com.lge.internal.R.style.Theme_LGE_White);

        mClipManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        Point dimen = new Point();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize reports the full physical display, including system bars, so the bounds do
        // not depend on window decorations.
        wm.getDefaultDisplay().getRealSize(dimen);

        // Orient the pair so width is the larger side whatever the current rotation; equal sides
        // take the else branch with the same result.
        if(dimen.x > dimen.y){
            thumbnailWidth = dimen.x;
            thumbnailHeight = dimen.y;
        }
        else{
            thumbnailWidth = dimen.y;
            thumbnailHeight = dimen.x;
        }

        // A null proxy means no service is registered under this name; copies then do nothing and
        // queries return their defaults (-1 or false).
        mService = ICliptrayService.Stub.asInterface(ServiceManager.getService("cliptray"));
        if (mService != null) {
            try {
                // The death recipient only clears the cached proxy, so the next getService call
                // looks the service up again.
                mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    public void binderDied() {
                        mService = null;
                    }
                }, 0);
            } catch (RemoteException e) {
                // If the remote process died before linking, the service is treated as
                // unavailable.
                mService = null;
            }
        }

        Log.d(CLIPTRAYMANAGER_LOG_TAG, "new CliptrayManager");
        mConnected = (mService != null);
    }

    /**
     * Returns the cached proxy or retries the registry lookup with the same linkToDeath handling
     * as the constructor; it can still return null, so every caller checks before use.
     */
    private final ICliptrayService getService() {

        if (mService == null) {

            mService = ICliptrayService.Stub.asInterface(ServiceManager.getService("cliptray"));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }

        return mService;
    }

    /**
     * Shows the cue with its close button, the same remote call as showCliptraycueClose; a
     * RemoteException is logged and ignored.
     */
    public void showCliptray() {
        if (mContext != null) {
            try {
                ICliptrayService service = getService();
                if (service != null) {
                    service.showCliptraycueClose();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides only the cue icon, through the same remote call as hideCliptraycue.
     */
    public void hideCliptray() {

        ICliptrayService service = getService();

        if (mContext != null && service != null) {
            try {
                if (service != null) {
                    service.hideCliptraycue();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hide Cliptray UI if needed
     */
    public void hideCliptrayIfNeeded() {

        // Whether hiding is needed is decided by the service; this side only forwards the request
        // when a proxy exists.
        ICliptrayService service = getService();

        if (mContext != null && service != null) {
            try {
                if (service != null) {
                    service.hideCliptrayIfNeeded();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copy CharSequence to Cliptray
     *
     * @param text Text copied from textView.
     */
    public void copyToCliptray(CharSequence text){

        // Null is logged and dropped; other text goes through the storage check and then copy(),
        // which keeps spans and may split out images.
        if(text == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"copyToCliptray() selectedText is null!");
        }
        else{
            doCopyToCliptray(COPY_STYLED_TEXT, text);
        }
    }

    /**
     * Copy image to Cliptray
     *
     * @param imgUri Uri of the image to copy.
     */
    public void copyImageToCliptray(Uri imgUri){

        if(imgUri == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"copyImageToCliptray() imgUri is null!");
        }
        else{
            // COPY_IMAGE_URI decodes, rescales and re-saves the image, so the clip holds a URI to
            // the saved copy rather than imgUri itself.
            doCopyToCliptray(COPY_IMAGE_URI, imgUri);
        }
    }

    /**
     * Copy ClipData to Cliptray
     *
     * @param clip ClipData to copy.
     */
    public void copyToCliptray(ClipData clip){

        if(clip == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"copyToCliptray() clip is null!");
        }
        else{
            // URI items are re-saved as image files only when the clip's description carries
            // MIMETYPE_CLIPTRAY_IMAGE; see copyClipData.
            doCopyToCliptray(COPY_CLIPDATA, clip);
        }
    }

    /**
     * Copy image to Cliptray
     *
     * @param imgUri Uri of the screen captured image to copy.
     */
    public void copyScreenCaptureToCliptray(Uri imgUri){

        if(imgUri == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"copyScreenCaptureToCliptray() imgUri is null!");
        }
        else{
            // Screen captures take their own path, which chooses between the copy animation and a
            // copied toast based on cue visibility.
            doCopyToCliptray(COPY_SCREENCAPTURE, imgUri);
        }

    }

    /**
     * Splits the first item of rawHtml at each U+FFFC placeholder in its styled text. It builds a
     * clip that holds the original HTML item followed by text and image-URI items in document
     * order; imgUriList[i] is paired with the i-th placeholder found. rawHtml and imgUriList must
     * be non-null.
     */
    public void copyImageListToCliptray(ClipData rawHtml,Uri[] imgUriList,String[] htmlList){
        // html without images
        if(imgUriList.length == 0){
            // With no URIs, the HTML clip is copied as is.
            doCopyToCliptray(COPY_CLIPDATA, rawHtml);
            Log.d(CLIPTRAYMANAGER_LOG_TAG,"copyImageListToCliptray::no image, save html text");
            return;
        }

        // html with several images
        ArrayList<Integer[]> imgIdx = new ArrayList<Integer[]>();
        ArrayList<CharSequence> textList = new ArrayList<CharSequence>();

        // replaced image HTML tag
        final String IMG_HTML_TAG = "\ufffc";
        // Placeholder length, one char, used to step past a placeholder when searching and
        // trimming.
        final int IMG_HTML_TAG_LIMIT  = IMG_HTML_TAG.length();

        ClipData.Item htmlItem = rawHtml.getItemAt(0);
        // Placeholders are searched in this coerced text, not in the HTML markup, so all offsets
        // below refer to it.
        CharSequence rawText = htmlItem.coerceToStyledText(mContext);

        int imgLength = 0;
        int currentIndex = 0;
        int previousIndex = 0;

        // The clip starts with the unchanged HTML item and declares both HTML and the cliptray
        // image type, so copyClipData later re-saves each URI item as an image file.
        ClipData newClipData= new ClipData( "html",
                new String[] {
                        ClipDescription.MIMETYPE_TEXT_HTML,
                        MIMETYPE_CLIPTRAY_IMAGE},
                htmlItem);

        for(int i = 0; i<imgUriList.length; i++){
            // Searching resumes just after the previous placeholder: its offset plus imgLength,
            // which is 0 before the first hit and 1 after. Example: placeholders at 5 and 12 give
            // a search from 0 that finds 5, then a search from 6 that finds 12.
            previousIndex = (i == 0) ?  0 : imgIdx.get((i-1))[0] + imgLength ;
            currentIndex = rawText.toString().indexOf(IMG_HTML_TAG,previousIndex);

            if(currentIndex >= 0){
                imgIdx.add(new Integer[]{currentIndex,i});

                // Equal offsets mean two placeholders are adjacent, so no text item is added
                // between their image items.
                if(previousIndex > currentIndex){
                    Log.e(CLIPTRAYMANAGER_LOG_TAG,"prev index is larger than current index!!");
                }
                else if(previousIndex < currentIndex){
                    // The slice runs from just after the previous placeholder, or from 0, up to
                    // this placeholder, giving the text that precedes this image.
                    CharSequence sb = rawText.subSequence(previousIndex,currentIndex);
                    if(sb !=null && sb.toString().contains(IMG_HTML_TAG)){
                        // cut html tag(image) and show the rest data
                        int length = sb.toString().indexOf(IMG_HTML_TAG) + IMG_HTML_TAG_LIMIT;
                        sb = sb.subSequence(length,sb.length());
                    }
                    textList.add(sb);
                    ClipData.Item textItem= new ClipData.Item(sb);
                    newClipData.addItem(textItem);
                }

                // The URI item follows its preceding text, which keeps document order in the clip.
                ClipData.Item imgUri= new ClipData.Item(imgUriList[i]);
                newClipData.addItem(imgUri);
                imgLength = IMG_HTML_TAG_LIMIT;
            }
            else{
                // fail to find image replaced string
                if(i == 0){
                    Log.e(CLIPTRAYMANAGER_LOG_TAG,"image data not found!!");
                    // If the first placeholder is missing, nothing is copied. A later miss keeps
                    // what was built so far, and the remaining URIs are dropped.
                    return;
                }
                break;
            }
        }

        // last text part
        if(imgIdx.get(imgIdx.size()-1)[0] < rawText.length()){
            // This slice starts at the last placeholder itself, so the trim below removes that
            // char. Example: a last placeholder at 12 in a 20-char text leaves chars 13 to 19.
            CharSequence sb = rawText.subSequence(imgIdx.get(imgIdx.size()-1)[0], rawText.length());
            if(sb !=null && sb.toString().contains(IMG_HTML_TAG)){
                // cut html tag(image) and show the rest data
                int length = sb.toString().indexOf(IMG_HTML_TAG) + IMG_HTML_TAG_LIMIT;
                sb = sb.subSequence(length,sb.length());
            }
            textList.add(sb);
            ClipData.Item textItem= new ClipData.Item(sb);
            newClipData.addItem(textItem);
        }

        // The assembled clip goes through the same storage check and copyClipData as a
        // caller-supplied ClipData.
        doCopyToCliptray(COPY_CLIPDATA,newClipData);

    }

    /**
     * Get visibility of Cliptray.
     *
     * @return Visibility state of cliptray icon
     */

    public int getVisibility(){
        // -1 is returned when no service exists or the call throws; copyScreenCapture plays the
        // copy animation only when this returns 0.
        int handle = -1;
        try {
            ICliptrayService service = getService();
            if (service != null) {
                handle = service.getVisibility();
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return handle;
    }

    /**
     * Display Cliptray cue icon.
     *
     */
    public void showCliptraycue(){
        try {
            ICliptrayService service = getService();
            if (service != null) {
                service.showCliptraycue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Display Cliptray cue icon with close button.
     *
     */
    public void showCliptraycueClose(){
        try {
            ICliptrayService service = getService();
            if (service != null) {
                service.showCliptraycueClose();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide Cliptray cue icon.
     *
     */
    public void hideCliptraycue(){
        try {
            ICliptrayService service = getService();
            if (service != null) {
                service.hideCliptraycue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cliptray status.
     *
     * @return Boolean to indicate whether cliptraycue is showing.
     */
    public boolean isCliptraycueShowing(){
        // false is also the answer when no service exists or the call fails.
        boolean showing = false;
        try {
            ICliptrayService service = getService();
            if (service != null) {
                showing = service.isCliptraycueShowing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return showing;
    }

    /**
     * Set Cliptray input type for IME
     *
     * @param mimeType Mime type
     */
    public void setInputType(String mimeType) {
        // Any mime string containing the cliptray image marker enables text and image input; null
        // or anything else gives text only, so INPUT_TYPE_IMAGE_ONLY is never chosen here.
        int type = INPUT_TYPE_TEXT_ONLY;
        if(mimeType != null && mimeType.contains(IME_CLIPTRAY_IMAGE)){
            type = INPUT_TYPE_TEXT_IMAGE;
        }
        Log.d(CLIPTRAYMANAGER_LOG_TAG,"setInputType : "+type);
        try {
            ICliptrayService service = getService();
            if (service != null) {
                service.setInputType(type);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Cliptray input type
     *
     * @param type Input type
     */
    public void setInputType(int type){
        // The int is forwarded without a range check, and the log line runs even when no service
        // was found.
        try {
            ICliptrayService service = getService();
            if (service != null) {
                service.setInputType(type);
            }
            Log.d(CLIPTRAYMANAGER_LOG_TAG,"setInputType : "+type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single listener slot; setting a new listener replaces the old one without notice.
     */
    private OnPasteListener mPasteListener;

    /** Hands the primary clip to the paste listener, if one is set. */
    public void cliptrayPaste() {
        // The listener receives the current primary clip, which is null when the clipboard holds
        // nothing.
        if (mPasteListener != null) {
            mPasteListener.onPaste(mClipManager.getPrimaryClip());
        }
    }

    public void setPasteListener(OnPasteListener listener) {
        mPasteListener = listener;
    }

    public void removePasteListener(OnPasteListener listener) {
        // Clears only when the same instance is passed, so removing a stale listener cannot drop a
        // newer one.
        if (mPasteListener == listener) {
            mPasteListener = null;
        }
    }

    /** Copies the selected text of the view, or all of it when nothing is selected. */
    public void copyToCliptray(TextView text) {
        // Bounds are ordered because a backward selection has start greater than end, and start is
        // clamped at 0 because a view with no selection reports -1. Example: start 8, end 3 copies
        // chars 3 to 7; both -1 give start 0 and end -1, so the whole text is copied.
        int start = Math.max(0, Math.min(text.getSelectionStart(), text.getSelectionEnd()));
        int end = Math.max(text.getSelectionStart(), text.getSelectionEnd());
        copyToCliptray(end > start ? text.getText().subSequence(start, end) : text.getText());
    }

    /** A rotated screen hides the cliptray when it needs to. */
    public void orientationChanged(boolean isRotated) {
        if (isRotated) {
            hideCliptrayIfNeeded();
        }
    }

    /**
     * Finishing amounts to hiding the cue; nothing else is torn down on this side.
     */
    public void finishCliptrayService() {
        hideCliptray();
    }

    /**
     * Check is connected
     *
     * @return Connection status
     */
    public boolean isServiceConnected() {
        Log.d(CLIPTRAYMANAGER_LOG_TAG,"isServiceConnected : "+mConnected);
        return mConnected;
    }

    /**
     * Check if cliptray is available
     * May be not available on some devices
     *
     * @return Existence of cliptray
     */
    public boolean isAvailable(){
        // The lookup happens before the try, so a missing service yields false without any remote
        // call.
        ICliptrayService service = getService();

        boolean isAvailable = false;
        if(service != null){
            try {
                // owner is ok
                boolean isOwner = (UserHandle.myUserId() == 0);

                Log.d(CLIPTRAYMANAGER_LOG_TAG,"isAvailable() UserHandle.myUserId() = "+UserHandle.myUserId()+", isOwner = "+ isOwner);

                // The owner flag is true only for user id 0; the service decides availability from
                // it.
                isAvailable = service.isAvailable(isOwner);
            } catch (RemoteException e) {
                e.printStackTrace();
             }
        }
        return isAvailable;
    }

    /** @hide */
    private void copy(CharSequence spannedText)
    {
        // Builds the clip for COPY_STYLED_TEXT. Image spans are split out into saved image files
        // only for one calling package; all other text becomes a single item with its spans kept.
        // A null argument leaves the clip null, which saveClipDataToCliptray ignores.
        ClipData copiedData = null;

        if(spannedText != null){

            // Non-spannable input is wrapped so that getSpans and the span positions can be
            // queried uniformly.
            Spannable spannable = (spannedText instanceof Spannable ? (Spannable) spannedText : new SpannableString(spannedText));
            spannedText = spannable;
            DynamicDrawableSpan[] image = spannable.getSpans(0, spannedText.length(), DynamicDrawableSpan.class);
            // check that drawable can be on cliptray
            String packageName = mContext.getPackageName();
            // Images are split out only when the package name contains this fixed string; other
            // callers copy the whole text as one item, with the image spans left inside it.
            boolean isMemo = packageName.contains("com.lge.app.richnote");

            if (image.length > 0 && isMemo) {
                copiedData = adjustCopy(spannedText, copiedData, spannable, image);
            }
            else {
                ClipData.Item item = new ClipData.Item(spannedText);
                // The description says plain text even though the item keeps any styled spans.
                copiedData = new ClipData("text", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},item);
            }
        }

        saveClipDataToCliptray(copiedData);
    }

    /**
     * Walks the image spans in the order getSpans returns them, adding the text before each span
     * as a text item and then, for bitmap-backed spans, a saved-image URI item. startPos holds the
     * end of the previous span. Example: a 10-char text with one image span at 4..5 yields text
     * 0..3, the image, then text 5..9.
     */
    private ClipData adjustCopy(CharSequence spannedText, ClipData copiedData,
                                Spannable spannable, DynamicDrawableSpan[] image) {
        ClipData.Item item;
        int startPos = 0;
        for(int i=0;i<image.length;i++){
            int endPos = spannable.getSpanStart(image[i]);
            // Clamping keeps subSequence valid when spans overlap or come out of position order: a
            // span that starts before the previous end gives an empty range, so no text item is
            // added.
            startPos = Math.max(0, Math.min(startPos, endPos));
            endPos = Math.max(0, Math.max(startPos, endPos));

            if(startPos != endPos){
                CharSequence text = spannedText.subSequence(startPos,endPos);
                item = new ClipData.Item(text);

                // save first
                if(copiedData == null) {
                    // The first item fixes the clip's description as the cliptray image type, so
                    // leading text is stored under that type too.
                    copiedData = new ClipData("image", new String[]{CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE}, item);
                }
                else{
                    copiedData.addItem(item);
                }
            }

            startPos = spannable.getSpanEnd(image[i]);
            Drawable tempDrawable = image[i].getDrawable();
            // Only an exact BitmapDrawable is saved; subclasses and other drawables leave no item
            // for that span.
            boolean isSupportingBitmap = tempDrawable.getClass().equals(BitmapDrawable.class);

            if(isSupportingBitmap){
                copiedData = saveImageToDB(copiedData, image, i);
            }

        }
        // Adds the text after the last span; if no item exists yet, the clip is created as plain
        // text.
        if(startPos != spannedText.length()){
            CharSequence text = spannedText.subSequence(startPos,spannedText.length());
            item = new ClipData.Item(text);

            if(copiedData == null) {
                copiedData = new ClipData("text", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},item);
            }
            else{
                copiedData.addItem(item);
            }
        }

        return copiedData;
    }

    /**
     * Writes span i's bitmap through insertImage and appends its content URI. A failed save
     * returns the clip unchanged, so that image is left out without an error.
     */
    private ClipData saveImageToDB(ClipData copiedData, DynamicDrawableSpan[] image, int i) {

        BitmapDrawable drawable = (BitmapDrawable)image[i].getDrawable();

        if(drawable != null){
            Bitmap b = drawable.getBitmap();
            // A bitmap with an alpha channel is saved as PNG, otherwise as JPEG.
            boolean isPNG = b.hasAlpha();
            Uri uri = insertImage(b, isPNG);
            if(uri == null){
                return copiedData;
            }
            ClipData.Item uriItem= new ClipData.Item(uri);

            if(copiedData == null) {
                copiedData = new ClipData("mage", new String[]{CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE}, uriItem);
            }
            else{
                copiedData.addItem(uriItem);
            }
        }
        else{
            Log.d(CLIPTRAYMANAGER_LOG_TAG,"failed to copy image!!");
        }
        return copiedData;
    }

    /**
     * Puts a plain String on the clipboard with no span handling. The copy animation is requested
     * first, and a failed request does not stop the copy.
     */
    private void copyTextOnly(String text){
        Log.d(CLIPTRAYMANAGER_LOG_TAG,"copy text = "+text);

        ClipData.Item item= new ClipData.Item(text);
        ClipData copiedData= new ClipData("text",
                new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

        if(copiedData != null){
            try {
                ICliptrayService service = getService();
                if (service != null) {
                    service.doCopyAnimation();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            mClipManager.setPrimaryClip(copiedData);
        }
    }

    /**
     * Treats uri.getPath() as a filesystem path, so only file URIs resolve; a failed decode yields
     * a BitmapDrawable holding a null bitmap.
     */
    private Drawable getDrawableFromUri(Uri uri) {
        Bitmap bitmap;

        bitmap = BitmapFactory.decodeFile(uri.getPath());
        Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        return d;
    }

    /** @hide */
    public void copyTextToCliptray(String selectedText){

        // Unlike copyToCliptray(CharSequence), this stores a plain String item with no span or
        // image handling.
        if(selectedText == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"copyTextToCliptray() selectedText is null!");
        }
        else{
            doCopyToCliptray(COPY_TEXT_ONLY, selectedText);
        }
    }

    /** @hide */
    public void copyImageToCliptray(Bitmap img){

        // The bitmap is saved to a new file, and the clip receives that file's content URI rather
        // than the bitmap itself.
        doCopyToCliptray(COPY_IMAGE_BITMAP, img);
    }

    /** @hide */
    public boolean cleanClipTrayItems(){

        try{

            // true means the request was sent, not that items were removed; false covers both a
            // missing service and a failed call.
            final ICliptrayService service = getService();
            if (service != null) {
                service.cleanClipTrayItems();
                return true;
            }

        }  catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes a downsampled, rotation-corrected copy, re-saves it under the cliptray folder and
     * clips the new content URI. A false result from a failed decode or save makes
     * doCopyToCliptray request the decode-error toast.
     */
    private boolean copyImageUri(Uri uri){

        boolean status = false;

        Log.d(CLIPTRAYMANAGER_LOG_TAG,"copy image uri = "+uri);

        Bitmap saveBitmap = getSampledBitmapFromUri(uri);

        if(saveBitmap == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"image copy failed.. cannot decode from URI: "+uri);
        }
        else{
            // Alpha decides PNG over JPEG, because JPEG cannot keep transparency.
            boolean isPNG = saveBitmap.hasAlpha();
            // img value is image uri
            Uri newUri = insertImage(saveBitmap, isPNG);
            if(newUri == null){
                return status;
            }

            ClipData.Item item = new ClipData.Item(newUri);
            ClipData copiedData = new ClipData("image", new String[]{CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE}, item);

            if(copiedData != null){
                try {
                    ICliptrayService service = getService();
                    if (service != null) {
                        service.doCopyAnimation();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                mClipManager.setPrimaryClip(copiedData);
                status = true;
            }
        }
        return status;
    }

    /**
     * Same save-and-clip sequence as copyImageUri, but with no decoding or rotation; saveBitmap
     * scales the bitmap only if it exceeds the thumbnail bounds.
     */
    private boolean copyImageBitmap(Bitmap img){
        boolean status = true;

        boolean isPNG = img.hasAlpha();
        Uri newUri = insertImage(img, isPNG);
        if(newUri == null){
            return false;
        }

        ClipData.Item item = new ClipData.Item(newUri);
        ClipData copiedData = new ClipData("image", new String[]{CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE}, item);

        if(copiedData != null){
            try {
                ICliptrayService service = getService();
                if (service != null) {
                    service.doCopyAnimation();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            mClipManager.setPrimaryClip(copiedData);
        }
        else{
            status = false;
        }
        return status;
    }

    /**
     * Rebuilds the clip item by item under the original description. URI items are re-saved as
     * image files when the description has the cliptray image type, and text items are kept unless
     * their styled text is empty. Once a limit is reached, each later URI is skipped while text
     * still passes, and a failed decode or save aborts the whole copy.
     */
    private boolean copyClipData(ClipData clipData) {

        boolean status = false;
        boolean isLimitReached = false;
        boolean isImage = clipData.getDescription().hasMimeType(MIMETYPE_CLIPTRAY_IMAGE);
        // The counters are reset so the limits apply per call; getImageContentUri increases them
        // as each file is registered.
        mImageSizeSum = 0;
        mImageCount = 0;

        ClipData newclip = null;
        int count = clipData.getItemCount();

        for(int i =0; i<count;i++){
            ClipData.Item item = clipData.getItemAt(i);
            // For descriptions without the cliptray image type, URI items are copied unchanged and
            // do not advance the counters, so the limits never trigger for them.
            Uri uri = item.getUri();

            Log.d(CLIPTRAYMANAGER_LOG_TAG,"copy clipdata uri = "+uri);

            if(uri != null){
                // Example: after 29 images the count check still admits one more, and the 31st URI
                // is skipped; likewise a 1500 KB sum still admits one more image of any size.
                if(mImageSizeSum < MAX_IMAGE_LIMIT_KB && mImageCount < MAX_IMAGE_LIMIT_NUM){
                    if(isImage){

                        Bitmap saveBitmap = getSampledBitmapFromUri(uri);

                        if(saveBitmap == null){
                            Log.e(CLIPTRAYMANAGER_LOG_TAG,"image copy failed.. cannot decode from URI: "+uri);
                            // Returning here skips saveClipDataToCliptray, so nothing reaches the
                            // clipboard even though earlier items were already saved to disk.
                            return status;
                        }

                        boolean isPNG = saveBitmap.hasAlpha();
                        // img value is image uri
                        Uri newUri = insertImage(saveBitmap, isPNG);
                        if(newUri == null){
                            return status;
                        }
                        uri = newUri;
                    }

                    ClipData.Item newitem = new ClipData.Item(uri);

                    if(newclip == null) {
                        // The first kept item creates the clip with the original description,
                        // which keeps its label and mime types.
                        newclip = new ClipData(clipData.getDescription(),newitem);
                    }
                    else{
                        newclip.addItem(newitem);
                    }
                }
                else{
                    // image limit reached, a toast is shown afterwards
                    isLimitReached = true;
                }
            }
            else{
                // Items whose coerced text is empty are dropped; kept items are the original item
                // objects, not the coerced text.
                CharSequence seq = item.coerceToStyledText(mContext);
                if(!seq.toString().isEmpty()){
                    if(newclip == null) {
                        newclip = new ClipData(clipData.getDescription(),item);
                    }
                    else{
                        newclip.addItem(item);
                    }
                }
            }
        }

        // The toast is requested before the clipboard write, and at most once per call however
        // many URIs were skipped.
        checkImageLimitReached(isLimitReached);

        // A clip with no kept items stays null, which makes this return false and triggers the
        // decode-error toast.
        status = saveClipDataToCliptray(newclip);

        return status;
    }

    private void checkImageLimitReached(boolean isLimitReached) {
        if(isLimitReached){
            try {
                ICliptrayService service = getService();
                if (service != null) {
                    service.showImageLimitReachedToast();
                }
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Final step shared by the copiers: request the copy animation, then write the clip. It
     * returns false only for a null clip; remote failures are logged and do not block the write.
     */
    private boolean saveClipDataToCliptray(ClipData newclip) {
        boolean status = false;

        if(newclip != null){
            try {
                ICliptrayService service = getService();
                if (service != null) {
                    service.doCopyAnimation();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mClipManager.setPrimaryClip(newclip);
            status = true;
        }
        return status;
    }

    /**
     * Like copyImageUri, but the feedback depends on getVisibility(): the copy animation when it
     * returns 0, otherwise the copied toast, including when the visibility call fails and yields
     * -1.
     */
    private boolean copyScreenCapture(Uri uri){
        boolean status = false;

        Log.d(CLIPTRAYMANAGER_LOG_TAG,"copy image uri = "+uri);

        Bitmap saveBitmap = getSampledBitmapFromUri(uri);

        if(saveBitmap == null){
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"image copy failed.. cannot decode from URI: "+uri);
        }
        else{
            boolean isPNG = saveBitmap.hasAlpha();
            // img value is image uri
            Uri newUri = insertImage(saveBitmap, isPNG);
            if(newUri == null){
                return status;
            }

            ClipData.Item item = new ClipData.Item(newUri);
            ClipData copiedData = new ClipData("image", new String[]{CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE}, item);

            if(copiedData != null){

                // The proxy is fetched once here and used for whichever feedback call is chosen.
                ICliptrayService service = getService();

                // Not show toast message
                if(getVisibility() == 0) {
                    try {
                        if (service != null) {
                            service.doCopyAnimation();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        if (service != null) {
                            service.showCliptrayCopiedToast();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                mClipManager.setPrimaryClip(copiedData);
                status = true;
            }
        }
        return status;
    }

    /**
     * Full-size decode with no sampling or rotation; exceptions are logged, and the method then
     * returns null.
     */
    private Bitmap getBitmapFromUri(Uri uri){
        Bitmap bm = null;
        Log.d(CLIPTRAYMANAGER_LOG_TAG,"testing cliptray : current Uri = "+uri);
        try {
            InputStream is  = mContext.getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, calculateInSampleSize turns them
     * into a subsampling factor against the thumbnail bounds, and the second decodes at that
     * factor. The result is rotated when the media orientation is positive. It returns null for a
     * null uri, a missing resolver or an exception in the second pass.
     */
    private Bitmap getSampledBitmapFromUri(Uri uri){
        BitmapFactory.Options options;
        Bitmap bm = null;

        // The orientation is looked up from the uri as given, before the re-encoding below.
        int orientation = getOrientation(uri);

        Log.d(CLIPTRAYMANAGER_LOG_TAG,"image is rotated by : "+orientation);

        if(uri != null){
            String uriString = uri.toString();

            // '+' in QMemo drawing file paths arrives encoded as %2B and would be read as a space.
            if((uriString.contains("QuickMemo") || uriString.contains("QMemo")) && uriString.contains("%2B")){
                // restore the original '+'
                uriString = uriString.replace("%2B","+");
                Log.d(CLIPTRAYMANAGER_LOG_TAG,"file uri from Email drawing > change to QMemo+!");
            }

            // The string is re-encoded with ':', '/' and '%' left intact, so scheme, path separators
            // and existing escapes survive while other characters, such as the restored '+', are
            // percent-encoded.
            Uri fixedURI = Uri.parse(Uri.encode(uriString,":/%"));

            ContentResolver cr = mContext.getContentResolver();

            if(cr == null){
                Log.d(CLIPTRAYMANAGER_LOG_TAG,"getSampledBitmapFromUri: content resolver is null, cannot copy image");
                return null;
            }

            options = new BitmapFactory.Options();

            // Decode image size
            options.inJustDecodeBounds = true;
            // A failure in the bounds pass is only logged; the second pass still runs with
            // whatever size fields the options hold.
            try {
                InputStream is = cr.openInputStream(fixedURI);
                BitmapFactory.decodeStream(is, null, options);
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);

            try {
                // A fresh stream is opened because the bounds pass consumed the first one.
                options.inJustDecodeBounds = false;
                InputStream is = cr.openInputStream(fixedURI);

                // Decode bitmap with inSampleSize set
                bm = BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Only a positive orientation rotates; -1 (file URIs, no column, no row) and 0 leave
            // the bitmap as decoded.
            if(bm!= null && orientation > 0){
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                try{
                    // If rotation runs out of memory, the unrotated bitmap is kept and returned.
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix, true);
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
        }
        else{
            Log.d(CLIPTRAYMANAGER_LOG_TAG,"getSampledBitmapFromUri: image uri is null, cannot copy image");
        }

        return bm;
    }

    /**
     * Compares the image's longer and shorter sides with the thumbnail's longer and shorter sides,
     * so the rotation of either does not matter, and returns the smaller of the two floored
     * ratios. Example: a 4000x3000 image against 1920x1080 bounds gives ratios 2 and 2, so 2; a
     * 1000x800 image fits and keeps 1.
     */
    private int calculateInSampleSize(int width,int height){
        int inSampleSize = 1;

        int longerSide = (width > height)? width : height;
        int shorterSide = (width > height)? height : width;

        if (shorterSide > thumbnailHeight || longerSide > thumbnailWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int) Math.floor((double) shorterSide / (double) thumbnailHeight);
            final int widthRatio = (int) Math.floor((double) longerSide / (double) thumbnailWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.

            // 긴쪽 스크린사이즈로 긴쪽 이미지 size를 맞추고 짧은쪽 이미지 사이즈도 보정한다.
            inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }

        Log.d(CLIPTRAYMANAGER_LOG_TAG,"calculateInSampleSize: "+inSampleSize);

        return inSampleSize;
    }

    /**
     * Uri overload: scales the bitmap to fit the thumbnail bounds, keeping aspect ratio, and
     * writes it through the content resolver. Unlike the path overload, it returns nothing and
     * registers nothing.
     */
    private void saveBitmap(Bitmap bitmap,Uri uri,boolean isPNG){

        Bitmap resizedBitmap = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int landscape = thumbnailWidth;
        int portrait = thumbnailHeight;
        int newWidth = landscape;
        int newHeight = portrait;

        if(width > landscape || height > portrait){
            float maxVerticalRatio = (float)height / portrait;
            float maxLandscapeRatio = (float)width / landscape;

            // The larger ratio decides which side is pinned to its bound. Example: 3840x1080
            // against 1920x1080 gives a vertical ratio of 1.0 and a landscape ratio of 2.0, so the
            // width stays 1920 and the height becomes round(1080 / 2.0) = 540.
            if(maxVerticalRatio > maxLandscapeRatio ){
                // calculate landscape length
                newWidth = Math.round(width / maxVerticalRatio);
            }

            else{
                // calculate vertical length
                newHeight = Math.round(height / maxLandscapeRatio);
            }
            try{
                resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }catch(OutOfMemoryError oom){
                oom.printStackTrace();
            }
        }
        OutputStream outstream = null;
        try {
            outstream = mContext.getContentResolver().openOutputStream(uri);
            if(isPNG){
                // PNG is lossless and ignores the quality argument, so 0 does not lower its
                // quality.
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 0,
                        outstream);
            }
            else{
                // high-quality 80%
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstream);
            }
        } catch (FileNotFoundException ex) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "error creating file", ex);
        } finally {
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException ex) {
                    Log.e(CLIPTRAYMANAGER_LOG_TAG, "error closing outstream", ex);
                }
            }
        }
    }

    /**
     * Names the file by the current time in milliseconds plus the extension; getNewFilePath uses
     * the result as the last path segment.
     */
    private String generateFileName(boolean isPNG){

        String imgExt;

        if(isPNG){
            imgExt = String.valueOf(System.currentTimeMillis()) + ".png";
        }
        else{
            imgExt = String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
        return imgExt;
    }

    /**
     * Returns true if the path exists, or if it could be created as an empty file after making its
     * parent directories. Creation is tried only when the first path segment already exists.
     * Example: for /storage/x/y.png that segment is /storage, and a path with no second '/', such
     * as /file, returns false.
     */
    private boolean ensureFileExists(String filename) {
        boolean ret = false;
        File file = new File(filename);

        if (file.exists()) {
            ret = true;
        } else {
            // File or directory does not exist. Ensure the parent directories
            // exist and then create the file in the directory.

            // get mount point length : /{mountpoint}
            int index = filename.indexOf('/', 1);
            if (index < 1) {
                // filename에 '/'가 포함되어 있지 않은 경우
                ret = false;
            }
            else {
                // 최소한 root(mount point)는 있어야 OK
                String root = filename.substring(0,index);
                File rootfile = new File(root);

                if(!rootfile.exists()){
                    ret = false;
                }
                else{
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // If the directories cannot be made, createNewFile throws, and ret stays
                        // false.
                        parent.mkdirs();
                    }
                    try {
                        ret = file.createNewFile();
                    } catch (IOException ioe) {
                        Log.e(CLIPTRAYMANAGER_LOG_TAG, "File creation failed", ioe);
                    }
                }
            }

        }
        return ret;
    }

    /**
     * Builds a file URI for the named entry under the cliptray folder on external storage,
     * creating the file first. It returns null when storage is not mounted and throws
     * IllegalStateException when the file cannot be created.
     */
    private Uri getOutputUri(String folder) {

        Uri thisUri = null;

        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {

            String appPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            appPath += File.separator + "Android/data";
            appPath += File.separator + ".cliptray";
            appPath += File.separator + folder;
            File outputFile = new File(appPath);

            Log.d(CLIPTRAYMANAGER_LOG_TAG,"image save path = "+appPath);
            if(!ensureFileExists(appPath)){
                throw new IllegalStateException(
                        "Unable to create new file: " + appPath);
            }

            File noMedia = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.cliptray/.nomedia");
            if(!noMedia.exists()){
                noMedia.mkdir();
            }

            thisUri = Uri.fromFile(outputFile);
        }
        return thisUri;
    }


    /**
     * Picks a fresh file name, creates the empty file, then writes and registers the bitmap; the
     * copy paths place the returned content URI, or skip the item on null. An empty path means
     * external storage is not mounted.
     */
    private Uri insertImage(Bitmap source, boolean isPNG){

        String imgName = generateFileName(isPNG);
        String newFilePath = getNewFilePath(imgName);
        if(!newFilePath.isEmpty()){
            return saveBitmap(source,newFilePath,isPNG);
        }
        else{
            return null;
        }
    }

    /**
     * Free bytes are available blocks times block size, both held in long before multiplying.
     * Example: 300 free blocks of 4096 bytes give 1,228,800, which is above the 1,048,576
     * required. Any exception returns false.
     */
    private boolean hasAvailableSpaceForImageCopy(long requestSize){
        boolean ret = false;
        long available_storage = 0;
        long block_size = 0;
        long avail_blocks = 0;
        StatFs ts;

        try {
            ts = new StatFs(Environment.getExternalStorageDirectory().toString());
            avail_blocks = ts.getAvailableBlocks();
            block_size = ts.getBlockSize();
            available_storage = avail_blocks*block_size;

            Log.d(CLIPTRAYMANAGER_LOG_TAG,"Available = "+available_storage + " / Request = "+requestSize);

            if ( available_storage > requestSize ) ret = true;
            else ret = false;
        } catch ( Exception e ) {
            ret = false;
            Log.e(CLIPTRAYMANAGER_LOG_TAG, "Fail to access storage : ", e);
        }

        return ret;
    }

    /**
     * Single entry point for copying. Without a service nothing happens and no feedback is given,
     * and with too little free space only the copy-failed toast is shown, even for text. Otherwise
     * the type code picks the copier, and a false result requests the decode-error toast; an
     * unknown code also leaves status false and so triggers that toast.
     */
    private void doCopyToCliptray(int type, Object copy){

        ICliptrayService service = getService();
        boolean status = false;

        if(service != null){
            Log.i(CLIPTRAYMANAGER_LOG_TAG, "doCopyToCliptray");

            if(!hasAvailableSpaceForImageCopy(MIN_REQUIRE_STORAGE)){
                try {
                    service.showCopyFailedToast();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            else{
                switch(type){
                    case COPY_STYLED_TEXT :
                        copy((CharSequence) copy);
                        status = true;
                        break;
                    case COPY_TEXT_ONLY:
                        copyTextOnly((String) copy);
                        status = true;
                        break;
                    case COPY_IMAGE_URI:
                        status = copyImageUri((Uri) copy);
                        break;
                    case COPY_IMAGE_BITMAP:
                        status = copyImageBitmap((Bitmap) copy);
                        break;
                    case COPY_CLIPDATA:
                        status = copyClipData((ClipData)copy);
                        break;
                    case COPY_SCREENCAPTURE:
                        status = copyScreenCapture((Uri) copy);
                        break;

                }

                if(!status && service != null){
                    try {
                        service.showDecodeErrorToast();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Returns the degrees from the uri's ORIENTATION column, or -1 for a file URI, a null cursor,
     * a missing column or an empty result. A file URI is recognized by the substring file:/
     * anywhere in its string form.
     */
    private int getOrientation(Uri uri){

        int degree = -1;
        Cursor cursor = null;

        String path = uri.toString();

        if(path.contains("file:/") ){
            // file
            Log.i(CLIPTRAYMANAGER_LOG_TAG, "file uri, return default orientation");
        }
        else {

            ContentResolver cr = mContext.getContentResolver();
            cursor = cr.query(uri, null , null , null, null);
            try {
                if(cursor != null) {

                    int orientationColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);

                    Log.d(CLIPTRAYMANAGER_LOG_TAG, "content uri, orientation columnIndex = "+orientationColumn);
                    if(orientationColumn >= 0){
                        if (cursor.moveToFirst()) {
                            degree = cursor.getInt(orientationColumn);
                            Log.d(CLIPTRAYMANAGER_LOG_TAG, "orientation column found, return "+degree);
                        }
                    }
                    else{
                        Log.d(CLIPTRAYMANAGER_LOG_TAG, "orientation column not found, return "+degree);
                    }
                }
            }
            finally{
                if(cursor != null) cursor.close();
            }

        }

        return degree;
    }
    /**
     * Returns the full path of a newly created empty file under the cliptray folder on external
     * storage, or an empty string when storage is not mounted. The .nomedia directory is made
     * first, and its mkdirs also creates the folder itself.
     */
    private String getNewFilePath(String folder) {

        String appPath = "";

        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {

            appPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            appPath += File.separator + "Android/data";
            appPath += File.separator + ".cliptray";

            File noMedia = new File(appPath, ".nomedia");

            if(!noMedia.exists()) noMedia.mkdirs();

            appPath += File.separator + folder;

            Log.i(CLIPTRAYMANAGER_LOG_TAG,"image save path = "+appPath);
            if(!ensureFileExists(appPath)){
                throw new IllegalStateException(
                        "Unable to create new file: " + appPath);
            }
        }

        return appPath;
    }

    /**
     * Scales the source to fit within the thumbnail bounds, keeping aspect ratio, writes it to
     * filePath as PNG or 80% JPEG, and registers the file. Example: a 1080x2400 bitmap against
     * 1920x1080 bounds has a vertical ratio of about 2.22 and a landscape ratio of 0.5625, so it
     * becomes 486x1080.
     */
    private Uri saveBitmap(Bitmap source,String filePath,boolean isPNG){

        Bitmap resizedBitmap = source;

        boolean ret = false;
        int width = source.getWidth();
        int height = source.getHeight();
        // Here landscape takes the longer screen side and portrait the shorter one, as in the
        // other saveBitmap. The size test below still uses thumbnailWidth and thumbnailHeight
        // directly.
        int landscape = thumbnailWidth;
        int portrait = thumbnailHeight;
        int newWidth = landscape;
        int newHeight = portrait;

        if(width > thumbnailWidth || height > thumbnailHeight){
            float maxVerticalRatio = (float)height/ (float)portrait;
            float maxLandscapeRatio = (float)width / (float)landscape;

            // The side with the larger ratio is pinned to its bound, and the other is scaled by
            // that same ratio.
            if(maxVerticalRatio > maxLandscapeRatio ){
                // calculate landscape length
                newWidth = Math.round( width / maxVerticalRatio);
            }

            else{
                // calculate vertical length
                newHeight = Math.round(height / maxLandscapeRatio);
            }
            try{
                resizedBitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
            }catch(OutOfMemoryError oom){
                oom.printStackTrace();
            }
        }

        OutputStream outstream = null;
        try {
            outstream = new FileOutputStream(new File(filePath));
            if(isPNG){
                ret = resizedBitmap.compress(Bitmap.CompressFormat.PNG, 0, outstream);
            }
            else{
                // high-quality 80%
                ret = resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstream);
            }
            outstream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outstream != null) {
                closeOutputStream(outstream);
            }
        }

        // A content URI is returned only when compress reports success. Otherwise the caller gets
        // null and copies no item for it.
        return ret ? getImageContentUri(mContext, new File(filePath)) : null;
    }

    private void closeOutputStream(OutputStream out) {
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the saved file toward the copy limits, then returns its MediaStore Files content URI:
     * an existing row matching its DATA path is reused, otherwise a new row holding only that path
     * is inserted. Size is added in whole kilobytes, truncated, so a 1,500-byte file adds 1. It
     * returns null if the file is missing or an exception occurs, and the counters grow either
     * way.
     */
    private Uri getImageContentUri(Context context, File imageFile) {
        // track total image size and count for the copy limit
        mImageSizeSum += imageFile.length()/1024L;
        mImageCount++;

        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[] { MediaStore.MediaColumns._ID },
                    MediaStore.MediaColumns.DATA + "=? ",
                    new String[] { filePath }, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                // The row id is appended to the generic external Files URI, not to an
                // images-specific one.
                Uri baseUri = Uri.parse(MediaStore.Files.getContentUri("external").toString());
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Files.getContentUri("external"), values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(CLIPTRAYMANAGER_LOG_TAG,"CliptrayManager cannot get image uri!!",e);
            return null;
        }finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

}
