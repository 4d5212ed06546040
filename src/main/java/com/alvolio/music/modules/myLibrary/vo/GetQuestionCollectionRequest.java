/*
 * Parameters for a paged question-collection query: stype, student id and page, on top of the base
 * request.
 */
package com.alvolio.music.modules.myLibrary.vo;

import com.alvolio.music.base.BaseRequest;

public class GetQuestionCollectionRequest extends BaseRequest{
    public int stype;
    public int student_id;
    public int page;
}
