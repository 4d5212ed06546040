/*
 * Appreciation list query; page defaults to 1, the int filters to 0.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class GetAppreciationRequest extends BaseRequest{
    public int time_type;
    public int state;
    public int page = 1;
}
