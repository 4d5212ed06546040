package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.AnalysisBillBean;

/**
 * Response whose data holds the analysis subject, answer and an HTML fragment of play buttons;
 * errno comes from the base class.
 */
public class GetAnalysisBillResponse extends CallbackBaseResponse {

    /**
     * errno : 0
     * data : {"subject":"2","content":"乐谱解析","answers":"A","content_html":"<btn slide=\"1\" name=\"播放配乐\" param=\"分析_2_subject\"/><br/><btn slide=\"1\" name=\"播放完整范唱\" param=\"分析_2_sing\"/><br/>"}
     */


    public AnalysisBillBean data;

}
