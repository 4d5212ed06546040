/*
 * Unlike most responses here, extends BaseResponse and keeps its list private, so code reaches the
 * system messages only through getData and setData.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.im.beans.SystemMessageBean;

import java.util.List;

/**
 * 根据用户id获取离线系统消息回调
 */
public class GetSysMessageResponse extends BaseResponse {
    private List<SystemMessageBean> data;

    public List<SystemMessageBean> getData() {
        return data;
    }

    public void setData(List<SystemMessageBean> data) {
        this.data = data;
    }
}
