/*
 * Collects the integer codes and display labels for question types, split into a music group, an
 * art group and local art codes. The integer ranges overlap: 1 is SINGLE, E_BOOK_SING and
 * PAINTING_SINGLE, and 8 is both PAINTING_DRAG_LINE and RHYTHM. A code therefore only has meaning
 * once the context has settled which group applies. Several labels repeat the same text, so a
 * label cannot be mapped back to a single code.
 */
package com.alvolio.music.modules.practice.beans;

public class PracticeTypeConstants {
    /**
     * 教材题目  这些都是接口相关
     */
    public static final int SINGLE=1;
    public static final int MULTI=2;
    public static final int E_BOOK_SING=1;
    public static final int E_BOOK_SING_RTH=2;
    public static final int E_BOOK_ENJOY=3;
    public static final String E_BOOK_ENJOY_STR="欣赏";
    public static final String E_BOOK_SING_STR="演唱";
    public static final String E_BOOK_SING_RTH_STR="演奏";
    public static final String SING_STR="演唱题";//这些都是界面显示相关

    public static final String SINGLE_STR="单项选择题";
    public static final String MULTI_STR="多项选择题";

    /**
     * These four share their label text with SING_STR and SNIPPET_STR, so all of these types
     * display identically.
     */
    public static final String ACCOMPANIMENT_STR="演唱题";
    public static final String COOPERATION_SING_STR="演唱题";
    public static final String DUO_STR="演唱题";
    public static final String PAINTING_SORT_STR="排序题";
    public static final String PAINTING_FILL_IN_STR="填空题";
    public static final String PAINTING_JUDGE_STR="判断题";
    public static final String PAINTING_LIGATURE_STR="连线题";
    public static final String SNIPPET_STR="演唱题";
    public static final String THE_HIGH_MOCHANG_STR="演唱题";
    public static final int ACCOMPANIMENT=7;
    public static final int COOPERATION_SING=5;
    public static final int DUO=6;
    public static final int SNIPPET=3;
    public static final int THE_HIGH_MOCHANG=4;


    /**
     * 美术题目
     */
    public static final int PAINTING_SINGLE=1;
    public static final int PAINTING_MULTI=2;
    public static final int PAINTING_JUDGE=3;
    public static final int PAINTING_LIGATURE=4;
    public static final int PAINTING_EXPRESSION=5;
    public static final int PAINTING_SORT=6;
    public static final int PAINTING_PUZZLE=7;

    public static final String PAINTING_SINGLE_STR="单项选择题";
    public static final String PAINTING_MULTI_STR="多项选择题";
    public static final String PAINTING_EXPRESSION_STR="表现题";
    public static final String PAINTING_FILL_COLOR_STR="填色题";
    public static final String PAINTING_PUZZLE_STR="拼图题";
    public static final String PAINTING_DRAG_LINE_STR="点线题";
    public static final String PAINTING_MATCH_COLOR_STR="配色题";

    /**
     * Art codes continue from 8 to 11 after PAINTING_PUZZLE at 7. Among them, 8 and 9 equal RHYTHM
     * and RHYTHM_MONICA, and 10 and 11 equal JUDGE and LIGATURE.
     */
    public static final int PAINTING_DRAG_LINE=8;
    public static final int PAINTING_FILL_COLOR=9;
    public static final int PAINTING_MATCH_COLOR=10;
    public static final int PAINTING_FILL_IN=11;

    //童声评测专门拿来用于显示为节奏题的
    public static final int RHYTHM=8;
    public static final int RHYTHM_MONICA=9;
    public static final String RHYTHM_STR="节奏题";//本地题库风格
    public static final String RHYTHM_STR_1="节奏题";//教材风格
    public static final String RHYTHM_MONICA_STR="节奏题";//教材风格

    public static final int JUDGE=10;
    public static final int LIGATURE=11;
    public static final String JUDGE_STR="判断题";
    public static final String LIGATURE_STR="连线题";

    /**
     * Each local art code is 100 plus the matching art code, for example LOCAL_PAINTING_SORT 106 =
     * 100 + PAINTING_SORT 6; there is no local code for art codes 1 to 4.
     */
    public static final int LOCAL_PAINTING_SORT =106;
    public static final int LOCAL_PAINTING_EXPRESSION=105;
    public static final int LOCAL_PAINTING_PUZZLE =107;
    public static final int LOCAL_PAINTING_DRAG_LINE =108;
    public static final int LOCAL_PAINTING_FILL_COLOR =109;
    public static final int LOCAL_PAINTING_MATCH_COLOR =110;
    public static final int LOCAL_PAINTING_FILL_IN =111;

}
