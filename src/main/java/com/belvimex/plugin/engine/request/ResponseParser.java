package com.belvimex.plugin.engine.request;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Names the response type: prase returns the TypeReference of ServerData wrapping T.
 */
public abstract class ResponseParser<T> {
    public abstract TypeReference prase(int httpCode, String content) throws Exception;
}
