/*
 * Request payload whose three fields, sort, used_time and answer, are all sent as Strings.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class UploadAnswerRequest extends BaseRequest {


    /**
     * sort : 1
     * used_time : 1234
     * answer : B,A,C,D
     */

    public String sort;
    public String used_time;
    public String answer;

}
