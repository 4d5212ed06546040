/*
 * Mirrors a nested push payload: an aps object holding an alert with a title and a body.
 */
package com.alvolio.music.base;

/**
 * 推送消息APS实体类
 */

public class PushApsBean {
    public ApsBean aps;

    public class ApsBean {
        public ApsAlert alert;

        public class ApsAlert {
            public String title;
            public String body;
        }
    }
}
