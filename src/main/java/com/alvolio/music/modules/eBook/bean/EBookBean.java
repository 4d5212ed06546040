package com.alvolio.music.modules.eBook.bean;

import java.io.Serializable;

/**
 * Class: 电子课本-bean（书架、其他书籍、筛选结果列表的一项）
 * 作为 Serializable 放进 Bundle 传给 EBookCatalogActivity
 */

public class EBookBean implements Serializable {

    /**
     * 课本id，字符串；需要 int 时用 StringUtils.parseInt
     */
    public String id;
    /**
     * 课本名称；"添加书籍" 是书架上的添加入口
     */
    public String name;
    /**
     * 封面图片地址
     */
    public String image;
    /**
     * 教材版本，CommonUtils.GetPaperRange 转成文字
     */
    public int paper_range;
    /**
     * 1 课程教材 2 辅助教材
     */
    public int ttype;
    /**
     * 是否我的书籍：0 否 1 是
     */
    public int mine;
}
