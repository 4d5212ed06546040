package com.alvolio.music.modules.pk.bean;

/**
 * 关卡树的一段: one section of the level tree with itemCount level slots; indexes are within the
 * section, -1 meaning none.
 */
public class GuessTreeBean {

    //本段关卡数
    public int itemCount;
    //本段第一个关卡的序号(从1开始)
    public int firstItemIndex;
    public int first_yellow_index;
    //本段已过的关卡数
    public int yellow_star_count;
    //当前可玩的关卡在本段的位置
    public int next_level = -1;
    //本段锁的位置
    public int lock_level = -1;
    public int lock_level_num;

    /**
     * Only itemCount is set here; next_level and lock_level start at -1, meaning none, the rest at
     * 0.
     */
    public GuessTreeBean(int itemCount) {
        this.itemCount = itemCount;
    }
}
