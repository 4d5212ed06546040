/*
 * Ranking rows for the picture puzzle. It reuses GameBillAdapter and supplies only the score text.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;

import com.alvolio.music.modules.pk.bean.PuzzleBillBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 名画收藏家排行: the time taken.
 */
public class PuzzleBillAdapter extends GameBillAdapter<PuzzleBillBean.PuzzleBillInfo> {

    public PuzzleBillAdapter(List<PuzzleBillBean.PuzzleBillInfo> list, Context context, String uid) {
        super(list, context, uid);
    }

    /**
     * less_time is parsed to a long and formatted by CommonUtils.timers2Hms, so the column shows a
     * time rather than points.
     */
    @Override
    protected String score(PuzzleBillBean.PuzzleBillInfo bean) {
        return CommonUtils.timers2Hms(StringUtils.parseLong(bean.getLess_time()));
    }
}
