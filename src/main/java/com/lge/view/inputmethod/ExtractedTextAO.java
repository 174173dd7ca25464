/*
 * Holds four integer flags introduced into ExtractedText as public static fields, reached through
 * get and set dispatcher methods, and manages one instance of itself. The first static block gives
 * each flag its value through its init method, which calls the matching set dispatcher. The second
 * block then creates the instance, so the flags are set before the instance exists. If creating
 * the instance throws, the error is kept and later given as the cause when aspectOf finds no
 * instance.
 */
package com.lge.view.inputmethod;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ExtractedTextAO {
    /**
     * Stays null until the second static block succeeds; hasAspect and aspectOf both test it.
     */
    public static ExtractedTextAO ajc$perSingletonInstance = null;
    /**
     * Set only when creating the instance failed.
     */
    private static Throwable ajc$initFailureCause;

    /**
     * The flags this aspect adds to ExtractedText; they live here, set by the field initializers below.
     */
    public static int FLAG_DISABLE_BUBBLE_POPUP;
    public static int FLAG_DISABLE_BUBBLE_PASTE;
    public static int FLAG_DISABLE_BUBBLE_CUT;
    public static int FLAG_IS_HANDLE_SHOWING;

    static {
        ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP();
        ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE();
        ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT();
        ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING();
    }

    static {
        // Any Throwable, errors included, is caught so that class loading still completes; the
        // failure shows up later from aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ExtractedTextAO();
    }

    /**
     * Returns the single instance, or throws NoAspectBoundException carrying the saved failure
     * when creation did not succeed.
     */
    public static ExtractedTextAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_view_inputmethod_ExtractedTextAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Package-private, so code outside the package reaches the instance only through aspectOf.
     */
    ExtractedTextAO() {
    }

    // Initial values of the flag fields introduced into ExtractedText
    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP() {
        // Each flag is a distinct single bit (0x04, 0x08, 0x10 and 0x20), so they can be ORed into
        // one flags value and tested separately; for example, POPUP with CUT gives 0x14, and
        // masking that with 0x08 gives 0, so PASTE is not set.
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP(0x00000004);
    }

    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE(0x00000008);
    }

    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT(0x00000010);
    }

    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING(0x00000020);
    }

    /**
     * The get and set dispatchers read and write the static flag fields directly. A write here
     * changes the value for every user of that field.
     */
    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT() {
        return FLAG_DISABLE_BUBBLE_CUT;
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE() {
        return FLAG_DISABLE_BUBBLE_PASTE;
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP() {
        return FLAG_DISABLE_BUBBLE_POPUP;
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING() {
        return FLAG_IS_HANDLE_SHOWING;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT(int value) {
        FLAG_DISABLE_BUBBLE_CUT = value;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE(int value) {
        FLAG_DISABLE_BUBBLE_PASTE = value;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP(int value) {
        FLAG_DISABLE_BUBBLE_POPUP = value;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING(int value) {
        FLAG_IS_HANDLE_SHOWING = value;
    }
}
