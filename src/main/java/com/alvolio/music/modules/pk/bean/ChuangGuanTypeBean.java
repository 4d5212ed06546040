/*
 * Row type for one level-challenge game card. @Id on id lets xUtils store and replace rows by that
 * key. The id comment names uid and uniqueu_code, which are also kept as separate fields. Nothing
 * here builds or checks that id, so whoever saves a bean must set it to match.
 */
package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 闯关项目: one level-challenge game card, cached in IM_DB per user and type.
 */
public class ChuangGuanTypeBean {

    //uid_uniqueu_code
    @Id
    private String id;
    /**
     * Owner of the card, so rows of different users can share one table.
     */
    private String uid;
    /**
     * An int, so it reads 0 when unset.
     */
    private int type;
    private String tid;
    private String uniqueu_code;
    private String image;
    /**
     * Level, gold and honour name are all strings, so any number must be parsed by the reader.
     */
    private String mine_level;
    private String add_gold_num;
    private String honor_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUniqueu_code() {
        return uniqueu_code;
    }

    public void setUniqueu_code(String uniqueu_code) {
        this.uniqueu_code = uniqueu_code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMine_level() {
        return mine_level;
    }

    public void setMine_level(String mine_level) {
        this.mine_level = mine_level;
    }

    public String getAdd_gold_num() {
        return add_gold_num;
    }

    public void setAdd_gold_num(String add_gold_num) {
        this.add_gold_num = add_gold_num;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }
}
