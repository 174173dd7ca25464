package com.lge.text;

/**
 * Utility class for Japanese text processing such as Kana transcription and
 * Kana-to-Japanese-letter conversion.
 */
public class JapaneseUtil {
    /* first letter in katakana */
    private static final char
            FIRST_CHAR_KATAKANA_HALF_WIDTH       = '\uff66',
            FIRST_CHAR_KATAKANA_FULL_WIDTH       = '\u30a1';

    /*  prolonged sound mark */
    private static final char
            KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK       = '\u30fc', //'ー'
            HALFWIDTH_KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK = '\uff70',
            HALFWIDTH_KATAKANA_MIDDLE_DOT = '\uff65',//'･' 
            KATAKANA_MIDDLE_DOT = '\u30fb';//'・'

	/* voiced & semi-voiced */
    private static final char
            HALFWIDTH_KATAKANA_VOICED_SOUND_MARK       = '\uff9e',//'゙'
            KATAKANA_HIRAGANA_VOICED_SOUND_MARK        = '\u309b',//'゛'
            HALFWIDTH_KATAKANA_SEMI_VOICED_SOUND_MARK  = '\uff9f',//'゚'
            KATAKANA_HIRAGANA_SEMI_VOICED_SOUND_MARK   = '\u309c',//'゜'
            KATAKANA_LETTER_VA                  = '\u30f7';
    
    /**
     * tests if given char is a Japanese character.
     * 
     * @param c the char to be tested.
     * @return whether this is a Japanese character.
     */
    public static boolean isJapaneseCharacter(char c) {
        // This is broader than isJapaneseLetter: it also covers marks, the middle dot and the
        // prolonged sound mark, so string conversion reaches them.
        return (c >= '\u3041' && c <= '\u309f') || // Hiragana
               (c >= '\u30a0' && c <= '\u30ff') || // Katakana
               (c >= '\u31f0' && c <= '\u31ff') || // Katakana Phonetic Extensions
               (c >= '\uff65' && c <= '\ufff9');   // Halfwidth Japanese
    }

    /**
     * tests if given char is a Japanese letter.
     * 
     * @param c the char to be tested.
     * @return whether this is a Japanese letter.
     */
    public static boolean isJapaneseLetter(char c) {
        return isHiraganaLetter(c) || isFullWidthKatakanaLetter(c) || isHalfWidthKatakanaLetter(c);
    }
        
    /**
     * tests if given char is a Hiragana letter.
     * 
     * @param c the char to be tested.
     * @return whether this is a Hiragana letter.
     */
    public static boolean isHiraganaLetter(char c) {
        return ('\u3041' <= c && c <= '\u3096');
    }

    /**
     * tests if given char is a Katakana letter.
     * 
     * @param c the char to be tested.
     * @return whether this is a Katakana letter.
     */
    public static boolean isKatakanaLetter(char c) {
        return (isHalfWidthKatakanaLetter(c) || isFullWidthKatakanaLetter(c));
    }
        
    /**
     * tests if given char is a Full width katakana letter.
     * 
     * @param c the char to be tested.
     * @return whether this is a Full width katakana letter.
     */
    public static boolean isFullWidthKatakanaLetter(char c) {
        return ('\u30a1' <= c && c <= '\u30fa');
    }

    /**
     * tests if given char is a Halfwidth katakana letter.
     * 
     * @param c the char to be tested.
     * @return whether this is a Halfwidth katakana letter.
     */
    public static boolean isHalfWidthKatakanaLetter(char c) {
        // U+FF70 lies inside the letter range but is the prolonged sound mark, so it is excluded
        // and handled as a mark by the converters.
        return ('\uff66' <= c && c <= '\uff9d') && c != HALFWIDTH_KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK;
    }

    /**
     * converts the character to in hiragana from katakana 
     * 
     * @param c a character which will be transcribed.
     * @return any transcribed character.
     */
    public static char toHiragana(char c) {
        // Full-width katakana sits exactly 96 code points above its hiragana, so U+30A2 becomes
        // U+3042. Letters from U+30F7 up have no hiragana counterpart and fall through unchanged.
        if (isFullWidthKatakanaLetter(c) && c < KATAKANA_LETTER_VA) {
            return (char) (c - 96);
        }

        if (isHalfWidthKatakanaLetter(c)) {
        	// The half-width letter is first mapped to full width through KatakanaMap, then
        	// shifted down by 96. A table entry of 0 therefore becomes a nonzero char, so the
        	// fallback to c only fires for an entry of exactly 96.
        	char converted = (char) (KatakanaMap.MAP_TO_FULL[(c - FIRST_CHAR_KATAKANA_HALF_WIDTH)] - 96);
            return converted != 0  ? converted : c;
        }

        // Stand-alone half-width marks are widened here so they match the full-width marks
        // produced by the letter branches.
        if (c == HALFWIDTH_KATAKANA_VOICED_SOUND_MARK)
        	c = KATAKANA_HIRAGANA_VOICED_SOUND_MARK;
        else if (c == HALFWIDTH_KATAKANA_SEMI_VOICED_SOUND_MARK)
        	c = KATAKANA_HIRAGANA_SEMI_VOICED_SOUND_MARK;
        else if (c == HALFWIDTH_KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK)
        	c = KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK;
		
        return c;
    }
        
    /**
     * converts the character to in Full width katakana from hiragana or halfwidth katakana 
     * 
     * @param c a character which will be transcribed.
     * @return any transcribed character.
     */
    public static char toFullWidthKatakana(char c) {
        if(isHiraganaLetter(c)) {
            // Hiragana U+3041..U+3096 plus 96 gives U+30A1..U+30F6, which are all full-width
            // katakana.
            return (char) (c + 96);
        }

        if (isHalfWidthKatakanaLetter(c)) {
        	// The index is the offset from U+FF66, so it stays within 0..55 because the letter
        	// test bounds c. A 0 entry means there is no mapping, and c is kept.
        	char converted = KatakanaMap.MAP_TO_FULL[(c - FIRST_CHAR_KATAKANA_HALF_WIDTH)];
            return converted != 0  ? converted : c;
        }

        if (c == HALFWIDTH_KATAKANA_VOICED_SOUND_MARK)
        	c = KATAKANA_HIRAGANA_VOICED_SOUND_MARK;
		        else if (c == HALFWIDTH_KATAKANA_SEMI_VOICED_SOUND_MARK)
        	c = KATAKANA_HIRAGANA_SEMI_VOICED_SOUND_MARK;
        else if (c == HALFWIDTH_KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK)
        	c = KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK;
        else if (c == HALFWIDTH_KATAKANA_MIDDLE_DOT)
        	c = KATAKANA_MIDDLE_DOT;

        return c;
    }

    /**
     * converts the character to in halfwidth katakana from hiragana
     * or full width katakena (or some other letter)
     * 
     * @param c a character which will be transcribed.
     * @return any transcribed character.
     */
    public static char toHalfWidthKatakana(char c) {
        if (isHiraganaLetter(c)) {
            // 12449 is U+30A1. The hiragana is first lifted to its katakana code, so both branches
            // index the same table from 0.
            char converted = KatakanaMap.MAP_TO_HALF[(c + 96 - 12449)];
            return converted != 0 ? converted : c;
        }

        if (isFullWidthKatakanaLetter(c)) {
        	char converted = KatakanaMap.MAP_TO_HALF[(c - 12449)];
            return converted != 0 ? converted : c;
        }

        // Full-width marks map back to their half-width forms. Any other char is returned
        // unchanged.
        if (c == KATAKANA_HIRAGANA_VOICED_SOUND_MARK)
        	c = HALFWIDTH_KATAKANA_VOICED_SOUND_MARK;
        else if (c == KATAKANA_HIRAGANA_SEMI_VOICED_SOUND_MARK)
        	c = HALFWIDTH_KATAKANA_SEMI_VOICED_SOUND_MARK;
		else if (c == KATAKANA_MIDDLE_DOT)
        	c = HALFWIDTH_KATAKANA_MIDDLE_DOT;
        else if (c == KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK)
        	c = HALFWIDTH_KATAKANA_HIRAGANA_PROLONGED_SOUND_MARK;

        return c;
    }

    /**
     * converts the string to in hiragana from katakana 
     * 
     * @param s a string with katakana to be transcribed.
     * @return hiragana text as a result of application of this method.
     */
    public static String toHiragana(String s) {
        if (s == null) {
            return null;
        }
        
        // Widening first merges a half-width letter and its following sound mark into one char, so
        // the per-char loop below never sees split pairs.
        s = toFullWidthKatakana(s);
        StringBuilder out= new StringBuilder(s);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Characters outside the Japanese ranges are left untouched.
            if (isJapaneseCharacter(c)) {
                out.setCharAt(i, toHiragana(c));
            }
        }
        return out.toString();
    }

    /**
     * converts the string to in Full width katakana hiragana or halfwidth katakana 
     * 
     * @param s a string with katakana to be transcribed.
     * @return Full width katakana text as a result of application of this method.
     */
    public static String toFullWidthKatakana(String s) {
        if (s == null) {
            return null;
        }
        
        StringBuilder out = new StringBuilder();
        int strLen = s.length();
        for (int i = 0 ; i < strLen; i++) {
            char c = s.charAt(i);
            boolean skip = false;
            // A half-width letter followed by a voiced or semi-voiced mark may form one full-width
            // letter. The i < strLen-1 check keeps charAt(i+1) inside the string.
            if (i < strLen-1 && ((s.charAt(i+1) == HALFWIDTH_KATAKANA_VOICED_SOUND_MARK)
            						|| (s.charAt(i+1) == HALFWIDTH_KATAKANA_SEMI_VOICED_SOUND_MARK))) {
            	String subStr = s.substring(i, i+2);
            	if(KatakanaMap.sVoicedSoundMarkToFull.containsKey(subStr)) {
            		subStr = String.valueOf(KatakanaMap.sVoicedSoundMarkToFull.get(subStr));
            		out.append(subStr);
            		skip = true;
            		// The mark has been consumed with the letter, so the loop skips it.
            		i++;
            	}
            }
            
            // This runs when there is no mark or the pair is not in the map. In that case the
            // letter and the mark are converted separately on their own iterations.
            if(!skip) {
            	out.append(toFullWidthKatakana(c));
            }
        }
        
        return out.toString();
    }
    
    /**
     * converts the string to in halfwidth katakana from hiragana
     * or full width katakena (or some other letter)
     * 
     * @param s a string with katakana to be transcribed.
     * @return halfwidth katakana text as a result of application of this method.
     */
    public static String toHalfWidthKatakana(String s) {
        if (s == null) {
            return null;
        }
        
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if(isHiraganaLetter(c)) {
            	// Hiragana is lifted to full-width katakana first, so a single lookup table covers
            	// both scripts.
            	c = toFullWidthKatakana(c);
            }
            // Voiced full-width letters have no single half-width char. They expand to a letter
            // plus a mark, which can make the output longer than the input.
            if(KatakanaMap.sVoicedSoundMarkToHalf.containsKey(c)) {
            	String subStr = KatakanaMap.sVoicedSoundMarkToHalf.get(c);
            	out.append(subStr);
            }
            else {
            	out.append(toHalfWidthKatakana(c));
            }
        }
        
        return out.toString();
    }
    
    
}
