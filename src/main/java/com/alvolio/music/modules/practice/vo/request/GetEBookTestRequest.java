/*
 * Asks for the test content of one item by its int id; the no-argument form leaves item_id at 0.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取测试内容请求
 */
public class GetEBookTestRequest extends BaseRequest {

    public int item_id;

    public GetEBookTestRequest(int item_id) {
        this.item_id = item_id;
    }

    public GetEBookTestRequest() {
    }
}
