/*
 * Declares an empty package-private class with no members.
 */
package com.lanlaza.kminternal.kinemaster.kmpackage;

class ThemeEffectTypeMap {
}
