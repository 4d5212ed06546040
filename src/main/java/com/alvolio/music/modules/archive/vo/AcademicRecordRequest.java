/*
 * Request body carrying a single integer type, set through the constructor.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class AcademicRecordRequest extends BaseRequest{
    public AcademicRecordRequest(int type) {
        this.type = type;
    }
    public int type;
}
