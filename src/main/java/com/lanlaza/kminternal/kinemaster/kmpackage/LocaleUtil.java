package com.lanlaza.kminternal.kinemaster.kmpackage;

import android.content.Context;
import java.util.Locale;
import java.util.Map;

/**
 * Picks the label for the context's locale from labels keyed by lower-case locale ("en_us"), then
 * by language ("en"), falling back to the unlocalized "" entry.
 */
public class LocaleUtil {
    public static String getLocalized(Context context, Map<String, String> labels) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String label = labels.get(locale.toString().toLowerCase(Locale.ENGLISH));
        if (label == null) {
            label = labels.get(locale.getLanguage().toLowerCase(Locale.ENGLISH));
        }
        return label != null ? label : labels.get("");
    }
}
