/*
 * Mutable description of one HTTP request, filled through setters and read back through getters by
 * the code that sends it. The header, param and file lists start empty, so callers can add to them
 * without a null check. The JSON body starts as null.
 */
package com.belvimex.plugin.engine.request;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one HTTP request. Method 3 sends everything in the query string (GET); method 2
 * posts the params as a form, the files as multipart or the JSON body. With no method set, a
 * request with params or files is posted.
 */
public class RequestBuilder {
    public static final int METHOD_POST = 2;
    public static final int METHOD_GET = 3;

    private String url;
    /**
     * Defaults to 0, which matches neither METHOD_POST nor METHOD_GET.
     */
    private int method;
    private List<RequestHeader> headers = new ArrayList<RequestHeader>();
    private List<RequestParam> params = new ArrayList<RequestParam>();
    private List<FilePart> files = new ArrayList<FilePart>();
    private JSONObject jsonBody;
    /**
     * Defaults to 0, meaning no extra attempt.
     */
    private int retryCount;
    /**
     * All three timeouts default to 40000, and the setters do not check their range.
     */
    private long connectTimeout = 40000L;
    private long readTimeout = 40000L;
    private long writeTimeout = 40000L;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public List<RequestHeader> getHeaders() {
        return headers;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up in the
     * request. Passing null makes getHeaders return null.
     */
    public void setHeaders(List<RequestHeader> headers) {
        this.headers = headers;
    }

    public List<RequestParam> getParams() {
        return params;
    }

    public void setParams(List<RequestParam> params) {
        this.params = params;
    }

    public List<FilePart> getFiles() {
        return files;
    }

    /**
     * Appends to the current files list in insertion order and keeps duplicates.
     */
    public void addFile(FilePart file) {
        files.add(file);
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Extra attempts after a network failure.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }
}
