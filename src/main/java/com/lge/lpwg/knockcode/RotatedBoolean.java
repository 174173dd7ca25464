package com.lge.lpwg.knockcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Candidate digit sequences for knock codes of three or more digit groups. Digits are the screen
 * quarters 1 (top left), 2 (top right), 3 (bottom left) and 4 (bottom right); a pair of digits fits
 * two points when EasyKnockPassword.getFirstOrientation marks it for the direction between them.
 */
class RotatedBoolean {

    private RotatedBoolean() {
    }

    /**
     * Returns the digit triples for the groups of points a, b and c: consecutive groups carry
     * different digits that fit their direction, and the first and last digit, when they differ,
     * fit the direction from a to c.
     */
    static List<int[]> getStrictSequence(EasyKnockPoint a, EasyKnockPoint b, EasyKnockPoint c) {
        List<int[]> starts = new ArrayList<int[]>();
        boolean[] ab = EasyKnockPassword.getFirstOrientation(a, b);
        for (int first = 1; first <= 4; first++) {
            for (int second = 1; second <= 4; second++) {
                if (first != second && ab[(first * 4) + second]) {
                    starts.add(new int[]{first, second});
                }
            }
        }
        return getNextSequence(starts, a, b, c);
    }

    /**
     * Extends each candidate, whose last two digits belong to the groups of a and b, by the digits
     * that fit the group of c; candidates that no digit fits are dropped.
     */
    static List<int[]> getNextSequence(List<int[]> candidates, EasyKnockPoint a, EasyKnockPoint b,
            EasyKnockPoint c) {
        boolean[] bc = EasyKnockPassword.getFirstOrientation(b, c);
        boolean[] ac = EasyKnockPassword.getFirstOrientation(a, c);
        List<int[]> result = new ArrayList<int[]>();
        for (int[] candidate : candidates) {
            int beforeLast = candidate[candidate.length - 2];
            int last = candidate[candidate.length - 1];
            for (int next = 1; next <= 4; next++) {
                if (next != last && bc[(last * 4) + next] && (next == beforeLast || ac[(beforeLast * 4) + next])) {
                    int[] extended = new int[candidate.length + 1];
                    System.arraycopy(candidate, 0, extended, 0, candidate.length);
                    extended[candidate.length] = next;
                    result.add(extended);
                }
            }
        }
        return result;
    }

    /**
     * Appends to res, after its res[0] candidates of size digits, each candidate turned through
     * the three other orientations of EasyKnockPassword.rotate, and updates res[0]. res must have
     * room for four times the candidates.
     */
    static void addRotations(int[] res, int size) {
        int count = res[0];
        int index = (count * size) + 1;
        for (int r = 1; r < EasyKnockPassword.rotate.length; r++) {
            for (int i = 0; i < count * size; i++, index++) {
                res[index] = EasyKnockPassword.rotate[r][res[i + 1] - 1];
            }
        }
        res[0] = count * EasyKnockPassword.rotate.length;
    }
}
