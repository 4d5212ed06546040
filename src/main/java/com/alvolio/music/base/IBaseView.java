/*
 * Callbacks a screen or service offers to logic behind it: progress display in several overloads,
 * toasts from an int or a string, closing, and posting a BaseEvent.
 */
package com.alvolio.music.base;

public interface IBaseView {

    /**
     * show a message
     *
     * @param isCancelable 是否可以取消
     * @param msg          显示的信息
     */
    void showProgress(boolean isCancelable, String msg);

    void showProgress(String msg);

    void showProgress();

    void showProgress(boolean isCancelable);

    void hideProgress();

    void hideProgressSuccess(String s);

    void hideProgressFailure(String s);

    void showToast(int msg);

    void showToast(String message);

    void showErrorToast(String errorMsg);

    void showRightToast(String msg);

    void cancelToast();

    void close();

    <T extends BaseEvent> void sendEvent(T event);
}
