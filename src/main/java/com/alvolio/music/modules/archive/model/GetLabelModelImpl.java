/*
 * Fetches filter labels from URLs.getArchivesFilterTag through the inherited get helper;
 * GetLabelPresenterImpl calls getLabel for both its single-label and all-label requests.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GrowLabelRequest;

public class GetLabelModelImpl extends BaseModel {
    public void getLabel(GrowLabelRequest request, TransactionListener transactionListener) {
        get(URLs.getArchivesFilterTag, request, transactionListener);
    }
}
