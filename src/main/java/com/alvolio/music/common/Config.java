/*
 * Three public URL strings, each starting empty.
 */
package com.alvolio.music.common;

public class Config {
    public String IndexPageURL = "";
    public String CheckUpdataURL = "";
    public String NetErrorPage = "";
}
