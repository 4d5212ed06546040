/*
 * Request body for the PK game list; page defaults to 1.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetPkGameListRequest extends BaseRequest{
    public int page = 1;
}
