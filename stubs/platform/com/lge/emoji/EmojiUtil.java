/*
 * Stand-in for the phone platform's com.lge.emoji.EmojiUtil (not in Android 15): the emoji tables that
 * text editing consults, answered from the Unicode emoji properties that ICU carries. A country flag is a
 * pair of regional indicators (four chars); the marks that attach to an emoji are the variation selector
 * U+FE0F and the combining marks for symbols (U+20D0..U+20FF, e.g. the keycap U+20E3).
 */
package com.lge.emoji;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class EmojiUtil {
    private static final int FLAG_LENGTH = 4;

    public static boolean isInCountryCodeTable(char[] text, int index) {
        return text != null && isInCountryCodeTable(new String(text), index);
    }

    public static boolean isInCountryCodeTable(CharSequence text, int index) {
        return text != null && index >= 0 && index + FLAG_LENGTH <= text.length()
                && UCharacter.hasBinaryProperty(text.subSequence(index, index + FLAG_LENGTH),
                        UProperty.RGI_EMOJI_FLAG_SEQUENCE);
    }

    public static boolean isDiacriticalMark(char[] text, int index) {
        return text != null && index >= 0 && index < text.length && isMark(text[index]);
    }

    public static boolean isInEmojiUnicodeTable(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.EXTENDED_PICTOGRAPHIC)
                || UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_MODIFIER)
                || UCharacter.hasBinaryProperty(codePoint, UProperty.REGIONAL_INDICATOR);
    }

    public static boolean hasEmoji(CharSequence text) {
        for (int i = 0; text != null && i < text.length(); i += Character.charCount(Character.codePointAt(text, i))) {
            if (isInEmojiUnicodeTable(Character.codePointAt(text, i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes each emoji with the marks and joiners that follow it; other text and its spans stay.
     */
    public static CharSequence filterEmoji(CharSequence text) {
        if (!hasEmoji(text)) {
            return text;
        }
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        boolean afterEmoji = false;
        for (int i = 0; i < out.length();) {
            int codePoint = Character.codePointAt(out, i);
            int count = Character.charCount(codePoint);
            boolean attached = afterEmoji && (codePoint == 0x200D || (codePoint <= 0xFFFF && isMark((char) codePoint)));
            if (isInEmojiUnicodeTable(codePoint) || attached) {
                out.delete(i, i + count);
                afterEmoji = true;
            } else {
                i += count;
                afterEmoji = false;
            }
        }
        return text instanceof Spanned ? out : out.toString();
    }

    private static boolean isMark(char c) {
        return c == 0xFE0F || (c >= 0x20D0 && c <= 0x20FF);
    }
}
