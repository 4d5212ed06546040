/*
 * Takes each incoming string through the static subcallback, logs it, increments the shared static
 * count and posts it to the static handler as a Message whose what is 1.
 */
package com.example.udpsocket;

import android.os.Handler;
import android.os.Message;

import com.fenbevel.utils.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

public class MsgProcess {
    private static final int COMPLETED = 0;
    //日志的输出标签
    private static final String TAG = "MsgProcess";
    public static Handler handler;

    //目前已收到的回调函数个数
    @Deprecated
    public static int count=0;

    public Map<Integer, Integer> messageCounts = new HashMap<Integer, Integer>();

    //当有消息来时，计数并转发给handler
    public static void subcallback(String value)
    {
        MyLogUtil.e(TAG, "subcallback: \n" +value );

        count++;

        Message msg=new Message();
        msg.what=1;
        msg.obj=value;

        // handler must be assigned before the first call, or this line throws
        // NullPointerException.
        handler.sendMessage(msg);
    }
}
