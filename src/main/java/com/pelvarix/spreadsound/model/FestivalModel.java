package com.pelvarix.spreadsound.model;

import java.io.Serializable;

/**
 * A festival offered as an open time. date is in DateUtils.TIME_FORMAT
 * ("yyyy-MM-dd HH:mm:ss"). falg marks the item selected in the grid; it is not sent by the
 * server and starts false.
 */
public class FestivalModel implements Serializable {

    private String name;
    private String date;
    private boolean falg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFalg() {
        return falg;
    }

    public void setFalg(boolean falg) {
        this.falg = falg;
    }

    @Override
    public String toString() {
        return "FestivalModel{" +
                "name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", falg=" + falg +
                '}';
    }
}
