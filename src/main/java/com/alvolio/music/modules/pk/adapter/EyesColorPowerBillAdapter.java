/*
 * Supplies the ranking rows of GameBillAdapter and fills the score column with the level reached.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;

import com.alvolio.music.modules.pk.bean.EyeColorPowerBillBean;

import java.util.List;

/**
 * 眼力劲排行: the level reached.
 */
public class EyesColorPowerBillAdapter extends GameBillAdapter<EyeColorPowerBillBean.BillInfo> {

    public EyesColorPowerBillAdapter(List<EyeColorPowerBillBean.BillInfo> list, Context context, String uid) {
        super(list, context, uid);
    }

    @Override
    protected String score(EyeColorPowerBillBean.BillInfo bean) {
        return "第" + bean.getLevel() + "关";
    }
}
