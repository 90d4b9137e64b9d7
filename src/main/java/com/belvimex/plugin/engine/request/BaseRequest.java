/*
 * send turns the RequestBuilder into an open HttpURLConnection (GET, multipart, JSON or form
 * POST), and read pulls its body. request retries while no body arrives, then decodes the
 * ServerData envelope into the result's code, message and errors and, when a parser is given, the
 * typed content. I/O failures never leave execute: network failure becomes NETWORK_ERROR, and an
 * unreadable envelope, or a success whose content cannot be read, becomes BAD_RESPONSE. Each call
 * blocks for up to retryCount + 1 connections.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Runs a RequestBuilder over HTTP, blocking, on the calling thread. The URL goes through
 * ServerAddress; the body is read as the ServerData envelope.
 */
public class BaseRequest {
    /**
     * Shared by all requests; the envelope type reads data as a raw JsonNode, so code, msg and
     * errors are read whatever the content type.
     */
    private static final JacksonObjectMaper MAPPER = new JacksonObjectMaper();
    private static final TypeReference<ServerData<JsonNode>> ENVELOPE = new TypeReference<ServerData<JsonNode>>() {
    };

    protected final RequestBuilder requestBuilder;

    public BaseRequest(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    /**
     * Envelope only: the result carries the code, message and errors but no content.
     */
    public RequestResult execute() {
        return request(null);
    }

    public <TContent> RequestContentResult<TContent> execute(ResponseParser<TContent> parser) {
        return request(parser);
    }

    private <T> RequestContentResult<T> request(ResponseParser<T> parser) {
        RequestContentResult<T> result = new RequestContentResult<T>();
        int httpCode = 0;
        String body = null;
        // The first attempt plus retryCount more, only while no response arrives.
        for (int attempt = 0; body == null && attempt <= requestBuilder.getRetryCount(); attempt++) {
            try {
                // An HTTP error status still produces a body and so ends the retries; only an
                // IOException leads to another attempt. With retryCount 2, three attempts are
                // allowed.
                HttpURLConnection connection = send();
                try {
                    httpCode = connection.getResponseCode();
                    body = read(connection);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                PrintLog.printErrorLog("BaseRequest", requestBuilder.getUrl() + " " + e);
            }
        }
        if (body == null) {
            result.setResultCode(new ResultCode(ResultCode.NETWORK_ERROR));
            return result;
        }
        // The whole body is kept as raw error text whatever the outcome.
        result.setRawError(body);
        try {
            ServerData<JsonNode> envelope = MAPPER.readValue(body, ENVELOPE);
            result.setResultCode(new ResultCode(envelope.getCode()));
            result.setMsg(envelope.getMsg());
            result.setErrors(envelope.getErrors());
        } catch (Exception e) {
            PrintLog.printErrorLog("BaseRequest", requestBuilder.getUrl() + " http " + httpCode + " " + e);
            result.setResultCode(new ResultCode(ResultCode.BAD_RESPONSE));
            return result;
        }
        if (parser != null) {
            try {
                // The parser picks, from the HTTP code and the body, the type the body is read
                // into; the body is then parsed a second time with it.
                ServerData<T> data = (ServerData<T>) MAPPER.readValue(body, parser.prase(httpCode, body));
                result.setContent(data.getData());
            } catch (Exception e) {
                PrintLog.printErrorLog("BaseRequest", requestBuilder.getUrl() + " " + e);
                // A failure code keeps its own errors; a success without readable content is not one.
                if (result.getResultCode().isSuccess()) {
                    result.setResultCode(new ResultCode(ResultCode.BAD_RESPONSE));
                }
            }
        }
        return result;
    }

    private HttpURLConnection send() throws IOException {
        RequestBuilder b = requestBuilder;
        List<RequestParam> params = b.getParams();
        boolean hasParams = params != null && !params.isEmpty();
        boolean hasFiles = !b.getFiles().isEmpty();
        int method = b.getMethod();
        // METHOD_POST forces POST and METHOD_GET forces GET. Any other method is POST only when
        // there are params, files or a JSON body, so a request with no method set and only params
        // is sent as a form.
        boolean post = method == RequestBuilder.METHOD_POST
                || (method != RequestBuilder.METHOD_GET && (hasParams || hasFiles || b.getJsonBody() != null));
        String url = ServerAddress.rewrite(b.getUrl());
        // GET and JSON requests carry their params in the query string.
        if (hasParams && (!post || (!hasFiles && b.getJsonBody() != null))) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + encode(params);
        }
        // ascii runs after the params are appended, so their already-encoded form passes through
        // it unchanged.
        HttpURLConnection connection = (HttpURLConnection) new URL(ascii(url)).openConnection();
        // Timeouts are narrowed to int and used as milliseconds.
        connection.setConnectTimeout((int) b.getConnectTimeout());
        connection.setReadTimeout((int) b.getReadTimeout());
        if (b.getHeaders() != null) {
            for (RequestHeader header : b.getHeaders()) {
                if (header.getName() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
        }
        if (!post) {
            connection.setRequestMethod("GET");
            return connection;
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // A body that fails to go out leaves no connection behind; the streams close either way.
        try {
            // Files win over a JSON body: when both exist, the JSON is not sent.
            if (hasFiles) {
                // The boundary varies with the clock at send time.
                String boundary = "----belvimex" + System.currentTimeMillis();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    // Params become plain text fields ahead of the files; their values are written
                    // unencoded, and a null value is sent as an empty field.
                    if (hasParams) {
                        for (RequestParam param : params) {
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getName()
                                    + "\"\r\n\r\n" + (param.getValue() == null ? "" : param.getValue()) + "\r\n").getBytes("UTF-8"));
                        }
                    }
                    for (FilePart part : b.getFiles()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getField()
                                + "\"; filename=\"" + part.getFileName() + "\"\r\nContent-Type: " + part.getMimeType()
                                + "\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(part.getFile());
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The closing boundary ends the multipart body; try-with-resources then closes
                    // the stream.
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
            } else if (b.getJsonBody() != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                write(connection, b.getJsonBody().toString());
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // A POST with nothing to send still writes an empty form body.
                write(connection, hasParams ? encode(params) : "");
            }
        } catch (IOException e) {
            connection.disconnect();
            // Rethrown so request logs it and may retry.
            throw e;
        }
        return connection;
    }

    /** Percent-encodes raw text in a built URL (e.g. an appended keyword), as the platform's connection does. */
    private static String ascii(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Steps by code point, so a character outside the basic plane is encoded as one four-byte
        // UTF-8 sequence instead of two broken halves.
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            // Characters from ! to ~ pass unchanged, including %, so existing escapes survive;
            // space, controls and non-ASCII become UTF-8 percent escapes, so a b becomes a%20b and
            // 中 becomes %E4%B8%AD.
            sb.append(c > ' ' && c < 0x7f ? String.valueOf((char) c) : URLEncoder.encode(new String(Character.toChars(c)), "UTF-8").replace("+", "%20"));
        }
        return sb.toString();
    }

    private static String encode(List<RequestParam> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (RequestParam param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Form encoding: spaces become + and a null value leaves name=, so q=a b and p=null
            // give q=a+b&p=.
            sb.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=');
            if (param.getValue() != null) {
                sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void write(HttpURLConnection connection, String body) throws IOException {
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Status 400 and up is read from the error stream, which may be absent; that gives an
        // empty body, which still counts as a response.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        // Gzip is unwrapped only when the server declares it in Content-Encoding.
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        // The body is always decoded as UTF-8, regardless of any charset in the response headers.
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Stops at end of stream; the caller closes the source.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
