/*
 * Numbers each way a question screen can be entered, from 1 for practice through 12, with no gaps
 * or repeats. A caller passes a single int to select the mode, and the trailing comments give the
 * meaning of each number.
 */
package com.alvolio.music.common.constants;

public class ComeInTypeConstants {
    public final static int  PRACTICE = 1;//1练习
    public final static int  SIMULATION = 2;//2模考
    public final static int  ERRORLIBRARY = 3;//3错题本
    public final static int  COLLECTION = 4;//4收藏
    public final static int  PERFORMANCE = 5;//5表现
    public final static int  PRIMARY = 6;//6初学者
    public final static int  HOMEWORKING = 7;//7正在做作业
    public final static int  REVIEW = 8;//8复习
    public final static int  DEL_ERROR = 9;//9删除错题
    public final static int  E_BOOK = 10;//10电子书
    public final static int  E_BOOK_PRACTICE = 11;//11电子书练习
    public final static int  SING_KING = 12;//12
}
