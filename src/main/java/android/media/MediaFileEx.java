/*
 * Adds extra file-type registrations to android.media.MediaFile and widens its type checks, using
 * AspectJ aspects declared as nested classes. After MediaFile's static initializer finishes, the
 * MethodOverride aspect calls addLGFileType. That method passes extensions, internal type codes
 * and mime types, mostly through duplicateFileType, into MediaFile.addFileType. Entries that carry
 * an MTP format code also have that code written into three of MediaFile's private maps, which are
 * read by reflection. MethodOverride's around advice makes MediaFile's audio, video, image and DRM
 * checks accept the inclusive ranges set by the FIRST_/LAST_ constants, and otherwise defers to
 * MediaFile's own result. PrivateAccess redirects reads of this class's four map fields to
 * MediaFile's maps of the same names.
 */
package android.media;

import android.os.SystemProperties;
import android.util.Log;

import com.lge.config.ConfigBuildFlags;

import java.util.HashMap;
import java.util.List;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MediaFileEx
{
    private static final String TAG = "MediaFileEx";
    
    /**
     * Inclusive bounds of the extra audio codes: MethodOverride treats 1001 through 1011 as audio.
     * WAV (1004) and DFF (1011) fall inside this range, while OGA (7) does not and is judged by
     * MediaFile.
     */
    static final int FIRST_AUDIO_FILE_TYPE_EX = 1001;
    
    static final int LAST_AUDIO_FILE_TYPE_EX = 1011;
    
    /**
     * Inclusive bounds of the extra video codes, 1101 through 1112. DMB (1101) sits at the low end
     * and ISMV (1112) at the high end.
     */
    static final int FIRST_VIDEO_FILE_TYPE_EX = 1101;
    
    static final int LAST_VIDEO_FILE_TYPE_EX = 1112;
    
    /**
     * Inclusive bounds of the extra image codes, 1201 through 1204, which are given to DCI, JPS,
     * MPO and JPE.
     */
    static final int FIRST_IMAGE_FILE_TYPE_EX = 1201;
    
    static final int LAST_IMAGE_FILE_TYPE_EX = 1204;
    
    /**
     * Inclusive bounds of the extra DRM codes, 1301 through 1306, which are used only by the block
     * guarded by ConfigBuildFlags.CAPP_DRM.
     */
    static final int FIRST_DRM_FILE_TYPE_EX = 1301;
    
    static final int LAST_DRM_FILE_TYPE_EX = 1306;
    
    /**
     * These fields have the same types as MediaFile's maps. Nothing in the static block assigns
     * them, so they stay null unless set through the ajc$set methods. PrivateAccess's around
     * advice answers reads of them with MediaFile's maps instead.
     */
    private static HashMap<String, MediaFile.MediaFileType> sFileTypeMap;
    
    private static HashMap<String, Integer> sFileTypeToFormatMap;
    
    private static HashMap<Integer, String> sFormatToMimeTypeMap;
    
    private static HashMap<String, Integer> sMimeTypeToFormatMap;
    
    /**
     * Calls PrivateAccess's four field-init hooks, each of which has an empty body.
     */
    static
    {
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap();
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap();
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap();
        PrivateAccess.ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap();
    }
    
    /**
     * The get and set accessors below read or write the fields directly, with no copying.
     * PrivateAccess's dispatch methods forward to them.
     */
    public static HashMap ajc$get$sFileTypeMap()
    {
        return sFileTypeMap;
    }
    
    public static HashMap ajc$get$sFileTypeToFormatMap()
    {
        return sFileTypeToFormatMap;
    }
    
    public static HashMap ajc$get$sFormatToMimeTypeMap()
    {
        return sFormatToMimeTypeMap;
    }
    
    public static HashMap ajc$get$sMimeTypeToFormatMap()
    {
        return sMimeTypeToFormatMap;
    }
    
    public static void ajc$set$sFileTypeMap(HashMap sFileTypeMap)
    {
        MediaFileEx.sFileTypeMap = sFileTypeMap;
    }
    
    public static void ajc$set$sFileTypeToFormatMap(HashMap sFileTypeToFormatMap)
    {
        MediaFileEx.sFileTypeToFormatMap = sFileTypeToFormatMap;
    }
    
    public static void ajc$set$sFormatToMimeTypeMap(HashMap sFormatToMimeTypeMap)
    {
        MediaFileEx.sFormatToMimeTypeMap = sFormatToMimeTypeMap;
    }
    
    public static void ajc$set$sMimeTypeToFormatMap(HashMap sMimeTypeToFormatMap)
    {
        MediaFileEx.sMimeTypeToFormatMap = sMimeTypeToFormatMap;
    }
    
    /**
     * One of MediaFile's private static maps, read by reflection as the weaver's accessor did.
     */
    static HashMap mediaFileMap(String name)
    {
        try {
            // getDeclaredField sees only fields declared on MediaFile itself. A renamed or moved
            // map raises NoSuchFieldException, which the catch turns into an unchecked
            // IllegalStateException.
            java.lang.reflect.Field f = MediaFile.class.getDeclaredField(name);
            // setAccessible lifts the private access check. The null receiver in get is valid
            // because the fields are static.
            f.setAccessible(true);
            return (HashMap) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers one extension unless MediaFile already maps that exact key to an equal mime type,
     * in which case it only logs. An absent entry, or one with a different mime type, goes to
     * MediaFile.addFileType. For example, suppose the earlier MPG call left video/mp2ts under that
     * key. The later MPG call then passes video/mp2p, fails the equality test, and calls
     * addFileType again.
     */
    static void duplicateFileType(String extension, int fileType, String mimeType)
    {
        MediaFile.MediaFileType type = ((MediaFile.MediaFileType)(mediaFileMap("sFileTypeMap").get(extension)));
        // Only the mime type is compared. An existing entry with the same mime type but a
        // different file type code is still skipped.
        if (type != null && type.mimeType.equals(mimeType))
        {
            Log.e(TAG, (new StringBuilder()).append("Duplicate type = ").append(extension).toString());
        }
        else
        {
            MediaFile.addFileType(extension, fileType, mimeType);
        }
    }
    
    /**
     * Performs the same registration, then records the format code in three MediaFile maps. The
     * puts run even when the registration was skipped as a duplicate, and they overwrite earlier
     * values. For example, WAV with 12296 yields WAV→12296, audio/wav→12296 and 12296→audio/wav.
     */
    static void duplicateFileType(String extension, int fileType, String mimeType, int mtpFormatCode)
    {
        duplicateFileType(extension, fileType, mimeType);
        mediaFileMap("sFileTypeToFormatMap").put(extension, Integer.valueOf(mtpFormatCode));
        mediaFileMap("sMimeTypeToFormatMap").put(mimeType, Integer.valueOf(mtpFormatCode));
        mediaFileMap("sFormatToMimeTypeMap").put(Integer.valueOf(mtpFormatCode), mimeType);
    }
    
    static void addLGFileType()
    {
        // Calls with a fourth argument also get the three MTP format mappings; the others only
        // register the extension.
        duplicateFileType("WAV", 1004, "audio/wav", 12296);
        duplicateFileType("QCP", 1002, "audio/qcelp");
        // Codes such as 7, 28, 29, 26, 1 and 8 lie below every FIRST_/LAST_ range, so MediaFile's
        // own checks classify them.
        duplicateFileType("OGA", 7, "audio/ogg", 47362);
        duplicateFileType("3GPP", 1001, "audio/3gpp", 47492);
        // 3GA reuses the code and mime type of 3GPP, but it is a different key, so the duplicate
        // test does not skip it.
        duplicateFileType("3GA", 1001, "audio/3gpp");
        duplicateFileType("DIVX", 1104, "video/divx");
        duplicateFileType("SKM", 1105, "video/skm");
        duplicateFileType("K3G", 1106, "video/k3g");
        duplicateFileType("FLV", 1102, "video/flv");
        duplicateFileType("F4V", 1102, "video/flv");
        duplicateFileType("OGM", 1103, "video/ogm");
        duplicateFileType("OGV", 1103, "video/ogm");
        duplicateFileType("MPG", 28, "video/mp2ts");
        duplicateFileType("AVI", 29, "video/avi", 12298);
        // ASF is registered only when the device reports the WMV video decoder.
        if (isWMVEnabled())
        {
            duplicateFileType("ASF", 26, "video/x-ms-asf", 12300);
        }
        duplicateFileType("DMB", 1101, "video/dmb");
        duplicateFileType("BDMB", 1107, "video/bdmb");
        duplicateFileType("DCI", 1201, "image/dci");
        duplicateFileType("JPS", 1202, "image/jps");
        duplicateFileType("MPO", 1203, "image/mpo");
        duplicateFileType("JPE", 1204, "image/jpe");
        duplicateFileType("RA", 1008, "audio/rm");
        duplicateFileType("RAM", 1008, "audio/rm");
        duplicateFileType("RM", 1108, "video/rm");
        duplicateFileType("RV", 1109, "video/rm");
        duplicateFileType("RMVB", 1108, "video/rm");
        duplicateFileType("MP2", 1, "audio/mpeg", 12297);
        duplicateFileType("M2TS", 28, "video/mp2ts");
        duplicateFileType("MTS", 28, "video/mp2ts");
        // MOV and QT are added only when the mmp.enable.mov property is exactly "true". Putting
        // the literal first means a null value compares false rather than throwing.
        if ("true".equals(android.os.SystemProperties.get("mmp.enable.mov")))
        {
            duplicateFileType("MOV", 1111, "video/mov");
            duplicateFileType("QT", 1111, "video/quicktime");
        }
        // ISMA and ISMV are added only when the operator property equals "DCM".
        if (SystemProperties.get("ro.build.target_operator").equals("DCM"))
        {
            duplicateFileType("ISMA", 1009, "audio/mp4");
            duplicateFileType("ISMV", 1112, "video/mp4");
        }
        duplicateFileType("TP", 28, "video/mp2ts");
        // This is a second MPG registration with a different code and mime type, so the duplicate
        // test compares against whatever the first MPG call left in the map.
        duplicateFileType("MPG", 1110, "video/mp2p");
        duplicateFileType("MPEG", 1110, "video/mp2p");
        duplicateFileType("AC3", 1005, "audio/ac3");
        duplicateFileType("EC3", 1006, "audio/eac3");
        duplicateFileType("DTS", 1007, "audio/dts");
        duplicateFileType("DSF", 1010, "audio/x-dsf");
        duplicateFileType("DFF", 1011, "audio/x-dff");
        duplicateFileType("ADTS", 8, "audio/aac-adts", 47363);
        // The DRM types go straight to MediaFile.addFileType, skipping the duplicate check and the
        // log. ODF, O4A, O4V and O4I share one mime type but use four different codes from 1303 to
        // 1306.
        if (ConfigBuildFlags.CAPP_DRM)
        {
            MediaFile.addFileType("DM", 1301, "application/vnd.oma.drm.message");
            MediaFile.addFileType("DCF", 1302, "application/vnd.oma.drm.content");
            MediaFile.addFileType("ODF", 1303, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4A", 1305, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4V", 1304, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4I", 1306, "application/vnd.oma.drm.dcf");
        }
        // 1401 lies outside every range MethodOverride checks, so the classification of LQM is
        // left to MediaFile's own methods.
        duplicateFileType("LQM", 1401, "application/x-qmemoplus");
    }
    
    /**
     * Scans DecoderCapabilities' video decoder list linearly and stops at the first entry
     * identical to VIDEO_DECODER_WMV. An empty list gives false.
     */
    private static boolean isWMVEnabled()
    {
        List<DecoderCapabilities.VideoDecoder> decoders = DecoderCapabilities.getVideoDecoders();
        int deocderCount = decoders.size();
        boolean wmvEnabled = false;
        
        for (int i = 0; i < deocderCount; i++)
        {
            DecoderCapabilities.VideoDecoder decoder = decoders.get(i);
            if (decoder == DecoderCapabilities.VideoDecoder.VIDEO_DECODER_WMV)
            {
                wmvEnabled = true;
                break;
            }
        }
        return wmvEnabled;
    }
    
    /**
     * True for exactly three codes: 1101 and 1107, given to DMB and BDMB, and 1201, given to DCI.
     * Because 1201 is also inside the extra image range, a DCI file counts as both DMB and image.
     */
    public static boolean isDMBFileType(int fileType)
    {
        if (fileType == 1101 || fileType == 1107 ||
                fileType == 1201)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Singleton aspect whose around advice replaces each read of MediaFileEx's four map fields
     * with MediaFile's map of the same name. That map is fetched by reflection on every read, so
     * callers get the live map rather than a snapshot.
     */
    @ajcPrivileged
    @Aspect
    public static class PrivateAccess
    {
        public PrivateAccess()
        {
        }
        
        public static PrivateAccess ajc$perSingletonInstance = null;
        
        private static Throwable initFailureCause;
        
        /**
         * Any Throwable thrown while creating the singleton is kept in initFailureCause instead of
         * failing class loading, and aspectOf reports it later.
         */
        static
        {
            try
            {
                ajc$postClinit();
            }
            catch (Throwable e)
            {
                initFailureCause = e;
            }
        }
        
        private static void ajc$postClinit() 
        {
            ajc$perSingletonInstance = new PrivateAccess();
        }

        
        /**
         * Throws NoAspectBoundException carrying the stored init failure when no singleton exists,
         * so callers see the root cause.
         */
        public static PrivateAccess aspectOf()
        {
            if (MediaFileEx.PrivateAccess.ajc$perSingletonInstance == null)
            {
                throw new org.aspectj.lang.NoAspectBoundException("android_media_MediaFileEx$PrivateAccess", 
                        initFailureCause);
            }
            return MediaFileEx.PrivateAccess.ajc$perSingletonInstance;
        }

        /**
         * Uses the same null test as aspectOf but returns false instead of throwing.
         */
        public static boolean hasAspect()
        {
            if (MediaFileEx.PrivateAccess.ajc$perSingletonInstance == null)
            {
                return false;
            }
            return true;
        }
        
        /**
         * Empty hooks called from MediaFileEx's static block; none of them assigns anything.
         */
        public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap()
        {
        }
        
        public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap()
        {
        }
        
        public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap()
        {
        }
        
        public static void ajc$interFieldInit$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap()
        {
        }
        
        /**
         * Runs the closure with no arguments, which yields the value the intercepted field read
         * would have produced, cast to HashMap.
         */
        static HashMap proceedGetSFileTypeMap(AroundClosure closure) throws Throwable
        {
            return (HashMap)closure.run(new Object[0]);
        }
        
        /**
         * Ignores the closure and returns MediaFile's sFileTypeMap, so a read of
         * MediaFileEx.sFileTypeMap yields MediaFile's map rather than this class's own field.
         */
        @Around(value = "get(private HashMap<(String, MediaFile.MediaFileType)> MediaFileEx.sFileTypeMap)",
                argNames = "ajc$aroundClosure")
        public HashMap<String, MediaFile.MediaFileType> ajc$around$android_media_MediaFileEx$PrivateAccess$1$908ab56c(AroundClosure ajc$aroundClosure)
        {
            return mediaFileMap("sFileTypeMap");
        }
        
        static HashMap proceedGetSFileTypeToFormatMap(AroundClosure closure) throws Throwable
        {
            return (HashMap)closure.run(new Object[0]);
        }
        
        @Around(value = "get(private HashMap<(String, Integer)> MediaFileEx.sFileTypeToFormatMap)",
                argNames = "ajc$aroundClosure")
        public HashMap<String, Integer> ajc$around$android_media_MediaFileEx$PrivateAccess$2$4f6c7f50(AroundClosure ajc$aroundClosure)
        {
            // Answers reads of sFileTypeToFormatMap with MediaFile's map of that name.
            return mediaFileMap("sFileTypeToFormatMap");
        }

        static HashMap proceedGetSMimeTypeToFormatMap(AroundClosure closure) throws Throwable
        {
            return (HashMap)closure.run(new Object[0]);
        }
        
        @Around(value = "get(private HashMap<(String, Integer)> MediaFileEx.sMimeTypeToFormatMap)",
                argNames = "ajc$aroundClosure")
        public HashMap<String, Integer> ajc$around$android_media_MediaFileEx$PrivateAccess$3$696b3e08(AroundClosure ajc$aroundClosure)
        {
            // Answers reads of sMimeTypeToFormatMap with MediaFile's map of that name.
            return mediaFileMap("sMimeTypeToFormatMap");
        }

        static HashMap proceedGetSFormatToMimeTypeMap(AroundClosure closure) throws Throwable
        {
            return (HashMap)closure.run(new Object[0]);
        }
        
        @Around(value = "get(private HashMap<(Integer, String)> MediaFileEx.sFormatToMimeTypeMap)",
                argNames = "ajc$aroundClosure")
        public HashMap<Integer, String> ajc$around$android_media_MediaFileEx$PrivateAccess$4$51ee4532(AroundClosure ajc$aroundClosure)
        {
            // Answers reads of sFormatToMimeTypeMap with MediaFile's map of that name.
            return mediaFileMap("sFormatToMimeTypeMap");
        }
        
        /**
         * The get and set dispatchers forward to MediaFileEx's ajc$get and ajc$set accessors
         * unchanged.
         */
        public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap()
        {
            return MediaFileEx.ajc$get$sFileTypeMap();
        }
        
        public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap()
        {
            return MediaFileEx.ajc$get$sFileTypeToFormatMap();
        }
        
        public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap()
        {
            return MediaFileEx.ajc$get$sFormatToMimeTypeMap();
        }
        
        public static HashMap ajc$interFieldGetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap()
        {
            return MediaFileEx.ajc$get$sMimeTypeToFormatMap();
        }
        
        public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeMap(HashMap map)
        {
            MediaFileEx.ajc$set$sFileTypeMap(map);
        }
        
        public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFileTypeToFormatMap(HashMap map)
        {
            MediaFileEx.ajc$set$sFileTypeToFormatMap(map);
        }
        
        public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sFormatToMimeTypeMap(HashMap map)
        {
            MediaFileEx.ajc$set$sFormatToMimeTypeMap(map);
        }
        
        public static void ajc$interFieldSetDispatch$android_media_MediaFileEx$PrivateAccess$android_media_MediaFileEx$sMimeTypeToFormatMap(HashMap map)
        {
            MediaFileEx.ajc$set$sMimeTypeToFormatMap(map);
        }
    }
    
    /**
     * Singleton aspect that widens MediaFile's classification methods and hooks MediaFile's static
     * initialization. Its instance lifecycle works like PrivateAccess: the static block records
     * any creation failure, and aspectOf reports it.
     */
    @ajcPrivileged
    @Aspect
    public static class MethodOverride
    {
        public MethodOverride()
        {
        }
        
        public static MethodOverride ajc$perSingletonInstance = null;
        
        private static Throwable initFailureCause;
        
        static
        {
            try
            {
                ajc$postClinit();
            }
            catch (Throwable e)
            {
                initFailureCause = e;
            }
        }
        
        /**
         * Each of these inline-access getters returns one range bound from MediaFileEx.
         */
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_AUDIO_FILE_TYPE_EX()
        {
            return MediaFileEx.FIRST_AUDIO_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_DRM_FILE_TYPE_EX()
        {
            return MediaFileEx.FIRST_DRM_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_IMAGE_FILE_TYPE_EX()
        {
            return MediaFileEx.FIRST_IMAGE_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$FIRST_VIDEO_FILE_TYPE_EX()
        {
            return MediaFileEx.FIRST_VIDEO_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_AUDIO_FILE_TYPE_EX()
        {
            return MediaFileEx.LAST_AUDIO_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_DRM_FILE_TYPE_EX()
        {
            return MediaFileEx.LAST_DRM_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_IMAGE_FILE_TYPE_EX()
        {
            return MediaFileEx.LAST_IMAGE_FILE_TYPE_EX;
        }
        
        public static int ajc$inlineAccessFieldGet$android_media_MediaFileEx$MethodOverride$android_media_MediaFileEx$LAST_VIDEO_FILE_TYPE_EX()
        {
            return MediaFileEx.LAST_VIDEO_FILE_TYPE_EX;
        }
        
        private static void ajc$postClinit() 
        {
            ajc$perSingletonInstance = new MethodOverride();
        }
        
        public static MethodOverride aspectOf()
        {
            if (MediaFileEx.MethodOverride.ajc$perSingletonInstance == null)
            {
                throw new org.aspectj.lang.NoAspectBoundException("android_media_MediaFileEx$MethodOverride", 
                        initFailureCause);
            }
            return MediaFileEx.MethodOverride.ajc$perSingletonInstance;
        }

        public static boolean hasAspect()
        {
            if (MediaFileEx.MethodOverride.ajc$perSingletonInstance == null)
            {
                return false;
            }
            return true;
        }

        /**
         * Unwraps the closure's boxed result into a primitive boolean with
         * Conversions.booleanValue.
         */
        static boolean proceedIsAudioFileType(AroundClosure closure) throws Throwable
        {
            return Conversions.booleanValue(closure.run(new Object[0]));
        }
        
        @Around(value = "execution(public boolean MediaFile.isAudioFileType(int))",
                argNames = "ajc$aroundClosure")
        public boolean ajc$around$android_media_MediaFileEx$MethodOverride$1$c87ef5bc(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
        {
            try
            {
                Object[] argsObj = thisJoinPoint.getArgs();
                // The argument arrives boxed from getArgs. A non-Integer value would throw
                // ClassCastException, which is passed to the catch below.
                int fileType = (Integer)argsObj[0];
                
                // Inclusive range test. Because || short-circuits, 1004 (WAV) returns true without
                // running MediaFile's isAudioFileType. By contrast, 7 (OGA) gives false here, so
                // the original result decides.
                boolean isAudioFileType = (fileType >= FIRST_AUDIO_FILE_TYPE_EX &&
                                               fileType <= LAST_AUDIO_FILE_TYPE_EX);
                                               
                // Otherwise fall back to the original MediaFile check
                return isAudioFileType || MethodOverride.proceedIsAudioFileType(ajc$aroundClosure);
            }
            catch (Throwable thrown)
            {
                // Any Throwable from the original method, checked ones included, reaches the
                // caller unchanged.
                throw rethrow(thrown);
            }
        }
        
        static boolean proceedIsVideoFileType(AroundClosure closure) throws Throwable
        {
            return Conversions.booleanValue(closure.run(new Object[0]));
        }
        
        @Around(value = "execution(public boolean MediaFile.isVideoFileType(int))",
                argNames = "ajc$aroundClosure")
        public boolean ajc$around$android_media_MediaFileEx$MethodOverride$2$ea5ae9a1(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
        {
            try
            {
                Object[] argsObj = thisJoinPoint.getArgs();
                int fileType = (Integer)argsObj[0];
                
                // For example, 1110 (MPG as video/mp2p) lies inside 1101 to 1112 and returns true
                // directly, while 28 (M2TS) defers to MediaFile.
                boolean isVideoFileType = (fileType >= FIRST_VIDEO_FILE_TYPE_EX &&
                                               fileType <= LAST_VIDEO_FILE_TYPE_EX);
                                               
                // Otherwise fall back to the original MediaFile check
                return isVideoFileType || MethodOverride.proceedIsVideoFileType(ajc$aroundClosure);
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }
        
        static boolean proceedIsImageFileType(AroundClosure closure) throws Throwable
        {
            return Conversions.booleanValue(closure.run(new Object[0]));
        }
        
        @Around(value = "execution(public boolean MediaFile.isImageFileType(int))",
                argNames = "ajc$aroundClosure")
        public boolean ajc$around$android_media_MediaFileEx$MethodOverride$3$d98f7681(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
        {
            try
            {
                Object[] argsObj = thisJoinPoint.getArgs();
                int fileType = (Integer)argsObj[0];
                
                // For example, 1203 (MPO) returns true here, while 1401 (LQM) falls through to
                // MediaFile.
                boolean isImageFileType = (fileType >= FIRST_IMAGE_FILE_TYPE_EX &&
                                               fileType <= LAST_IMAGE_FILE_TYPE_EX);
                                               
                // Otherwise fall back to the original MediaFile check
                return isImageFileType || MethodOverride.proceedIsImageFileType(ajc$aroundClosure);
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        static boolean proceedIsPlayListFileType(AroundClosure closure) throws Throwable
        {
            return Conversions.booleanValue(closure.run(new Object[0]));
        }
        
        @Around(value = "execution(public boolean MediaFile.isPlayListFileType(int))",
                argNames = "ajc$aroundClosure")
        public boolean ajc$around$android_media_MediaFileEx$MethodOverride$4$e35a26a6(AroundClosure ajc$aroundClosure)
        {
            try
            {
                // Proceeds with no change to the argument or the result, so playlist checks behave
                // exactly as MediaFile's own method does.
                return MethodOverride.proceedIsPlayListFileType(ajc$aroundClosure);
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        static boolean proceedIsDrmFileType(AroundClosure closure) throws Throwable
        {
            return Conversions.booleanValue(closure.run(new Object[0]));
        }
        
        @Around(value = "execution(public boolean MediaFile.isDrmFileType(int))",
                argNames = "ajc$aroundClosure")
        public boolean ajc$around$android_media_MediaFileEx$MethodOverride$5$7a75ea05(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
        {
            try
            {
                Object[] argsObj = thisJoinPoint.getArgs();
                int fileType = (Integer)argsObj[0];
                
                // For example, 1305 (O4A) returns true here, while codes outside 1301 to 1306 use
                // MediaFile's result.
                boolean isDrmFileType = (fileType >= FIRST_DRM_FILE_TYPE_EX &&
                                               fileType <= LAST_DRM_FILE_TYPE_EX);
                                               
                // Otherwise fall back to the original MediaFile check
                return isDrmFileType || MethodOverride.proceedIsDrmFileType(ajc$aroundClosure);
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        @After(argNames = "", value = "staticinitialization(MediaFile.<clinit>())")
        public void ajc$after$android_media_MediaFileEx$MethodOverride$6$5110c757()
        {
            // Runs only after MediaFile's static initializer completes, so the private maps that
            // mediaFileMap reads have already been initialized.
            MediaFileEx.addLGFileType();
        }
        
        // Rethrows any throwable without wrapping it in a checked exception
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            // Erasure turns the cast to T into a no-op, and T is inferred as RuntimeException at
            // the call sites, so checked throwables escape without a throws clause. The
            // RuntimeException return type lets callers write throw rethrow(...), so the compiler
            // treats that path as ending there.
            throw (T) thrown;
        }
    }
}
