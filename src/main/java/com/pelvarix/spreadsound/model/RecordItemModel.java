/*
 * Describes one recording entry: identifiers, the recording's name, URL and local path, its size
 * and timing values, a target name and phone, a related id, an array of source strings and a list
 * of BannerModel pictures. Entries order by createdAt through compareTo, which turns both strings
 * into longs with DateUtils.getTimeLong. The full constructor fills everything except type and
 * openDate, which only their setters change. The empty constructor leaves every field at 0 or
 * null. The array and the list are held by reference, so changes made through the caller's objects
 * show up here.
 */
package com.pelvarix.spreadsound.model;

import com.callenor.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

/**
 * Sorting a list of these with Collections.sort or List.sort and no comparator uses compareTo
 * below.
 */
public class RecordItemModel implements Serializable, Comparable<RecordItemModel> {

    private int oid;
    private String id_card;
    private String totle;
    private String play;
    private String status;
    private String recordName;
    private String recordUrl;
    private String recordLocalPath;
    private long recordSize;
    /**
     * createdAt is the only field compareTo reads; recordStampTime, though already a long, takes
     * no part in ordering.
     */
    private String createdAt;
    private long recordStampTime;
    private long recordTime;
    private String targetName;
    private String targetPhone;
    private int relativeId;
    private String[] recordSources;
    private List<BannerModel> picList;

    public RecordItemModel() {
    }

    /**
     * Keeps the given recordSources array and picList as the same objects rather than copies.
     */
    public RecordItemModel(int oid, String id_card, String totle, String play, String status, String recordName, String recordUrl, String recordLocalPath, long recordSize, String createdAt, long recordStampTime, long recordTime, String targetName, String targetPhone, int relativeId, String[] recordSources, List<BannerModel> picList) {
        this.oid = oid;
        this.id_card = id_card;
        this.totle = totle;
        this.play = play;
        this.status = status;
        this.recordName = recordName;
        this.recordUrl = recordUrl;
        this.recordLocalPath = recordLocalPath;
        this.recordSize = recordSize;
        this.createdAt = createdAt;
        this.recordStampTime = recordStampTime;
        this.recordTime = recordTime;
        this.targetName = targetName;
        this.targetPhone = targetPhone;
        this.relativeId = relativeId;
        this.recordSources = recordSources;
        this.picList = picList;
    }

    /**
     * These two fields are not constructor parameters, so after either constructor type is 0 and
     * openDate is null until their setters run.
     */
    private int type;
    private String openDate;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getTotle() {
        return totle;
    }

    public void setTotle(String totle) {
        this.totle = totle;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getRecordLocalPath() {
        return recordLocalPath;
    }

    public void setRecordLocalPath(String recordLocalPath) {
        this.recordLocalPath = recordLocalPath;
    }

    public long getRecordSize() {
        return recordSize;
    }

    public void setRecordSize(long recordSize) {
        this.recordSize = recordSize;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getRecordStampTime() {
        return recordStampTime;
    }

    public void setRecordStampTime(long recordStampTime) {
        this.recordStampTime = recordStampTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public void setTargetPhone(String targetPhone) {
        this.targetPhone = targetPhone;
    }

    public int getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(int relativeId) {
        this.relativeId = relativeId;
    }

    /**
     * Returns the stored array itself, so writing into it changes this entry's sources.
     */
    public String[] getRecordSources() {
        return recordSources;
    }

    public void setRecordSources(String[] recordSources) {
        this.recordSources = recordSources;
    }

    public List<BannerModel> getPicList() {
        return picList;
    }

    public void setPicList(List<BannerModel> picList) {
        this.picList = picList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    @Override
    public String toString() {
        // recordSources goes through Arrays.toString so that its elements print, not the array's
        // identity hash.
        return "RecordItemModel{" +
                "oid=" + oid +
                ", id_card='" + id_card + '\'' +
                ", totle='" + totle + '\'' +
                ", play='" + play + '\'' +
                ", status='" + status + '\'' +
                ", recordName='" + recordName + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", recordLocalPath='" + recordLocalPath + '\'' +
                ", recordSize=" + recordSize +
                ", createdAt='" + createdAt + '\'' +
                ", recordStampTime=" + recordStampTime +
                ", recordTime=" + recordTime +
                ", targetName='" + targetName + '\'' +
                ", targetPhone='" + targetPhone + '\'' +
                ", relativeId=" + relativeId +
                ", recordSources=" + Arrays.toString(recordSources) +
                ", picList=" + picList +
                ", type=" + type +
                ", openDate='" + openDate + '\'' +
                '}';
    }

    // Newest first; unparseable dates compare as equal.
    @Override
    public int compareTo(RecordItemModel recordBean) {
        // Stays 0 if either date fails to parse, which makes the pair compare as equal.
        long result = 0;
        try {
            // Subtracts this entry's time from the other's. If this entry maps to 1000 and the
            // other to 2000, the result is 1000, which is positive, so this entry sorts after the
            // other and the later date comes first.
            result = DateUtils.getTimeLong(recordBean.getCreatedAt()) - DateUtils.getTimeLong(createdAt);
        } catch (ParseException e) {
            // The exception is only printed, and sorting carries on with result still 0.
            e.printStackTrace();
        }
        // Long.signum reduces the long difference to -1, 0 or 1. Casting it to int could wrap: a
        // gap of 3,000,000,000 would become a negative int and flip the order.
        return Long.signum(result);

    }

}
