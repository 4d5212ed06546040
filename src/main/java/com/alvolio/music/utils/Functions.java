/*
 * Holds callbacks that take one argument and return nothing, registered under string keys by
 * addFunction, which returns this so calls can be chained. invokeFunc finds a callback by the
 * argument's runtime simple class name, so a callback can only be reached if it was registered
 * under exactly that name.
 */
package com.alvolio.music.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面之间的回调表：函数按参数类型的简单类名登记，invokeFunc 按参数的类名找到函数，
 * 并核对函数种类名（如 "FUNCTION_HAS_PARAM_NO_RESULT"）
 */
public class Functions {

    private final Map<String, FunctionWithParamNoResult> mFunctionWithParamNoResult = new HashMap<>();

    /**
     * 带参数、无返回值的函数
     */
    public abstract static class FunctionWithParamNoResult<Param> {
        public String functionName;

        public FunctionWithParamNoResult(String functionName) {
            this.functionName = functionName;
        }

        public abstract void function(Param param);
    }

    public Functions addFunction(String key, FunctionWithParamNoResult function) {
        // Registering a second callback under the same key replaces the first one.
        mFunctionWithParamNoResult.put(key, function);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <Param> void invokeFunc(String functionName, Param param) throws FunctionException {
        if (param == null) {
            throw new FunctionException("param is null");
        }
        String key = param.getClass().getSimpleName();
        FunctionWithParamNoResult function = mFunctionWithParamNoResult.get(key);
        // A null functionName skips the name check. For example, a callback registered under
        // "String" is found when invoking with "abc".
        if (function == null || (functionName != null && !functionName.equals(function.functionName))) {
            throw new FunctionException("no function " + functionName + " for " + key);
        }
        function.function(param);
    }
}
