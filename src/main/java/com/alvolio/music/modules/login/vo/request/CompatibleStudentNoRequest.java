/*
 * Request body pairing a mobile number with system_no, both public fields.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class CompatibleStudentNoRequest extends BaseRequest {
    public String mobile;
    public String system_no;

    /**
     * No-argument constructor leaves both fields null, to be assigned afterwards.
     */
    public CompatibleStudentNoRequest() {
    }

    public CompatibleStudentNoRequest(String mobile, String system_no) {
        this.mobile = mobile;
        this.system_no = system_no;
    }
}
