/*
 * Holds one shared integer constant, DEFAULT, set to 5.
 */
package android.net.wifi;

/**
 * @hide
 */
public class WpsInfoConstant {
    public static final int DEFAULT = 5;
}
