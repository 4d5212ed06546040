/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.alvolio.music.modules.musicMap.bean;

public class MusicShopBean {
}
