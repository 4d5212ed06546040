/*
 * Static access point for two UDP paths. The udp field (a udpSocketApi) handles init, connect,
 * reconnect, close and state, while Liblksjni requests carry login, logout and data queries as
 * comma-separated strings tagged with a numeric request code. initUDP registers the Handler and
 * server address with the native layer. The udp field is public and not assigned in this class, so
 * callers must set it before the socket wrappers run; only getState tolerates it being null.
 */
package com.alvolio.music.common.net.udpAPI;

import android.os.Handler;

import com.example.udpsocket.udpSocketApi;
import com.lkskt.frame.jni.Liblksjni;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

/**
 * UDP交互类
 */

public class UDPProxy {
    private static final String TAG = "UDPProxy";

    //UDP连接状态
    public static final int IS_UNCONNECT = 0;
    public static final int IS_CONNECT = 1;
    public static final int IS_LOGIN = 2;
    public static final int IS_RESEARCH = 3;

    //老师学生切换
    public static final int IS_TEACHER = 1;
    public static final int IS_STUDENT = 2;
    public static final int IS_PARENT = 4;

    private static final int MSG = 1;


    public static udpSocketApi udp;
    static String udp_ip_release = "203.0.113.10";
    static String udp_ip_debug = "203.0.113.20";


    public static void initUDP(Handler handler) {
        initSocket(handler);
    }


    //=====================================
    //=============UDP 初始化=============
    //=====================================

    /*设置uuid 端口 地址*/
    public static void init(String address, int port, String UUID) {
        udp.init(address, port, UUID);
    }

    public static boolean connect() {
        return udp.connect();
    }

    public static boolean reconnect() {
        return udp.reconnect();
    }

    public static boolean isconnect() {
        return udp.isconnect();
    }

    public static boolean close() {
        // The logout request is issued before the socket is closed, so it goes out while the
        // connection is still open.
        logout();

        return udp.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        udp.close();
    }

    public static boolean setCallBack(Object obj) {
        return udp.setCallBack(obj);
    }

    //===========================
    //=============通信相关========
    //===========================
    //登陆
    public static int login(String userID, String unionid, String regID, int state) {
        // Fields are joined with commas, including a trailing one; for example
        // login("u1","x","r",IS_STUDENT) sends "u1,x,r,<IMEI>,2," under request code 1, and the
        // native result is returned as-is.
        StringBuffer buffer = new StringBuffer();
        buffer.append(userID)
                .append(",")
                .append(unionid)
                .append(",")
                .append(regID)
                .append(",")
                .append(TDevice.getIMEI())
                .append(",")/*身份标志*/
                .append(state)
                .append(",");
        return Liblksjni.getInstance().lksudprequest(1, buffer.toString());
    }

    public static void getMusicJson(String first) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(first)
                .append(",");
        // Request code 32; "abc" is sent as "abc,", and the native result is discarded.
        Liblksjni.getInstance().lksudprequest(32, buffer.toString());
    }

    /**
     * 请求离线消息
     */
    public static void getOfflineMsg(int curDay) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(curDay)
                .append(",");
        // Request code 11; curDay 5 is sent as "5,".
        Liblksjni.getInstance().lksudprequest(11, buffer.toString());
    }

    /*退出登陆*/
    public static void logout() {
        // Request code 2 takes an empty body.
        Liblksjni.getInstance().lksudprequest(2, "");
    }

    //获取当前的登陆状态
    public static int getState() {
        // Returns -1 when udp has not been set, so the state can be queried before setup without a
        // NullPointerException.
        return udp != null ? udp.getState() : -1;
    }

    /**
     * 初始化UDP Socket
     */
    private static void initSocket(Handler mHandler) {
        // The handler is registered before the address request, so it is in place for anything the
        // native layer posts back.
        Liblksjni.getInstance().setHandler(mHandler);
        //从资源中读取UDP服务器IP
        String ip = BaseApplication.getInstance().getResources().getString(R.string.udp_ip);
        StringBuffer sb = new StringBuffer();
        sb.append(ip)
                .append(",")
                .append("7777")
                .append(",");
        // Request code 30 carries the address read from resources with the fixed port 7777, as
        // "<ip>,7777,"; the result is only logged.
        int result = Liblksjni.getInstance().lksudprequest(30, sb.toString());
        MyLogUtil.d(TAG, "initSocket: \n"+result);

    }

}
