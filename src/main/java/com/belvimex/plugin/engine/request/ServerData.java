/*
 * Jackson-bound envelope: the parser fills it through the no-arg constructor and the setters, and
 * the type argument T decides how "data" is read.
 */
package com.belvimex.plugin.engine.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * The JSON envelope of every response: {"code":1000,"msg":"","data":...,"errors":{key:text}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerData<T> {
    /**
     * A missing "code" leaves this at 0, which is not ResultCode.SUCCESS.
     */
    private int code;
    private String msg;
    private T data;
    /**
     * Stays null when the response carries no "errors" member.
     */
    private Map<String, Object> errors;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, Object> getErrors() {
        return errors;
    }

    public void setErrors(Map<String, Object> errors) {
        this.errors = errors;
    }
}
