/*
 * Response extending BaseResponse whose data holds attack values, an answer_state and a nested
 * pk_result.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class PkMasterUploadAnwRespose extends BaseResponse {

  public answBean data;

  public class answBean {

    public int sum_attack_val;
    public int answer_state;

    public pkResult pk_result;

    public int now_attack_val ;

    /**
     * Marked Serializable; holds two String lists, self and another, plus three int counters.
     */
    public class pkResult implements Serializable{

      public ArrayList<String> self;
      public ArrayList<String> another;
      public int question_num;
      public int added_gold;
      public int gold;
    }
  }
}
