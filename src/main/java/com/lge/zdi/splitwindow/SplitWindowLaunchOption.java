package com.lge.zdi.splitwindow;

import android.os.Bundle;

/**
 * SplitWindowLaunchOption class describes options when an activity is launched.
 */
public class SplitWindowLaunchOption {
    /**
     * The bundle key under which setScreenLaunched stores the zone and Parser looks it up.
     */
    private static final String KEY_SPLIT_WINDOW_OPTION_LAUNCH_SCREEN =
            "com.lge.intent.extra.SPLIT_WINDOW_LAUNCH_SCREEN";

    /**
     * When launched, activity will be located in screen A
     */
    public static final int SPLIT_WINDOW_LAUNCH_SCREEN_A = LaunchedScreen.SCREEN_ZONE_A;
    /**
     * When launched, activity will be located in screen B
     */
    public static final int SPLIT_WINDOW_LAUNCH_SCREEN_B = LaunchedScreen.SCREEN_ZONE_B;
    /**
     * When launched, activity will be located in focused screen
     */
    public static final int SPLIT_WINDOW_LAUNCH_SCREEN_FOCUSED = 3;

    /**
     * Set screen to be launched in activity option
     *
     * @param option
     *            Bundle for activity option
     * @param launchedScreen
     *            screen to be launched
     * @throws IllegalArgumentException
     */
    public static final void setScreenLaunched(Bundle option, int launchedScreen)
            throws IllegalArgumentException {
        // A null bundle or zone 0 is rejected before the switch.
        if ((null == option) || (0 == launchedScreen)) {
            throw new IllegalArgumentException();
        }

        // Only 1, 2 and 3 are accepted. Any other value throws IllegalArgumentException and leaves
        // the bundle unchanged.
        switch (launchedScreen) {
            case SPLIT_WINDOW_LAUNCH_SCREEN_A:
            case SPLIT_WINDOW_LAUNCH_SCREEN_B:
            case SPLIT_WINDOW_LAUNCH_SCREEN_FOCUSED:
                break;
            default:
                throw new IllegalArgumentException();
        }

        option.putInt(KEY_SPLIT_WINDOW_OPTION_LAUNCH_SCREEN, launchedScreen);
    }

    /**
     * Parser for Activity Option
     */
    public static class Parser {
        private int mLaunchedScreen;

        /**
         * Constructor
         *
         * @param option Split window activity option.
         */
        public Parser(Bundle option) {
            // set to focused screen by default
            mLaunchedScreen = SPLIT_WINDOW_LAUNCH_SCREEN_FOCUSED;
            // option must not be null, since parse calls containsKey on it. If the key is absent,
            // the focused default stays.
            parse(option);
        }

        private void parse(Bundle option) {
            if (option.containsKey(KEY_SPLIT_WINDOW_OPTION_LAUNCH_SCREEN)) {
                // The stored int is taken as is, without the range check setScreenLaunched
                // applies.
                mLaunchedScreen = option.getInt(KEY_SPLIT_WINDOW_OPTION_LAUNCH_SCREEN);
            }
        }

        /**
         * get screen info to be launched from option.
         *
         * @return int value - screen to be launched extracted from option.
         */
        public int getScreenLaunched() {
            return mLaunchedScreen;
        }
    }
}
