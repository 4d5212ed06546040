// Stand-in for xUtils 2 (com.lidroid.xutils) HttpException: a failed request.
package com.lidroid.xutils.exception;

/**
 * Carries no exception code, unlike xUtils 2, whose HttpException keeps one for
 * getExceptionCode().
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
