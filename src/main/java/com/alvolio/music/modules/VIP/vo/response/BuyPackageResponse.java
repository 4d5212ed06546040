package com.alvolio.music.modules.VIP.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class BuyPackageResponse extends CallbackBaseResponse {

    /**
     * Data is a non-static inner class, so each instance needs an enclosing response.
     */
    public Data data;

    /**
     * The order the server created; out_trade_no is handed to Alipay or to the WeChat prepay
     * request.
     */
    public class Data {
        public String out_trade_no;
    }
}
