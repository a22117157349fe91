/*
 * Holds the pictures of one transfer-document group as a list of picBean slots and serves as the
 * child item of a TransferInfoGroupText. Each slot keeps its group's name, key, stored file name
 * and lock fixed, while path, uri and underlay can change after the slot is built. The list is
 * stored as given, so edits made through getPics() change this bean's content.
 */
package com.zalviria.paimai.bean;

import android.net.Uri;

import java.util.List;

/** The pictures of one transfer-document slot group. */
public class TransferInfoBean {
    /**
     * final fixes only the reference; the list itself can still be changed.
     */
    private final List<picBean> pics;

    public TransferInfoBean(List<picBean> pics) {
        this.pics = pics;
    }

    public List<picBean> getPics() {
        return pics;
    }

    /**
     * One picture slot: path (server URL, or local file once picked; "" = empty slot), the group's
     * name and key (pic_name, pic_field), the stored file name (pic_value), lock ("1" = may be
     * changed) and the group's underlay count.
     */
    public static class picBean {
        private String path;
        /**
         * Not set by the constructor, so it is null until setUri is called.
         */
        private Uri uri;
        private final String name;
        private final String key;
        private final String value;
        private final String lock;
        /**
         * Not final, unlike the group fields, so the count can be updated after the slot is built.
         */
        private int underlay;

        public picBean(String path, String name, String key, String value, String lock, int underlay) {
            this.path = path;
            this.name = name;
            this.key = key;
            this.value = value;
            this.lock = lock;
            this.underlay = underlay;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        /** The stored file name of the picture (pic_value). */
        public String getPicName() {
            return value;
        }

        public String getLock() {
            return lock;
        }

        public int getUnderlay() {
            return underlay;
        }

        public void setUnderlay(int underlay) {
            this.underlay = underlay;
        }
    }
}
