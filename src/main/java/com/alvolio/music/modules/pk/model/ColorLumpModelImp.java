/*
 * Submits a color lump game level by passing a ColorLumpLevelRequest and the listener to the
 * inherited get with URLs.submitYlgGameLevel.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.ColorLumpLevelRequest;

/**
 * Declares no fields of its own; each call goes straight to get.
 */
public class ColorLumpModelImp extends BaseModel {
    // 闯关游戏
    public void uploadColorLumpLevel(ColorLumpLevelRequest request,TransactionListener transactionListener){
        get(URLs.submitYlgGameLevel,request,transactionListener);
    }
}
