/*
 * Response extending CallbackBaseResponse whose data holds a list of PlayGameBean entries.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PlayGameBean;

import java.util.List;

/**
 * data arrives as a JSON array of gid/gname objects, hence the List type.
 */
public class GetAnswerOptionResponse extends CallbackBaseResponse {

    /**
     * errno : 0
     * data : [{"gid":17,"gname":"中国风"},{"gid":22,"gname":"儿童节"},{"gid":20,"gname":"古风音乐"},{"gid":21,"gname":"网络红歌"},{"gid":18,"gname":"草原风"},{"gid":19,"gname":"听乐器"},{"gid":16,"gname":"欧美经典"}]
     */

    public List<PlayGameBean> data;
}
