/*
 * Query fields default to page 1, a non-null keyword and cat_id 0.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetQaDataRequest extends BaseRequest {
    public int page = 1;

    public String keyword = "";
    
    public int    cat_id ;
}
