/*
 * Request body for a resource lookup; the caller assigns every field directly, and any unset int
 * is sent as 0.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetResourceRequest extends BaseRequest{
    public String number;
    public int type;
    public int client;
    public int game_type;
}
