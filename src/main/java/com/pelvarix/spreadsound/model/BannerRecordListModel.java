/*
 * Pairs a list of BannerModel entries with a list of RecordItemModel entries in one Serializable
 * holder. Both lists are stored and returned as the same references the caller passes, with no
 * copying or checks.
 */
package com.pelvarix.spreadsound.model;

import java.io.Serializable;
import java.util.List;

public class BannerRecordListModel implements Serializable {

    private List<BannerModel> bannerList;
    private List<RecordItemModel> recordList;

    /**
     * Leaves recordList null, so callers of getRecordList must handle null when this constructor
     * was used.
     */
    public BannerRecordListModel(List<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public BannerRecordListModel(List<BannerModel> bannerList, List<RecordItemModel> recordList) {
        this.bannerList = bannerList;
        this.recordList = recordList;
    }

    public List<BannerModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RecordItemModel> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordItemModel> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // The label reads BannerListModel rather than the class name, and an unset list prints as
        // null.
        return "BannerListModel{" +
                "bannerList=" + bannerList +
                ", recordList=" + recordList +
                '}';
    }
}
