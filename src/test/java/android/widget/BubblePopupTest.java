/*
 * Covers three things: the bubble popup helper's shared showing state, its rules for the
 * fullscreen editor, and the horizontal scroll row that shows a left and a right arrow image
 * depending on where the row can still scroll. The row test lays out a real activity and drives
 * the main looper in virtual time, because arrow visibility changes appear only after the looper
 * runs and they are hidden again later.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.inputmethodservice.ExtractEditText;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection bubble popup: its showing state and the arrows of its scrolling row. */
@RunWith(RobolectricTestRunner.class)
public class BubblePopupTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void theTargetHelperAnswersForAnyPopup() {
        BubblePopupHelper helper = new BubblePopupHelper(new EditText(mApp));
        // Makes this helper the target that the static showing flag answers for.
        helper.setTargetHelper();
        BubblePopupHelper.setShowingAnyBubblePopup(true);
        assertTrue(BubblePopupHelper.isShowingAnyBubblePopup());
        assertTrue(helper.isShowingBubblePopup());

        // Making another helper the target resets the shared flag to false.
        new BubblePopupHelper(new EditText(mApp)).setTargetHelper();
        assertFalse(BubblePopupHelper.isShowingAnyBubblePopup());
    }

    @Test
    public void showingFollowsWhetherTheViewIsTheFullscreenEditor() {
        BubblePopupHelper normal = new BubblePopupHelper(new EditText(mApp));
        normal.setShowingBubblePopup(true);
        assertFalse(normal.isFullscreenMode());
        // An ordinary editor may both show and hide its popup.
        assertTrue(normal.checkIsPossibleShowBubblePopup());
        assertTrue(normal.checkIsPossibleHideBubblePopup());

        // the IME's extract editor, shown: fullscreen, so its popup is shown and kept
        BubblePopupHelper extract = new BubblePopupHelper(new ExtractEditText(mApp));
        extract.setShowingBubblePopup(true);
        assertTrue(extract.isFullscreenMode());
        assertTrue(extract.checkIsPossibleShowBubblePopup());
        // The extract editor counts as fullscreen, and while it is shown its popup may not be
        // hidden.
        assertFalse(extract.checkIsPossibleHideBubblePopup());
    }

    @Test
    public void arrowsShowWhereTheRowCanScrollAndHideAfterTwoSeconds() {
        BubblePopupHorizontalScrollView row = new BubblePopupHorizontalScrollView(mApp, null);
        View items = new View(mApp);
        // Items 900 wide inside a 500-wide row leave 400 pixels to scroll, which is why
        // scrollTo(400, 0) below reaches the right end.
        items.setMinimumWidth(900);
        row.addView(items);
        ImageView left = new ImageView(mApp);
        ImageView right = new ImageView(mApp);
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);
        // Both arrows start INVISIBLE, so any VISIBLE seen later came from the row.
        row.registerImageView(left, right);
        LinearLayout popup = new LinearLayout(mApp);
        popup.addView(left, 20, 40);
        popup.addView(row, 500, 40);
        popup.addView(right, 20, 40);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(popup);
        // Lets layout finish so the row knows its scroll range before the arrows are worked out.
        shadowOf(Looper.getMainLooper()).idle();

        row.enableDrawArrow();
        // At scroll 0 only the right arrow shows, since the row can scroll only to the right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        row.scrollTo(400, 0);
        // At the right end the two arrows swap.
        row.drawArrow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());

        // After 500 plus 1500 ms, two seconds in all, the arrows are hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, left.getVisibility());
    }
}
