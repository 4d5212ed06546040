// Stand-in for the app's Alipay helper (service not rebuilt): no Alipay here, so a payment answers "6001" (cancelled by the user) to the Handler.
package com.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class AlipayUtils {

    /** The message "what" the pay result is posted with. */
    public static final int SDK_PAY_FLAG = 1;

    private static String nextResultStatus;

    private AlipayUtils() {
    }

    /** Test hook: the resultStatus the next payment answers with (else "6001"). */
    public static void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public static void aliPay(Activity activity, Handler handler, String subject, double price, String outTradeNo) {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        String memo = "9000".equals(status) ? "" : "用户中途取消";
        String raw = "resultStatus={" + status + "};memo={" + memo + "};result={"
                + ("9000".equals(status) ? "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&success=\"true\"" : "")
                + "}";
        // queued on the Handler, so it arrives after aliPay returns, as the SDK's answer would
        Message msg = handler.obtainMessage(SDK_PAY_FLAG, raw);
        handler.sendMessage(msg);
    }
}
