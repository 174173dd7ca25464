/*
 * Turns numeric collation on or off for a java.text.Collator by reflectively reaching its ICU
 * collator. The static block reads the ICU attribute values VALUE_OFF and VALUE_ON, and callers
 * can pass either one to setNumeric as enable. setNumeric sends NUMERIC as the attribute id to the
 * collator's setAttribute.
 */
package com.lge.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;

public abstract class LGCollatorManager {
    public static final String TAG = "LGCollatorManager";
    public final static int NUMERIC = 7;
    public static int VALUE_OFF = 0;
    public static int VALUE_ON = 0;

    static {
        try {
            Class<?> RIC = Class.forName("libcore.icu.RuleBasedCollatorICU");
            Field icuVALUE = RIC.getField("VALUE_OFF");
            icuVALUE.setAccessible(true);
            Object o = icuVALUE.get(null);
            VALUE_OFF = Integer.parseInt(o.toString());

            icuVALUE = RIC.getField("VALUE_ON");
            icuVALUE.setAccessible(true);
            o = icuVALUE.get(null);
            VALUE_ON = Integer.parseInt(o.toString());

        } catch (Exception e) {
            Log.e(TAG, "VALUE_OFF and VALUE_ON is not supported for libcore.icu.RuleBasedCollatorICU" );
            Log.e(TAG, "error : " + e.toString());
            e.printStackTrace();
        } finally {
            // The finally block also runs after a failure. Any value still 0 gets a fixed default,
            // so both fields end nonzero.
            if ( VALUE_OFF == 0 ) {
            	Log.d(TAG, "set default value for VALUE_OFF");
                VALUE_OFF = 16;
            }
            if ( VALUE_ON == 0 ) {
            	Log.d(TAG, "set default value for VALUE_ON");
                VALUE_ON = 17;
            }
        }
    }

    /**
     * Returns true only when the reflective setAttribute call completed. A null collator or any
     * exception gives false, which is logged, not thrown.
     */
    public static boolean setNumeric(Collator col, int enable) {
        boolean ret = false;
        if (col == null) {
            Log.e(TAG, "collator is null.");
        } else {
            try {
                // Reads Collator's private icuColl field, then calls setAttribute(NUMERIC, enable)
                // on that object.
                Field icuCollator = Class.forName("java.text.Collator").getDeclaredField("icuColl");
                icuCollator.setAccessible(true);
                Object o = icuCollator.get(col);

                Class<?> cICU = Class.forName("libcore.icu.RuleBasedCollatorICU");
                Method m = cICU.getDeclaredMethod("setAttribute", int.class, int.class);

                m.setAccessible(true);
                m.invoke(o, NUMERIC, enable );

                ret = true;
            } catch (Exception e) {
                Log.e(TAG, "setNumeric is not supported.");
                Log.e(TAG, "Exception : " + e.toString());
                e.printStackTrace();
            }
        }
        return ret;
    }
}
