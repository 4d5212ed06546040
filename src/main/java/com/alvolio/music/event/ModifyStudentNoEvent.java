/*
 * Event object carrying a student number, a room id and room name, a name and a teacher name; the
 * fields are declared after the constructors.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ModifyStudentNoEvent extends BaseEvent {
    /**
     * Leaves every String field null and room_id at 0.
     */
    public ModifyStudentNoEvent() {

    }

    /**
     * Takes room_id second, between the two String values student_no and room_name.
     */
    public ModifyStudentNoEvent(String student_no, int room_id, String room_name, String name, String teacher_name) {
        this.student_no = student_no;
        this.room_id = room_id;
        this.room_name = room_name;
        this.name=name;
        this.teacher_name=teacher_name;
    }
    public String student_no;
    public String room_name;
    public int room_id;
    public String name;
    public String teacher_name;
}
