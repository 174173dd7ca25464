/*
 * Maps module names to lazily created InstanceCreator objects. The static block registers the
 * cliptray, volume and zdi_interaction creators, each wrapped in an android.util.Singleton. The
 * creator object is therefore built on the first getCreator call for its name and reused
 * afterwards. Callers then ask the returned creator's getDefaultInstance for the manager object.
 */
package com.lge.loader;

import android.util.Singleton;

import com.lge.loader.cliptray.CliptrayManagerCreator;
import com.lge.loader.interaction.InteractionManagerCreator;
import com.lge.loader.volumevibrator.VolumeVibratorManagerCreator;

import java.util.HashMap;

public class RuntimeLibraryLoader {
    /**
     * Only the static block calls the private registerCreator, so the map holds just those three
     * names; mdm and mdm_sprint have no entry and getCreator returns null for them.
     */
    private static HashMap<String, Singleton<InstanceCreator>> FACTORY_MAP
                                                                    = new HashMap<String,  Singleton<InstanceCreator>>();
    public static String VOLUME_MANAGER = "volume";
    public static String CLIPTRAY_MANAGER = "cliptray";
    public static String MDM = "mdm";
    public static String MDM_SPRINT = "mdm_sprint";
    public static String ZDI_INTERACTION = "zdi_interaction";

    static {
        registerCreator(CLIPTRAY_MANAGER, new Singleton<InstanceCreator>() {
            @Override
            protected InstanceCreator create() {
                return new CliptrayManagerCreator();
            }
        });
        registerCreator(VOLUME_MANAGER, new Singleton<InstanceCreator>() {
            @Override
            protected InstanceCreator create() {
                return new VolumeVibratorManagerCreator();
            }
        });
        registerCreator(ZDI_INTERACTION, new Singleton<InstanceCreator>(){
            @Override
            protected InstanceCreator create() {
                return new InteractionManagerCreator();
            }
        });
    }

    public static InstanceCreator getCreator(String moduleName) {
        return getCreator(moduleName, null);
    }

    /**
     * Returns null for unregistered names; init is not passed on, since creators receive it later
     * through getDefaultInstance.
     */
    public static InstanceCreator getCreator(String moduleName, Object init) {
        Singleton<InstanceCreator> singletonCreator = FACTORY_MAP.get(moduleName);

        if (singletonCreator == null) {
            return null;
        }

        // Singleton.get builds the creator on the first call and returns that same object on later
        // calls.
        return singletonCreator.get();
    }

    private static void registerCreator(String factoryName, Singleton<InstanceCreator> factory) {
        FACTORY_MAP.put(factoryName, factory);
    }
}
