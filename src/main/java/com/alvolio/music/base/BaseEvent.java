package com.alvolio.music.base;

/**
 * 事件总线（Otto）上所有事件的基类
 */
public class BaseEvent {
}
