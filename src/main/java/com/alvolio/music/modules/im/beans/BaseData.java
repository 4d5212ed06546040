package com.alvolio.music.modules.im.beans;

//支持的结构化消息的底层抽象类
public class BaseData {
    //结构化消息类型
    public  int type;
}
