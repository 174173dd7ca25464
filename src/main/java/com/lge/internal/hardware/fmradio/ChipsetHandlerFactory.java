package com.lge.internal.hardware.fmradio;

import android.content.Context;
import android.util.Log;

import com.lge.internal.hardware.fmradio.mock.MockRadioCommandHandler;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <code>ChipsetHandlerFactory</code> is responsible to create appropriate
 * {@linkplain DefaultCommandHandler} instance for chipset currently used. List
 * of possible <code>CommandHandler</code> classes is maintained in
 * {@link #libAndHandlerClasses} map.
 * <p>
 * If no candidate class is loaded, then {@link MockRadioCommandHandler} is
 * returned.
 * <p>
 */
public class ChipsetHandlerFactory {

    private static String T = "FMFRW_ChipsetHandlerFactory";

    /**
     * Object that specifies various JAR names allowed here as well as their
     * respective classes to be loaded and used.
     */
    private static Map<String, String> libAndHandlerClasses =
        new HashMap<String, String>();
    static {

        libAndHandlerClasses.put("/system/framework/com.brcm.bt.jar",
            "com.lge.internal.hardware.fmradio.broadcom.BCSerialCommandHandler");

        libAndHandlerClasses.put("/system/framework/com.broadcom.fm.jar",
            "com.lge.internal.hardware.fmradio.broadcom2.BC2SerialCommandHandler");

        libAndHandlerClasses.put("/system/framework/qcom.fmradio.jar",
            "com.lge.internal.hardware.fmradio.qct.QctSerialCommandHandler");

        libAndHandlerClasses.put("/system/framework/com.mtk.fmradio.jar",
            "com.lge.internal.hardware.fmradio.mtk.MtkSerialCommandHandler");

    }

    /**
     * Creates the chipset handler for the current device.
     *
     * @param context
     *            the context required for creation of an instance
     * @return an instance of <code>DefaultCommandHandler</code>
     */
    public static DefaultCommandHandler createChipsetHandler(Context context) {
        // HashMap iteration order is unspecified, so when more than one chipset JAR can supply a
        // handler, which one wins is not fixed by the order of the puts above.
        for(String libPath : libAndHandlerClasses.keySet()) {
            String handlerClassName = libAndHandlerClasses.get(libPath);
            // Each candidate gets its own loader over the chipset JAR plus the shared framework
            // JAR, parented to the loader of DefaultCommandHandler so the returned object can be
            // cast to that type.
            ClassLoader classLoader = new PathClassLoader(
                    libPath + ":/system/framework/com.lge.fmradio.framework.jar",
                    DefaultCommandHandler.class.getClassLoader());
            Log.d(T, "Looking for chipset handler class: " + handlerClassName);
            Log.d(T, "using class loader: " + classLoader.toString());

            try {
                Class<?> handlerClass = classLoader.loadClass(handlerClassName);
                Method getInstance = handlerClass
                        .getMethod("getInstance", Context.class);
                // getInstance must be a public static method taking a Context; a null return lets
                // the loop move on to the next candidate.
                DefaultCommandHandler chipsetHandler =
                    (DefaultCommandHandler) getInstance.invoke(null, context);
                if (chipsetHandler != null) {
                    Log.d(T, "Chipset handler class found: " + handlerClassName);
                    return chipsetHandler;
                }
            } catch (Exception e) {
                Log.d(T, "Failed to load handler class: " + handlerClassName, e);
            }
        }

        // Reached only when no candidate produced a handler, so callers always get a non-null
        // handler.
        return MockRadioCommandHandler.getInstance(context);
    }
}
