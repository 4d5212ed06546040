/*
 * Carries two integers, type and position, as a BaseEvent whose public fields the constructor
 * sets.
 */
package com.alvolio.music.modules.archive.event;

import com.alvolio.music.base.BaseEvent;

 public class DelZoneEvent extends BaseEvent {
     public int type,position;
     public DelZoneEvent(int type,int position){
         this.type=type;
         this.position=position;
     }


 }
