/*
 * Wraps a list of SearchMessageVO results passed in through the constructor, stored as
 * chatBeanList rather than data.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;

import java.util.List;

public class SearchMessageResponse extends CallbackBaseResponse {

    public List<SearchMessageVO> chatBeanList;

    public SearchMessageResponse(List<SearchMessageVO> chatBeanList) {
        this.chatBeanList = chatBeanList;
    }
}
