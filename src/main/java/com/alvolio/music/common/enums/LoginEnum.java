/*
 * A two-state marker that tells a first login from a repeated login.
 */
package com.alvolio.music.common.enums;

/**
 * 登录
 */
public enum LoginEnum {
    LOGIN, RE_LOGIN
}
