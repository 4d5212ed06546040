/*
 * Central app constants: fragment tags, a type extra key with action codes for camera, album,
 * scan, recording and contacts, and key strings for settings. It also holds storage paths under
 * one app folder, plus parallel code and label arrays for instrument, vocal and theory categories,
 * shop tags and teaching modes.
 */
package com.alvolio.music.common.constants;

import com.alvolio.music.utils.SdCardUtil;

/**
 * Description: APP 中使用到常量
 */
public class G {

    public static final String RECENT_FRAG = "recent";
    public static final String TOP_FRAG = "top";
    public static final String JOKES_FRAG = "jokes";
    public static final String NEWS_FRAG = "news";
    public static final String CARS_FRAG = "cars";
    public static final String NBA_FRAG = "nba";
    public static final String DIR_FRAG = "dir";
    public static final String LABEL_FRAG = "label";
    public static final String NOTE_GRAG = "note";
    /**
     * Holds the same string as RECENT_FRAG, so the default tag selects the recent fragment.
     */
    public static final String DEFAULT_FRAG = "recent";

    public static final String FLAG = "flag";

    public static final String TYPE = "type";
    public static final int ACTION_CAMERA = 1;// 拍照
    public static final int ACTION_ALBUM = 2;// 相册
    public static final int ACTION_BARCODE = 3;// 扫码
    public static final int ACTION_RECORDER = 4;// 录音
    public static final int ACTION_ADDRESSLIST = 5;// 通讯录

    public static final String APPNAME = "xzmusic";
    /**
     * Computed once, when the class loads, from SdCardUtil, and every path below builds on it. For
     * example, a card path of /sdcard gives /sdcard/xzmusic/ and an update file at
     * /sdcard/xzmusic/xzmusic.apk.
     */
    public static final String STORAGEPATH = SdCardUtil.getNormalSDCardPath()
            + "/" + APPNAME + "/";
    public static final String UPDATE_APP_SAVE_PATH = STORAGEPATH + APPNAME
            + ".apk";
    public static final String APPIMAGE = STORAGEPATH + "img/";
    public static final String IMAGETHUMBNAIL = STORAGEPATH + "thumbnail/";
    public static final String APP_RECORD = STORAGEPATH + "record/";
    // 错误日志存放路径
    public static final String ERROR_LOG = STORAGEPATH + "error_log/";

    /**
     * Key strings for username, password, vibration, ring and first-practice values.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String VIBRATION = "vibration";
    public static final String RING = "ring";
    public static final String ISFIRSTPRACTICE = "isfirstpractice";
    public static final String P_USERNAME = "P_USERNAME";
    public static final String P_PASSWORD = "P_PASSWORD";
    public static final String AUTH_KEY = "www.app-vendor.example";
    public static final String APP_MUSIC = STORAGEPATH + "music/";
    public static final String APP_VIDEO = STORAGEPATH + "video/";
    public static final String APP_Gif = STORAGEPATH + "gif/";
    public static final String APP_XML = STORAGEPATH + "xml/";
    public static final String APP_ZIP = STORAGEPATH + "zip/";
    public static final String APP_SPLASH = STORAGEPATH + "splash/";

    public static final String BUNDLE = "bundle";//bundle

    //乐器
    public static String[] instrumental_music = {"100", "101", "102", "103", "104", "105", "106", "107", "108", "199"};
    /**
     * Parallel to instrumental_music: index i of the codes pairs with index i here, e.g. "102"
     * with 吉他, so both arrays must keep the same length and order. These arrays are public and not
     * final, so any caller can replace or change them.
     */
    public static String[] instrumental_music_des = {"器乐培训", "钢琴", "吉他", "古筝", "小提琴",
            "二胡", "萨克斯", "竹笛", "琵琶", "其他器乐"};
    //声乐
    public static String[] vocal_music = {"200", "201", "202", "203", "204", "205", "206", "207", "299"};
    /**
     * Same pairing as above: 9 codes with 9 labels, the first labelling the whole vocal category
     * and the last, "299", the other-vocal entry.
     */
    public static String[] vocal_music_des = {"声乐培训", "少儿声乐", "美声", "通俗", "民族", "合唱", "播音主持", "戏曲",
            "其他声乐"};
    //理论
    public static String[] theory = {"300", "301", "302", "303", "399"};
    /**
     * Five theory codes paired by index with five labels.
     */
    public static String[] theory_des = {"理论培训", "视唱练耳", "音乐考级", "舞蹈考级", "其他理论"};
    //店铺特色标签
    public static String[] shop_tag = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Eight shop tag codes "1" to "8" paired by index with their labels.
     */
    public static String[] shop_tag_des = {"学习反馈", "主题活动", "小班",
            "资深外教", "免费WIFI", "免费试听", "送教程", "免费停车"};
    //老师教课方式
    public static String[] teach_type = {"1", "2"};
    /**
     * Code "1" pairs with 老师上门 and "2" with 学生上门.
     */
    public static String[] teach_type_des = {"老师上门", "学生上门"};
    //老师教学模式
    public static String[] class_mode = {"1", "2", "3", "4"};
    /**
     * Four class mode codes paired by index, e.g. "1" with 一对一.
     */
    public static String[] class_mode_des = {"一对一", "一对多", "小班", "大班"};

}
