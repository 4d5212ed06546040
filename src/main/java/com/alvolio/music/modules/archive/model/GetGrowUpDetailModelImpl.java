/*
 * Fetches growth detail by passing the request to the inherited get helper with the
 * URLs.getArchivesDetail endpoint; GetGrowUpDetailPresenterImpl parses the reply as
 * GrowUpDetailResponse.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GetGrowUpDetailRequest;

public class GetGrowUpDetailModelImpl extends BaseModel {

    public void getGrowUpDetail(GetGrowUpDetailRequest request, TransactionListener transactionListener) {
        get(URLs.getArchivesDetail, request, transactionListener);
    }
}
