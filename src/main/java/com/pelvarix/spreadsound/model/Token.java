/*
 * Holds identifiers for one client: an app code, client, device and install ids, and a device IP.
 * It also holds a token with its type, a refresh token, an expiry date string for each of the two,
 * and a user id. Every value is a String except userId, which is an Integer and so reads null
 * until set. Both expiry dates stay as plain text, and this class never parses or compares them.
 * Each field has a plain getter and setter, and toString prints them all.
 */
package com.pelvarix.spreadsound.model;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance starts with every field null and is filled one
 * setter at a time.
 */
public class Token implements Serializable {

    private String appCode;
    private String clientId;
    private String devicesId;
    private String devicesIp;
    private String installId;
    private String tokenType;
    private String token;
    /**
     * Kept as unparsed text, so comparing it with the current time requires parsing it first.
     */
    private String tokenExpiredDate;
    private String refreshToken;
    private String refreshTokenExpiredDate;
    /**
     * Calling getUserId before setUserId returns null, and unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer userId;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDevicesId() {
        return devicesId;
    }

    public void setDevicesId(String devicesId) {
        this.devicesId = devicesId;
    }

    public String getDevicesIp() {
        return devicesIp;
    }

    public void setDevicesIp(String devicesIp) {
        this.devicesIp = devicesIp;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenExpiredDate() {
        return tokenExpiredDate;
    }

    public void setTokenExpiredDate(String tokenExpiredDate) {
        this.tokenExpiredDate = tokenExpiredDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshTokenExpiredDate() {
        return refreshTokenExpiredDate;
    }

    public void setRefreshTokenExpiredDate(String refreshTokenExpiredDate) {
        this.refreshTokenExpiredDate = refreshTokenExpiredDate;
    }

    @Override
    public String toString() {
        // userId prints without quotes, so an unset value shows as null, while unset String fields
        // show as 'null'.
        return "Token{" +
                "appCode='" + appCode + '\'' +
                ", clientId='" + clientId + '\'' +
                ", devicesId='" + devicesId + '\'' +
                ", devicesIp='" + devicesIp + '\'' +
                ", installId='" + installId + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", token='" + token + '\'' +
                ", tokenExpiredDate='" + tokenExpiredDate + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", refreshTokenExpiredDate='" + refreshTokenExpiredDate + '\'' +
                ", userId=" + userId +
                '}';
    }
}
