/*
 * Upload request pairing an item id with the time used.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class UploadAppreciationRequest extends BaseRequest{
    public String item_id;
    public int use_time;
}
