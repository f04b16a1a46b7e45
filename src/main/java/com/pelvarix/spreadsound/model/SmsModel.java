/*
 * Carries three strings: an sms id plus an id and a URL for a verification image. It is a
 * Serializable holder with plain accessors and no validation.
 */
package com.pelvarix.spreadsound.model;

import java.io.Serializable;

public class SmsModel implements Serializable {

    private String smsId;
    /**
     * The verfiy spelling is shared by both fields, their accessor names and the toString labels,
     * so all of them use this exact spelling.
     */
    private String verfiyImageId;
    private String verfiyImageUrl;

    public SmsModel() {
    }

    /**
     * Stores the three strings exactly as given, nulls included.
     */
    public SmsModel(String smsId, String verfiyImageId, String verfiyImageUrl) {
        this.smsId = smsId;
        this.verfiyImageId = verfiyImageId;
        this.verfiyImageUrl = verfiyImageUrl;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public String getVerfiyImageId() {
        return verfiyImageId;
    }

    public void setVerfiyImageId(String verfiyImageId) {
        this.verfiyImageId = verfiyImageId;
    }

    public String getVerfiyImageUrl() {
        return verfiyImageUrl;
    }

    public void setVerfiyImageUrl(String verfiyImageUrl) {
        this.verfiyImageUrl = verfiyImageUrl;
    }

    @Override
    public String toString() {
        return "SmsModel{" +
                "smsId='" + smsId + '\'' +
                ", verfiyImageId='" + verfiyImageId + '\'' +
                ", verfiyImageUrl='" + verfiyImageUrl + '\'' +
                '}';
    }
}
