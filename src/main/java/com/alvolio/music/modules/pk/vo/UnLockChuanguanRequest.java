/*
 * Request payload with int tid and sort, set through the fields or the two-argument constructor;
 * the empty constructor leaves both at 0.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class UnLockChuanguanRequest extends BaseRequest {

    public int tid;
    public int sort;

    public UnLockChuanguanRequest() {
    }

    public UnLockChuanguanRequest(int tid, int sort) {
        this.tid = tid;
        this.sort = sort;
    }
}
