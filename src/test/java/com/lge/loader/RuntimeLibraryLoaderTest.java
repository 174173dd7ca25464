/*
 * Robolectric tests of RuntimeLibraryLoader.getCreator, which returns a creator for each module
 * constant, and of InteractionManagerLoader. The cliptray creator returns the same instance on
 * repeated calls with the same context. The volume creator builds vibrator loaders whose calls
 * reach the Robolectric Vibrator shadow. MDM and MDM_SPRINT give null. InteractionManagerLoader
 * launches its service only after serviceSystemReady has been called.
 */
package com.lge.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import com.lge.loader.cliptray.ICliptrayManagerLoader;
import com.lge.loader.interaction.InteractionManagerLoader;
import com.lge.loader.volumevibrator.IVolumeVibratorLoader;
import com.lge.systemservice.core.CliptrayManager;
import com.lge.zdi.interaction.InteractionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLibraryLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void creatorsBuildTheTreesManagers() {
        Object cliptray = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.CLIPTRAY_MANAGER)
                .getDefaultInstance(app);
        // The default instance is both the system CliptrayManager and the loader interface.
        assertTrue(cliptray instanceof CliptrayManager && cliptray instanceof ICliptrayManagerLoader);
        assertSame(cliptray, RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.CLIPTRAY_MANAGER)
                .getDefaultInstance(app));

        IVolumeVibratorLoader vibrator = (IVolumeVibratorLoader) RuntimeLibraryLoader
                .getCreator(RuntimeLibraryLoader.VOLUME_MANAGER).newInstance(null);
        vibrator.setVibrateVolume(IVolumeVibratorLoader.VIBRATE_TYPE_RING, 9);
        // Setting ring volume 9 reads back as VIBRATE_MAX_VOLUME rather than 9.
        assertEquals(IVolumeVibratorLoader.VIBRATE_MAX_VOLUME, vibrator.getVibrateVolume());
        // A 500 ms vibration at amplitude 255 with null pattern and extras starts the shadow
        // vibrator.
        vibrator.vibrate(IVolumeVibratorLoader.VIBRATE_TYPE_RING, null, 500, 255, null);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void mutedOrSilentVibratorDoesNotVibrate() {
        IVolumeVibratorLoader vibrator = (IVolumeVibratorLoader) RuntimeLibraryLoader
                .getCreator(RuntimeLibraryLoader.VOLUME_MANAGER).newInstance(null);
        // Neither the muted one-shot vibration nor the haptic pattern at volume 0 may leave the
        // shadow vibrating.
        vibrator.setVibrateMute(true);
        vibrator.vibrate(500, 255);
        vibrator.setVibrateMute(false);
        vibrator.setVibrateVolume(IVolumeVibratorLoader.VIBRATE_TYPE_HAPTIC, 0);
        vibrator.vibrate(IVolumeVibratorLoader.VIBRATE_TYPE_HAPTIC, null, new long[] {0, 100, 50, 100}, -1,
                null, null);
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void interactionLoaderReachesTheJarsManager() {
        InteractionManagerLoader.launchService(app);
        InteractionManager manager = (InteractionManager) InteractionManagerLoader.getServiceManager();
        // Launching before serviceSystemReady leaves launched null; after it, the same call
        // records the app context.
        assertNull(manager.launched);
        InteractionManagerLoader.serviceSystemReady();
        InteractionManagerLoader.launchService(app);
        assertSame(app, manager.launched);
    }

    @Test
    public void unregisteredModulesGiveNull() {
        assertNull(RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.MDM));
        assertNull(RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.MDM_SPRINT));
    }
}
