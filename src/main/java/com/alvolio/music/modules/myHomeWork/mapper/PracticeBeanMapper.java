/*
 * Converts the homework question tree (subject key, then question-type key, then a list of
 * questions) into a tree of PracticeBean with the same shape. The maps are LinkedHashMaps, so both
 * key levels keep the input's insertion order.
 */
package com.alvolio.music.modules.myHomeWork.mapper;

import com.alvolio.music.modules.myHomeWork.bean.HomeWorkQuestions;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class PracticeBeanMapper {
    /**
     * Builds fresh maps and lists at every level and one new PracticeBean per question, so the
     * result shares no containers with the input. Fields that are not assigned here keep
     * PracticeBean's defaults.
     */
    public static LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> mapperLinkedHashMapPracticeBean(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<HomeWorkQuestions>>> question_type) {
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> hm_practice = new LinkedHashMap<>();
        Set<Integer> stype_key_set = question_type.keySet();
        for (Integer key : stype_key_set) {//1音乐,2美术
            LinkedHashMap<Integer, ArrayList<PracticeBean>> map_question_type = new LinkedHashMap<>();
            Set<Integer> map_question_type_keyset = question_type.get(key).keySet();
            for (Integer i : map_question_type_keyset) {//题型
                ArrayList<PracticeBean> list_practice = new ArrayList<>();
                ArrayList<HomeWorkQuestions> homeworklist = question_type.get(key).get(i);
                int arrayList_size = homeworklist.size();
                for (int index = 0; index < arrayList_size; index++) {
                    HomeWorkQuestions homeWorkRecordBean = homeworklist.get(index);
                    PracticeBean bean = new PracticeBean();
                    // The question type arrives as a string and is stored as an int through
                    // StringUtils.parseInt.
                    bean.question_type = StringUtils.parseInt(homeWorkRecordBean.question_type);
                    bean.answer_parse = homeWorkRecordBean.answer_parse;
                    bean.answer = homeWorkRecordBean.answer;
                    bean.answer_range = homeWorkRecordBean.answer_range;
                    bean.content = homeWorkRecordBean.content;
                    bean.create_account = homeWorkRecordBean.create_account;
                    bean.create_time = homeWorkRecordBean.create_time;
                    bean.creator = homeWorkRecordBean.creator;
                    bean.grade = homeWorkRecordBean.grade;
                    bean.id = homeWorkRecordBean.id;
                    bean.is_favorite = homeWorkRecordBean.is_favorite;
                    bean.paper_range = homeWorkRecordBean.paper_range;
                    bean.qid = homeWorkRecordBean.qid;
                    bean.semester = homeWorkRecordBean.semester;
                    bean.serial_number = homeWorkRecordBean.serial_number;
                    bean.question_score = homeWorkRecordBean.question_score;
                    // Stype is not read from the question; it is taken from the outer map key that
                    // holds it, so every bean under key 2 gets stype 2.
                    bean.stype = key;
                    bean.custom_select = homeWorkRecordBean.custom_select;

                    list_practice.add(bean);
                }
                map_question_type.put(i, list_practice);
            }
            hm_practice.put(key, map_question_type);
        }
        return hm_practice;
    }
}
