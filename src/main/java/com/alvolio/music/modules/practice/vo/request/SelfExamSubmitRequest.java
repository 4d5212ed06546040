/*
 * Carries only the answer string for submitting a self-made test, and requires it at construction.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 提交测试试卷请求vo
 *
 */
public class SelfExamSubmitRequest extends BaseRequest{

    public String result;

    public SelfExamSubmitRequest(String result) {
        this.result = result;
    }
}
