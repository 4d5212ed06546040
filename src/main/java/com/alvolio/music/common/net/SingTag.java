/*
 * A BaseTag subtype with no extra state; only its type differs.
 */
package com.alvolio.music.common.net;

public class SingTag extends BaseTag {
    public SingTag(String url) {
        super(url);
    }
}
