/*
 * Event object holding an int type and five strings (name, fid, schoolName, gender and headUrl),
 * each copied from the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GrewUpToInformationEvent extends BaseEvent {
    public int type;
    public String name;
    public String fid;
    public String schoolName;
    public String gender;
    public String headUrl;

    /**
     * The five String parameters sit side by side, so swapping two at a call site still compiles;
     * keep the argument order in step with this signature.
     */
    public GrewUpToInformationEvent(int type, String name, String fid, String schoolName, String gender, String headUrl) {
        this.type = type;
        this.name = name;
        this.fid = fid;
        this.schoolName = schoolName;
        this.gender=gender;
        this.headUrl=headUrl;
    }

}
