package com.alvolio.music.modules.im.vo.db;

//充当列表adapter的数据源包括获取到的网络数据和本地存储的chatmessage
public class ChatListVo {

    public int  sex;
    public String nickName; //显示的名字
    public String content;  //普通消息的内容
    public String id;//自己设定的作为删除本地数据的唯一标识,一般为id
    public int type; //是否是语音或者图片或者视频
    public String head_url; //用户头像头像
    public long  createTime; //已发更新时间点
    public String name;
    public boolean  isMine;
    public String imagePath;
    /**
     * Only the values 2, 1 and 0 are listed for this status, so any other value has no meaning
     * stated here.
     */
    public int message_send_status; // 2  -->发送中     1  --->发送成功   0  --->发送失败
    /**
     * Holds a percentage, so the expected range is 0 to 100.
     */
    public int progress;//接收图片的百分比进度

    public int dis_id;  //讨论组id
    public String disMakeName;  //讨论组名

    public int image_height;  //图片高
    public int image_width;  //图片宽
}
