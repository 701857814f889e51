package com.zendavia.mobile.util;

public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Removes every space, tab and line break, inner ones included: " a b\n" gives "ab".
     * Null gives "".
     */
    public static String trimSpaces(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "");
    }
}
