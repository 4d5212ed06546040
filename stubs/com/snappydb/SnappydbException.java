// Stand-in for SnappyDB (com.snappydb) SnappydbException: a failed key-value operation.
package com.snappydb;

public class SnappydbException extends Exception {
    private static final long serialVersionUID = 1L;

    public SnappydbException() {
    }

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
