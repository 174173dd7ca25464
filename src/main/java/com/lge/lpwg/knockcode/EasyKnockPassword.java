/*
 * Turns a sequence of knock touch points into candidate knock codes made of the digits 1 to 4. The
 * result is one int array: element 0 is the candidate count, followed by that many sequences of
 * one digit per point. getAnswers sets a squared neighbor radius from the dpi, and getIndexList
 * splits the points into runs of neighbors. getCandidates then picks a path by the number of runs:
 * one repeated digit, two digits chosen from the direction between the runs, or longer codes built
 * through RotatedBoolean, which are filtered or reordered by the direction at the first break and
 * trimmed by trimResult so that points close together share a digit. Enabled orientations are
 * added by mapping digits through rotate, and settings and the distance matrix live in static
 * fields shared between calls.
 */
package com.lge.lpwg.knockcode;

import java.util.ArrayList;
import java.util.List;

public class EasyKnockPassword {
    static final double CLUSTERING_THRESHOLD_VALUE = 0.1296;
    /**
     * Ratio applied to the largest squared distance between touch points when
     * deciding whether two points belong to the same cluster.
     */
    static final double THRESHOLD_VALUE = 0.04;
    // twoSequenceVals lists the ordered pairs of two different digits. The
    // element i of rotate maps each digit for orientation i.
    public static int[][] twoSequenceVals = {
            {1, 2}, {1, 3}, {1, 4}, {2, 1}, {2, 3}, {2, 4}, {3, 1}, {3, 2},
            {3, 4}, {4, 1}, {4, 2}, {4, 3}
    };
    public static int[][] rotate = {
            {1, 2, 3, 4}, {3, 1, 4, 2}, {4, 3, 2, 1}, {2, 4, 1, 3}
    };
    /**
     * Only feeds radiusSquared; set by each getAnswers overload that takes a dpi.
     */
    private static int mScreenDPI = 0;
    /**
     * Read back by the getAnswers overload without a dpi, so it keeps the value from the last call
     * that set it.
     */
    private static boolean mIsRotatationFixed;
    /**
     * Squared distances between touch points, indexed i * size + j with only i < j filled; rebuilt
     * by obtainDistMax and read by setSameClusterList inside one trimResult call.
     */
    private static double[] distanceMat;
    /**
     * Squared neighbor radius in pixels, (dpi * 0.2756) squared; it stays 0 until a dpi is given,
     * and with 0 isNeighbor is never true and only the relative bound applies in
     * setSameClusterList.
     */
    static double radiusSquared;

    private EasyKnockPassword() {

    }

    /**
     * Function to return the candidate sequences of touch points.
     *
     * @param easyKnock Contains the knock code from the touch points in list.
     * @param dpi       DPI of panel
     * @param isRotatationFixed decide if ratation is fixed
     * @return int[] the number of candidates followed by the candidate
     *         sequences
     */
    public static int[] getAnswers(List<EasyKnockPoint> easyKnock, int dpi, boolean isRotatationFixed) {
        mScreenDPI = dpi;
        mIsRotatationFixed = isRotatationFixed;
        // Example: dpi 400 gives 110.24, squared to about 12152.86, so points under about 110 px
        // apart count as neighbors.
        radiusSquared = EasyKnockPassword.mScreenDPI * 0.2756;
        radiusSquared *= radiusSquared;
        // Only the unrotated orientation is enabled on this path.
        return EasyKnockPassword.getResult(easyKnock, radiusSquared, mIsRotatationFixed, new boolean[]{true, false, false, false});
    }

    public static int[] getAnswers(List<EasyKnockPoint> easyKnock, boolean[] orientations, int dpi, boolean isRotatationFixed) {
        mScreenDPI = dpi;
        mIsRotatationFixed = isRotatationFixed;
        radiusSquared = EasyKnockPassword.mScreenDPI * 0.2756;
        radiusSquared *= radiusSquared;
        // Later code indexes the array at 0 to 3, so a missing or wrongly sized array falls back
        // to the unrotated orientation.
        if (orientations == null || (orientations != null && orientations.length != 4)) {
            orientations = new boolean[]{true, false, false, false};
        }
        return EasyKnockPassword.getResult(easyKnock, radiusSquared, mIsRotatationFixed, orientations);
    }

    public static int[] getAnswers(ArrayList<EasyKnockPoint> easyKnock, boolean bNorotated, boolean b90Rotated, boolean b180Rotated, boolean b270Rotated) {
        boolean[] orientations = {bNorotated, b90Rotated, b180Rotated, b270Rotated};
        // Uses radiusSquared and mIsRotatationFixed as left by an earlier call, and the four flags
        // as given.
        return EasyKnockPassword.getResult(easyKnock, radiusSquared, mIsRotatationFixed, orientations);
    }

    public static int[] getResult(List<EasyKnockPoint> easyKnock, double radiusSquared, boolean isRotatationFixed, boolean[] orientations) {
        // The break indexes drive both the choice of path and where digits change in each
        // candidate.
        ArrayList<Integer> index = EasyKnockPassword.getIndexList(easyKnock, radiusSquared);
        return EasyKnockPassword.getCandidates(index, easyKnock, isRotatationFixed, orientations);
    }

    /**
     * Function to return the indexes where a touch point is not a neighbor of
     * the following one.
     *
     * @param easyKnock Contains the knock code from the touch points in list.
     * @return ArrayList<Integer> the indexes of the points whose next point is
     *         not a neighbor, followed by one closing index
     */
    protected static ArrayList<Integer> getIndexList(List<EasyKnockPoint> easyKnock, double radiusSquared) {
        ArrayList<Integer> removedList = new ArrayList<Integer>();
        int curIndex = -1;
        // Example: with runs of points {0,1}, {2}, {3,4}, the pairs 1-2 and 2-3 are not neighbors,
        // so 1 and 2 are added.
        for (int i = 0; i < easyKnock.size() - 1; i++) {
            if (!EasyKnockPassword.isNeighbor(easyKnock.get(i), easyKnock.get(i + 1), radiusSquared)) {
                removedList.add(i);
                curIndex = i;
            }
        }
        // A closing index is always appended, so the list size equals the number of runs. With no
        // breaks it is the last index (or -1 for an empty list); otherwise it is the first point
        // of the last run, making the example list {1, 2, 3}.
        if (curIndex == -1) {
            removedList.add(easyKnock.size() - 1);
        } else {
            removedList.add(curIndex + 1);
        }
        return removedList;
    }

    /**
     * Function to return the four candidates where every digit of the knock
     * code is the same.
     *
     * @param size The number of touch points
     * @return int The one sequence
     */
    protected static int[] getOneSequence(int size) {
        // Example: size 3 gives {4, 1,1,1, 2,2,2, 3,3,3, 4,4,4}; with no points the result is just
        // {4}.
        int[] result = new int[(size * 4) + 1];
        result[0] = 4;
        for (int i = 1, index = 1; i <= 4; i++) {
            for (int j = 0; j < size; j++, index++) {
                result[index] = i;
            }
        }
        return result;
    }

    /**
     * Writes length values from startPoint: val1 through offset changeIndex inclusive, then val2.
     * For example, changeIndex 1, length 4, val1 2 and val2 3 give 2,2,3,3.
     */
    private static void fillArray(int[] toFill, int val1, int val2, int startPoint, int changeIndex, int length) {
        int j = 0;
        for (; j <= changeIndex; j++) {
            toFill[startPoint + j] = val1;
        }
        for (; j < length; j++) {
            toFill[startPoint + j] = val2;
        }
    }

    /**
     * Function to return the candidates of a knock code made of two different
     * digits.
     *
     * @param size       The number of touch points.
     * @param orgPoints  Knock code from the touch points in list.
     * @param diffIndex  Indexes where a touch point is not a neighbor of the
     *                   following one.
     * @param orientations The orientation where the password should be valid.
     * @return int The two sequence
     */
    protected static int[] getTwoSequence(int size, List<EasyKnockPoint> orgPoints,
                                          List<Integer> diffIndex, boolean isRotatationFixed, boolean[] orientations) {
        int count = 0;
        // The first break index is the last point of the first run, so the direction is measured
        // from it to the first point of the second run.
        int changeIndex = diffIndex.get(0);
        boolean[] possibleDirections = getFirstOrientation(orgPoints
                .get(diffIndex.get(0)), orgPoints.get(diffIndex.get(0) + 1));
        int i;
        // getFirstOrientation marks at most two entries, so count is 0, 1 or 2.
        for (i = 0; i < 20; i++) {
            if (possibleDirections[i]) {
                count++;
            }
        }

        int orientationCount = 0;
        for (i = 0; i < 4; i++) {
            if (orientations[i]) {
                orientationCount++;
            }
        }

        int[] result = generateTwoSequence(size, isRotatationFixed, count,
                changeIndex, possibleDirections);

        // With the fixed flag all 12 pairs are already in result, and with only orientation 0
        // enabled no mapping is needed because rotate[0] is the identity.
        if (isRotatationFixed || (orientationCount == 1 && orientations[0])) {
            return result;
        }

        return generateMultiOrientation(size, orientations, count, orientationCount, result);
    }

    private static int[] generateMultiOrientation(int size, boolean[] orientations, int count, int orientationCount, int[] result) {
        int[] tmpResult = result;
        // Only the first size * count digits of result are mapped, once per enabled orientation in
        // order 0 to 3. For example, rotate[1] turns the candidate 1,1,2,2 into 3,3,1,1; with no
        // orientation enabled the result is just {0}.
        int[] newResult = new int[(count * size * orientationCount) + 1];
        newResult[0] = count * orientationCount;
        int baseIndex = size * count;
        int curIndex = 1;

        for (int i = 0; i < 4; i++) {
            if (orientations[i]) {
                int[] mrotate = rotate[i];
                for (int j = 1; j <= baseIndex; j++) {
                    newResult[curIndex] = mrotate[tmpResult[j] - 1];
                    curIndex++;
                }
            }
        }
        return newResult;
    }

    private static int[] generateTwoSequence(int size, boolean isRotatationFixed,
                                             int count, int changeIndex, boolean[] possibleDirections) {
        int[] result;
        // Without the flag only the count matching pairs are listed; with it all 12 pairs are
        // listed, matching pairs first.
        if (isRotatationFixed == false) {
            result = new int[(size * count) + 1];
            result[0] = count;
        } else {
            result = new int[(size * 12) + 1];
            result[0] = 12;
        }
        int indexFront = 1;
        // Unmatched pairs start right after the count matched ones, so the two groups fill the 12
        // slots without overlapping.
        int indexBack = 1 + (size * count);
        for (int i = 0; i < EasyKnockPassword.twoSequenceVals.length; i++) {
            if (possibleDirections[(EasyKnockPassword.twoSequenceVals[i][0] * 4)
                    + EasyKnockPassword.twoSequenceVals[i][1]]) {
                fillArray(result, EasyKnockPassword.twoSequenceVals[i][0],
                        EasyKnockPassword.twoSequenceVals[i][1], indexFront, changeIndex, size);
                indexFront = indexFront + size;
            } else {
                if (isRotatationFixed == true) {
                    fillArray(result, EasyKnockPassword.twoSequenceVals[i][0],
                            EasyKnockPassword.twoSequenceVals[i][1], indexBack, changeIndex, size);
                    indexBack = indexBack + size;
                }
            }
        }
        return result;
    }

    /**
     * Function to get the possible patterns of knock code.
     *
     * @param diffIndex  Indexes where a touch point is not a neighbor of the
     *                   following one.
     * @param easyKnock  Knock code from the touch points in list.
     * @param orientations The orientation where the password should be valid.
     * @return int[] the number of candidates followed by the candidate
     *         sequences
     */
    protected static int[] getCandidates(List<Integer> diffIndex,
                                         List<EasyKnockPoint> easyKnock, boolean isRotatationFixed, boolean[] orientations) {
        // getIndexList always returns at least one index, so the size is the number of runs of
        // neighboring points.
        switch (diffIndex.size()) {
            case 1:
                // all touch points are neighbors: every digit is the same
                return getOneSequence(easyKnock.size());
            case 2:
                // the knock code consists of two different digits
                return getTwoSequence(easyKnock.size(), easyKnock, diffIndex, isRotatationFixed, orientations);
            default:
                // the knock code consists of three or more digit groups
                return getMultiSequence(easyKnock, diffIndex, isRotatationFixed, orientations);
        }
    }

    public static boolean[] getFirstOrientation(EasyKnockPoint startPoint, EasyKnockPoint endPoint) {
        // Marks the digit pairs (first * 4 + second) matching the direction
        // from startPoint to endPoint.
        float deltaX = endPoint.x - startPoint.x;
        float deltaY = endPoint.y - startPoint.y;
        // Two identical points give 0/0, a NaN cosine that fails every test below and leaves the
        // array all false.
        float cosAngle = deltaX / (float) Math.sqrt((deltaX * deltaX)
                + (deltaY * deltaY));
        boolean[] result = new boolean[20];

        // The marked pairs place 1 and 2 in the upper row and 3 and 4 in the lower one, with y
        // growing downward. A rightward move matches 1 then 2 or 3 then 4, and a downward move
        // matches 1 then 3 or 2 then 4.
        if (cosAngle > 0.924) { // +- 22,5'
            // left-right
            result[6] = true;
            result[16] = true;
        } else if (cosAngle < -0.924) {
            // right-left
            result[9] = true;
            result[19] = true;
        } else if (Math.abs(cosAngle) <= 0.383) { // 67,5'
            // up-down direction pattern
            if (deltaY > 0) {
                result[7] = true;
                result[12] = true;
            } else {
                result[13] = true;
                result[18] = true;
            }
        }

        // Diagonals between about 22.5 and 67.5 degrees from the horizontal mark one pair:
        // down-right 1 then 4, up-right 3 then 2, down-left 2 then 3, up-left 4 then 1. A cosine
        // of exactly 0.924 or -0.924 marks nothing.
        if ((cosAngle > 0.383) && (cosAngle < 0.924)) {
            if (deltaY > 0) {
                result[8] = true;
            } else {
                result[14] = true;

            }
        } else if ((cosAngle < -0.383) && (cosAngle > -0.924)) {
            if (deltaY > 0) {
                result[11] = true;
            } else {
                result[17] = true;
            }
        }
        return result;
    }

    private static int[] getMultiSequence(List<EasyKnockPoint> easyKnock, List<Integer> diffIndex, boolean isRotatationFixed, boolean[] orientations) {
        List<int[]> newResult;

        if (diffIndex.size() == 3) {
            // Each point passed is the last point of a run, except the one at the closing index,
            // which is the first point of the last run.
            newResult = RotatedBoolean.getStrictSequence(easyKnock.get(diffIndex.get(0)), easyKnock.get(diffIndex.get(1)), easyKnock.get(diffIndex.get(2)));
        } else {
            newResult = RotatedBoolean.getStrictSequence(easyKnock.get(diffIndex.get(0)), easyKnock.get(diffIndex.get(1)), easyKnock.get(diffIndex.get(2)));

            // Each step hands over the candidate list together with the next three consecutive
            // index points, sliding by one.
            for (int i = 3; i < diffIndex.size(); i++) {
                newResult = RotatedBoolean.getNextSequence(newResult, easyKnock.get(diffIndex.get(i - 2)), easyKnock.get(diffIndex.get(i - 1)),
                        easyKnock.get(diffIndex.get(i)));
            }
        }
        return generateFinalCandidates(newResult, easyKnock, diffIndex, easyKnock.size(), isRotatationFixed, orientations);
    }

    private static int[] generateFinalCandidates(List<int[]> newResult, List<EasyKnockPoint> easyKnock, List<Integer> diffIndex, int size, boolean isRotatationFixed, boolean[] orientations) {
        // copyNewResult expands each per-run digit list to one digit per point before the array is
        // handed to RotatedBoolean.addRotations.
        int[] result = copyNewResult(newResult, diffIndex, size);
        RotatedBoolean.addRotations(result, size);
        int changeIndex = diffIndex.get(0);
        // Only the direction across the first break is checked against the candidates.
        boolean[] possibleDirection = getFirstOrientation(easyKnock.get(changeIndex),
                easyKnock.get(changeIndex + 1));


        if (isRotatationFixed) {
            result = generateRrotatedResult(easyKnock, size, result, changeIndex, possibleDirection);
        } else {
            result = generateRotationFixeddResult(easyKnock, size, orientations, result, changeIndex, possibleDirection);
        }
        return result;
    }

    private static int[] generateRotationFixeddResult(List<EasyKnockPoint> easyKnock, int size, boolean[] orientations, int[] result, int changeIndex, boolean[] possibleDirection) {
        int count = 0;
        // count starts at 0, and createUntrimmedResult counts the matches itself.
        int[] newResult = createUntrimmedResult(size, result, changeIndex, possibleDirection, count);
        newResult = trimResult(newResult, easyKnock);

        count = newResult[0];
        int orientationCount = 0;
        for (int i = 0; i < 4; i++) {
            if (orientations[i]) {
                orientationCount++;
            }
        }

        // A single unrotated orientation needs no mapping, since rotate[0] is the identity.
        if (orientationCount == 1 && orientations[0]) {
            return newResult;
        }

        int[] tmpResult = newResult;
        // Same digit mapping as generateMultiOrientation, applied to the trimmed candidates.
        newResult = new int[(count * size * orientationCount) + 1];
        newResult[0] = count * orientationCount;
        int baseIndex = size * count;
        int curIndex = 1;

        for (int i = 0; i < 4; i++) {
            if (orientations[i]) {
                int[] mrotate = rotate[i];
                for (int j = 1; j <= baseIndex; j++) {
                    newResult[curIndex] = mrotate[tmpResult[j] - 1];
                    curIndex++;
                }
            }
        }
        return newResult;
    }

    private static int[] createUntrimmedResult(int size, int[] result, int changeIndex, boolean[] possibleDirection, int count) {
        // Two passes over the first result[0] candidates: the first counts those whose digits at
        // changeIndex and changeIndex + 1 form a marked pair, and the second copies them in order.
        // Example: size 5, changeIndex 1 and candidate 1,1,2,4,4 look up index 1 * 4 + 2 = 6, the
        // left-right pair.
        for (int i = 0; i < result[0]; i++) {
            if (possibleDirection[(result[(i * size) + 1 + changeIndex] * 4)
                    + result[(i * size) + 2 + changeIndex]]) {
                count++;
            }
        }
        int[] newResult = new int[(size * count) + 1];
        newResult[0] = count;

        int curIndex = 1;
        for (int i = 0; i < result[0]; i++) {
            if (possibleDirection[(result[(i * size) + 1 + changeIndex] * 4)
                    + result[(i * size) + 2 + changeIndex]]) {
                System.arraycopy(result, (i * size) + 1, newResult, curIndex, size);
                curIndex += size;
            }
        }
        return newResult;
    }

    private static int[] generateRrotatedResult(List<EasyKnockPoint> easyKnock, int size, int[] result, int changeIndex, boolean[] possibleDirection) {
        int[] rotatedResult = result;
        int[] tmp = new int[size];
        int curIndex = 1;
        // Moves matching candidates to the front in place, keeping their order. curIndex is the
        // next front slot; a candidate already there just advances it, otherwise it swaps places
        // with the candidate at curIndex through tmp.
        for (int i = 0; i < rotatedResult[0]; i++) {
            if (possibleDirection[(rotatedResult[(i * size) + 1 + changeIndex] * 4)
                    + rotatedResult[(i * size) + 2 + changeIndex]]) {
                if (curIndex == (i * size) + 1) {
                    curIndex += size;
                } else {
                    System.arraycopy(rotatedResult, (i * size) + 1, tmp, 0, size);
                    System.arraycopy(rotatedResult, curIndex, rotatedResult, (i * size) + 1, size);
                    System.arraycopy(tmp, 0, rotatedResult, curIndex, size);
                    curIndex += size;
                }
            }
        }
        // All result[0] candidates go to trimResult with matching ones first, so nothing is
        // dropped by direction here; this path also changes the array it was given.
        return trimResult(rotatedResult, easyKnock);
    }

    private static int[] copyNewResult(List<int[]> newResult, List<Integer> diffIndex, int size) {

        int numItems = newResult.size();
        // Element 0 counts only numItems even though the array has room for four times as many
        // candidates.
        int[] result = new int[(numItems * size * 4) + 1];
        result[0] = numItems;

        for (int i = 0, index = 1; i < numItems; i++) {
            int curIndex = 0;
            int[] numList = newResult.get(i);
            for (int j = 0; j < diffIndex.size() - 1; j++) {
                // Example: size 5, breaks {1, 2, 3} and digits {1, 2, 4} fill positions 0 and 1
                // with 1 and position 2 with 2, then the last digit fills the rest, giving
                // 1,1,2,4,4.
                for (; curIndex <= diffIndex.get(j); curIndex++, index++) {
                    result[index] = numList[j];
                }
            }
            for (; curIndex < size; curIndex++, index++) {
                result[index] = numList[diffIndex.size() - 1];
            }
        }
        return result;
    }

    private static int[] trimResult(int[] result, List<EasyKnockPoint> easyKnock) {
        int size = easyKnock.size();
        // obtainDistMax must run first because it rebuilds the shared distanceMat that
        // setSameClusterList reads. sameClusterList holds index pairs, and its size * size slots
        // fit all size * (size - 1) / 2 of them.
        double distMax = obtainDistMax(easyKnock, size);

        int[] sameClusterList = new int[size * size];
        int sameClusterListCnt = setSameClusterList(distMax, size, sameClusterList);

        int[] address = new int[result[0]];
        // address receives the positions of kept candidates in their original order.
        int addressCnt = setAddress(result, size, sameClusterList, sameClusterListCnt, address);

        int[] newResult = new int[(addressCnt * size) + 1];
        newResult[0] = addressCnt;
        for (int i = 0; i < addressCnt; i++) {
            System.arraycopy(result, (address[i] * size) + 1, newResult, (i * size) + 1, size);
        }
        return newResult;
    }

    private static double obtainDistMax(List<EasyKnockPoint> easyKnock, int size) {
        // Double.MIN_VALUE is the smallest positive double, so with fewer than two points this
        // value is returned unchanged.
        double distMax = Double.MIN_VALUE;
        // pdelta_x, pdelta_y : distance of point i,j
        float pdelta_x, pdelta_y;

        distanceMat = new double[size * size];
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                pdelta_x = easyKnock.get(i).x - easyKnock.get(j).x;
                pdelta_y = easyKnock.get(i).y - easyKnock.get(j).y;
                distanceMat[(i * size) + j] = (pdelta_x * pdelta_x)
                        + (pdelta_y * pdelta_y);
                if (distMax < distanceMat[(i * size) + j]) {
                    distMax = distanceMat[(i * size) + j];
                }
            }
        }
        return distMax;
    }

    private static int setAddress(int[] result, int size, int[] sameClusterList, int sameClusterListCnt, int[] address) {
        int addressCnt = 0;
        // A candidate is kept only if every close pair of points has the same digit in it; with no
        // close pairs every candidate is kept.
        for (int i = 0; i < result[0]; i++) {
            boolean rightClustered = true;
            for (int j = 0; j < sameClusterListCnt; j++) {
                if (result[(i * size) + 1 + sameClusterList[j * 2]] != result[(i * size)
                        + 1 + sameClusterList[(j * 2) + 1]]) {
                    rightClustered = false;
                    break;
                }
            }
            if (rightClustered) {
                address[addressCnt] = i;
                addressCnt++;
            }
        }
        return addressCnt;
    }

    private static int setSameClusterList(double distMax, int size, int[] sameClusterList) {
        int sameClusterListCnt = 0;
        // Example: points spread up to 1000 px give distMax 1000000 and a relative bound of 40000.
        // At dpi 400 (radiusSquared about 12152.86) the bound of 40000 applies, so points under
        // 200 px apart must share a digit; the comparison is strict.
        double threshold = Math.max(radiusSquared, THRESHOLD_VALUE * distMax);
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (distanceMat[(i * size) + j] < threshold) {
                    sameClusterList[sameClusterListCnt * 2] = i;
                    sameClusterList[(sameClusterListCnt * 2) + 1] = j;
                    sameClusterListCnt++;
                }
            }
        }

        return sameClusterListCnt;
    }

    protected static boolean isNeighbor(EasyKnockPoint easyKnock,
                                        EasyKnockPoint easyKnock2, double radiusSquared) {
        float xd = easyKnock.x - easyKnock2.x;
        float yd = easyKnock.y - easyKnock2.y;
        // The comparison is strict, so a pair exactly at the radius is not a neighbor; with
        // radiusSquared 0 no pair is.
        return ((xd * xd) + (yd * yd)) < radiusSquared;
    }

}
