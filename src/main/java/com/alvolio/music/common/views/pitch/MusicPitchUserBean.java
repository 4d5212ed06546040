/*
 * Plain holder pairing a public int n with a public long t.
 */
package com.alvolio.music.common.views.pitch;

public class MusicPitchUserBean {
    public int n;
    public long t;
}
