/*
 * Book list response whose data wraps a list of EBookBean items.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.eBook.bean.EBookBean;

import java.util.List;

public class GetBookResponse extends BaseResponse {
    public BookResponse data;

    public class BookResponse {
        public List<EBookBean> list;
    }
}
