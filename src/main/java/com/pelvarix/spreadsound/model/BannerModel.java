package com.pelvarix.spreadsound.model;

import java.io.Serializable;

/**
 * One banner page, or one picture attached to a record. type 1 is an image page (resourcesUrl is
 * the image), type 2 a video page (targetUrl is the video, resourcesUrl its cover), type 10 the
 * local placeholder page showing bg_sound. folderName, name and date come from the image picker.
 */
public class BannerModel implements Serializable {

    private int type;
    private String targetUrl;
    private String resourcesUrl;
    private String folderName;
    private String name;
    private long date;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getResourcesUrl() {
        return resourcesUrl;
    }

    public void setResourcesUrl(String resourcesUrl) {
        this.resourcesUrl = resourcesUrl;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "BannerModel{" +
                "type=" + type +
                ", targetUrl='" + targetUrl + '\'' +
                ", resourcesUrl='" + resourcesUrl + '\'' +
                ", folderName='" + folderName + '\'' +
                ", name='" + name + '\'' +
                ", date=" + date +
                '}';
    }
}
