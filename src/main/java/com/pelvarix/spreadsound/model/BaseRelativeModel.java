package com.pelvarix.spreadsound.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of relatives as the server sends it, e.g.
 * {"groupName":"直系亲属","relativeList":[{"oid":1,"name":"配偶"}]}. Each item is a KinShipModel
 * with only oid and name set.
 */
public class BaseRelativeModel implements Serializable {

    private String groupName;
    private List<KinShipModel> relativeList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<KinShipModel> getRelativeList() {
        return relativeList;
    }

    public void setRelativeList(List<KinShipModel> relativeList) {
        this.relativeList = relativeList;
    }

    @Override
    public String toString() {
        return "BaseRelativeModel{" +
                "groupName='" + groupName + '\'' +
                ", relativeList=" + relativeList +
                '}';
    }
}
