/*
 * Names a textbook and one of its items, plus an index that chooses which part to fetch.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class UploadBookRequest extends BaseRequest{

    public int textbook_id;
    public int textbook_item_id;
    public int index;//【0】值为0表示获取的是练习(课后+课堂), 2表示获取课堂
}
