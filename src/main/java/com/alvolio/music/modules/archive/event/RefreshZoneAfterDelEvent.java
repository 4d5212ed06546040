/*
 * Carries a type code and a zone id string as a BaseEvent whose public fields the constructor
 * sets.
 */
package com.alvolio.music.modules.archive.event;

import com.alvolio.music.base.BaseEvent;

public class RefreshZoneAfterDelEvent extends BaseEvent{
    public int type;
    public String zone_id;

    public RefreshZoneAfterDelEvent(int type,String zone_id){
        this.type=type;
        this.zone_id=zone_id;
    }

}
