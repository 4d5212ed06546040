/*
 * Response whose data groups three things in one payload: a KeFuInfoBean named extra, a list of
 * QaCateBean categories and a list of QaInfoBean entries.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.personal.beans.KeFuInfoBean;
import com.alvolio.music.modules.personal.beans.QaCateBean;
import com.alvolio.music.modules.personal.beans.QaInfoBean;

import java.util.List;

public class QaDataResponse extends CallbackBaseResponse {
    public QaData data;
    public class QaData
    {
        public KeFuInfoBean extra;
        public List<QaCateBean> cats;
        public List<QaInfoBean> list;
    }
}
