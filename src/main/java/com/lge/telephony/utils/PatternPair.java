/*
 * Holds a pattern string paired with a format string, both set at construction and read through
 * the getters.
 */
package com.lge.telephony.utils;

class PatternPair {
    String msFormat;
    String msPattern;

    public PatternPair(String sPattern, String sFormat) {
        this.msPattern = sPattern;
        this.msFormat = sFormat;
    }

    String getPattern() {
        return this.msPattern;
    }

    String getFormat() {
        return this.msFormat;
    }
}
