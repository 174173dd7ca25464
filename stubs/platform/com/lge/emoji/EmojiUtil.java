/*
 * Stand-in for the platform's emoji tables (com.lge.emoji.EmojiUtil of the phone's framework), with the
 * members that android.text.LGEmojiUtil calls: a flag is two regional-indicator code points (four chars),
 * a diacritical mark is a combining mark for symbols (such as the keycap), and the emoji table holds the
 * emoji blocks of Unicode.
 */
package com.lge.emoji;

public class EmojiUtil {
    private static final int[] EMOJI_RANGES = {
        0x00A9, 0x00A9, 0x00AE, 0x00AE, 0x203C, 0x203C, 0x2049, 0x2049, 0x2122, 0x2122, 0x2139, 0x2139,
        0x2194, 0x21AA, 0x231A, 0x23FF, 0x24C2, 0x24C2, 0x25AA, 0x25FE, 0x2600, 0x27BF, 0x2934, 0x2935,
        0x2B05, 0x2B55, 0x3030, 0x3030, 0x303D, 0x303D, 0x3297, 0x3299, 0x1F000, 0x1FAFF,
    };

    private static boolean isRegionalIndicator(CharSequence text, int index) {
        if (index < 0 || index + 1 >= text.length()) {
            return false;
        }
        int codept = Character.codePointAt(text, index);
        return codept >= 0x1F1E6 && codept <= 0x1F1FF;
    }

    /** Whether a flag (a pair of regional indicators) starts at index. */
    public static boolean isInCountryCodeTable(CharSequence text, int index) {
        return isRegionalIndicator(text, index) && isRegionalIndicator(text, index + 2);
    }

    public static boolean isInCountryCodeTable(char[] text, int index) {
        return isInCountryCodeTable(java.nio.CharBuffer.wrap(text), index);
    }

    public static boolean isDiacriticalMark(char[] text, int index) {
        return index >= 0 && index < text.length && text[index] >= 0x20D0 && text[index] <= 0x20FF;
    }

    public static boolean isInEmojiUnicodeTable(int codept) {
        for (int i = 0; i < EMOJI_RANGES.length; i += 2) {
            if (codept >= EMOJI_RANGES[i] && codept <= EMOJI_RANGES[i + 1]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInEmojiUnicodeTable(char c) {
        return isInEmojiUnicodeTable((int) c);
    }

    public static boolean hasEmoji(CharSequence text) {
        return text != null && filterEmoji(text).length() != text.length();
    }

    /** The text without its emoji, their variation selectors, joiners and combining marks. */
    public static CharSequence filterEmoji(CharSequence text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codept = Character.codePointAt(text, i);
            boolean joiner = codept == 0x200D || codept == 0xFE0F || (codept >= 0x20D0 && codept <= 0x20FF);
            if (!isInEmojiUnicodeTable(codept) && !joiner) {
                out.appendCodePoint(codept);
            }
            i += Character.charCount(codept);
        }
        return out;
    }
}
