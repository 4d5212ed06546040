/*
 * Request body naming the archive entry to delete by evaluation_id. The no-argument constructor
 * leaves that id at 0.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class DelArchivesRequest extends BaseRequest {


    /**
     * evaluation_id : 100236
     */

    public int evaluation_id;

    public DelArchivesRequest() {
    }

    public DelArchivesRequest(int evaluation_id) {
        this.evaluation_id = evaluation_id;
    }
}
