/*
 * Request for one textbook's detail, with textbook_id set through the constructor or the public
 * field.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class GetBookDetailRequest extends BaseRequest {
    public int textbook_id;

    public GetBookDetailRequest() {
    }

    public GetBookDetailRequest(int textbook_id) {
        this.textbook_id = textbook_id;
    }
}
