/*
 * Holds one structured message's styling and its parts; datas starts as an empty list, so a
 * message with no parts simply loops zero times.
 */
package com.alvolio.music.modules.im.beans;

import java.util.ArrayList;
import java.util.List;

//结构化消息：MsgData 元素的样式属性和它的 Data 子元素
public class MsgData {
    public String underline;
    public int color;
    public String font;
    public int size;
    public boolean bold;
    public boolean italic;
    //消息的各个部分：文本、图片、表情、游戏分享
    public List<BaseData> datas = new ArrayList<>();
}
