/*
 * A BaseTag subtype with no fields of its own; only its type sets it apart.
 */
package com.alvolio.music.common.net;

public class RecordTag extends BaseTag {
    public RecordTag(String url) {
        super(url);
    }
}
