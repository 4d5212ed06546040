/*
 * Request body for the launch-screen ad, with type defaulting to 2.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetSplashAdRequest extends BaseRequest {
    public int type =2;
}
