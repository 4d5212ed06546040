/*
 * Reply built on CallbackBaseResponse whose data is a list of label groups, each group an inner
 * list of LabelBeanNew.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;

import java.util.List;

public class GrowLabelResponse extends CallbackBaseResponse {


    /**
     * data : [[{"id":10017,"name":"跳舞"},{"id":10018,"name":"学校活动"}],[{"id":10015,"name":"唱歌"},{"id":10016,"name":"校庆活动"}]]
     */

    public List<List<LabelBeanNew>> data;
}
