/*
 * Request body with a page number and activity_id, passed to
 * GetNewStudentArchivesPresenterImpl.getActionJoinDetail.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class GetActionJoinDetailRequest extends BaseRequest{
  public int page;
    public int activity_id;
}
