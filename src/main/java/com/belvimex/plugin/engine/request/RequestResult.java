package com.belvimex.plugin.engine.request;

import java.util.Map;

/**
 * Outcome of a request: the result code, the server's message and keyed errors, and the raw body.
 */
public class RequestResult {
    private ResultCode resultCode;
    private String msg;
    private Map<String, Object> errors;
    private String rawError;

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    void setMsg(String msg) {
        this.msg = msg;
    }

    void setErrors(Map<String, Object> errors) {
        this.errors = errors;
    }

    /**
     * The server's error text under a key such as "USER:mobile.code.error", or null.
     */
    public String getError(String errorKey) {
        Object error = errors == null ? null : errors.get(errorKey);
        return error == null ? null : String.valueOf(error);
    }

    /**
     * The raw response body.
     */
    public String getRawError() {
        return rawError;
    }

    void setRawError(String rawError) {
        this.rawError = rawError;
    }
}
