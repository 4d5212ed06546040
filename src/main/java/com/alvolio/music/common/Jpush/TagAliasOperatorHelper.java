/*
 * Applies alias and tag operations to a private preferences file, caching each operation under its
 * sequence number while it runs. handleAction caches the bean, then changes the stored alias or
 * tag set according to the action code. It writes with apply and then drops the cache entry.
 * Get-type actions fill the bean from the stored values instead of changing them. getAlias reads
 * the stored alias back, and a single helper instance is created lazily.
 */
package com.alvolio.music.common.Jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.fenbevel.utils.MyLogUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送别名(alias)和标签(tags)的设置。登录后以 uid 设为别名(ACTION_SET)，退出登录时删除
 * (ACTION_DELETE)。应用里没有推送 SDK，结果保存在本地，推送通道按这里的别名投递。
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";
    private static final String PREF_NAME = "jpush_tag_alias";

    /**
     * Alias operations accept ADD, SET, DELETE, CLEAN and GET; tag operations also accept CHECK.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    private static TagAliasOperatorHelper mInstance;

    /**
     * 已提交、按 sequence 保存的操作
     */
    private final SparseArray<TagAliasBean> setActionCache = new SparseArray<>();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public TagAliasBean get(int sequence) {
        return setActionCache.get(sequence);
    }

    /**
     * Removing a sequence that is not cached returns null and changes nothing.
     */
    public TagAliasBean remove(int sequence) {
        TagAliasBean bean = setActionCache.get(sequence);
        setActionCache.remove(sequence);
        return bean;
    }

    /**
     * 执行一次别名/标签操作
     *
     * @param sequence 操作序号
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            MyLogUtil.w(TAG, "handleAction: context or tagAliasBean is null");
            return;
        }
        // The bean stays cached under its sequence until the remove at the end of the call.
        setActionCache.put(sequence, tagAliasBean);
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                case ACTION_ADD:
                    // SET and ADD both overwrite the single stored alias, since only one alias is
                    // kept.
                    editor.putString("alias", tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                case ACTION_CLEAN:
                    // DELETE and CLEAN both remove the stored alias, whatever alias the bean
                    // holds.
                    editor.remove("alias");
                    break;
                case ACTION_GET:
                    // Only fills the bean; the editor has no changes, though apply still runs
                    // afterwards.
                    tagAliasBean.alias = sp.getString("alias", null);
                    break;
                default:
                    MyLogUtil.w(TAG, "unsupport alias action type");
                    return;
            }
        } else {
            // Copied so the edits below act on a new set instead of the one returned by
            // getStringSet.
            Set<String> tags = new LinkedHashSet<>(sp.getStringSet("tags", new LinkedHashSet<String>()));
            switch (tagAliasBean.action) {
                case ACTION_ADD:
                    // Example: with {a, b} stored, ADD {b, c} gives {a, b, c}, SET {c} gives {c},
                    // DELETE {a} gives {b}, and CLEAN gives {}.
                    if (tagAliasBean.tags != null) tags.addAll(tagAliasBean.tags);
                    break;
                case ACTION_SET:
                    tags.clear();
                    if (tagAliasBean.tags != null) tags.addAll(tagAliasBean.tags);
                    break;
                case ACTION_DELETE:
                    if (tagAliasBean.tags != null) tags.removeAll(tagAliasBean.tags);
                    break;
                case ACTION_CLEAN:
                    tags.clear();
                    break;
                case ACTION_GET:
                case ACTION_CHECK:
                    // Hands the copied set back to the caller, and the same set is then written
                    // back unchanged.
                    tagAliasBean.tags = tags;
                    break;
                default:
                    MyLogUtil.w(TAG, "unsupport tag action type");
                    return;
            }
            // Written back for every supported tag action, including GET and CHECK.
            editor.putStringSet("tags", tags);
        }
        editor.apply();
        MyLogUtil.d(TAG, "handleAction: " + tagAliasBean);
        // The sequence entry is dropped once the edit is queued; the caller's bean still holds
        // anything a GET filled in.
        remove(sequence);
    }

    /**
     * 当前保存的别名，没有时为 null
     */
    public String getAlias(Context context) {
        // apply updates the in-memory values at once, so this sees the alias from an earlier
        // handleAction in the same process even before the file is written.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("alias", null);
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction=" + isAliasAction + "}";
        }
    }
}
