/*
 * Contact details stored as three strings, serializable so they can be passed between components.
 */
package com.alvolio.music.modules.personal.beans;

import java.io.Serializable;

public class KeFuInfoBean implements Serializable {

    public String phone;
    public String qq;
    public String wechat;
}
