/*
 * School search request holding one search_key; the no-arg constructor leaves it null.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class SchoolRequest extends BaseRequest {
    public String search_key;

    public SchoolRequest(String search_key) {
        super();
        this.search_key = search_key;
    }

    public SchoolRequest() {}
}
