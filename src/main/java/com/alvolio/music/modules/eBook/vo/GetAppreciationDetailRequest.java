/*
 * Request naming one appreciation record and item by string ids.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class GetAppreciationDetailRequest extends BaseRequest{
    public String record_id;
    public String item_id;
}
