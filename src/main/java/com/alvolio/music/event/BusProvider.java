/*
 * Hands out one shared Otto Bus so posters and subscribers meet on the same instance.
 */
package com.alvolio.music.event;

import com.squareup.otto.Bus;

/**
 * 通过单例访问同一个事件总线
 */
public class BusProvider {

	private static volatile Bus instance;

	private BusProvider() {
		instance = new Bus();
	}

	public static Bus getBusInstance() {
		if (instance == null) {
			instance = new Bus();
		}
		return instance;
	}

}
