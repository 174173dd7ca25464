/*
 * Host piece (test only): Robolectric runs the resetters of its own shadows between tests, not those of the
 * shadows that robolectric.properties adds. This plugin, found through META-INF/services, runs theirs before
 * each test, so no service, engine state or licence set by one test is seen by the next.
 */
package com.lge.host;

import com.lge.almond.ShadowDrmApkManager;
import com.lge.fota.ShadowNative;
import com.lge.view.ShadowSurfaceControlEx;
import com.lge.lgdrm.LgDrmEngine;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class ResetHostShadows implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowLGServiceManager.reset();
        ShadowNative.reset();
        ShadowDrmApkManager.reset();
        ShadowWifiP2pExtNative.reset();
        ShadowWifiP2pPeers.resetPeers();
        ShadowWifiHostapdNative.reset();
        ShadowWifiQsapNative.reset();
        ShadowSurfaceControlEx.reset();
        LgDrmEngine.reset();
    }
}
