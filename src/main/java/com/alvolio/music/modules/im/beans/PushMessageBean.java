package com.alvolio.music.modules.im.beans;

/**
 * apns_msg of a UDP code 213 push: aps.server.data is the page to open.
 */
public class PushMessageBean {

    /**
     * Any level may be missing from the push and read as null, so check aps and server before
     * reading data.
     */
    private ApsBean aps;

    public ApsBean getAps() {
        return aps;
    }

    public static class ApsBean {
        private ServerBean server;

        public ServerBean getServer() {
            return server;
        }
    }

    public static class ServerBean {
        private String data;

        public String getData() {
            return data;
        }
    }
}
