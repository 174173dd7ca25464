/*
 * Exercises emoji handling in text editing: the paste advice that strips emoji when a view's
 * options ask for it, the filter that removes emoji while keeping spans, and the caret helpers
 * that keep a cursor out of a flag or a surrogate pair. The after advice records a mode per
 * TextView and the paste advice reads the mode for the view it is given. The order of calls in the
 * first test therefore decides each expected result.
 */
package android.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Context;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewAOTest {
    /**
     * Four chars forming two surrogate pairs, which the tests treat as one flag emoji.
     */
    private static final String FLAG = "\uD83C\uDDEF\uD83C\uDDF5"; // JP
    private static final String SMILE = "\uD83D\uDE00";

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** The paste as the woven TextView makes it: the clip item coerced to text. */
    private static AroundClosure coerce(final ClipData.Item item) {
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                // args[1] is the Context, the second argument the tests hand to the paste advice,
                // and it is used here to coerce the clip item.
                return item.coerceToText((Context) args[1]);
            }
        };
    }

    @Test
    public void pasteDropsEmojiOnlyInNoEmojiEditMode() {
        TextView tv = new TextView(mContext);
        TextViewAO aspect = TextViewAO.aspectOf();
        ClipData.Item item = new ClipData.Item("hi " + SMILE + "\uFE0F there " + FLAG + "!");

        // With no mode recorded for tv, the paste comes back unchanged, including the variation
        // selector after the smile.
        assertEquals("hi " + SMILE + "\uFE0F there " + FLAG + "!",
                aspect.ajc$around$android_text_TextViewAO$2$413e438c(tv, mContext, coerce(item)).toString());

        // Recording the no-emoji option for tv makes later pastes into tv drop the smile, its
        // variation selector and the flag, which leaves the two spaces and the exclamation mark.
        aspect.ajc$after$android_text_TextViewAO$1$7d8ce13e(tv, "a=1;com.lge.android.editmode.noEmoji");
        assertEquals("hi  there !",
                aspect.ajc$around$android_text_TextViewAO$2$413e438c(tv, mContext, coerce(item)).toString());
        // another view keeps its own mode
        assertEquals("a" + SMILE, aspect.ajc$around$android_text_TextViewAO$2$413e438c(new TextView(mContext),
                mContext, coerce(new ClipData.Item("a" + SMILE))).toString());

        // A null options string clears the mode, so emoji paste through again.
        aspect.ajc$after$android_text_TextViewAO$1$7d8ce13e(tv, null);
        assertEquals("a" + SMILE,
                aspect.ajc$around$android_text_TextViewAO$2$413e438c(tv, mContext, coerce(new ClipData.Item("a" + SMILE))).toString());
        aspect.ajc$after$android_text_TextViewAO$1$7d8ce13e(tv, "com.lge.android.editmode.noEmoji");
        // A paste that coerces to null stays null even in no-emoji mode.
        assertNull(aspect.ajc$around$android_text_TextViewAO$2$413e438c(tv, mContext, new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                return null;
            }
        }));
    }

    @Test
    public void filteringKeepsSpansAndTextWithoutEmoji() {
        SpannableString styled = new SpannableString("ab" + SMILE + "cd");
        // The span covers index 4 to 6, the "cd" after the smile; once the two surrogate chars are
        // removed, it must start at 2.
        styled.setSpan(new StyleSpan(1), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spanned out = (Spanned) LGEmojiUtil.filterEmojiIfNeeded(styled, true);
        assertEquals("abcd", out.toString());
        assertEquals(2, out.getSpanStart(out.getSpans(0, 4, StyleSpan.class)[0]));

        String plain = "no emoji";
        // Text without emoji comes back as the very same instance.
        assertSame(plain, LGEmojiUtil.filterEmojiIfNeeded(plain, true));
        assertTrue(LGEmojiUtil.hasEmoji("x" + FLAG));
        // Digits and the hash sign are not counted as emoji.
        assertFalse(LGEmojiUtil.hasEmoji("123#"));
    }

    @Test
    public void cursorSkipsOverFlagsAndEmoji() {
        char[] text = ("a" + FLAG + "b" + SMILE + "c").toCharArray(); // a=0 flag=1..4 b=5 smile=6,7 c=8
        // the caret inside the flag moves to its end
        assertEquals(5, LGEmojiUtil.addOffsetEmoji(2, text, text.length));
        assertEquals(5, LGEmojiUtil.addOffsetEmoji(3, text, text.length));
        assertEquals(5, LGEmojiUtil.addOffsetEmoji(4, text, text.length));
        // between the surrogates of the smile it moves past it; plain letters stay
        assertEquals(8, LGEmojiUtil.addOffsetEmoji(7, text, text.length));
        // An offset already on a boundary comes back unchanged, including 0 and the text length 9.
        assertEquals(5, LGEmojiUtil.addOffsetEmoji(5, text, text.length));
        assertEquals(0, LGEmojiUtil.addOffsetEmoji(0, text, text.length));
        assertEquals(9, LGEmojiUtil.addOffsetEmoji(9, text, text.length));

        // text-run cursor: back from the middle of the flag to its start, forward over it
        assertEquals(1, LGEmojiUtil.adjustTextRunCursor(text, 0, text.length, 3, 2));
        assertEquals(1, LGEmojiUtil.adjustTextRunCursor("a" + FLAG + "b", 0, 6, 3, 2));
        // With 0 as the last argument, offset 0 before a flag gives 2, while offset 3 inside a
        // flag stays at 3.
        assertEquals(2, LGEmojiUtil.adjustTextRunCursor("ab" + FLAG, 0, 7, 0, 0));
        assertEquals(3, LGEmojiUtil.adjustTextRunCursor("a" + FLAG + "b", 0, 6, 3, 0));
    }
}
