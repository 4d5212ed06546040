package com.alvolio.music.common.views.pitch;

/**
 * 系统（标准）音：j 第几小节，p 小节内第几拍，n 音高序号（0-11），ts/te 该拍起止时间（毫秒）。
 */
public class MusicPitchSystemBean {
    public int j;
    public int p;
    public int n;
    /**
     * These are long, so millisecond times past about 24.8 days still fit.
     */
    public long ts;
    public long te;
}
