/*
 * An AspectJ aspect that wraps both calls to Paint's private native text-run cursor lookup, one
 * taking a char array and one taking a String. Each advice first runs the intercepted native call
 * through its AroundClosure. It then passes the returned offset, the text and the context bounds
 * to LGEmojiUtil.adjustTextRunCursor and returns that value instead. A single instance is built in
 * the static initializer; if that fails, the cause is kept and aspectOf throws
 * NoAspectBoundException.
 */
package com.lge.graphics;

import android.graphics.Paint;
import android.text.LGEmojiUtil;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
@ajcPrivileged
public class PaintAO {

    /**
     * Holds the failure from the static initializer, which aspectOf hands to
     * NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause;
    public static PaintAO ajc$perSingletonInstance = null;
    
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new PaintAO();
    }
  
	public static PaintAO aspectOf() {
	  if (PaintAO.ajc$perSingletonInstance == null) {
	    throw new NoAspectBoundException("com_lge_graphics_PaintAO", PaintAO.ajc$initFailureCause);
	  }
		 return PaintAO.ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return PaintAO.ajc$perSingletonInstance != null;
	}

	PaintAO() {}

	static {
		// Catching here keeps class loading from failing; hasAspect then reports false.
		try {
			PaintAO.ajc$postClinit();
		} catch (Throwable throwable) {
			PaintAO.ajc$initFailureCause = throwable;
		}
	}

	/**
	 * Boxes the primitives into an Object array in the intercepted call's argument order, runs the
	 * closure and unboxes its int result.
	 */
	static int ajc$around$com_lge_graphics_PaintAO$1$753f66d8proceed(Paint paint, long nativePaint, char[] text,
	    int contextStart, int contextLength, int dir, int offset, int cursorOpt, AroundClosure closure) throws Throwable {
		return Conversions.intValue(closure.run(new Object[]{paint, Conversions.longObject(nativePaint), text,
		    Conversions.intObject(contextStart), Conversions.intObject(contextLength), Conversions.intObject(dir),
		    Conversions.intObject(offset), Conversions.intObject(cursorOpt)}));
	}
	
	// Runs the native cursor lookup, then lets LGEmojiUtil move the result off emoji sequences.
	@Around(value="(this(obj) && (args(mNativePaint, text, contextStart, contextLength, dir, " +
        "offset, cursorOpt) && call(private native int Paint.native_getTextRunCursor(long, char[], int, int, int, int, int))))", argNames="obj,mNativePaint,text,contextStart,contextLength,dir,offset,cursorOpt,ajc$aroundClosure")
	public int ajc$around$com_lge_graphics_PaintAO$1$753f66d8(Paint obj, long mNativePaint, char[] text, int contextStart, int contextLength, 
	    int dir, int offset, int cursorOpt, AroundClosure ajc$aroundClosure) {
    try {
    // The char-array call passes a length, but the adjuster takes an end index; for example, start
    // 4 and length 6 give end 10.
    int contextEnd = contextStart + contextLength;
    int newOffset = ajc$around$com_lge_graphics_PaintAO$1$753f66d8proceed(obj, mNativePaint, text, contextStart,
        contextLength, dir, offset, cursorOpt, ajc$aroundClosure);

    return LGEmojiUtil.adjustTextRunCursor(text, contextStart, contextEnd, newOffset, cursorOpt);
    } catch (Throwable undeclared) {
        // Any Throwable from the closure, checked ones included, is rethrown as it is; the return
        // value is never used because rethrow$ itself throws.
        throw rethrow$(undeclared);
    }
	}

	static int ajc$around$com_lge_graphics_PaintAO$2$4e0dfc8eproceed(Paint paint, long nativePaint, String text,
	    int contextStart, int contextEnd, int dir, int offset, int cursorOpt, AroundClosure closure) throws Throwable {
		return Conversions.intValue(closure.run(new Object[]{paint, Conversions.longObject(nativePaint), text,
		    Conversions.intObject(contextStart), Conversions.intObject(contextEnd), Conversions.intObject(dir),
		    Conversions.intObject(offset), Conversions.intObject(cursorOpt)}));
	}
	
	@Around(value="(this(obj) && (args(mNativePaint, text, contextStart, contextEnd, dir, " +
        "offset, cursorOpt) && call(private native int Paint.native_getTextRunCursor(long, String, int, int, int, int, int))))", argNames="obj,mNativePaint,text,contextStart,contextEnd,dir,offset,cursorOpt,ajc$aroundClosure")
	public int ajc$around$com_lge_graphics_PaintAO$2$4e0dfc8e(Paint obj, long mNativePaint, String text, int contextStart, int contextEnd, 
	    int dir, int offset, int cursorOpt, AroundClosure ajc$aroundClosure) {
    try {
    // The String overload already receives an end index, so it is passed through unchanged.
    int newOffset = ajc$around$com_lge_graphics_PaintAO$2$4e0dfc8eproceed(obj, mNativePaint, text, contextStart,
        contextEnd, dir, offset, cursorOpt, ajc$aroundClosure);

    return LGEmojiUtil.adjustTextRunCursor(text, contextStart, contextEnd, newOffset, cursorOpt);
    } catch (Throwable undeclared) {
        throw rethrow$(undeclared);
    }
	}

	// Rethrows any throwable without having to declare it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable escapes without being
		// wrapped.
		throw (T) thrown;
	}
}
