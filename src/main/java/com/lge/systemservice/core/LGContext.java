/*
 * Maps LG service name strings to client manager objects, built on demand and handed out through
 * getLGSystemService. A static initializer fills one process-wide table with one fetcher per name.
 * Some entries are added only when a build flag or a system resource boolean is true, and a
 * fetcher can require a PackageManager system feature before it builds its manager. A lookup finds
 * the fetcher by name and asks it for the manager, which the fetcher creates on first success and
 * then keeps. Because the table and its fetchers are static, every LGContext in the process shares
 * the same cached managers.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.content.res.Resources;

import com.lge.internal.R;
import com.lge.systemservice.core.integrity.IntegrityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance holds only the Context used when a fetcher still has to build its manager; the
 * name-to-fetcher table is shared by all instances.
 */
public final class LGContext {

    // Service name
    public static final String BLUETOOTH_API_SERVICE = "lg_bluetoothapi_service";
    public static final String CLIPTRAY_SERVICE = "cliptray";
    public static final String DEATHMONITOR_SERVICE = "deathmonitor";
    public static final String EMOTIONALLED_SERVICE = "emotionled";
    public static final String FELICA_SERVICE = "FeliCaService";
    public static final String GLANCEVIEW_SERVICE = "glanceview";
    public static final String INFOCOLLECTOR_SERVICE = "infocollector";
    public static final String LECCP_SERVICE = "leccp";
    /**
     * Same string as EMOTIONALLED_SERVICE, so looking up either constant reaches the single
     * emotionled fetcher registered below.
     */
    public static final String LED_SERVICE = "emotionled";
    public static final String LGDATAUI_SERVICE = "lgdataui";
    public static final String LGDEVENC_SERVICE = "lgdevencryption";
    public static final String LGDISPLAY_SERVICE = "lgdisplay";
    public static final String LGMINICLOCK_SERVICE = "lgminiclockservice";
    public static final String LGNETWORKMANAGEMENT_HELPER_SERVICE = "lgnetworkmanagementservice";
    public static final String LGPOWERMANAGER_HELPER_SERVICE = "lgpowermanagerhelper";
    public static final String LGSDENC_SERVICE = "lgsdencryption";
    public static final String LGTELEPHONY_SERVICE = "phone";
    public static final String LOGCATCHER_SERVICE = "logcatcher";
    public static final String NFC_SERVICE = "nfcLgService";
    public static final String NV_SERVICE = "nvitemservice";
    public static final String OS_SERVICE = "osservice";
    public static final String QUICKACCESS_SERVICE = "quickaccess";
    public static final String QUICKTOOLS_SERVICE = "quicktools";
    public static final String SIGNBOARD_SERVICE = "signboard";
    public static final String SMARTCOVER_SERVICE = "smartcover";
    public static final String SOFTPHONE_SERVICE = "softphone_service";
    public static final String VOLUMEVIBRATOR_SERVICE = "volumevibrator";
    public static final String WATCHNETSTORAGE_SERVICE = "watchnetstorage";
    public static final String WFD_SERVICE = "wfdService";
    public static final String WIFIEXT_SERVICE = "wifiLgeExtService";

    /**
     * Written only by registerService during the static initializer and only read afterwards;
     * registering an existing key again would replace the earlier fetcher, since HashMap.put
     * overwrites.
     */
    private static final Map<String, LGServiceManagerFetcher> SERVICE_MAP
            = new HashMap<String, LGServiceManagerFetcher>();

    static {
        // Register Service
        registerService(EMOTIONALLED_SERVICE, new LGServiceManagerFetcher("com.lge.software.led") {
            @Override
            public Object createServiceManager(Context ctx) {
                // This manager is built without the Context, but the fetcher still gates it on its
                // feature name, so on a device without that feature the lookup returns null.
                return new EmotionalLedManager();
            }
        });

        registerService(VOLUMEVIBRATOR_SERVICE, new LGServiceManagerFetcher("com.lge.software.volumevibrator") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new VolumeVibratorManager(ctx);
            }

            // Replaces the caching getService of the base class: each lookup builds a new
            // VolumeVibratorManager, and the feature name passed above is not checked on this
            // path, so a manager is returned even when that feature is absent.
            @Override
            public synchronized Object getService(Context ctx) {
                return createServiceManager(ctx);
            }
        });

        registerService(LGSDENC_SERVICE, new LGServiceManagerFetcher("com.lge.software.sdencryption") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGSDEncManager(ctx);
            }
        });

        // Registered with no feature name, so the manager is built on first lookup without any
        // PackageManager check.
        registerService(LGDEVENC_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGDevEncManager(ctx);
            }
        });

        registerService(WATCHNETSTORAGE_SERVICE, new LGServiceManagerFetcher("com.lge.software.nfs") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new WatchNetStorageManager(ctx);
            }
        });

        registerService(CLIPTRAY_SERVICE, new LGServiceManagerFetcher("com.lge.software.cliptray") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new CliptrayManager(ctx);
            }
        });

        // The mini clock entry exists only if LGMiniClockManager.isEnabled is true when this class
        // is initialized; otherwise LGMINICLOCK_SERVICE lookups return null and the name is absent
        // from getServiceList.
        if (LGMiniClockManager.isEnabled) {
            registerService(LGMINICLOCK_SERVICE, new LGServiceManagerFetcher() {
                @Override
                public Object createServiceManager(Context ctx) {
                    return new LGMiniClockManager(ctx);
                }
            });
        }

        registerService(LOGCATCHER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LogCatcherManager(ctx);
            }
        });

        registerService(INFOCOLLECTOR_SERVICE, new LGServiceManagerFetcher("com.lge.software.infocollector") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new InfoCollectorManager(ctx);
            }
        });

        registerService(WIFIEXT_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new WifiLgeExtManager(ctx);
            }
        });

        registerService(BLUETOOTH_API_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGBluetoothAPIManager(ctx);
            }
        });
        
        registerService(FELICA_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new FeliCaManager(ctx);
            }
        });
        
        registerService(WFD_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new WfdManager(ctx);
            }
        });

        registerService(NFC_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new NfcLgManager(ctx);
            }
        });

        registerService(OS_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new OsManager(ctx);
            }
        });

        registerService(NV_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new NvManager(ctx);
            }
        });

        registerService(LGDISPLAY_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGDisplayManager(ctx);
            }
        });

        registerService(LGPOWERMANAGER_HELPER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGPowerManagerHelper(ctx);
            }
        });

        registerService(DEATHMONITOR_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new DeathMonitor(ctx);
            }
        });

        registerService(LGNETWORKMANAGEMENT_HELPER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LGNetworkManager(ctx);
            }
        });

        // Registered under a literal name with no constant in this class, so callers have to pass
        // exactly the string SecureSettingsService.
        registerService("SecureSettingsService", new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new SecureSettingsManager(ctx);
            }
        });

        registerService(SMARTCOVER_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new SmartCoverManager(ctx);
            }
        });

        registerService(LECCP_SERVICE, new LGServiceManagerFetcher("com.lge.software.leccp") {
            @Override
            public Object createServiceManager(Context ctx) {
                return new LeccpManager(ctx);
            }
        });

        registerService(GLANCEVIEW_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new GlanceViewManager(ctx);
            }
        });

        registerService(QUICKTOOLS_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new QuickToolsManager(ctx);
            }
        });

        registerService(QUICKACCESS_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new QuickAccessManager(ctx);
            }
        });

        registerService(SIGNBOARD_SERVICE, new LGServiceManagerFetcher() {
            @Override
            public Object createServiceManager(Context ctx) {
                return new SignBoardManager(ctx);
            }
        });

        // Resources.getSystem() is read once, during class initialization, so this entry and the
        // softphone entry reflect the configuration at that moment; the integrity entry also
        // requires its system feature at lookup time.
        if (Resources.getSystem().getBoolean(R.bool.config_integrity_enabled)) {
            registerService("integrity", new LGServiceManagerFetcher("com.lge.software.integrity") {
                @Override
                public Object createServiceManager(Context ctx) {
                    return new IntegrityManager(ctx);
                }
            });
        }
        
        if (Resources.getSystem().getBoolean(R.bool.config_support_softphone)) {
            registerService(SOFTPHONE_SERVICE, new LGServiceManagerFetcher() {
                @Override
                public Object createServiceManager(Context ctx) {
                    return new SoftPhoneManager(ctx);
                }
            });
        }
    }

    // The Context.
    private final Context mContext;

    /**
     * Creates a new LGContext associated with the given Context.
     *
     * @param context The context that owns this manager.
     */
    public LGContext(Context context) {
        // The Context is used only when a fetcher has nothing cached yet; a fetcher that already
        // built its manager for another LGContext returns that instance, which holds the earlier
        // Context.
        mContext = context;
    }

    /**
     * Returns the service manager for the given service.
     * Returns {@code null} if there is no service with the name or the
     * required system feature is missing.
     *
     * @param name Service name
     * @return service manager object
     */
    public Object getLGSystemService(String name) {
        // Example: getLGSystemService("cliptray") finds the cliptray fetcher; the first call
        // checks the feature, builds a CliptrayManager and caches it, and later calls return the
        // same object. An unknown name yields null here without touching any fetcher.
        LGServiceManagerFetcher fetcher = SERVICE_MAP.get(name);
        return fetcher == null ? null : fetcher.getService(mContext);
    }

    /**
     * Returns the names of all registered services.
     *
     * @return String[]
     */
    public String[] getServiceList() {
        // Lists only the keys actually registered, so conditional entries appear only when their
        // condition held at class initialization; the order follows HashMap iteration, not
        // registration order. A listed name can still give null from getLGSystemService when its
        // feature is missing.
        return SERVICE_MAP.keySet().toArray(new String[0]);
    }

    /**
     * Called only from the static initializer.
     */
    private static void registerService(String serviceName, LGServiceManagerFetcher fetcher) {
        SERVICE_MAP.put(serviceName, fetcher);
    }

    /**
     * Creates a service manager on first use and caches it. If a feature name is
     * given, the manager is only created when the device has that system feature.
     */
    private static abstract class LGServiceManagerFetcher {
        /**
         * Null means no feature check; otherwise this is the PackageManager system feature that
         * must be present before the manager is built.
         */
        private final String mFeatureName;
        /**
         * Stays null until a manager is built; a failed feature check leaves it null, so the check
         * runs again on the next lookup.
         */
        private Object mCachedInstance;

        // Service available only when the given system feature is present.
        public LGServiceManagerFetcher(String featureName) {
            mFeatureName = featureName;
        }

        // Service available without a feature check.
        public LGServiceManagerFetcher() {
            mFeatureName = null;
        }

        /**
         * Builds a new manager for the given Context; the base getService calls it only while
         * nothing is cached, under the fetcher's lock.
         */
        public abstract Object createServiceManager(Context ctx);

        /**
         * Synchronized on the fetcher, so two threads asking for the same name at once cannot both
         * build a manager; different names use different locks.
         */
        public synchronized Object getService(Context ctx) {
            if (mCachedInstance == null) {
                // Example: with com.lge.software.cliptray absent, hasSystemFeature returns false,
                // nothing is cached and null is returned; once a manager has been built, this
                // check is no longer reached.
                if (mFeatureName == null || ctx.getPackageManager().hasSystemFeature(mFeatureName)) {
                    mCachedInstance = createServiceManager(ctx);
                }
            }
            return mCachedInstance;
        }
    }
}
