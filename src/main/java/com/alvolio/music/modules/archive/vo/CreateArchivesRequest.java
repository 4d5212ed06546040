/*
 * Request body for creating an archive entry. sub_type, tag_id and files are Strings, and the
 * sample shows sub_type and tag_id as comma-separated ids.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class CreateArchivesRequest extends BaseRequest{

    /**
     * content : 54aaaasdfasdfasdfaaaaaaaaaaaaaaaaaaaaaaa
     * e_type : 2
     * sub_type : 1,2,3
     * tag_id : 3,5,6,7
     * limit_type : 3
     * files : ["5_6_1512025f6e5b099520444973e256c5777033d0c9d16f5b.png","5_6_1512025f6e5b099520444973e256c5777033d0c9d16f5b.png"]
     */

    public String content;
    public String e_type;
    public String sub_type;
    public String tag_id;
    public int limit_type;//个人可见 4 仅自己可见 1 仅本校可见 2 仅本班可见 3 公开可见 0。
    public String video;
    public String files;
    public int activity_id;
    public int type3;//type3 1 荣誉 2 报名 3 发现美

    public CreateArchivesRequest() {
    }

    /**
     * Leaves e_type, video and files-related extras such as activity_id and type3 at their
     * defaults (null or 0). Set those fields directly when they are needed.
     */
    public CreateArchivesRequest(String content, String sub_type, String tag_id, int limit_type, String files) {
        this.content = content;
        this.sub_type = sub_type;
        this.tag_id = tag_id;
        this.limit_type = limit_type;
        this.files = files;
    }
}
