// Stand-in for the fenbevel AOP library: marks a method whose calls are traced at the given log level.
package com.fenbevel.aoplibrary.annotations;

import com.fenbevel.utils.LogLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface DebugTrace {

    LogLevel lever() default LogLevel.DEBUG;
}
