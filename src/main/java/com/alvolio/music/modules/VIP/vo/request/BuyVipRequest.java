/*
 * Holds the fields of a VIP purchase order sent by PayModelImpl.bugVip. The constructor sets every
 * field except app_type, which starts at 2 in each instance.
 */
package com.alvolio.music.modules.VIP.vo.request;

import com.alvolio.music.base.BaseRequest;

public class BuyVipRequest extends BaseRequest {

    public int type;
    public String out_trade_no;
    public String subject;
    public String total_fee;
    public String body;
    public int app_type = 2;

    public BuyVipRequest(int type, String out_trade_no, String subject, String total_fee, String body) {
        this.type = type;
        this.out_trade_no = out_trade_no;
        this.subject = subject;
        this.total_fee = total_fee;
        this.body = body;
    }
}
