package android.text;

import com.lge.emoji.EmojiUtil;

public class LGEmojiUtil {

    public static final String NO_EMOJI_PRIVATE_IME_OPTION = "com.lge.android.editmode.noEmoji";

    /**
     * Returns next caret position to the supplied caret position by skipping emoji.
     *
     * @param offset the caret position
     * @param characters the characters
     * @param length character array length
     *
     * @return next caret position
     */
    public static int addOffsetEmoji(final int offset, final char[] characters, final int length) {
        int result = offset;
        // A null array, a negative offset, or an offset at or past either length or
        // characters.length returns offset unchanged, so the later characters[offset] read stays
        // in bounds.
        if (characters != null && offset >= 0 && offset < length && offset < characters.length) {
            // The three flag checks look back one, two, then three chars and jump forward 3, 2,
            // then 1, so each lands the same distance past the matched start. With offset 10 and a
            // match at 9, 8 or 7, the result is 13, 12 or 11.
            if (offset - 1 < length && EmojiUtil.isInCountryCodeTable(characters, offset - 1)) {
                result = offset + 3;
            } else if (offset - 2 < length &&
                       EmojiUtil.isInCountryCodeTable(characters, offset - 2)) {
                result = offset + 2;
            } else if (offset - 3 < length &&
                       EmojiUtil.isInCountryCodeTable(characters, offset - 3)) {
                result = offset + 1;
            } else if (offset - 1 >= 0 && EmojiUtil.isDiacriticalMark(characters, offset - 1)) {
                result = offset + 1;
            } else if (offset - 1 >= 0 && (characters[offset] >= 0xDC00 && characters[offset] <= 0xDFFF)) {
                int codept = Character.codePointAt(characters, offset - 1);
                if (EmojiUtil.isInEmojiUnicodeTable(codept)) {
                    result = offset + 1;
                }
            } else if (EmojiUtil.isInEmojiUnicodeTable(characters[offset])) {
                result = offset + 1;
            }
        }
        return result;
    }

    /**
     * Adjust cursor position backward or forward so that it does not land inside a
     * country or sub-country flag emoji.
     *
     * @param text The character array
     * @param contextStart The index of the first character of text
     * @param contextEnd The (non-inclusive) position of the last character of text
     * @param offset The cursor index before the adjustment is made
     * @param cursorOpt The movement option; 0 movement to the next character
     *                  2 movement to previous character
     *
     * @return the result of the changed position of the cursor
     */
    public static int adjustTextRunCursor(final char[] text, final int contextStart, final int contextEnd, int offset, final int cursorOpt) {
        int retCursorPos = offset;
        if (text != null) {
            // Option 2 moves back two chars when a flag starts two before the cursor. Option 0
            // moves ahead two when one starts two after it. Any other option value leaves the
            // cursor where it is.
            if (cursorOpt == 2 && offset - 2 >= contextStart && offset < contextEnd &&
                EmojiUtil.isInCountryCodeTable(text, offset - 2)) {
                retCursorPos = offset - 2;
            } else if (cursorOpt == 0 && offset >= contextStart && offset + 2 < contextEnd &&
                       EmojiUtil.isInCountryCodeTable(text, offset + 2)) {
                retCursorPos = offset + 2;
            }
        }
        return retCursorPos;
    }

    /**
     * Adjust cursor position backward or forward so that it does not land inside a
     * country or sub-country flag emoji.
     *
     * @param text The text
     * @param contextStart The index of the first character of text
     * @param contextEnd The (non-inclusive) position of the last character of text
     * @param offset The cursor index before the adjustment is made
     * @param cursorOpt The movement option; 0 movement to the next character
     *                  2 movement to previous character
     *
     * @return the result of the changed position of the cursor
     */
    public static int adjustTextRunCursor(final CharSequence text, final int contextStart, final int contextEnd, int offset, final int cursorOpt) {
        int retCursorPos = offset;
        if (text != null) {
            // Same bounds and table checks as the char[] overload, so the two must be changed
            // together.
            if (cursorOpt == 2 && offset - 2 >= contextStart && offset < contextEnd &&
                EmojiUtil.isInCountryCodeTable(text, offset - 2)) {
                retCursorPos = offset - 2;
            } else if (cursorOpt == 0 && offset >= contextStart && offset + 2 < contextEnd &&
                       EmojiUtil.isInCountryCodeTable(text, offset + 2)) {
                retCursorPos = offset + 2;
            }
        }

        return retCursorPos;
    }

    /**
     * With the mode off, the input is returned as is and EmojiUtil is never called.
     */
    public static CharSequence filterEmojiIfNeeded(CharSequence charsequence, boolean isNoEmojiEditMode) {
        if (!isNoEmojiEditMode) {
            return charsequence;
        }
        return EmojiUtil.filterEmoji(charsequence);
    }

    public static int isInCountryCodeTable(CharSequence charsequence, int start, int keep) {
        // Steps back two chars only when a flag starts there and that index is not before start;
        // otherwise keep is returned unchanged.
        return (keep - 2 >= start && EmojiUtil.isInCountryCodeTable(charsequence, keep - 2)) ? keep - 2: keep;
    }

    public static boolean hasNoEmojiEditModeOption(String privateImeOptions) {
        // No options means the mode is off.
        if (privateImeOptions == null) {
            return false;
        }
        // A substring test, so the key matches anywhere in the options string, including inside a
        // longer token.
        return privateImeOptions.contains(NO_EMOJI_PRIVATE_IME_OPTION);
    }

    public static boolean hasEmoji(CharSequence charsequence) {
        return EmojiUtil.hasEmoji(charsequence);
    }

    public static boolean isEmoji(char[] text, int index) {
        if (index < 0 || index >= text.length) {
            return false;
        }
        // The code point is tested both cast to char and whole. The cast keeps only the low 16
        // bits when the code point is a surrogate pair.
        int codept = Character.codePointAt(text, index);
        if (EmojiUtil.isInEmojiUnicodeTable((char)codept) || EmojiUtil.isInEmojiUnicodeTable(codept) || EmojiUtil.isInCountryCodeTable(text, index) || EmojiUtil.isDiacriticalMark(text, index)) {
            return true;
        }
        return false;
    }
}
