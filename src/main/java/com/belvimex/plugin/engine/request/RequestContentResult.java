package com.belvimex.plugin.engine.request;

/**
 * A request result with the parsed "data" of the envelope.
 */
public class RequestContentResult<T> extends RequestResult {
    private T content;

    public T getContent() {
        return content;
    }

    void setContent(T content) {
        this.content = content;
    }
}
