/*
 * Request holding only a user id, kept as a string.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetCollectionExpressionRequest extends BaseRequest {

    public String uid;

}
