/*
 * Request body sent by SupportArchivesPresenterImpl.supportArchives, holding the evaluation_id to
 * act on and a state value. The sample shows state 1.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class SupportArchivesRequest extends BaseRequest {

    /**
     * evaluation_id : 100236
     * state : 1
     */

    public int evaluation_id;
    public int state;

    public SupportArchivesRequest() {
    }

    public SupportArchivesRequest(int evaluation_id, int state) {
        this.evaluation_id = evaluation_id;
        this.state = state;
    }
}
