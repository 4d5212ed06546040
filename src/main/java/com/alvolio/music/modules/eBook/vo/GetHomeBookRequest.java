/*
 * Home book list query by type and page; the no-argument constructor leaves both at 0.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class GetHomeBookRequest extends BaseRequest {

    public int type;
    public int page;

    public GetHomeBookRequest() {
    }

    public GetHomeBookRequest(int type, int page) {
        this.type = type;
        this.page = page;
    }
}
