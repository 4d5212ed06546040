package com.alvolio.music.utils;

/**
 * Home 键监听的类型；TestingActivity 只声明了这个类型的字段，没有调用任何方法
 */
public class HomeWatcherUtil {
}
