/*
 * Search request for one discussion group: user id, group id and search text, together with a
 * DbUtils database handle for the search to use.
 */
package com.alvolio.music.modules.im.vo.request;

import com.lidroid.xutils.DbUtils;
import com.alvolio.music.base.BaseRequest;

public class SearchDiscussionMessageRequest extends BaseRequest {

    public String uid;
    public int disId;
    public String searchText;

    /**
     * Not a plain value: a live database handle travels inside the request object.
     */
    public DbUtils dbUtils;

    public SearchDiscussionMessageRequest(String uid, int disId, String searchText, DbUtils dbUtils) {
        this.uid = uid;
        this.disId = disId;
        this.searchText = searchText;
        this.dbUtils = dbUtils;
    }
}
