package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.enums.PracticeType;

/**
 * No constructor is declared, so the caller assigns each field. Until then qid is -1 and reqType
 * is null.
 */
public class PracticeErrorQuestionAnalyzeRequest extends BaseRequest {
   public int type;
   public int qid = -1;
   public String id;
   public int student_id;
   public int m_student_id;
   public PracticeType reqType;
}
