package com.zendavia.mobile.util;

public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Strips leading and trailing whitespace, full-width spaces (U+3000) included:
     * "\u3000a b " gives "a b". Null gives "".
     */
    public static String trimSpaces(String text) {
        return text == null ? "" : text.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }
}
