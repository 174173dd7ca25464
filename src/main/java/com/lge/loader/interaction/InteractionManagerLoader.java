/*
 * Static entry points that fetch the interaction manager from RuntimeLibraryLoader's
 * zdi_interaction creator and cache it in a static field. launchService and serviceSystemReady
 * forward to that manager. When the library cannot be loaded, the manager is null and both calls
 * do nothing.
 */
package com.lge.loader.interaction;

import android.content.Context;

import com.lge.loader.InstanceCreator;
import com.lge.loader.RuntimeLibraryLoader;

public class InteractionManagerLoader {
    private static IInteractionManager MANAGER_INSTANCE = null;

    public static void launchService(Context context) {
        IInteractionManager manager = getServiceManager();

        if (manager != null) {
            manager.launchService(context);
        }

    }

    public static void serviceSystemReady() {
        IInteractionManager manager = getServiceManager();

        if(manager != null) {
            // Locks on the manager object itself, the same monitor getServiceManager takes.
            synchronized(manager) {
                manager.serviceSystemReady();
            }
        }

    }

    public static IInteractionManager getServiceManager() {
        // A failed lookup leaves the field null, so the next call tries again.
        if (MANAGER_INSTANCE == null) {
            InstanceCreator creator = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.ZDI_INTERACTION);
            if (creator != null) {
                // The cast succeeds only if the loaded class implements IInteractionManager;
                // otherwise a ClassCastException propagates to the caller.
                MANAGER_INSTANCE = (IInteractionManager)creator.getDefaultInstance();
            }
        }
        IInteractionManager manager;
        if (MANAGER_INSTANCE == null) {
            manager = null;
        } else {
            synchronized (MANAGER_INSTANCE) {
                manager = MANAGER_INSTANCE;
            }
        }
        return manager;
    }
}
