/*
 * Checks the clip tray helper bound to an EditText through the broadcasts it sends, which are read
 * back from the shadow application, and through the popup entry it inflates into a given layout.
 * Input type changes go out as INPUTTYPE broadcasts with an Inputtype extra. Show, hide and paste
 * each send their own action under the same prefix.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TextView / Editor side of the clip tray, as the vendor Editor calls it. */
@RunWith(RobolectricTestRunner.class)
public class CliptrayUtilsTest {
    private static final String PREFIX = "com.lge.systemservice.core.cliptray.";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final TextView mTextView = new EditText(mApp);
    private final CliptrayUtils mUtils = new CliptrayUtils(mTextView);

    private List<Intent> broadcasts() {
        return shadowOf(mApp).getBroadcastIntents();
    }

    @Test
    public void inputTypeIsResetThenSent() {
        Editor.InputContentType image = new Editor.InputContentType();
        image.privateImeOptions = "x;com.lge.cliptray.image";
        // These two calls give four broadcasts: each call first resets to type 10, then the image
        // option sends 2 and the null one sends no type at all.
        mUtils.setInputTypeIfNeeded(image, false);
        mUtils.setInputTypeIfNeeded(null, false);

        List<Intent> sent = broadcasts();
        assertEquals(4, sent.size());
        assertEquals(PREFIX + "INPUTTYPE_CLIPTRAY", sent.get(0).getAction());
        assertEquals(10, sent.get(0).getIntExtra("Inputtype", -1));
        assertEquals(2, sent.get(1).getIntExtra("Inputtype", -1));
        assertEquals(10, sent.get(2).getIntExtra("Inputtype", -1));
        assertFalse(sent.get(3).hasExtra("Inputtype"));
    }

    @Test
    public void popupEntryShowsTheTrayUnlessTheClipboardIsDisabled() {
        LinearLayout content = new LinearLayout(mApp);
        // The inflated entry ends up as the first child of content.
        mUtils.initCliptrayPopupWindow(LayoutInflater.from(mApp),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                content, null);
        TextView entry = (TextView) content.getChildAt(0);
        assertEquals("Clip Tray", entry.getText().toString());

        mUtils.showCliptrayPopupWindow(true, false, false);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // With the second argument true, the entry is GONE.
        mUtils.showCliptrayPopupWindow(true, true, false);
        assertEquals(View.GONE, entry.getVisibility());
        // The clipboard-disable property also hides the entry; the finally block clears it so
        // other tests see the normal state.
        SystemProperties.set("persist.lge.mdm.disable_clipboard", "true");
        try {
            mUtils.showCliptrayPopupWindow(true, false, false);
            assertEquals(View.GONE, entry.getVisibility());
        } finally {
            SystemProperties.set("persist.lge.mdm.disable_clipboard", "");
        }

        // Cleared so the indexes below count only the three calls that follow.
        broadcasts().clear();
        mUtils.showCliptrayfromPopupWindow(entry, false);
        mUtils.hideClipTray();
        mUtils.notifyPaste();
        List<Intent> sent = broadcasts();
        assertEquals(PREFIX + "SHOW_CLIPTRAY", sent.get(0).getAction());
        assertEquals(PREFIX + "HIDE_CLIPTRAY", sent.get(1).getAction());
        assertEquals(PREFIX + "PASTE_CLIPTRAY", sent.get(2).getAction());
    }
}
