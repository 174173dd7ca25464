/*
 * Exercises the VR settings pieces one by one: the receiver that stores the home VR flag, text
 * quads and their hit tests, colour and scale animations, plane intersection, the fade state
 * machine, UI sounds, usage-log broadcasts and the Dlog ring buffer. Each test builds its own
 * objects on the Robolectric application, apart from the static Dlog and the LDBHelper singleton.
 */
package com.lge.settings.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;

import com.lge.settings.vr.Animation.GLAnimation;
import com.lge.settings.vr.Math3d.Plane3f;
import com.lge.settings.vr.Math3d.Vector3f;
import com.lge.settings.vr.utils.Dlog;
import com.lge.settings.vr.utils.GLFade;
import com.lge.settings.vr.utils.LDBHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsVRTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void vrAppFlagIsStoredFromTheHomeBroadcast() {
        new SettingsVRReceiver().onReceive(app,
                new Intent("com.lge.home.vr.intent.action.VR_APP").putExtra("lge_vr_app", false));
        assertFalse(new Preference(app).GetLgeVrApp());
        new SettingsVRReceiver().onReceive(app, new Intent("com.lge.home.vr.intent.action.VR_APP"));
        assertTrue(new Preference(app).GetLgeVrApp());
    }

    @Test
    public void textQuadIsBuiltAndSizedAndItsHoverBoxFollowsPosition() {
        GLText text = new GLText(app);
        text.setText("OK");
        text.translateM(0, 0, -2);
        // With this box, the point (0.8, 0.2) counts as inside and (1.2, 0) as outside.
        text.setBoundingBox(1.0f, 0.5f, 0.0f);
        text.draw();
        assertTrue(text.checkBoundingBox(0.8f, 0.2f));
        assertFalse(text.checkBoundingBox(1.2f, 0.0f));
        assertTrue(text.checkHover(0.0f, 0.0f));
        assertFalse(text.checkHover(0.1f, 0.0f));
        // These calls carry no assertions and run the hover-exit, update and scale paths.
        text.checkHover(5.0f, 0.0f);
        text.update(1.0f);
        text.scaleM(2, 2, 2);
        // scaleM must not modify the shared Vector3f.One constant, which stays at 1 after scaling
        // by 2.
        assertEquals(1.0f, Vector3f.One.x, 1e-6);

        GLText lines = new GLText(app);
        lines.setEnableMultiline(true);
        lines.setText("Brightness and notifications");
        lines.draw();
    }

    @Test
    public void animationsAndPlaneIntersectionComputeTheirValues() {
        GLAnimation animation = new GLAnimation();
        animation.setColor(new float[] {0, 0, 0, 0}, new float[] {1, 1, 1, 1}, 1.0f);
        animation.updateColor(0.5f);
        // The colour runs from all zeros to all ones over 1 time unit, so at 0.5 the alpha is 0.5.
        assertEquals(0.5f, animation.currentColor[3], 1e-6);
        // A copy is passed so that the animation never holds the shared One constant.
        animation.setScaleBounce(Vector3f.One.copy(), new Vector3f(2, 2, 2), 1.0f);
        animation.update(0.5f);
        // The bounce reaches its target scale of 2 halfway through the 1-unit duration.
        assertEquals(2.0f, animation.currentScale.x, 1e-6);

        Vector3f[] hit = new Plane3f(new Vector3f(0, 0, 0), new Vector3f(0, 0, 1))
                .intersect(new Vector3f(0, 0, -1), new Vector3f(0, 0, 1));
        // The plane z = 0 meets the span from z = -1 to z = 1 once, at z = 0. The plane z = 5 lies
        // outside that span and yields an empty array.
        assertEquals(1, hit.length);
        assertEquals(0.0f, hit[0].z, 1e-6);
        assertEquals(0, new Plane3f(new Vector3f(0, 0, 5), new Vector3f(0, 0, 1))
                .intersect(new Vector3f(0, 0, -1), new Vector3f(0, 0, 1)).length);

        GLFade fade = new GLFade(app);
        fade.SetState(GLFade.STATE.FADEOUT);
        fade.update(1.0f);
        // A fade-out advanced by 1 time unit has reached FINISH.
        assertEquals(GLFade.STATE.FINISH, fade.getState());
    }

    @Test
    public void uiSoundsArePlayed() throws Exception {
        SoundEffectManager sounds = new SoundEffectManager(app);
        sounds.playSoundOk();
        sounds.playSoundGesture();
        // The pool is private, so it is read by reflection to ask the shadow which resources were
        // played.
        Field pool = SoundEffectManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(sounds);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.vr_remote_ok));
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.vr_gesture));
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.vr_remote_back));
    }

    @Test
    public void usageIsLoggedAsABroadcast() {
        // A boolean value is sent as extend_text "On", with no extend_integer extra.
        LDBHelper.getInstance(app).sendMessage(LDBHelper.Feature.SETTING_ENTER, true);
        Intent log = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.lge.mlt.service.intent.action.APPEND_USER_LOG", log.getAction());
        assertEquals("com.lge.settings.vr", log.getStringExtra("pkg_name"));
        assertEquals("360 VR Setting", log.getStringExtra("app_name"));
        assertEquals("SETTING_ENTER", log.getStringExtra("feature_name"));
        assertEquals("On", log.getStringExtra("extend_text"));
        assertFalse(log.hasExtra("extend_integer"));
    }

    @Test
    public void logRingKeepsTheLatestLinesAtTheLevel() {
        // Level INFO drops debug lines, and capacity 2 keeps only the newest two. Of i, w and e,
        // the "one" line is pushed out, leaving the W and E lines.
        Dlog.init(android.util.Log.INFO, 2);
        Dlog.d("t", "dropped");
        Dlog.i("t", "one");
        Dlog.w("t", "two");
        Dlog.e("t", "three");
        String log = Dlog.get();
        assertEquals(2, Dlog.size());
        assertFalse(log.contains("one"));
        assertTrue(log.contains("t/W:"));
        assertTrue(log.contains("t/E:"));
        // After get has read the buffer, isUpdated reports false.
        assertFalse(Dlog.isUpdated());
    }
}
