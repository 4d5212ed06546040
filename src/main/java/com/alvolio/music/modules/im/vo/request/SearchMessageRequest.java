/*
 * Search request for one friend's messages: user id, friend id and search text as strings, plus a
 * DbUtils handle to the local database.
 */
package com.alvolio.music.modules.im.vo.request;

import com.lidroid.xutils.DbUtils;
import com.alvolio.music.base.BaseRequest;

public class SearchMessageRequest extends BaseRequest {

    public String uid;
    public String fid;
    public String searchText;

    public DbUtils dbUtils;

    public SearchMessageRequest(String uid, String fid, String searchText, DbUtils dbUtils) {
        this.uid = uid;
        this.fid = fid;
        this.searchText = searchText;
        this.dbUtils = dbUtils;
    }
}
