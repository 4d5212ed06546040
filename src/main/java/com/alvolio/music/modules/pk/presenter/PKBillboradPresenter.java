/*
 * Contract for fetching the PKBillborad list from a GetPKBillboradRequest; PKBillboradImp
 * implements it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.GetPKBillboradRequest;

public interface PKBillboradPresenter {
	void getPKBillboradList(GetPKBillboradRequest getPKBillboradRequest);
}
