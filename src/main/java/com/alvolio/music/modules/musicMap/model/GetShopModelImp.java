/*
 * Sends the shop-list request by passing the request object and listener to the inherited get,
 * together with the GET_SHOP_LIST URL constant.
 */
package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;

public class GetShopModelImp extends BaseModel{


    public void getShopList(GetMusicShopRequest setCartRequest, TransactionListener transactionListener){
        get(URLs.GET_SHOP_LIST, setCartRequest, transactionListener);
    }

}
