/*
 * Reply wrapping one DataBean whose only value is the int room_id, which reads 0 until set, so 0
 * and a missing id look alike.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

public class CreatPKRoomResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int room_id;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }
    }
}
