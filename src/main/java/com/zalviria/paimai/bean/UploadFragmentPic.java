/*
 * A mutable event holder that is filled field by field before it is posted; the receiver reads the
 * page type to tell which slots it got.
 */
package com.zalviria.paimai.bean;

import java.util.ArrayList;

/**
 * Bus event from a picture page to the upload screen: the page type ("CAR", "PAPER", "OTHER"), its
 * slots and how many hold a picture; the CAR page also carries its video (or that it was deleted).
 */
public class UploadFragmentPic {
    private String type;
    private ArrayList<UploadBean> uploadBeans;
    /**
     * Set by the sender, not computed from uploadBeans, so it must be updated together with the
     * list; for example, three filled slots out of five means 3.
     */
    private int uploadCount;
    private String videoName;
    private String videoPath;
    /**
     * Defaults to false on a new event.
     */
    private boolean delete;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<UploadBean> getUploadBeans() {
        return uploadBeans;
    }

    public void setUploadBeans(ArrayList<UploadBean> uploadBeans) {
        this.uploadBeans = uploadBeans;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
