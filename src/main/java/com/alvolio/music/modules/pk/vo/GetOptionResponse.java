/*
 * Response extending CallbackBaseResponse whose data is one GuessWordBean object rather than a
 * list.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.GuessWordBean;

public class GetOptionResponse extends CallbackBaseResponse {

    /**
     * errno : 0
     * data : {"title":"图片竞猜1","type":20,"content":"B,C,A,D","sort":1}
     */

    public GuessWordBean data;
}
