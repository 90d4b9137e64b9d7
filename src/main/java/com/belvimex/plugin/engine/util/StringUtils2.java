package com.belvimex.plugin.engine.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;

/**
 * Empty checks and comparison for strings and lists; URL encoding of a query value.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * True when both are null or equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when the text has something other than blanks.
     */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * The item at index, or null when the list is null or too short.
     */
    public static <T> T getItem(int index, List<T> list) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * The text URL-encoded as UTF-8 for a query string; null becomes the text "null".
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
