/*
 * Request body carrying only last_id. The no-argument constructor leaves it at 0.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class GetStudentArchivesRequest extends BaseRequest {

    /**
     * last_id : 100207
     */

    public int last_id;

    public GetStudentArchivesRequest() {
    }

    public GetStudentArchivesRequest(int last_id) {
        this.last_id = last_id;
    }
}
