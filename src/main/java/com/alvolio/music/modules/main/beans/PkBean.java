package com.alvolio.music.modules.main.beans;

/**
 * 游戏列表中的一个游戏：uniqueu_code 为游戏标识，data 为描述，waitting_reward 为 "1" 时有待领取的奖励
 */
public class PkBean {
    public String id;
    public String name;
    public String data;
    public String uniqueu_code;
    public String waitting_reward;

    public void setWaitting_reward(String waitting_reward) {
        this.waitting_reward = waitting_reward;
    }
}
