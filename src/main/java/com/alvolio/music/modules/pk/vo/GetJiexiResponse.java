/*
 * Response extending CallbackBaseResponse whose data is a list of JiexiBean items.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.JiexiBean;

import java.util.List;

public class GetJiexiResponse extends CallbackBaseResponse {

    public List<JiexiBean> data;
}
