/*
 * Home book response carrying a single HomeEBookBean as data.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.eBook.bean.HomeEBookBean;

public class GetHomeBookResponse extends CallbackBaseResponse {
    public HomeEBookBean data;
}
