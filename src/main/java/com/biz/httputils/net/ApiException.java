package com.biz.httputils.net;

/**
 * A reply whose error code is not "0": carries the server's code and message down the Rx chain
 * to ApiErrorSubscriber.
 */
public class ApiException extends RuntimeException {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
