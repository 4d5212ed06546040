/*
 * Carries the server's WeChat prepay answer; PayActivity.buyVipCallback copies each of these Data
 * fields into a PayReq.
 */
package com.alvolio.music.modules.VIP.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class BuyVipResponse extends CallbackBaseResponse {

    public Data data;

    public class Data {
        public String nonceStr;
        public String prepayid;
        public String sign;
        public int timestamp;
    }


}
