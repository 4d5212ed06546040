/*
 * Receives the result of a WeChat payment and reports it to the user. The launching intent, and
 * every later one, is passed to the SDK's handleIntent, which dispatches the result to onResp.
 * onResp turns the error code into a toast message and then closes the activity.
 */
package com.alvolio.music.wxapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.utils.StringUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void initEvent() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();

        // api is created here before it handles the launching intent, and onNewIntent reuses the
        // same instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.pay_result);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery before that intent is
		// handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // 未知的返回码不提示
        String result = null;

        // Codes outside the listed cases leave result null, so no toast is shown, but the activity
        // still finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A non-empty errStr from the SDK wins over the built-in text; for example,
                // ERR_USER_CANCEL with an empty errStr shows "已取消".
                result = StringUtils.isEmpty(resp.errStr)?"支付成功":resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = StringUtils.isEmpty(resp.errStr)?"请求失败":resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = StringUtils.isEmpty(resp.errStr)?"已取消":resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = StringUtils.isEmpty(resp.errStr)?"权限不足":resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = StringUtils.isEmpty(resp.errStr)?"不支持的操作":resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = StringUtils.isEmpty(resp.errStr)?"支付失败":resp.errStr;
                break;
            default:
                break;
        }

        if (result != null) {
            showToast(result);
        }

        finish();
    }
}
