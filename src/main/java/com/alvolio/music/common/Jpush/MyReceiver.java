/*
 * Receives push SDK broadcasts and, when a notification arrives, posts a system notification of
 * its own through NotifyUtil. onReceive branches on the intent action, and only the
 * notification-received action leads on, into showNoti. showNoti parses the JSON extras string for
 * uri and code and picks the activity to open from code. It wraps that activity in a PendingIntent
 * and passes it, with the alert text, to a NotifyUtil built with the push's notification id.
 */
package com.alvolio.music.common.Jpush;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.alvolio.music.R;
import com.alvolio.music.modules.main.widget.PushDetailActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.utils.NotifyUtil;
import com.alvolio.music.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Compared with the code field of the push extras; a match opens PushDetailActivity instead of
     * the main screen.
     */
    private static final String CODE_PUSH_MESSAGE = "213";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling, including one from reading a bundle when getExtras
        // returns null, ends in the empty catch, and the broadcast is then dropped without a
        // notification.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                bundle.getInt("cn.jpush.android.MSG_ID");
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // The push's own notification id is handed to NotifyUtil unchanged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                showNoti(context, notifactionId, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
        }
    }

    private void showNoti(final Context context, int notId, Bundle bundle) {
        bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        //定义pendingIntent, 当用户点击通知时, 执行该Intent
        PendingIntent pIntent;
        NotifyUtil notifyUtil = new NotifyUtil(context, notId);
        String uri = null;
        String code = null;
        try {
            // If extras lacks uri or code, getString throws and the catch keeps the fields not yet
            // read at null. Because uri is read first, a push with uri but no code keeps uri and
            // routes to the main screen.
            JSONObject jsonObject = new JSONObject(extras);
            if (jsonObject != null) {
                uri = jsonObject.getString("uri");
                code = jsonObject.getString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent;
        // Code "213" opens PushDetailActivity, with uri stored under url in a nested bundle extra
        // named bundle. Any other code, or one StringUtils.isEmpty accepts, opens
        // RevisionMainActivity.
        if (!StringUtils.isEmpty(code)) {
            switch (code) {
                case CODE_PUSH_MESSAGE:
                    intent = new Intent(context, PushDetailActivity.class);
                    Bundle bundle_ = new Bundle();
                    bundle_.putString("url", uri);
                    intent.putExtra("bundle", bundle_);
                    break;
                default:
                    intent = new Intent(context, RevisionMainActivity.class);
                    break;
            }
        } else {
            intent = new Intent(context, RevisionMainActivity.class);
        }

        //所有的intent都使用该Flag, 使得：当要打开的Activity已在栈顶时, 不再重新创建该Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is uptime in milliseconds cast to int, so pushes in different
        // milliseconds get separate PendingIntents. With FLAG_UPDATE_CURRENT, a reused request
        // code would overwrite the extras of the earlier pending intent.
        pIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //smallIcon,通知条上的小图标, 使用本地资源
        int smallIcon = R.drawable.ic_launcher;
        //tickerText: 通知条上要滚动显示的内容
        String tickerText = "您有一条新通知";
        //title: 状态栏展开时, 通知的title
        String title = "乐学+";
        //content: 通知要显示的信息
        String content = bundle.getString("cn.jpush.android.ALERT");
        notifyUtil.notify_normal_singline(pIntent, smallIcon, tickerText, title, content, true, true, false);
    }
}
