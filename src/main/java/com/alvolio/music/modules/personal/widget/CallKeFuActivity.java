/*
 * Shows contact details from a KeFuInfoBean and offers three actions on them: open the dialer with
 * the phone number, open a chat with the qq value if the package in QQPackage is installed, or
 * launch the main screen of the package in weixinPackage. The bean arrives under the key "kefu",
 * the key CallCenterActivity's gotoNextActivity uses, and initView and initEvent both read it
 * through mData.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.modules.personal.beans.KeFuInfoBean;
import com.alvolio.music.utils.Toast;

public class CallKeFuActivity extends BaseActivity
{
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_qq)
    TextView tv_qq;
    @Bind(R.id.tv_wechat)
    TextView tv_wechat;
    @Bind(R.id.tv_call_phone)
    TextView tv_call_phone;
    @Bind(R.id.tv_call_qq)
    TextView tv_call_qq;
    @Bind(R.id.tv_call_wechat)
    TextView tv_call_wechat;

    private KeFuInfoBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // mData stays null if the bundle holds no "kefu" entry; initView then closes the screen.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        mData=(KeFuInfoBean)bundle.getSerializable("kefu");
    }

    @Override
    protected void initView() {
        super.initView();
        // finish() does not stop the method, so return right after it when mData is null.
        if (mData==null){finish();return;}
        // Each line is a fixed label followed by the bean's value; a null value is appended as the
        // text "null".
        tv_phone.setText("官方电话: " +mData.phone);
        tv_qq.setText("官方QQ: " +mData.qq);
        tv_wechat.setText("官方订阅号: " +mData.wechat);
    }

    @Override
    protected void initEvent() {
        tv_call_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the phone number from mData, as it stands, to callPhone.
                callPhone(mData.phone);
            }
        });

        tv_call_qq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String QQPackage="com.tencent.mobileqq";
                // The chat link is opened only when the package is found; otherwise a short toast
                // is shown and nothing starts.
                if (checkApkExist(CallKeFuActivity.this,QQPackage))
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+mData.qq+"&version=1")));
                }else
                {
                    Toast.makeText(CallKeFuActivity.this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_call_wechat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String weixinPackage="com.tencent.mm";
                // 利用ComponentName来操作相应包名的微信activity
                try {
                    Intent intent = new Intent();
                    // This is an explicit component, so if it cannot be resolved, starting it
                    // throws ActivityNotFoundException, which the catch turns into a toast.
                    ComponentName cmp = new ComponentName(weixinPackage, "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(CallKeFuActivity.this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_call_ke_fu);
    }

    @Override
    public void initPresenter() {

    }

    private void callPhone(String phone)
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * A null or empty name gives false at once. getApplicationInfo throws NameNotFoundException
     * for an unknown package, which maps to false; any other outcome means the package exists.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
