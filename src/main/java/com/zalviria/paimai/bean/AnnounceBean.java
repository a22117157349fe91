/*
 * Wraps the announcement reply as status, msg and a DataBean of plain strings. data is null when
 * its key is missing, so check it before reading any text.
 */
package com.zalviria.paimai.bean;

/**
 * MemberAPI/get_announce_message: the announcement shown once in a dialog.
 */
public class AnnounceBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a string as sent, so telling two announcements apart means comparing these
         * strings.
         */
        private String id;
        private String title;
        private String time;
        private String content;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
