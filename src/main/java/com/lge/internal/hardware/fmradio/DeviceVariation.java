/*
 * Looks up the FmReceiver class by reflection once, when FmReceiverCustom is first used, so that
 * setAnalogMode can call its setAnalogMode(boolean) on a receiver object passed in.
 */
package com.lge.internal.hardware.fmradio;

import android.os.SystemProperties;

import java.lang.reflect.InvocationTargetException;

public class DeviceVariation {
    final static String LOGTAG = "FMFRW_DeviceVariation";

    public static class FmReceiverCustom {
        private static Class frClass;
        static {
            try {
                frClass = Class.forName("qcom.fmradio.FmReceiver");
            }
            catch (ClassNotFoundException e) {
                // A null class makes setAnalogMode skip the call and return false.
                frClass = null;
            }
        }

        public static boolean setAnalogMode (Object frReference, boolean analog) {
            boolean retVal = false;
            try {
                // The call also needs the system property to be true, which defaults to false;
                // reflective failures are caught, leaving false.
                if (frClass != null && SystemProperties.getBoolean("ro.fm.analogpath.supported", false))
                    retVal = (Boolean) frClass.getMethod("setAnalogMode", (Class<?>)boolean.class)
                        .invoke(frReference, analog);
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
            return retVal;
        }
    }
}
