package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;

import java.util.List;
import java.util.Map;

/**
 * data holds the group "all", which maps names such as "tag1" to label lists, and the group
 * "rt_type", a plain list of labels.
 */
public class GrowAllLabelResponse extends CallbackBaseResponse {

    /**
     * data : {"all":{"tag1":[{"id":10006,"name":"环保行动"},{"id":10007,"name":"母亲节活动"},{"id":10020,"name":"学校活动"},{"id":10018,"name":"学校活动"}],"tag2":[{"id":10013,"name":"跳舞"},{"id":10023,"name":"唱歌"},{"id":10021,"name":"跳舞"},{"id":10019,"name":"跳舞"},{"id":10017,"name":"跳舞"},{"id":10024,"name":"跳舞是棒棒的"}],"tag3":[{"id":10015,"name":"推荐好书"},{"id":10025,"name":"聚会积分："},{"id":10022,"name":"聚会积分："},{"id":10014,"name":"思维导图"},{"id":10027,"name":"学习思维"},{"id":10026,"name":"习积杆亲临现场 "}],"tag4":[{"id":10016,"name":"课堂照片"},{"id":10029,"name":"生日聚会"},{"id":10028,"name":"好习班"}]},"rt_type":[{"id":1,"name":"老师推荐"},{"id":2,"name":"自己提交"},{"id":3,"name":"老师评价"}]}
     */

    public DataBean data;

    public static class DataBean {
        public Map<String, List<LabelBeanNew>> all;
        public List<LabelBeanNew> rt_type;
    }

}
