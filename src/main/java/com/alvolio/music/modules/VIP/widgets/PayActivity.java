/*
 * Lets the user pay for one VIP package, received as a parcelable in the launching intent, with
 * either Alipay or WeChat. Tapping pay first asks the presenter to create an order, and
 * buyPackageCallback then routes on the checked box. Alipay gets the order number directly and
 * reports back through mHandler. WeChat needs a second presenter call, whose prepay data reaches
 * buyVipCallback and is sent to the WeChat app through the shared IWXAPI field. On Alipay success
 * the activity posts a BuyPackageEvent, reopens VipActivity with an isSuccessful flag and
 * finishes.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.AlipayUtils;
import com.alipay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;
import com.alvolio.music.modules.VIP.presenter.IPayPresenter;
import com.alvolio.music.modules.VIP.presenter.PayPresenterImpl;
import com.alvolio.music.modules.VIP.view.IPayView;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;
import com.alvolio.music.modules.VIP.vo.response.BuyPackageResponse;
import com.alvolio.music.modules.VIP.vo.response.BuyVipResponse;
import com.fenbevel.animationutils.AnimatorHelper;
import com.fenbevel.utils.MyLogUtil;

public class PayActivity extends StudentBaseActivity implements IPayView {


    @Bind(R.id.cb_wechat)
    CheckBox cb_wechat;

    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;

    @Bind(R.id.tv_package)
    TextView tv_package;


    @Bind(R.id.tv_price)
    TextView tv_price;

    private IPayPresenter iPayPresenter;

    private IWXAPI api;

    private VipPackageBean vipPackageBean;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The cast assumes obj holds the raw result string; PayResult splits it into
                    // status, result and memo.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // The event is posted before finishing, so VipActivity's subscriber can
                        // show a toast and reload its package list.
                        sendEvent(new BuyPackageEvent(true));

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccessful",true);
                        // The isSuccessful flag makes VipActivity.onResume show the join-VIP
                        // dialog.
                        toActivity(VipActivity.class, bundle);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    MyLogUtil.e(TAG,"handleMessage: \n默认处理");
                    break;
            }
        }
    };


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }



    @Override
    protected void initEvent() {
        // Together the two listeners make the boxes act as a radio pair: checking one pulses it
        // and unchecks the other. Unchecking does nothing, so both can end up unchecked, and then
        // buyPackageCallback starts neither payment.
        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    AnimatorHelper.scaleXYTogether(cb_alipay).start();
                    cb_wechat.setChecked(false);
                }
            }
        });

        cb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    AnimatorHelper.scaleXYTogether(cb_wechat).start();
                    cb_alipay.setChecked(false);
                }
            }
        });
    }




    @Override
    protected void initData() {
        super.initData();
     // The package must arrive in the bundle extra named bundle under packageInfo, the key
     // VipActivity.onOpenClick uses. initView dereferences it, so it depends on this having run
     // first.
     vipPackageBean = getIntent().getBundleExtra("bundle").getParcelable("packageInfo");


    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    public void initPresenter() {
        iPayPresenter =  new PayPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_package.setText(vipPackageBean.name + "资源包套餐");

        // A price of 0 shows the free label; any other price is shown after a ￥ sign.
        tv_price.setText(vipPackageBean.price == 0? "免费":"￥" + vipPackageBean.price);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // api is created only in the WeChat branch, so Alipay payments or orders that never
        // reached that branch leave nothing to unregister.
        if (api != null){
            api.unregisterApp();
        }
    }

    @OnClick(R.id.tv_pay)
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_pay:
                // This only creates the order. The payment channel is chosen later in
                // buyPackageCallback, from the checkbox state when the response arrives.
                iPayPresenter.buyPackage(new BuyPackageRequest(vipPackageBean.id));
                break;
            default:
                break;
        }
    }

    @Override
    public void buyPackageCallback(BuyPackageResponse buyPackageResponse) {

        // Code 0 means the order was created; any other code shows the server message and starts
        // no payment.
        if (buyPackageResponse.code == 0){
            if (cb_alipay.isChecked()){
                   AlipayUtils.aliPay(PayActivity.this,mHandler,vipPackageBean.name + "资源包套餐",vipPackageBean.price,buyPackageResponse.data.out_trade_no);
            }else if (cb_wechat.isChecked()){
                // The app is registered here before bugVip because buyVipCallback sends through
                // this same api instance.
                api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
                api.registerApp("WX_APP_ID_PLACEHOLDER");
                // The amount is sent as a whole-number string in hundredths: a price of 12.5
                // becomes "1250", and the int cast truncates any remaining fraction.
                iPayPresenter.bugVip(new BuyVipRequest(2,buyPackageResponse.data.out_trade_no,vipPackageBean.name + "资源包套餐",String.valueOf((int)(vipPackageBean.price * 100)),"该商品的详细描述"));
            }
        }else {
            showToast(buyPackageResponse.msg);
        }
    }

    @Override
    public void buyVipCallback(BuyVipResponse buyVipResponse) {

        // This is reached only through the WeChat branch, so api has been set. The fixed package
        // value plus the server's prepay id, nonce, timestamp and sign form the request for the
        // WeChat app.
        PayReq req = new PayReq();
        req.appId = "WX_APP_ID_PLACEHOLDER";
        req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
        req.prepayId= buyVipResponse.data.prepayid;
        req.nonceStr= buyVipResponse.data.nonceStr;
        req.timeStamp= String.valueOf(buyVipResponse.data.timestamp);
        req.packageValue= "Sign=WXPay";
        req.sign= buyVipResponse.data.sign;

        // The returned flag is only logged; nothing here acts on the payment outcome.
        boolean f = api.sendReq(req);

        MyLogUtil.e(TAG,"buyVipCallback: \n" + f);

    }
}
