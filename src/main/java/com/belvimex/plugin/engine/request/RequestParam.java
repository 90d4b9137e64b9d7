package com.belvimex.plugin.engine.request;

/**
 * One name/value parameter, sent in the query (GET) or the form body (POST).
 */
public final class RequestParam {
    private final String name;
    private final String value;

    public RequestParam(String name, String value) {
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
