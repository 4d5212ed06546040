/*
 * Sets up process-wide state when the app starts: the application instance and context, the screen
 * size, the Fresco image pipeline, and a lifecycle hook that feeds AppManager's started-activity
 * counter. Static fields hold flags and maps that screens share. The emoji name maps are filled
 * once by a static block, before onCreate. The static helpers for preferences and the version name
 * go through instance, so they work only after onCreate has assigned it.
 */
package com.alvolio.music.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alvolio.music.AppManager;
import com.alvolio.music.BuildConfig;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Application 基类：全局单例、Fresco、SharedPreferences、版本号、登录状态和表情名称表
 */
public class BaseApplication extends Application {

    /**
     * Name of the default preferences file returned by getPreferences().
     */
    private static final String PREF_NAME = "alvolio_music";

    private static BaseApplication instance;

    /**
     * 应用全局 Context
     */
    public static Context _context;

    /**
     * 是否已退出登录（UDP 被踢、密码错误等）；作为锁对象使用
     */
    public static Boolean isLogOut = true;

    /**
     * UDP 登录包 ackId -> 状态(1 已发送, 2 已处理)
     */
    public static Map<Integer, Integer> loginMap = new LinkedHashMap<>();

    /**
     * 推送注册 id（小米/华为）
     */
    public static String regId = "";

    /**
     * Read once in onCreate from the display metrics, so the values reflect the orientation at
     * process start.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 是否需要提示插入耳机
     */
    public static boolean isNeedRemindHeadset = true;

    /**
     * 全局唯一的单按钮提示框（被踢下线等）
     */
    public static DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;

    /**
     * 表情文件名 [face_n] 与中文名 [微笑] 的对照表
     */
    public static Map<String, String> fileName2ZhMap = new LinkedHashMap<>();
    /**
     * Reverse of fileName2ZhMap, filled in the same loop; LinkedHashMap keeps the faces in array
     * order for both maps.
     */
    public static Map<String, String> zh2FileNameMap = new LinkedHashMap<>();

    /**
     * An entry's position gives its face number: index i maps to [face_(i+1)].
     */
    private static final String[] FACE_NAMES = {
            "微笑",
            "撇嘴",
            "色",
            "发呆",
            "得意",
            "流泪",
            "害羞",
            "闭嘴",
            "睡",
            "大哭",
            "尴尬",
            "发怒",
            "调皮",
            "呲牙",
            "惊讶",
            "难过",
            "酷",
            "冷汗",
            "抓狂",
            "吐",
            "偷笑",
            "可爱",
            "白眼",
            "傲慢",
            "饥饿",
            "困",
            "惊恐",
            "流汗",
            "憨笑",
            "大兵",
            "奋斗",
            "咒骂",
            "疑问",
            "嘘",
            "晕",
            "折磨",
            "衰",
            "骷髅",
            "敲打",
            "再见",
            "擦汗",
            "抠鼻",
            "鼓掌",
            "糗大了",
            "坏笑",
            "左哼哼",
            "右哼哼",
            "哈欠",
            "鄙视",
            "委屈",
            "快哭了",
            "阴险",
            "亲亲",
            "吓",
            "可怜",
            "菜刀",
            "西瓜",
            "啤酒",
            "篮球",
            "乒乓",
            "咖啡",
            "饭",
            "猪头",
            "玫瑰",
            "凋谢",
            "示爱",
            "爱心",
            "心碎",
            "蛋糕",
            "闪电",
            "炸弹"
    };

    /**
     * 倒计时控件保存剩余时间用
     */
    private Map<String, Long> map = new HashMap<>();

    static {
        // Example: i = 0 pairs "[face_1]" with "[微笑]" and i = 1 pairs "[face_2]" with "[撇嘴]"; a
        // repeated name in the array would overwrite the earlier entry in zh2FileNameMap.
        for (int i = 0; i < FACE_NAMES.length; i++) {
            String fileName = "[face_" + (i + 1) + "]";
            String zh = "[" + FACE_NAMES[i] + "]";
            fileName2ZhMap.put(fileName, zh);
            zh2FileNameMap.put(zh, fileName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        _context = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // the app's SimpleDraweeViews need Fresco set up before the first screen; its pipeline keeps
        // the bytes it loads in Java buffers and resizes with the platform's decoder, with no native library
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        // Every activity's onStart and onStop pass through here, so AppManager.isTopActivity is
        // true while at least one activity of the process is started; the other callbacks do
        // nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppManager.onActivityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppManager.onActivityStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return getPreferences(PREF_NAME);
    }

    public static SharedPreferences getPreferences(String prefName) {
        // MODE_PRIVATE keeps the file to this app; calling this before onCreate fails with a
        // NullPointerException because instance is still null.
        return instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * 当前版本名，取不到时用 BuildConfig 中的版本名
     */
    public static String getVersion() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            // versionName can be null when the package declares none; that case and a failed
            // lookup both fall back to the build-time BuildConfig name.
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Returns the live map rather than a copy, so every caller reads and writes the same saved
     * countdown times.
     */
    public Map<String, Long> getMap() {
        return map;
    }
}
