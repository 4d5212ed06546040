package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Registration request body with mobile, name, sex, both passwords and a code, plus client preset
 * to "android".
 */
public class PRegistRequest extends BaseRequest {
    public String client = "android";
    public String mobile;
    public String name;
    public int sex;
    public String passwd;
    public String re_passwd;
    public String code;

    /**
     * Argument order differs from field order: sex is the fifth argument, after re_passwd, and
     * code comes last.
     */
    public PRegistRequest(String mobile, String name, String passwd, String re_passwd, int sex, String code) {
        this.mobile = mobile;
        this.name = name;
        this.passwd = passwd;
        this.re_passwd = re_passwd;
        this.sex = sex;
        this.code = code;
    }
}
