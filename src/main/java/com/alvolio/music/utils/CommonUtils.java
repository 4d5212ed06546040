/*
 * Gathers static helpers used across the app: a shared Gson, date and duration formatting, local
 * event counters, names for textbook and grade codes, an image-address extractor, the last-read
 * e-book unit lookup, checks for downloaded resource packs with an MD5 comparison, parameters for
 * the colour-block game, and height and alpha animations. Most methods stand alone; fileMD5 backs
 * localZipGameResouce, and paserSecond, GetPaperRange and getCurEBookReadUnitName each have a
 * string or int overload that converts its argument and forwards.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alvolio.music.AppContext;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.eBook.bean.EBookReadingRecordBean;
import com.fenbevel.utils.MyLogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：Gson、时间格式化、统计计数、角标、资源包检查、简单动画、游戏参数
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    private static Gson gson;

    /**
     * Created lazily once and then shared; synchronized so two threads cannot each build their
     * own.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    /*********************** 统计 ***********************/

    /**
     * 事件计数（友盟统计不在本构建中，计数记在本地 SharedPreferences "umeng_count"）
     */
    public static void getCountByUmeng(Context context, String eventId) {
        if (context == null || StringUtils.isEmpty(eventId)) {
            return;
        }
        // Each event id keeps its own running count in the umeng_count preferences; a first call
        // stores 1, and apply writes the value asynchronously.
        SharedPreferences sp = context.getSharedPreferences("umeng_count", Context.MODE_PRIVATE);
        sp.edit().putInt(eventId, sp.getInt(eventId, 0) + 1).apply();
        MyLogUtil.d(TAG, "event " + eventId);
    }

    /*********************** 时间 ***********************/

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is built per call, since that class is not thread-safe; times are
        // shown in the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * yyyy-MM-dd
     */
    public static String parseDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * yyyy.MM.dd
     */
    public static String parseDate3(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String parseDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * MM/dd HH:mm（日期和时间以空格分隔）
     */
    public static String parseDateTime5(long millis) {
        return format("MM/dd HH:mm", millis);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String parseDateTime6(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * MM-dd HH:mm
     */
    public static String parseDateTime7(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /**
     * yyyy年MM月dd日
     */
    public static String parseDateTimeYMD(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /**
     * 聊天时间：今天显示 HH:mm，昨天显示“昨天 HH:mm”，今年显示 MM-dd HH:mm，否则 yyyy-MM-dd HH:mm
     */
    public static String parseDateTimeToAlvolio(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            // Only day-of-year is compared, and only inside the same calendar year: a time from 31
            // December seen on 1 January falls to the full date format, and a future day gives a
            // negative difference and the MM-dd form.
            int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format("HH:mm", millis);
            } else if (days == 1) {
                return "昨天 " + format("HH:mm", millis);
            }
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 今天是今年的第几周
     */
    public static int weekIndexInYear() {
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday, but week 1 still follows the default locale's minimal days in the
        // first week, so late-December dates can report week 1.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new Date());
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 秒数转为 HH:mm:ss（不足一小时为 mm:ss）
     */
    public static String timers2Hms(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives 1 h, 2 min and 5 s, so 01:02:05; 125 s gives 02:05. Negative input
        // was clamped to 0 above, so it prints 00:00.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 秒数转为“x小时x分x秒”
     */
    public static String paserSecond(long seconds) {
        return StringUtils.new_friendly_time_second(seconds);
    }

    public static String paserSecond(String seconds) {
        return paserSecond(StringUtils.parseLong(seconds));
    }

    /*********************** 文本 ***********************/

    public static String getHttpFileName(String url) {
        return StringUtils.getHttpFileName(url);
    }

    /**
     * 教材版本编号 -> 名称（与 BookFilterActivity 的版本标签一致）
     */
    public static String GetPaperRange(int paperRange) {
        // Codes not listed here, such as 4, 5 or 7, and 0 all fall to the default 不限.
        switch (paperRange) {
            case 1:
                return "苏少版";
            case 2:
                return "人教版";
            case 3:
                return "人音版";
            case 6:
                return "湘艺版";
            case 8:
                return "鲁教版";
            default:
                return "不限";
        }
    }

    public static String GetPaperRange(String paperRange) {
        return GetPaperRange(StringUtils.parseInt(paperRange));
    }

    /**
     * 几年级（1 为一年级，10 为高一）-> 名称，0 为“不限”
     */
    public static String getGradeByIndex(int grade) {
        if (grade <= 0) {
            return "不限";
        }
        // Grades 1 to 9 are first passed through dealSelectedGrade; higher grades go to
        // getGradeStr unchanged.
        return StringUtils.getGradeStr(grade <= 9 ? StringUtils.dealSelectedGrade(grade) : grade);
    }

    /**
     * 年级选择器行号（第 0 行为全部，第 n 行为 n 年级）-> 年级编号
     */
    public static int getRealGrade(int gradeIndex) {
        return StringUtils.dealSelectedGrade(gradeIndex);
    }

    /**
     * 内容中的图片地址：取 src 属性，否则取第一个 http 地址，否则原样
     */
    public static String getImageUrl(String content) {
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        // First try an src attribute, quoted or not, ending at a quote, space or '>': <img
        // src='pic.png'> gives pic.png.
        Matcher src = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(content);
        if (src.find()) {
            return src.group(1);
        }
        // Otherwise take the first http or https address up to a space, quote or angle bracket;
        // text with neither is returned trimmed.
        Matcher http = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE).matcher(content);
        if (http.find()) {
            return http.group();
        }
        return content.trim();
    }

    /**
     * 当前用户在这本书上最后阅读的单元名称（EBookReadingRecordBean，id 为 uid_bookId）
     */
    public static String getCurEBookReadUnitName(Context context, String bookId) {
        try {
            DbUtils db = DBUtil.init_COMMON_DB(context);
            // Records are keyed per user and book, so another account's progress on the same book
            // is not returned; a missing record or any database error gives an empty name.
            EBookReadingRecordBean bean = db.findById(EBookReadingRecordBean.class,
                    AppContext.getUid() + "_" + bookId);
            return bean == null ? "" : bean.getUnitName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurEBookReadUnitName(Context context, int bookId) {
        return getCurEBookReadUnitName(context, String.valueOf(bookId));
    }

    /**
     * 打乱顺序的副本
     */
    public static <T> List<T> randomList(List<T> list) {
        // The elements are copied into a new list before shuffling, so the caller's list keeps its
        // order; null gives an empty list.
        List<T> result = new ArrayList<>();
        if (list != null) {
            result.addAll(list);
            Collections.shuffle(result);
        }
        return result;
    }

    /*********************** 设备 ***********************/

    public static boolean isTablet(Context context) {
        // Size classes rise from small to xlarge, so >= LARGE counts both large and xlarge
        // screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 桌面图标角标
     */
    public static void setLunchRed(int count, Context context) {
        if (context == null) {
            return;
        }
        LauncherRedUtil.setLauncherRed(count, context);
    }

    /*********************** 资源包 ***********************/

    /**
     * 游戏皮肤包（G.APP_ZIP/app-skin-release.apk）存在且 MD5 与服务器给出的 hash 相同
     */
    public static boolean localZipGameResouce(String hash) {
        File file = new File(G.APP_ZIP + "app-skin-release.apk");
        // A missing or empty file or a blank hash counts as not installed, without reading the
        // file.
        if (!file.exists() || file.length() == 0 || StringUtils.isEmpty(hash)) {
            return false;
        }
        String md5 = fileMD5(file);
        // The hash is trimmed and compared case-insensitively with the lowercase hex digest; a
        // failed read gives null and so false.
        return md5 != null && md5.equalsIgnoreCase(hash.trim());
    }

    /**
     * 游戏皮肤包已下载
     */
    public static boolean localZipEyeResouce() {
        File file = new File(G.APP_ZIP + "app-skin-release.apk");
        // Unlike localZipGameResouce, this checks only that a non-empty file exists, not its hash.
        return file.exists() && file.length() > 0;
    }

    /**
     * 闯关资源已解压到 G.APP_ZIP/cg/
     */
    public static boolean localZipCGResouce() {
        File dir = new File(G.APP_ZIP + "cg/");
        // list() gives null for a missing path or a plain file; the pack counts as present only if
        // the directory has at least one entry.
        String[] files = dir.list();
        return dir.isDirectory() && files != null && files.length > 0;
    }

    static String fileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is hashed in 8 KB chunks, so a large pack is never read into memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in
                // all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as an I/O error while reading, gives null; the finally block
            // closes the stream either way.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /*********************** 游戏参数 ***********************/

    /**
     * 找色块：关卡越高格子越多，第 1 关 2x2，最多 9x9
     */
    public static int getSpanCount(int level) {
        // Level 1 gives a 2x2 grid and level 5 a 6x6; levels below 1 stay at 2, and levels from 8
        // up stay at 9.
        int count = level + 1;
        if (count < 2) {
            count = 2;
        }
        return Math.min(count, 9);
    }

    /**
     * 找色块：不同色块的透明度，格子越多越接近其他色块（越难）
     */
    public static float getDifLumpAlpha(int spanCount) {
        // Each extra column adds 0.06: span 2 gives 0.5, span 5 gives 0.68, span 9 gives 0.92, and
        // the result is clamped to between 0.5 and 0.92.
        float alpha = 0.5f + (spanCount - 2) * 0.06f;
        return Math.max(0.5f, Math.min(alpha, 0.92f));
    }

    /*********************** 动画 ***********************/

    public static void rotateUpImageAnimation(View view) {
        // Rotation goes to an absolute angle, so repeated calls don't stack;
        // rotateDownImageAnimation returns it to 0.
        view.animate().rotation(180f).setDuration(300).start();
    }

    public static void rotateDownImageAnimation(View view) {
        view.animate().rotation(0f).setDuration(300).start();
    }

    /**
     * 展开：高度从 0 到内容高度
     */
    public static void animateExpanding(final View view) {
        view.setVisibility(View.VISIBLE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0,
                View.MeasureSpec.AT_MOST);
        // The view is measured at most as wide as its parent and with unbounded height to get its
        // natural height; a parent not yet laid out gives a width of 0.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();
        // Height is set to 0 before the animation starts, so the first frame doesn't flash the
        // full view.
        view.getLayoutParams().height = 0;
        view.requestLayout();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets WRAP_CONTENT rather than the measured pixels, so later
                // content changes can still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 收起：高度从当前高度到 0，结束后隐藏
     */
    public static void animateNoExpanding(final View view) {
        // Starts from the last measured height; a view that was never measured starts from 0 and
        // is simply hidden.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // Height goes back to WRAP_CONTENT after hiding, so the view, when shown
                    // again, is not stuck at its collapsed height.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 拼图块放好后的闪烁
     */
    public static Animation getAnimatePuzzleView() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setDuration(200);
        // Three repeats in REVERSE mode make four 200 ms passes, 1 → 0.2 → 1 → 0.2 → 1, so the
        // view ends fully opaque.
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
