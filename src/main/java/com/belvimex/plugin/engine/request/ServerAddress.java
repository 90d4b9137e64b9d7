package com.belvimex.plugin.engine.request;

/**
 * The one server address setting: every request, web page and image URL goes to the base given
 * by the system property app.server, keeping path and query.
 */
public final class ServerAddress {

    public static final String DEFAULT = "http://127.0.0.1:18080";

    private ServerAddress() {
    }

    /**
     * Base URL without a trailing slash, e.g. "http://127.0.0.1:18080".
     */
    public static String get() {
        String base = System.getProperty("app.server", DEFAULT);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /**
     * Replaces scheme, host and port of an absolute http(s) URL with the base; other values are
     * returned unchanged.
     */
    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        String lower = url.toLowerCase();
        int start;
        if (lower.startsWith("http://")) {
            start = 7;
        } else if (lower.startsWith("https://")) {
            start = 8;
        } else {
            return url;
        }
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return get() + url.substring(end);
    }
}
