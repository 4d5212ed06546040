/*
 * Supplies GameBillAdapter's ranking rows and fills the score column with the word level reached.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;

import com.alvolio.music.modules.pk.bean.GuessWordBillBean;

import java.util.List;

/**
 * 看图填字排行: the level reached.
 */
public class GuessWordBillAdapter extends GameBillAdapter<GuessWordBillBean.BillInfo> {

    public GuessWordBillAdapter(List<GuessWordBillBean.BillInfo> list, Context context, String uid) {
        super(list, context, uid);
    }

    @Override
    protected String score(GuessWordBillBean.BillInfo bean) {
        return "第" + bean.getWsort() + "关";
    }
}
