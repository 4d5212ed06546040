/*
 * Base for the HTTP clients: it holds headers added to each request and a static set of in-flight
 * request strings used to drop duplicates. The constructor calls initHttpClient, so subclasses
 * build their client during construction.
 */
package com.alvolio.music.base;

import android.content.Context;

import com.squareup.okhttp.Request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络请求中心的基类：公共请求头、正在进行的请求集合（用于丢弃重复请求）
 */
public abstract class BaseNetCenter {

    /**
     * 正在进行的请求（Request.toString()），请求结束时由回调移除
     */
    public static final Set<String> reqs = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * 每个请求都带上的请求头
     */
    protected Map<String, String> baseHeader = new LinkedHashMap<>();

    /**
     * initHttpClient runs before the subclass's field initializers and constructor body, so it
     * must not depend on anything they set.
     */
    protected BaseNetCenter() {
        initHttpClient();
    }

    /**
     * 创建 http 客户端
     */
    protected abstract void initHttpClient();

    /**
     * 设置公共请求头，同名的会被替换
     */
    public void setHeader(String key, String value) {
        if (key != null && value != null) {
            baseHeader.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return baseHeader;
    }

    /**
     * 清除所有公共请求头（退出登录时）
     */
    public abstract void removeAllHeaders();

    /**
     * 取消 context 发出的所有请求
     */
    public abstract void clearRequestQueue(Context context);

    /**
     * 相同的请求正在进行时返回 true；否则记下该请求并返回 false
     */
    protected boolean existReq(Request request) {
        // Set.add returns false when the string is already present, so the first call records the
        // request and returns false, and an identical second call returns true.
        return !reqs.add(request.toString());
    }
}
