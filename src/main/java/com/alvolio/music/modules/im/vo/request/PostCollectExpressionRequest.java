/*
 * Request describing an expression to collect; every field, including size, height and width, is
 * sent as a string rather than a number.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class PostCollectExpressionRequest extends BaseRequest {

    /**
     * md5 :
     * uid : 3
     * size : 1000
     * url : /xx/xx/a.img.jpg
     * h : 100
     * w : 100
     */

    public String md5;
    public String uid;
    public String size;
    public String url;
    public String h;
    public String w;

}
