/*
 * Declares the one call a PK dialog presenter offers for fetching dialog data.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRequest;

public interface PKDialogPresenter {
    void getPKDialogData(GetPKBillboardDialogRequest getPKBillboardDialogRequest);
}
