package com.alvolio.music.modules.im.beans;

import java.util.List;

/**
 * data of the friend game-state reply: an evaluation line and the friend's recent game ranks.
 */
public class FriendStateBean {

    public String evaluation;
    /**
     * Null when the reply has no data.
     */
    public List<FriendState> data;

    public static class FriendState {
        //游戏标识，如 xingzhigame_tianzi
        public String name;
        public String time;
        /**
         * time and cnt are kept as text; convert them before any arithmetic.
         */
        public String cnt;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getCnt() {
            return cnt;
        }
    }
}
