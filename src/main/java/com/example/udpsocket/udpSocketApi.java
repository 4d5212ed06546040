package com.example.udpsocket;

/**
 * Methods are implemented in a native library, which has to be loaded before any call.
 */
public class udpSocketApi {
    /**
     * 初始化
     * @param ip   服务器ip
     * @param port 服务器端口
     * @param devID 设备id
     */
    public native void init(String ip,int port,String devID);

    /**
     * 连接
     */
    public native boolean connect();

    /**
     * 重连
     */
    public native boolean reconnect();

    /**
     * 测试连接
     */
    public native boolean isconnect();

    /**
     * 关闭套接字
     */
    public native boolean close();

    /**
     * 登录
     * @param pub_id  发布id
     * @param sub_id  订阅id
     */
    public native boolean login(String pub_id, String sub_id);

    /**
     * 登出
     */
    public native boolean logout();

    /**
     * 获取发布id的离线消息
     * @param pid  发布id
     */
    public native boolean getOfflineMsg(int pid);

    /**
     * 获取目前连接状态
     */
    public native int getState();


    /**
     * 设置回调
     * @param value 回调对象
     * @return 设置是否成功
     */
    public native boolean setCallBack(Object value);
}
