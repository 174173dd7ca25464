package com.lge.text;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

/**
 * Tables between half-width katakana (U+FF66..U+FF9D) and full-width katakana (U+30A1..U+30FA),
 * built from the Unicode compatibility mappings (NFKC).
 */
class KatakanaMap {
    /** Full-width form of each half-width letter, indexed by c - U+FF66. */
    static final char[] MAP_TO_FULL = new char[0xff9d - 0xff66 + 1];
    /** Half-width form of each full-width letter, indexed by c - U+30A1; 0 where there is none. */
    static final char[] MAP_TO_HALF = new char[0x30fa - 0x30a1 + 1];
    /** A half-width letter and its (semi-)voiced sound mark to the one full-width letter, e.g. "ｶﾞ" to 'ガ'. */
    static final Map<String, Character> sVoicedSoundMarkToFull = new HashMap<String, Character>();
    /** A voiced full-width letter to its half-width letter and mark, e.g. 'ガ' to "ｶﾞ". */
    static final Map<Character, String> sVoicedSoundMarkToHalf = new HashMap<Character, String>();

    static {
        for (char half = 0xff66; half <= 0xff9d; half++) {
            char full = Normalizer.normalize(String.valueOf(half), Normalizer.Form.NFKC).charAt(0);
            MAP_TO_FULL[half - 0xff66] = full;
            if (full >= 0x30a1 && full <= 0x30fa) {
                MAP_TO_HALF[full - 0x30a1] = half;
            }
            for (char mark = 0xff9e; mark <= 0xff9f; mark++) {
                String pair = "" + half + mark;
                String voiced = Normalizer.normalize(pair, Normalizer.Form.NFKC);
                if (voiced.length() == 1) {
                    sVoicedSoundMarkToFull.put(pair, voiced.charAt(0));
                    sVoicedSoundMarkToHalf.put(voiced.charAt(0), pair);
                }
            }
        }
    }
}
