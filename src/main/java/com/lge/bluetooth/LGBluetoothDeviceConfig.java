package com.lge.bluetooth;

import java.util.HashMap;

/**
 * Device configuration values that LGBluetoothXmlHandler copies from the device-config XML. A key
 * whose attribute was absent holds null.
 */
public class LGBluetoothDeviceConfig {
    private static final HashMap<String, String> sDeviceConfig = new HashMap<String, String>();

    private LGBluetoothDeviceConfig() {
    }

    public static synchronized void set(String key, String value) {
        sDeviceConfig.put(key, value);
    }

    public static synchronized String get(String key) {
        return sDeviceConfig.get(key);
    }
}
