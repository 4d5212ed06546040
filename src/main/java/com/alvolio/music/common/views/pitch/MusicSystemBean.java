/*
 * Groups a list of MusicPitchSystemBean with a list of MusicPitchUserBean.
 */
package com.alvolio.music.common.views.pitch;

import java.util.List;

public class MusicSystemBean {
    public List<MusicPitchSystemBean> xml;
    public List<MusicPitchUserBean> user;
}
