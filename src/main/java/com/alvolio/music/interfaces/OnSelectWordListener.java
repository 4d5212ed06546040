/*
 * A listener that receives the chosen AnswerOptionBean; SuppressWarnings("ALL") silences compiler
 * warnings for it.
 */
package com.alvolio.music.interfaces;

import com.alvolio.music.modules.pk.bean.AnswerOptionBean;

@SuppressWarnings("ALL")
public interface OnSelectWordListener  {
    void selectWordListener(AnswerOptionBean answerOptionBean);
  }
