/*
 * Sends a GET request built from a ZipRequest to the ZIPPADAGR endpoint and passes the outcome to
 * the caller's listener.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.ZipRequest;

public class ZipModelImp extends BaseModel {

    public void getZip(ZipRequest request, TransactionListener listener){
        get(URLs.ZIPPADAGR,request,listener);
    }

}
