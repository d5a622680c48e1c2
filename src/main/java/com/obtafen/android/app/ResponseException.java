/*
 * An IOException that carries a numeric error code along with its message, and prints the code and
 * type in its string form.
 */
package com.obtafen.android.app;

import java.io.IOException;

public class ResponseException extends IOException {
    private int errorCode;
    private String errorType;

    public ResponseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Only the code and type fields appear here; the message passed to the constructor does not.
     */
    @Override
    public String toString() {
        return "ResponseException{" +
                "errorCode=" + errorCode +
                ", errorType='" + errorType + '\'' +
                '}';
    }

}
