/*
 * Response extending CallbackBaseResponse whose data is a single PKBillboradBean object.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;

public class GetPKBillboradRespose extends CallbackBaseResponse {

    public PKBillboradBean data;
}
