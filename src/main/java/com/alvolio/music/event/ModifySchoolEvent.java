/*
 * Event object carrying an optional SchoolBean, currSchool.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.personal.beans.SchoolBean;

public class ModifySchoolEvent extends BaseEvent {
    /**
     * Leaves currSchool null, so receivers should check it before use.
     */
    public ModifySchoolEvent() {

    }

    public SchoolBean currSchool;
    public ModifySchoolEvent(SchoolBean currSchool){
        this.currSchool=currSchool;
    }
}
