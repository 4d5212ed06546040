/*
 * Bean naming a discussion by id, size, classroom id and head, plus an exit list of Strings.
 */
package com.alvolio.music.modules.im.vo;

import java.util.List;

public class ExitMessageContentBean {

    public DiscussionBean discussion;
    public List<String> exit;

    public static class DiscussionBean {
        public int id;
        public int size;
        public int classroom_id;
        public String head;
    }
}
