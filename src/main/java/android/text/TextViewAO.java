/*
 * Adds a per-view no-emoji flag to TextView and uses it to strip emoji from pasted text. After
 * setPrivateImeOptions runs, the flag is set to whether the option string contains
 * LGEmojiUtil.NO_EMOJI_PRIVATE_IME_OPTION. When code inside TextView calls
 * ClipData.Item.coerceToStyledText or coerceToText, the real call runs first and its result goes
 * through LGEmojiUtil.filterEmojiIfNeeded with that flag. The flag lives in a shared map that is
 * read and written only through the get and set dispatch methods, so a view that was never set
 * reads as false. One aspect instance is created during class initialization.
 */
package android.text;

import android.content.Context;
import android.widget.TextView;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@ajcPrivileged
@Aspect
public class TextViewAO {
    private static final java.lang.String TAG = "TextViewAO";
    // The mNoEmojiEditMode field this aspect adds to TextView, per view
    private static final java.util.Map<TextView, Boolean> sNoEmojiEditMode =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<TextView, Boolean>());

    // interFieldInit
    public static void ajc$interFieldInit$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(TextView ajc$this_) {
        // Starts each view at false, which matches what the getter returns for a view that has no
        // map entry.
        TextViewAO.ajc$interFieldSetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(ajc$this_, false);
    }

    // setPrivateImeOptions
    @After(argNames = "obj,type", value = "(this(obj) && (args(type) && execution(public void setPrivateImeOptions(String))))")
    public void ajc$after$android_text_TextViewAO$1$7d8ce13e(TextView obj, java.lang.String type) {
        // A null option string gives false, so clearing the options turns emoji filtering back off
        // for this view.
        ajc$interFieldSetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(obj, LGEmojiUtil.hasNoEmojiEditModeOption(type));
    }

    // paste
    @Around(argNames = "obj,ctx,ajc$aroundClosure", value = "(this(obj) && (args(ctx) && (within(TextView) && (call(public CharSequence ClipData.Item.coerceToStyledText(Context)) || call(public CharSequence ClipData.Item.coerceToText(Context))))))")
    public CharSequence ajc$around$android_text_TextViewAO$2$413e438c(TextView obj, Context ctx, AroundClosure ajc$aroundClosure) {
        try {
            CharSequence paste_intermediate;
            // Runs the intercepted coerce call with the original view and context; its result is
            // the text about to be pasted.
            paste_intermediate = ajc$around$android_text_TextViewAO$2$413e438cproceed(obj, ctx, ajc$aroundClosure);

            // A null result stays null; otherwise the text comes back unchanged unless this view's
            // flag is true, in which case EmojiUtil.filterEmoji decides what remains.
            return paste_intermediate != null ? LGEmojiUtil.filterEmojiIfNeeded(paste_intermediate, ajc$interFieldGetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(obj)) : null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static CharSequence ajc$around$android_text_TextViewAO$2$413e438cproceed(TextView obj, Context ctx, AroundClosure ajc$aroundClosure) throws Throwable {
        return (java.lang.CharSequence)ajc$aroundClosure.run(new Object[] { obj, ctx });
    }

    // Aspect instance
    public static TextViewAO aspectOf() {
        // If construction in the static block failed, the recorded cause is attached to the thrown
        // exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_text_TextViewAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    };

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    };

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new TextViewAO();
    };

    public static boolean ajc$interFieldGetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(TextView instance) {
        // The map holds its view keys weakly, so an entry does not keep a view alive, and each
        // call on it is synchronized.
        Boolean value = sNoEmojiEditMode.get(instance);
        return value != null && value;
    };

    public static void ajc$interFieldSetDispatch$android_text_TextViewAO$android_widget_TextView$mNoEmojiEditMode(TextView instance, boolean value) {
        sNoEmojiEditMode.put(instance, value);
    };

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable escape unchanged, while callers infer T
        // as RuntimeException and so need no throws clause; the return type exists only so call
        // sites can write throw.
        throw (T) thrown;
    }

    public static TextViewAO ajc$perSingletonInstance = null;
    private static java.lang.Throwable ajc$initFailureCause;

    static {
        try {
            TextViewAO.ajc$postClinit();
        } catch (java.lang.Throwable __ajc_initFailureCause) {
            ajc$initFailureCause = __ajc_initFailureCause;
        }
    };

    public TextViewAO() {
        super();
    };
};
