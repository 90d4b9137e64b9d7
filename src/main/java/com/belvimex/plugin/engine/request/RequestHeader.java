/*
 * Immutable name/value pair for one HTTP header. Both strings are stored as given, with no
 * trimming, validation or null check.
 */
package com.belvimex.plugin.engine.request;

/**
 * One HTTP header of a request.
 */
public final class RequestHeader {
    private final String name;
    private final String value;

    public RequestHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
