/*
 * Builds an HTTP Basic credential from a user name and password and installs it as the
 * Authorization header on the shared OkHttpNetCenter instance.
 */
package com.alvolio.music.base;

import android.util.Base64;

import com.alvolio.music.common.net.OkHttpNetCenter;

/**
 * @des 用于编写公共请求Header参数的
 */

public class BaseRequestHeader extends BaseRequest {

    /**
     * 编写Authorization参数
     */
    public static void createAuth(String userName, String password){
        OkHttpNetCenter.getInstance().setHeader("Authorization", createBasicValue(userName, password));
    }

    /**
     * 创建basic值
     */
    public static String createBasicValue(String userName, String password){
        String str = userName + ":" + password;
        // NO_WRAP keeps the Base64 text on one line, as a header value needs.
        return "Basic " + Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}
