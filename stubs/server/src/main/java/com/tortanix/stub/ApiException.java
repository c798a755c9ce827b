// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

/** An API failure: answered as HTTP {@code status} with JSON {"errorCode": code, "errorMessage": message}. */
public class ApiException extends RuntimeException {
    public static final int INVALID_BODY = 1;
    public static final int BAD_REQUEST = 2;
    public static final int INTERNAL_ERROR = 4;
    public static final int NOT_FOUND = 6;
    public static final int UNKNOWN_CONFIGURATION = 8;
    public static final int NOT_LOGGED_IN = 9;
    public static final int INVALID_CREDENTIALS = 50;
    public static final int ACCOUNT_DISABLED = 51;
    public static final int ACCOUNT_CLOSED = 57;
    public static final int PASSWORD_EXPIRED = 58;

    final int status;
    final int code;

    public ApiException(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
