/*
 * A Serializable slot holder with a setter for every field; all fields except uri survive being
 * passed in an Intent.
 */
package com.zalviria.paimai.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * One picture slot of a store car: its slot key and label (key "add" is the add tile), the shown
 * picture (url, or the local uri before upload) and the stored file name (key_name) sent on submit.
 * Passed between screens in Intents; the uri stays on the screen that picked it.
 */
public class UploadBean implements Serializable {
    private String key;
    private String name;
    private String url;
    private String key_name;
    /**
     * transient, so serialization skips it and a copy rebuilt from an Intent has a null uri. The
     * url or key_name must carry the picture across screens.
     */
    private transient Uri uri;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey_name() {
        return key_name;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
