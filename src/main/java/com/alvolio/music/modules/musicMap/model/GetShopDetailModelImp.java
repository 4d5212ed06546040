/*
 * Two request methods share one request type and both delegate to the inherited get, passing the
 * request and listener through unchanged. getShopDetail targets GET_SHOP_DETAIL and
 * getShopDetailList targets GET_SHOP_COURSE_LIST.
 */
package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.musicMap.vo.GetShopDetailRequest;

public class GetShopDetailModelImp extends BaseModel{

    public void getShopDetail(GetShopDetailRequest setCartRequest, TransactionListener transactionListener){
        get(URLs.GET_SHOP_DETAIL, setCartRequest, transactionListener);
    }

    public void getShopDetailList(GetShopDetailRequest setCartRequest, TransactionListener transactionListener){
        get(URLs.GET_SHOP_COURSE_LIST, setCartRequest, transactionListener);
    }

}
