/*
 * Clear-error configuration response whose Conf values, counts included, are all Strings that
 * callers must parse into numbers themselves.
 */
package com.alvolio.music.modules.myLibrary.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class GetClearErrorResponse extends CallbackBaseResponse{
    public Conf data;

    public class Conf{
        public String reward;
        public String num;
        public String error_question_total;
        public String done;

        public String rhythm_accuracy;
        public String sing_accuracy;

    }

}
