/*
 * Adds a data block to BaseResponse with getters only, so values arrive by deserialization. All
 * four account values, uid included, are strings and need parsing before numeric use.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.BaseResponse;

/**
 * 兼容账号检查的返回：code 大于 0 时 msg 为原因；否则 data 为账号对应的学生
 */
public class CompatibleStudentAccountResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String student_id;
        private String uid;
        private String account;
        private String mobile;

        public String getStudent_id() {
            return student_id;
        }

        public String getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
