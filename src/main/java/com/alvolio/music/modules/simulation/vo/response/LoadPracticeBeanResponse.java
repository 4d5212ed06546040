/*
 * Parsed reply to the paper detail request, where questions nests two integer-keyed maps over
 * PracticeBean lists and each LinkedHashMap level keeps insertion order.
 */
package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LoadPracticeBeanResponse extends CallbackBaseResponse {
    public int paper_id;


    public LinkedHashMap<Integer, LinkedHashMap<Integer,ArrayList<PracticeBean>>> questions;


}
