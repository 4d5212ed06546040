/*
 * Static helpers shared across the app: whitespace-aware emptiness checks, lenient number parsing
 * that falls back to a default instead of throwing, duration and timestamp text, Chinese numerals,
 * grade and term conversions between stored codes and picker rows, and question-type tests that
 * read stype and question_type from PracticeBean. The tables MUSIC_TYPES and PAINT_TYPES are
 * indexed by question_type minus 1 and back the name, id and grouping lookups. MATCH_COLORS is a
 * 12-step colour wheel that is read with wraparound.
 */
package com.alvolio.music.utils;

import android.text.Html;

import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、数字解析、时间格式化、年级/学期文字以及题型判断。
 * 题型：stype 1 为音乐，stype 2 为美术；question_type 见 TestingActivity.initFragment。
 */
public class StringUtils {

    // 表情编码，如 [face_1]（FaceManager 的键）；BaseApplication.fileName2ZhMap 以它为键
    public static final Pattern face = Pattern.compile("\\[face_\\d+\\]");

    private final static Pattern URL = Pattern.compile("^(https?|ftp|file)://[^\\s]+$", Pattern.CASE_INSENSITIVE);

    /**
     * Matches any 11-digit string that starts with 1; CHINA_PHONE below also requires the second
     * digit to be 3 to 9.
     */
    private final static Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private final static Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The index is the normalized grade from getGradeInt minus 1; for example, normalized 10 gives
     * 高一.
     */
    private final static String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三", "专一", "专二", "专三"};

    private final static String[] CHINESE_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    // 音乐题型（question_type 1..11）
    private final static String[] MUSIC_TYPES = {"单选题", "听音乐题", "单行乐谱", "单行拍唱谱", "多行乐谱",
            "多行拍唱谱", "自选一", "节奏乐谱", "节奏口风琴", "节奏拍手", "节奏打击乐器"};

    // 美术题型（question_type 1..11）
    private final static String[] PAINT_TYPES = {"单选题", "多选题", "判断题", "线上训耳", "选词配速", "排序",
            "拼图", "连线", "填色", "涂色", "填空"};

    // 涂色题色环（12 色），对比色为色环上相隔 6 的颜色
    private final static String[] MATCH_COLORS = {"#FF0000", "#FF7F00", "#FFFF00", "#7FFF00", "#00FF00",
            "#00FF7F", "#00FFFF", "#007FFF", "#0000FF", "#7F00FF", "#FF00FF", "#FF007F"};

    /**
     * Only space, tab, CR and LF count as blank, so a string made of other whitespace, such as a
     * full-width space, is not empty.
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates via toString, so any CharSequence is judged by the same blank-character rule.
     */
    public static boolean isEmpty(CharSequence input) {
        return input == null || isEmpty(input.toString());
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static int parseInt(String str, int defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        // The trimmed text is tried first as an int and then as a double cast down, so "12.7"
        // gives 12 and "1e3" gives 1000. Values beyond int range that go through the double path
        // clamp to Integer.MAX_VALUE or MIN_VALUE, and unparseable text yields defValue.
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (Exception e1) {
                return defValue;
            }
        }
    }

    /**
     * Null gives 0; other objects, such as an Integer or a Double, are parsed from their toString
     * text.
     */
    public static int parseInt(Object obj) {
        return obj == null ? 0 : parseInt(obj.toString());
    }

    public static long parseLong(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        // Uses the same int-then-double fallback as parseInt, returning 0 for blank or unparseable
        // text.
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(str.trim());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    public static float parseFloat(String str) {
        if (isEmpty(str)) {
            return 0f;
        }
        // Unlike parseInt, there is no second attempt here, so blank or bad text gives 0.
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDouble(String str) {
        if (isEmpty(str)) {
            return 0d;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * url 的文件名（最后一个 / 之后，去掉 ? 参数）
     */
    public static String getHttpFileName(String url) {
        if (isEmpty(url)) {
            return "";
        }
        // The query is cut off before the last slash is searched, so "a/b/c.mp3?x=1" gives
        // "c.mp3". A path ending in / gives "", and one without any slash is returned whole.
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int index = name.lastIndexOf('/');
        return index >= 0 ? name.substring(index + 1) : name;
    }

    public static boolean isUrl(String str) {
        // The whole trimmed string must match, so text around a link or any whitespace inside it
        // makes the check fail.
        return !isEmpty(str) && URL.matcher(str.trim()).matches();
    }

    public static boolean isTelNumber(String str) {
        return !isEmpty(str) && PHONE.matcher(str.trim()).matches();
    }

    public static boolean isChinaPhoneLegal(String str) {
        return !isEmpty(str) && CHINA_PHONE.matcher(str.trim()).matches();
    }

    /**
     * 密码 6 到 16 位，只能是字母和数字
     */
    public static boolean isPasswordValid(String password) {
        // Unlike the phone checks, there is no trimming here, so surrounding spaces make a
        // password invalid.
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        // Works on UTF-16 chars, so either half of a surrogate pair is already enough to count as
        // emoji.
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (!isNotEmojiChar(c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNotEmojiChar(char c) {
        // The allowed chars are NUL, tab, LF, CR, the range 0x20 to 0xD7FF except the 0x2600 to
        // 0x27BF block, and 0xE000 to 0xFFFD. Every other char, including all surrogates and the
        // remaining control codes, is reported as emoji.
        return (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xD7FF) && !(c >= 0x2600 && c <= 0x27BF))
                || ((c >= 0xE000) && (c <= 0xFFFD));
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // The first alternative already matches any whitespace run, including the empty matches
        // between chars, so every char that \s matches is removed.
        Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(str);
        return m.replaceAll("");
    }

    /**
     * 两位显示，如 5 -> "05"
     */
    public static String friendlyStr(long value) {
        // Only 0 to 9 are padded; negatives and values of 10 or more are printed unchanged.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * 剩余时长（秒）转为“x天x小时x分”
     */
    public static String friendly_time(long seconds) {
        if (seconds <= 0) {
            return "0分";
        }
        // Seconds below a minute are dropped. For example, 90061 gives 1 day, 1 hour and 1 minute,
        // which is "1天1小时1分". An input of 30 leaves every unit at zero and shows "1分", so a
        // positive remainder never reads as zero.
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (minute > 0 || sb.length() == 0) {
            sb.append(minute > 0 ? minute : 1).append("分");
        }
        return sb.toString();
    }

    /**
     * 用时（秒）转为“x小时x分x秒”
     */
    public static String new_friendly_time_second(long seconds) {
        // Negative input is shown as "0秒".
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        // Minutes appear whenever hours do, so 3605 gives "1小时0分5秒", while 65 gives "1分5秒".
        if (hour > 0 || minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(second).append("秒");
        return sb.toString();
    }

    /**
     * 时间戳（秒）按给定格式显示；空值返回 ""
     */
    public static String timestamp2DateStr(String timestamp, SimpleDateFormat format) {
        if (isEmpty(timestamp)) {
            return "";
        }
        // The timestamp is in seconds and is multiplied by 1000 for Date; non-positive or
        // unparseable values give "".
        long time = parseLong(timestamp);
        if (time <= 0) {
            return "";
        }
        return format.format(new Date(time * 1000));
    }

    public static String timestamp2DateStr(long timestamp, SimpleDateFormat format) {
        return timestamp2DateStr(String.valueOf(timestamp), format);
    }

    public static String[] int2StrArray(int[] datas) {
        if (datas == null) {
            return new String[0];
        }
        String[] strs = new String[datas.length];
        for (int i = 0; i < datas.length; i++) {
            strs[i] = String.valueOf(datas[i]);
        }
        return strs;
    }

    /**
     * Characters are drawn from lowercase letters and digits; a length of zero or less gives "".
     */
    public static String randomStr(int length) {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }

    /**
     * 浮点数取整后的字符串，如 "85.6" -> "85"
     */
    public static String getFloatToIntString(String value) {
        // Truncates toward zero instead of rounding, so "-3.9" gives "-3", and blank or bad text
        // gives "0".
        return String.valueOf((int) parseFloat(value));
    }

    public static String getFloatToIntString(float value) {
        return String.valueOf((int) value);
    }

    public static String getFloatToIntString(double value) {
        return String.valueOf((int) value);
    }

    /**
     * 整数值去掉小数点（85.0 -> "85"），否则保留一位小数
     */
    public static String getIntFromFloat(float value) {
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        // Rounds to one decimal; for example, 85.56 becomes round(855.6) = 856, then 85.6.
        return String.valueOf(Math.round(value * 10) / 10f);
    }

    /**
     * 数字转中文，如 12 -> "十二"
     */
    public static String toChinese(int number) {
        // Negative numbers get a 负 prefix, and the method recurses on the absolute value.
        if (number < 0) {
            return "负" + toChinese(-number);
        }
        if (number < 10) {
            return CHINESE_NUM[number];
        }
        if (number < 100) {
            int ten = number / 10;
            int one = number % 10;
            // Tens from 10 to 19 drop the leading 一, so 12 gives 十二, while 20 gives 二十.
            return (ten == 1 ? "" : CHINESE_NUM[ten]) + "十" + (one == 0 ? "" : CHINESE_NUM[one]);
        }
        if (number < 1000) {
            int hundred = number / 100;
            int rest = number % 100;
            if (rest == 0) {
                return CHINESE_NUM[hundred] + "百";
            }
            // Inside the hundreds, a tens digit of 1 is spelled out and a zero tens place reads 零,
            // so 115 gives 一百一十五 and 105 gives 一百零五. Numbers of 1000 and above fall back to plain
            // digits.
            return CHINESE_NUM[hundred] + "百" + (rest < 10 ? "零" + CHINESE_NUM[rest]
                    : (rest < 20 ? "一" : "") + toChinese(rest));
        }
        return String.valueOf(number);
    }

    /**
     * 去掉富文本中的图片、视频和标签，图片（<img>URL</img>）显示为 [图片]，视频（<video>URL</video>）显示为 [视频]
     */
    public static String dealImg(String content) {
        if (isEmpty(content)) {
            return "";
        }
        // Image tags (with optional text and closing tag) and video tag pairs are replaced first;
        // then Html.fromHtml strips the remaining markup and decodes entities.
        String text = content.replaceAll("(?i)<img[^>]*>([^<]*</img>)?", "[图片]").replaceAll("(?i)<video[^>]*>[^<]*</video>", "[视频]");
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * 群成员显示名：群昵称优先，其次昵称，再次姓名
     */
    public static String getDisMemberName(DiscussionMemberBean bean) {
        if (bean == null) {
            return "";
        }
        // Names that are blank by the isEmpty rule are skipped, just like null ones.
        if (!isEmpty(bean.disMakeName)) {
            return bean.disMakeName;
        }
        if (!isEmpty(bean.nickName)) {
            return bean.nickName;
        }
        return isEmpty(bean.name) ? "" : bean.name;
    }

    /*********************** 年级 / 学期 ***********************/

    /**
     * 年级编号 -> 名称：4..9 为一年级至六年级，1..3 为七年级至九年级，10..12 为高一至高三，13..15 为专一至专三
     */
    public static String getGradeStr(int grade) {
        // The raw code is normalized first, so code 4 becomes 1 (一年级) and code 1 becomes 7 (七年级).
        // Code 0 and codes above 15 give "".
        grade = getGradeInt(grade);
        if (grade >= 1 && grade <= GRADES.length) {
            return GRADES[grade - 1];
        }
        return "";
    }

    public static String getGradeStr(String grade) {
        return getGradeStr(parseInt(grade));
    }

    /**
     * 年级编号 -> 几年级（一年级为 1，七年级为 7；10 起不变），成长档案按它排列
     */
    public static int getGradeInt(int grade) {
        if (grade >= 1 && grade <= 9) {
            // For example, code 6 gives 3 and code 2 gives 8; codes of 10 or more pass through
            // unchanged, and negatives become 0.
            return grade >= 4 ? grade - 3 : grade + 6;
        }
        return grade < 0 ? 0 : grade;
    }

    public static int getGradeInt(String grade) {
        return getGradeInt(parseInt(grade));
    }

    public static String getTermStr(int semester) {
        switch (semester) {
            case 1:
                return "上学期";
            case 2:
                return "下学期";
            default:
                return "";
        }
    }

    /**
     * 年级编号 -> 年级选择器（choose_grade_personal：一年级…九年级）的行号
     */
    public static int dealGradeIndex(int grade) {
        if (grade <= 0) {
            return 0;
        }
        // Returns a 0-based row: codes 4 to 9 give rows 0 to 5, and codes 1 to 3 give rows 6 to 8,
        // so code 1 gives row 6.
        return grade >= 4 ? grade - 4 : grade + 5;
    }

    /**
     * 年级选择器的第 n 项（从 1 起，即 n 年级）-> 年级编号
     */
    public static int dealSelectedGrade(int index) {
        if (index <= 0) {
            return 4;
        }
        // Takes a 1-based item, so it inverts dealGradeIndex shifted by one: item 1 gives code 4,
        // and item 7 gives code 1. An item of 0 or less falls back to code 4.
        return index <= 6 ? index + 3 : index - 6;
    }

    /**
     * 日期选择器行号 -> 查询时间段：0 全部，其余为行号
     */
    public static int dealSelectedDate(int index) {
        // Negative rows collapse to 0.
        return index < 0 ? 0 : index;
    }

    /**
     * 月份选择器行号 -> 月数：近 3 个月、近 6 个月、近 12 个月，其余为全部（0）
     */
    public static int dealSelectedDateMonth(int index) {
        switch (index) {
            case 0:
                return 3;
            case 1:
                return 6;
            case 2:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * 扫除次数选择器行号 -> 次数（第一项为 1 次）
     */
    public static int dealSelectedDelTimes(int index) {
        // Row 0 means one time, so row 2 gives 3; negative rows also give 1.
        return index < 0 ? 1 : index + 1;
    }

    /*********************** 题型 ***********************/

    /**
     * 课堂表现（ComeInType 5，解析 1001）：只展示作答，不作答；1006 等是作答的练习/闯关
     */
    public static boolean isPerformance(int type) {
        return type == 5 || type == 1001;
    }

    /**
     * 游戏以及电子金钥匙、唱歌比赛等逐题上传、逐题检测录音的模式
     */
    public static boolean isSingleUploadAnswer(int isGame, int type) {
        // isGame == 1 wins regardless of type; otherwise only types 8, 9, 10 and 12 qualify.
        return isGame == 1 || type == 8 || type == 9 || type == 10 || type == 12;
    }

    /**
     * 使用 SingleTestingFragment 的题（选择、听音乐、节奏听音频；美术 1..3）
     */
    public static boolean isSingleFragment(PracticeBean bean) {
        if (bean == null) {
            return false;
        }
        // stype 2 is art; any other stype is treated as music here and in the checks below.
        if (bean.stype == 2) {
            return bean.question_type >= 1 && bean.question_type <= 3;
        }
        return bean.question_type == 1 || bean.question_type == 2 || bean.question_type == 10;
    }

    /**
     * 演唱题（SingFragment：音乐 3..7；我是歌王 type 12 的歌）
     */
    public static boolean isSing(PracticeBean bean, int type) {
        // Type 12 counts as singing for any question, even an art one; otherwise only non-art
        // question types 3 to 7 qualify.
        return bean != null && (type == 12 || bean.stype != 2 && bean.question_type >= 3 && bean.question_type <= 7);
    }

    /**
     * 节奏题（RhythmFragment / RhythmMonicaFragment：音乐 8、9）
     */
    public static boolean isRhythm(int questionType, int stype) {
        return stype != 2 && (questionType == 8 || questionType == 9);
    }

    /**
     * 连线题（LigatureFragment：美术 4，音乐 11）
     */
    public static boolean isLigature(PracticeBean bean) {
        if (bean == null) {
            return false;
        }
        // The same view handles a different code for each subject: 4 for art and 11 for music.
        return bean.stype == 2 ? bean.question_type == 4 : bean.question_type == 11;
    }

    /**
     * 美术操作题（选词配速、排序、拼图、连线、填色、涂色、填空：美术 5..11）
     */
    public static boolean isPaintTest(PracticeBean bean) {
        return bean != null && isPaintTest(bean.question_type, bean.stype);
    }

    public static boolean isPaintTest(int questionType, int stype) {
        return stype == 2 && questionType >= 5 && questionType <= 11;
    }

    public static boolean isPaintExpression(PracticeBean bean) {
        return bean != null && bean.stype == 2 && bean.question_type == 5;
    }

    public static boolean isPaintFillIn(PracticeBean bean) {
        return bean != null && bean.stype == 2 && bean.question_type == 11;
    }

    /**
     * 区分音乐和美术的题型编号
     */
    public static int getQuestionType(PracticeBean bean) {
        // Puts the subject in the hundreds place, so art fill-in (stype 2, type 11) gives 211, and
        // music single choice with stype 1 gives 101.
        return bean == null ? 0 : bean.stype * 100 + bean.question_type;
    }

    /**
     * 答题卡分组：有效题型原样分组，其他返回 0（不显示）
     */
    public static int getMusicArrayType(int questionType) {
        // Valid codes are 1 to 11, the length of the table; 0 marks an unknown type.
        return questionType >= 1 && questionType <= MUSIC_TYPES.length ? questionType : 0;
    }

    public static int getPaintArrayType(int questionType) {
        return questionType >= 1 && questionType <= PAINT_TYPES.length ? questionType : 0;
    }

    public static String getMusicPracticeStr(int questionType) {
        return questionType >= 1 && questionType <= MUSIC_TYPES.length ? MUSIC_TYPES[questionType - 1] : "";
    }

    public static String getPaintPracticeStr(int questionType) {
        return questionType >= 1 && questionType <= PAINT_TYPES.length ? PAINT_TYPES[questionType - 1] : "";
    }

    /**
     * 题型名称 -> 题型编号（字符串）；未知名称返回 "0"
     */
    public static String getMusicQuestionId(String name) {
        // Requires an exact name match. 单选题 heads both tables, so it yields "1" for either
        // subject, and null yields "0".
        for (int i = 0; i < MUSIC_TYPES.length; i++) {
            if (MUSIC_TYPES[i].equals(name)) {
                return String.valueOf(i + 1);
            }
        }
        return "0";
    }

    public static String getArtQuestionId(String name) {
        for (int i = 0; i < PAINT_TYPES.length; i++) {
            if (PAINT_TYPES[i].equals(name)) {
                return String.valueOf(i + 1);
            }
        }
        return "0";
    }

    /**
     * 色环上的颜色（#RRGGBB），下标循环
     */
    public static String getMatchColorByIndex(int index) {
        // Java's % keeps the sign, so negatives are shifted up; for example, -1 gives index 11.
        int i = index % MATCH_COLORS.length;
        if (i < 0) {
            i += MATCH_COLORS.length;
        }
        return MATCH_COLORS[i];
    }

    /**
     * 对比色：色环上相对的颜色
     */
    public static int getDuibiseIndex(int index) {
        // Adds half the wheel, so 3 gives 9, and 8 gives (8 + 6) % 12 = 2.
        return (index + MATCH_COLORS.length / 2) % MATCH_COLORS.length;
    }
}
