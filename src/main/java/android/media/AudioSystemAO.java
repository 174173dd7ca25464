/*
 * Acts as a singleton AspectJ aspect that adds call-state constants, FM device constants and an
 * Mdm mute query to AudioSystem, and wraps AudioSystem.getOutputDeviceName. Class initialization
 * runs ajc$postClinit, which creates the singleton and then gives each introduced field its
 * starting value. Each field gets that value from its init method, which writes through the
 * matching set-dispatch method. A throwable from this setup is stored instead of thrown, and
 * aspectOf reports it later. The around advice lets the original name lookup run, then replaces
 * its result when the device equals DEVICE_OUT_FM_TX.
 */
package android.media;

import com.lge.cappuccino.Mdm;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Keeps no instance fields; all state is static, and the one object created in ajc$postClinit is
 * the receiver on which the around advice runs.
 */
@ajcPrivileged
@Aspect
public class AudioSystemAO {

    /**
     * Assigned before any field initializer runs, so it stays null only if the constructor call
     * itself fails. A failure in a later field initializer leaves it set while
     * ajc$initFailureCause is also recorded.
     */
    public static AudioSystemAO ajc$perSingletonInstance = null;

    /**
     * Stays null when setup succeeds; otherwise aspectOf passes it to NoAspectBoundException so
     * the first failure is not lost.
     */
    private static Throwable ajc$initFailureCause;

    // The fields introduced into AudioSystem, set by the init methods below.
    public static int STREAM_INCALL_MUSIC;
    /**
     * Call-state values, set to 1 through 4 by their init methods, so each state has its own
     * value.
     */
    public static int CALL_INACTIVE;
    public static int CALL_ACTIVE;
    public static int CALL_HOLD;
    public static int CALL_LOCAL_HOLD;
    public static String VSID_KEY;
    public static String CALL_STATE_KEY;
    public static String ALL_CALL_STATES_KEY;
    /**
     * Device codes set by the init methods; DEVICE_OUT_FM_TX is the value the around advice
     * compares with getOutputDeviceName's argument.
     */
    public static int DEVICE_OUT_FM_TX;
    public static int DEVICE_IN_FM_RX;
    public static int DEVICE_IN_FM_RX_A2DP;
    /**
     * Returned by the around advice in place of the original name for DEVICE_OUT_FM_TX.
     */
    public static String DEVICE_OUT_FM_TX_NAME;

    static {
        // Catching Throwable keeps a setup failure from escaping the static initializer as an
        // ExceptionInInitializerError; the class still loads and the cause is kept.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    public AudioSystemAO() {
    }

    /**
     * The singleton is created first, then the fields are set in the order listed. If one
     * initializer throws, the rest are skipped and their fields keep Java defaults (0 or null).
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new AudioSystemAO();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP();
        ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME();
    }

    /**
     * Woven call sites obtain the advice receiver here; it fails only when setup never created the
     * singleton.
     */
    public static AudioSystemAO aspectOf() {
        if (ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("android_media_AudioSystemAO", ajc$initFailureCause);
        else
            return ajc$perSingletonInstance;
    }

    /**
     * Unlike aspectOf, never throws; false means the singleton was never created.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    // Initial values of the fields introduced into AudioSystem.
    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC() {
        // Every init method writes through its set-dispatch method, so initial values take the
        // same path as any later write.
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC(10);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE(1);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE(2);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD(3);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD(4);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY("vsid");
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY("call_state");
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY("all_call_states");
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX(16777216);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX(-2145386496);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP(-2143289344);
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME("fm_tx");
    }

    /**
     * Runs the original getOutputDeviceName body through the closure, boxing the device into the
     * argument array and casting the result back to String; any throwable from it passes through
     * unchanged.
     */
    static String ajc$around$android_media_AudioSystemAO$1$5efee7c7proceed(Integer device, AroundClosure ajc$aroundClosure)
            throws Throwable {
        return (String) ajc$aroundClosure.run(new Object[] {device});
    }

    // Reports the FM transmitter name for DEVICE_OUT_FM_TX.
    @Around(argNames = "device,ajc$aroundClosure", value = "(execution(public static String AudioSystem.getOutputDeviceName(int)) && args(device))")
    public String ajc$around$android_media_AudioSystemAO$1$5efee7c7(Integer device, AroundClosure ajc$aroundClosure) {
        // The original method always runs first, so its side effects and exceptions happen even
        // for the FM device; only the returned name changes. Example: for device 16777216 the
        // result is "fm_tx" whatever the original returned, and any other device gets the original
        // string as is.
        try {
            String rtVal = ajc$around$android_media_AudioSystemAO$1$5efee7c7proceed(device, ajc$aroundClosure);
            if (device.intValue() != DEVICE_OUT_FM_TX)
                return rtVal;
            else
                return DEVICE_OUT_FM_TX_NAME;
        } catch (Throwable throwable) {
            // rethrow hands the throwable on unchanged, checked ones included, even though this
            // method declares no throws clause; it never returns, so the throw only satisfies
            // Java's return check.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns false when Mdm has no instance; otherwise returns whatever
     * checkEnforceMuteDuringCall reports.
     */
    public static boolean ajc$interMethod$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM() {
        if (Mdm.getInstance() != null) {
            return Mdm.getInstance().checkEnforceMuteDuringCall();
        } else {
            return false;
        }
    }

    /**
     * Each get-dispatch method returns its field as it stands, with no check.
     */
    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY() {
        return ALL_CALL_STATES_KEY;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE() {
        return CALL_ACTIVE;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD() {
        return CALL_HOLD;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE() {
        return CALL_INACTIVE;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD() {
        return CALL_LOCAL_HOLD;
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY() {
        return CALL_STATE_KEY;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX() {
        return DEVICE_IN_FM_RX;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP() {
        return DEVICE_IN_FM_RX_A2DP;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX() {
        return DEVICE_OUT_FM_TX;
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME() {
        return DEVICE_OUT_FM_TX_NAME;
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC() {
        return STREAM_INCALL_MUSIC;
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY() {
        return VSID_KEY;
    }

    /**
     * Each set-dispatch method overwrites its field with no validation; a call after
     * initialization replaces the starting value for every later read.
     */
    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY(String s) {
        ALL_CALL_STATES_KEY = s;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE(int i) {
        CALL_ACTIVE = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD(int i) {
        CALL_HOLD = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE(int i) {
        CALL_INACTIVE = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD(int i) {
        CALL_LOCAL_HOLD = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY(String s) {
        CALL_STATE_KEY = s;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX(int i) {
        DEVICE_IN_FM_RX = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP(int i) {
        DEVICE_IN_FM_RX_A2DP = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX(int i) {
        DEVICE_OUT_FM_TX = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME(String s) {
        DEVICE_OUT_FM_TX_NAME = s;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC(int i) {
        STREAM_INCALL_MUSIC = i;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY(String s) {
        VSID_KEY = s;
    }

    /**
     * Forwards to the introduced method with no caching, so the Mdm check runs again on each call.
     */
    public static boolean ajc$interMethodDispatch1$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM() {
        return ajc$interMethod$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
       // Casting to T throws the same throwable object, checked or not. The declared
       // RuntimeException return type lets callers write throw rethrow(t), which keeps their code
       // paths complete.
       throw (T) thrown;
    }
}
