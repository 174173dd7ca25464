/*
 * Exposes the public fields of an NfcConfigure instance as a string lookup table built once by
 * reflection. The first getInstance call creates the shared instance, which reads each public
 * field, drops a leading "m" from its name and stores the value as text, and getConfigValue
 * answers from that map. Keys passed on that first call limit which fields are kept, and later
 * calls get the same instance whatever keys they pass.
 */
package com.lge.nfcconfig;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NfcStaticConfig {

    private static final String TAG = "NfcStaticConfig";

    private static NfcStaticConfig sConfig;

    HashMap<String, String> mConfigMap = new HashMap<String, String>();

    private NfcStaticConfig(Context context) {
        this(context, null);
    }

    private NfcStaticConfig(Context context, String[] useConfigKeys) {

        NfcConfigure config = NfcConfigure.getInstance(context);

        setConfigureMap(config, useConfigKeys);
    }

    private void setConfigureMap(NfcConfigure config, String[] useConfigKeys) {

        List<String> usekeys = null;

        if (useConfigKeys != null && useConfigKeys.length > 0)
            usekeys = Arrays.asList(useConfigKeys);

        Field[] classFields = NfcConfigure.class.getFields();

        for (Field classField : classFields) {
            if (classField != null) {
                try {

                    String name = classField.getName();

                    // A field named mFoo is stored under Foo, and a name without the prefix is
                    // kept whole.
                    if (name.length() > 0 && name.startsWith("m")) {
                        name = name.substring(1);
                    }

                    if (usekeys == null || (usekeys != null && usekeys.contains(name))) {
                        // Enums go through toString, so a null enum field throws here and the
                        // catch below skips that key; other types use String.valueOf, which turns
                        // null into "null".
                        mConfigMap.put(name, classField.getType().isEnum() ? classField.get(config)
                                .toString() : String.valueOf(classField.get(config)));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the empty string for any key not stored, including keys left out by the first
     * caller's list.
     */
    public String getConfigValue(String key) {
        if (mConfigMap != null && mConfigMap.containsKey(key))
            return mConfigMap.get(key);
        else
            return "";
    }

    public static NfcStaticConfig getInstance(Context context) {
        if (sConfig == null) {
            sConfig = new NfcStaticConfig(context);
        }
        return sConfig;
    }

    public static NfcStaticConfig getInstance(Context context, String[] useConfigKeys) {
        if (sConfig == null) {
            sConfig = new NfcStaticConfig(context, useConfigKeys);
        }
        return sConfig;
    }

}
