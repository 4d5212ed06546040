/*
 * Stores and reads single values in one private SharedPreferences file named local_data, under the
 * key strings declared here or any other key. setParam and getParam pick the typed accessor from
 * the runtime class name of the value or default. Only String, Integer, Boolean, Float and Long
 * are supported. A value must be read back with a default of the same type it was written with.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String FILE_NAME = "local_data";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String HOMEWORK = "HOMEWORK";
    public static final String LIBRARY = "LIBRARY";
    public static final String PRACTICE_RECORD = "PRACTICE_RECORD";
    public static final String EXAM_RECORD = "EXAM_RECORD";
    public static final String SIGNSHOWDAY = "signShowDay";
    public static final String SIGNERID = "loginedId";
    public static final String SIGNWEEKINDEX = "weekIndex";
    public static final String SIGNTIMES = "signTimes";
    public static final String SIGNSTATUS = "signStatus";
    public static final String SIGNBOXREWARD = "rewardBox";
    public static final String SIGNNEEDSHOW = "signNeedShow";
    public static final String MAX_MSG_ID = "msgId";
    public static final String IS_MIUI = "is_miui";
    public static final String IS_EMUI = "is_emui";
    // 是否有新好友的标识
    public static String HAS_NEW_FRIEND = "hasNewFriend";


    /**
     * These key fields, like HAS_NEW_FRIEND, are static but not final, so reassigning one changes
     * the key used by every later call.
     */
    public static String SELETE_CITY = "selete_city";
    public static String SELETE_REGION = "selete_region";
    public static String SELETE_CITY_CODE = "selete_city_code";
    public static String SELETE_GEO_LA = "selete_geo_la";
    public static String SELETE_GEO_LO = "selete_geo_lo";
    // 闯关包更新时间
    public static final String CG_ZIP_UPDATE_TIME = "chuangguan_update_time";
    // 童眸包更新时间
    public static final String EYE_ZIP_UPDATE_TIME = "eye_update_time";
    public static final String REQEUST_TIMESTAMP = "REQEUST_TIMESTAMP";
    public static final String SYSTEM_ID = "system_id";
    public static final String IS_GUIDE_PAINO_GAME = "is_guide_paino_game";
    public static final String IS_GUIDE_PAINO_MASTER_GAME = "is_guide_paino_master_game";
    public static final String IS_GUIDE_GUESS_WORD_GAME = "is_guide_guess_word_game";


    public static final String VERSION_TIP_SHOW = "version_tip_show";


    /**
     * The type check calls getClass on object, so a null object throws NullPointerException. Any
     * other type, such as Double, writes nothing but still commits. commit writes to disk
     * synchronously before returning, so calling it on the main thread blocks on the write.
     */
    public static void setParam(Context context, String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * Returns null when context is null or when the default's type is not one of the five handled,
     * so callers must check before casting. The default comes back when the key is absent; if the
     * key holds a value of another type, the typed getter throws ClassCastException. Example:
     * after setParam(ctx, "k", 5), getParam(ctx, "k", 0) gives Integer 5, while getParam(ctx, "k",
     * 0L) throws.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        Object o = null;
        String type = defaultObject.getClass().getSimpleName();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            if ("String".equals(type)) {
                o = sp.getString(key, (String) defaultObject);
            } else if ("Integer".equals(type)) {
                o = sp.getInt(key, (Integer) defaultObject);
            } else if ("Boolean".equals(type)) {
                o = sp.getBoolean(key, (Boolean) defaultObject);
            } else if ("Float".equals(type)) {
                o = sp.getFloat(key, (Float) defaultObject);
            } else if ("Long".equals(type)) {
                o = sp.getLong(key, (Long) defaultObject);
            }
        }
        return o;
    }
}
