/*
 * Robolectric tests of PasswordConverter, which turns touch points into knock-code digits, and of
 * EasyKnockPassword.getAnswers. The converter's display value, rotation and rotated-variant flag
 * are static, so setUp resets them to 400, ROTATION_0 and off before every test. With those
 * settings the corner points at 100 and 900 read as 1 for top left, 2 for top right, 3 for bottom
 * left and 4 for bottom right. Each password ends with a newline.
 */
package com.lge.lpwg.knockcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.Surface;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordConverterTest {
    private static final Point TOP_LEFT = new Point(100, 100);
    private static final Point TOP_RIGHT = new Point(900, 100);
    private static final Point BOTTOM_LEFT = new Point(100, 900);
    private static final Point BOTTOM_RIGHT = new Point(900, 900);

    @Before
    public void setUp() {
        PasswordConverter.setDisplay(400);
        PasswordConverter.setOrientation(Surface.ROTATION_0);
        PasswordConverter.setRotatedVariantPasswordChecking(false);
    }

    private static String convert(Point... points) {
        return PasswordConverter.convertPositionToPassword(new ArrayList<>(Arrays.asList(points)));
    }

    @Test
    public void touchPointsBecomeQuarterDigits() {
        // Two touches 5 pixels apart both read as 1. A repeated top-left point followed by top
        // right gives 112, and touch order sets digit order, as 4312 shows.
        assertEquals("11\n", convert(new Point(100, 100), new Point(105, 100)));
        assertEquals("112\n", convert(TOP_LEFT, new Point(100, 100), TOP_RIGHT));
        assertEquals("1234\n", convert(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT));
        assertEquals("4312\n", convert(BOTTOM_RIGHT, BOTTOM_LEFT, TOP_LEFT, TOP_RIGHT));
    }

    @Test
    public void rotatedDisplayMapsDigitsThroughTheRotation() {
        PasswordConverter.setOrientation(Surface.ROTATION_90);
        // With ROTATION_90 the same corners read 3142: top left becomes 3, top right 1, bottom
        // left 4 and bottom right 2.
        assertEquals("3142\n", convert(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT));
    }

    @Test
    public void invalidPointsGiveNoPassword() {
        // A touch at the origin yields an empty string, without the trailing newline.
        assertEquals("", convert(new Point(0, 0)));
    }

    @Test
    public void twoDigitAnswersCarryTheirCandidateCount() {
        int[] answers = EasyKnockPassword.getAnswers(Arrays.asList(new EasyKnockPoint(100, 100),
                new EasyKnockPoint(900, 100)), 400, false);
        // answers[0] holds the candidate count, 2, and two digits follow for each candidate, five
        // entries in all.
        assertEquals(2, answers[0]);
        assertEquals(1 + 2 * 2, answers.length);
    }

    @Test
    public void rotatedVariantCheckingKeepsEveryCandidateMatchingOnesFirst() {
        PasswordConverter.setRotatedVariantPasswordChecking(true);
        int[] answers = EasyKnockPassword.getAnswers(Arrays.asList(new EasyKnockPoint(100, 100),
                new EasyKnockPoint(900, 100), new EasyKnockPoint(100, 900), new EasyKnockPoint(900, 900)), 400, true);
        // With rotated checking on, four candidates are kept and the first four digits are the
        // unrotated reading 1, 2, 3, 4.
        assertEquals(4, answers[0]);
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(answers[1], answers[2], answers[3], answers[4]));
    }
}
