package com.alvolio.music.common.service;

/**
 * apns_msg of a homework push (UDP code 204): aps.alert carries the notification title and body.
 */
public class ApnsBean {

    /**
     * Each level may be null. Check getAps() and getAlert() before reading the title or body.
     */
    private ApsBean aps;

    public ApsBean getAps() {
        return aps;
    }

    public static class ApsBean {
        private AlertBean alert;

        public AlertBean getAlert() {
            return alert;
        }
    }

    public static class AlertBean {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
