package com.lge.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JapaneseUtilTest {
    @Test
    public void convertsBetweenHiraganaAndBothKatakanaWidths() {
        assertEquals("かたかな", JapaneseUtil.toHiragana("カタカナ"));
        assertEquals("がっこう", JapaneseUtil.toHiragana("ｶﾞｯｺｳ"));
        assertEquals("ガッコウ", JapaneseUtil.toFullWidthKatakana("ｶﾞｯｺｳ"));
        assertEquals("パン", JapaneseUtil.toFullWidthKatakana("ﾊﾟﾝ"));
        assertEquals("ｶﾞｯｺｳ", JapaneseUtil.toHalfWidthKatakana("がっこう"));
        assertEquals("ﾊﾟﾝ", JapaneseUtil.toHalfWidthKatakana("パン"));
    }

    @Test
    public void marksAndLettersWithoutACounterpartStay() {
        // a mark after a letter that has no voiced form is widened on its own
        assertEquals("ア゛", JapaneseUtil.toFullWidthKatakana("ｱﾞ"));
        // ヶ has no half-width form; the prolonged sound mark and middle dot have
        assertEquals("ｹｰｷ･ヶ", JapaneseUtil.toHalfWidthKatakana("ケーキ・ヶ"));
        assertEquals("ABC", JapaneseUtil.toHiragana("ABC"));
    }
}
