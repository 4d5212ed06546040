/*
 * Wraps a single list of MusicPitchSystemBean in the field PList.
 */
package com.alvolio.music.common.views.pitch;

import java.util.List;

public class MusicSystemJBean {
    public List<MusicPitchSystemBean> PList;
}
