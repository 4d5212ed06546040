/*
 * View contract extending IBaseView with one callback receiving GetPKBillboradRespose and no error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRespose;

public interface IPKBillboradView extends IBaseView {

    void getPKBillboradCallback(GetPKBillboradRespose response);
}
