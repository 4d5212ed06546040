package com.alvolio.music.utils;

/**
 * Checked exception that carries only a message.
 */
public class FunctionException extends Exception{
    /**
     * Instantiates a new function exception.
     *
     * @param msg the msg
     */
    public FunctionException(String msg) {
        super(msg);
    }
}
