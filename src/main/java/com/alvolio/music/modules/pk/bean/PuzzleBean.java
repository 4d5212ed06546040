package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名画收藏家: the puzzle pictures of the game list.
 */
public class PuzzleBean {

    public static class PuzzleGameInfo implements Serializable {
    }
}
