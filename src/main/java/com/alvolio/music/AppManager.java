/*
 * Keeps one shared stack of BaseActivity instances so screens can be found by class, or closed one
 * at a time or all together. It also keeps a separate counter of started activities that tells
 * whether any screen is in the foreground. The stack, the instance and the counter are static, so
 * every caller sees the same state. getAppManager must run before addActivity,
 * finishActivity(Activity) or finishActivity(Class), because it is what creates the stack those
 * methods use. The counter is driven by BaseApplication's lifecycle callbacks, not by the stack.
 */
package com.alvolio.music;

import android.app.Activity;
import android.content.Context;

import com.alvolio.music.base.BaseActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * The last element is the most recently added activity; the stack is created lazily in
     * getAppManager.
     */
    private static Stack<BaseActivity> activityStack;
    private static AppManager instance;
    /**
     * 处于前台(已 onStart 未 onStop)的 Activity 个数，由 BaseApplication 的生命周期回调维护
     */
    private static int startedCount = 0;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(BaseActivity activity) {
        // contains compares by equals, so adding the same activity twice leaves a single entry; a
        // null argument is ignored.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public BaseActivity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        BaseActivity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is dropped from the stack first, so currentActivity no longer returns
            // it while it is finishing. The isFinishing check keeps finish from being called a
            // second time.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes entries from activityStack, and
        // removing from the list being iterated would throw ConcurrentModificationException. The
        // match is exact class equality, so subclasses of cls are left alone.
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 从堆栈中移除Activity（不结束它）
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // The size is read once and the loop itself never removes entries; clear() below then
        // empties the stack in one step, whether or not each activity needed finishing.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i) && !activityStack.get(i).isFinishing()) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 获取指定类的、仍在堆栈中的Activity，没有则为null
     */
    public static Activity getActivity(Class<?> cls) {
        // Iteration runs from the oldest entry to the newest, so the earliest-added activity of
        // that class is returned.
        if (activityStack != null) {
            for (BaseActivity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 退出应用程序：关闭全部界面
     */
    public void appExit(Context context) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用是否处于前台（有界面可见）
     */
    public static boolean isTopActivity() {
        // Example: two starts and one stop leave the count at 1, so the app still counts as in the
        // foreground; one more stop brings it to 0 and the result is false.
        return startedCount > 0;
    }

    /**
     * Activity onStart/onStop 时调用，用于判断应用是否在前台
     */
    public static void onActivityStarted() {
        startedCount++;
    }

    public static void onActivityStopped() {
        // The floor at zero stops an unmatched stop from pushing the count negative, which would
        // make a later start still read as background.
        if (startedCount > 0) {
            startedCount--;
        }
    }
}
