// Stand-in for the fenbevel log helper: log levels, declared in the order MyLogUtil switches on (V, I, D, W, E).
package com.fenbevel.utils;

public enum LogLevel {
    VERBOSE,
    INFO,
    DEBUG,
    WARN,
    ERROR
}
