/*
 * Registration request body with sex, mobile, name, both passwords, grade and semester, plus
 * client preset to "android".
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class RegistRequest extends BaseRequest {
    public String client = "android";
    public String mobile;
    public String name;
    public int sex;
    public String passwd;
    public String re_passwd;
    public int grade;
    public int semester;

    /**
     * Leaves the strings null and the ints 0, though client still gets "android" from its
     * initializer.
     */
    public RegistRequest() {
    }

    /**
     * Here sex is the first argument, unlike PRegistRequest.
     */
    public RegistRequest(int sex, String mobile, String name, String passwd, String re_passwd, int grade, int semester) {
        this.sex = sex;
        this.mobile = mobile;
        this.name = name;
        this.passwd = passwd;
        this.re_passwd = re_passwd;
        this.grade = grade;
        this.semester = semester;
    }
}
