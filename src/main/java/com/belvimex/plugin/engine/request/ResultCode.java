package com.belvimex.plugin.engine.request;

/**
 * Result code of a request: the server's code (1000 = success, 1102 = access token expired,
 * 1103 = refresh refused), or NETWORK_ERROR / BAD_RESPONSE when no envelope was read.
 */
public final class ResultCode {
    public static final int SUCCESS = 1000;
    public static final int NETWORK_ERROR = -1;
    public static final int BAD_RESPONSE = -2;

    private final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public boolean isNetworkError() {
        return code == NETWORK_ERROR;
    }
}
