/*
 * A BaseTag subtype with no fields of its own; callers tell it apart by its type.
 */
package com.alvolio.music.common.net;

public class SingleTag extends BaseTag {
    public SingleTag(String url) {
        super(url);
    }
}
