package com.alvolio.music.modules.personal.beans;

/**
 * Pairs a student number with a room id and name. All three are set by the only constructor but
 * remain public and mutable.
 */
public class RoomBean {

    public int student_no;
    public int room_id;
    public String room_name;

    public RoomBean(int student_no, int room_id, String room_name) {
        this.student_no = student_no;
        this.room_id = room_id;
        this.room_name = room_name;
    }

}
