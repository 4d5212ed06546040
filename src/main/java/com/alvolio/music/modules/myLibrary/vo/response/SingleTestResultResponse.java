/*
 * Result of a single test, held in the static nested Data: score and growth as ints, and detail,
 * analytical and correct as Strings.
 */
package com.alvolio.music.modules.myLibrary.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class SingleTestResultResponse extends CallbackBaseResponse {

    public static class Data{
        public int score;
        public String detail;
        public String analytical;
        public String correct;
        public int growth;

    }

    public Data data;

}
