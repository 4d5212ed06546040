/*
 * Carries the new account name and password as plain strings, set once by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 更改账号或密码成功通知
 */
public class ChangeAccountEvent extends BaseEvent {
    public String account;
    public String password;
    public ChangeAccountEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
