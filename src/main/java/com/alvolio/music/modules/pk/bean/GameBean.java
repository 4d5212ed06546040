package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 游戏数据: the logged-in user's gold and power, kept in IM_DB by uid.
 */
public class GameBean {

    /**
     * uid is the xUtils key, so there is one game-data row per user.
     */
    @Id
    public String uid;
    /**
     * uid and the two time fields have no setters; write them through the public fields.
     */
    public int user_gold;
    public int user_power;
    //上次登录时间(毫秒)
    public String last_login_time;
    //在线累计秒数, 用于恢复体力
    public long online_time;

    public int getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public int getUser_power() {
        return user_power;
    }

    public void setUser_power(int user_power) {
        this.user_power = user_power;
    }
}
