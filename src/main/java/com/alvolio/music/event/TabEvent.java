/*
 * Carries one int tab value, stored unchecked in a public mutable field.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class TabEvent extends BaseEvent {
	public int tab;
	
	public TabEvent(int tab){
		this.tab=tab;
	}
}
