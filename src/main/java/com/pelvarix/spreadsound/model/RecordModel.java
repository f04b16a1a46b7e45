/*
 * Groups a name, an int length and a list of RecordItemModel entries as one Serializable value
 * with plain accessors.
 */
package com.pelvarix.spreadsound.model;

import java.io.Serializable;
import java.util.List;

/**
 * 录音
 */
public class RecordModel implements Serializable {
    private String name;//姓名
    private int length;//录音的大小
    private List<RecordItemModel> recordItemModelList;//录音条目

    public RecordModel() {
    }

    /**
     * length is stored as given; nothing here derives it from the list or checks it against
     * recordItemModelList. The list is kept by reference.
     */
    public RecordModel(String name, int length, List<RecordItemModel> recordItemModelList) {
        this.name = name;
        this.length = length;
        this.recordItemModelList = recordItemModelList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public List<RecordItemModel> getRecordItemModelList() {
        return recordItemModelList;
    }

    public void setRecordItemModelList(List<RecordItemModel> recordItemModelList) {
        this.recordItemModelList = recordItemModelList;
    }

    @Override
    public String toString() {
        // The nested list prints through each RecordItemModel's own toString, so the output grows
        // with every entry.
        return "RecordModel{" +
                "name='" + name + '\'' +
                ", length=" + length +
                ", recordItemModelList=" + recordItemModelList +
                '}';
    }

}
