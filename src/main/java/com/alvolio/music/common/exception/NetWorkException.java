/*
 * An IOException that carries a numeric error code, as defined in ResponseCode, and optionally the
 * exception that caused it; both are public fields.
 */
package com.alvolio.music.common.exception;

import java.io.IOException;

public class NetWorkException extends IOException {
    public int errorCode;
    public Exception exception;

    public NetWorkException(int errorCode) {
        this.errorCode = errorCode;
    }

    public NetWorkException(int errorCode, Exception exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }
}
