/*
 * Turns a raw JSON practice-list response string into a LoadPracticesResponse object by handing it
 * to the shared Gson instance from CommonUtils, with no further checks or mapping.
 */
package com.alvolio.music.modules.practice;

import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.CommonUtils;

public class PracticeJsonUtils {
    private static final String TAG = PracticeJsonUtils.class.getSimpleName();


    public static final LoadPracticesResponse readLoadPracticesResponse(String res){

        LoadPracticesResponse loadPracticesResponse = CommonUtils.getGson().fromJson(res, LoadPracticesResponse.class);

        return loadPracticesResponse;
    }

}
