/*
 * Response holding label groups. data is a list of lists of LabelBeanNew, so in the sample the
 * first inner array of four labels forms one group.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;

import java.io.Serializable;
import java.util.List;

public class ArchivesLabelResponse extends BaseResponse implements Serializable {


    /**
     * code : 0
     * msg : 正确返回数据
     * data : [[{"id":10004,"name":"生日派对"},{"id":10005,"name":"好书分享"},{"id":10006,"name":"环保行动"},{"id":10007,"name":"母亲节活动"}],[{"id":10012,"name":"唱歌"},{"id":10013,"name":"跳舞"}],[{"id":10014,"name":"思维导图"},{"id":10015,"name":"推荐好书"}],[{"id":10016,"name":"课堂照片"}]]
     */

    public List<List<LabelBeanNew>> data;
}
