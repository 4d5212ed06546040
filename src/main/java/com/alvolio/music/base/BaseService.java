/*
 * Service base that satisfies IBaseView with empty progress, toast and close callbacks, so code
 * written against IBaseView can drive a service without a screen. Of the view callbacks, only
 * sendEvent does any work: it posts the event on the bus from BusProvider.
 */
package com.alvolio.music.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alvolio.music.event.BusProvider;

/**
 * @Description: Service 的基类
 */

public class BaseService extends Service implements IBaseView {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder, so clients reach this service only by starting it.
        return null;
    }

    @Override
    public void showProgress(boolean isCancelable, String message) {

    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(boolean flag) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void hideProgressSuccess(String s) {

    }

    @Override
    public void hideProgressFailure(String s) {

    }

    @Override
    public void showToast(int message) {

    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showErrorToast(String errorMsg) {

    }

    @Override
    public void showRightToast(String string) {

    }

    @Override
    public void cancelToast() {

    }

    @Override
    public void close() {

    }

    @Override
    public <T extends BaseEvent> void sendEvent(T event) {
        BusProvider.getBusInstance().post(event);
    }
}
