/*
 * Book list query filters; page defaults to 1 and every other filter to 0.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class GetBookRequest extends BaseRequest{
    public int type;
    public int paper_range;
    public int stype;
    public int grade;
    public int ttype;
    public int page = 1;
}
