/*
 * Holds an index, a country index and start and end bounds, and has no setters. The constructor is
 * package-private, so only this package creates instances, and it does not check that start is at
 * most end.
 */
package com.lge.telephony.utils;

public class SIDRangeType {
    private int countryIndex;
    private int end;
    private int index;
    private int start;

    public int getIndex() {
        return this.index;
    }

    public int getStart() {
        return this.start;
    }

    public int getCountryIndex() {
        return this.countryIndex;
    }

    public int getEnd() {
        return this.end;
    }

    SIDRangeType(int index, int countryindex, int start, int end) {
        this.index = index;
        this.countryIndex = countryindex;
        this.start = start;
        this.end = end;
    }
}
