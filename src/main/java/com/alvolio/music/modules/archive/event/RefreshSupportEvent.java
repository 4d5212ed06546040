/*
 * Bundles a support change as a BaseEvent: a type code, a support value, the zone id and the
 * ZoneSupportBean, all public and set by the constructor.
 */
package com.alvolio.music.modules.archive.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;

public class RefreshSupportEvent extends BaseEvent{
    public int type;
    public String zone_id;
    public ZoneSupportBean zoneSupportBean;
    public int support;
    /**
     * The argument order is type, support, zone_id, bean; both leading ints are plain codes with
     * no checks.
     */
    public RefreshSupportEvent(int type,int support, String zone_id,  ZoneSupportBean zoneSupportBean){
        this.type=type;
        this.support = support;
        this.zone_id = zone_id;
        this.zoneSupportBean = zoneSupportBean;
    }
}
