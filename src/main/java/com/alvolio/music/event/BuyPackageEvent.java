/*
 * Reports the outcome of a package purchase as a single boolean flag.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 购买礼包回调
 */
public class BuyPackageEvent extends BaseEvent {
    public boolean isSuccessful;
    public BuyPackageEvent(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
