/*
 * Holds the parsed face configuration as a list of string lists.
 */
package com.alvolio.music.modules.im.beans;

import java.util.List;

//通用表情配置文件映射表
public class FaceMapperBean {

    public List<List<String>> face;


}
