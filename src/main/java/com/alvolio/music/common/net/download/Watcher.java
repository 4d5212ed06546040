/*
 * Turns any Observable notification into a call to ontifyDownloadDataChange, ignoring which
 * Observable fired and its argument.
 */
package com.alvolio.music.common.net.download;

import java.util.Observable;
import java.util.Observer;

/**
 * 更新监听
 */
public abstract class Watcher implements Observer {

    @Override
    public void update(Observable observable, Object o) {
        ontifyDownloadDataChange();
    }

    public abstract void ontifyDownloadDataChange();
}
