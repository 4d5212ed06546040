/*
 * Response extending CallbackBaseResponse whose data is a list of PKClassBean entries.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PKClassBean;

import java.util.List;

public class GetPKBillboardDialogRespose extends CallbackBaseResponse {

    public List<PKClassBean> data;
}
