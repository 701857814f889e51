package com.zendavia.mobile.constants;

/**
 * App-wide state shared between screens while the app runs.
 */
public class AppConfig {

    /**
     * Set when the user saved a change to their profile, so screens showing it reload.
     */
    public static boolean mineInfoChanged;
}
