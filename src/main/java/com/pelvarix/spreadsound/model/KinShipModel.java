/*
 * Holds a numeric tag with its text, an oid and name of its own, and five numbered slots. Each
 * slot is made of an oid, a text and a size kept in separate fields. Nothing links the slots or
 * checks them. Every field is read and written through its own getter and setter, and toString is
 * the only other behaviour. With no constructor declared, a fresh instance reads 0 for every int
 * and null for every String until a setter runs.
 */
package com.pelvarix.spreadsound.model;

import java.io.Serializable;

public class KinShipModel implements Serializable {

    /**
     * The numeric tag pairs with the free text in tag_text; the two are set separately and never
     * checked against each other.
     */
    private int tag;
    private String tag_text;
    private int oid;
    private String name;
    /**
     * Slot 1 is kinShip_1_oid, kinShip_1 and kinShip_1_size, and slots 2 to 5 repeat the same
     * three-field pattern. An unused slot keeps oid 0, null text and size 0, so a reader cannot
     * tell an unset int from one explicitly set to 0.
     */
    private int kinShip_1_oid;
    private String kinShip_1;
    private int kinShip_1_size;
    private int kinShip_2_oid;
    private String kinShip_2;
    private int kinShip_2_size;
    private int kinShip_3_oid;
    private String kinShip_3;
    private int kinShip_3_size;
    private int kinShip_4_oid;
    private String kinShip_4;
    private int kinShip_4_size;
    private int kinShip_5_oid;
    private String kinShip_5;
    private int kinShip_5_size;

    /**
     * None of the accessors below validate or copy anything; each getter returns exactly what its
     * matching setter last stored.
     */
    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    /**
     * The text accessors for the five slots come first, then the size accessors, then the oid
     * accessors, so one slot's three values are spread across three groups.
     */
    public String getKinShip_1() {
        return kinShip_1;
    }

    public void setKinShip_1(String kinShip_1) {
        this.kinShip_1 = kinShip_1;
    }

    public String getKinShip_2() {
        return kinShip_2;
    }

    public void setKinShip_2(String kinShip_2) {
        this.kinShip_2 = kinShip_2;
    }

    public String getKinShip_3() {
        return kinShip_3;
    }

    public void setKinShip_3(String kinShip_3) {
        this.kinShip_3 = kinShip_3;
    }

    public String getKinShip_4() {
        return kinShip_4;
    }

    public void setKinShip_4(String kinShip_4) {
        this.kinShip_4 = kinShip_4;
    }

    public String getKinShip_5() {
        return kinShip_5;
    }

    public void setKinShip_5(String kinShip_5) {
        this.kinShip_5 = kinShip_5;
    }

    public int getKinShip_1_size() {
        return kinShip_1_size;
    }

    public void setKinShip_1_size(int kinShip_1_size) {
        this.kinShip_1_size = kinShip_1_size;
    }

    public int getKinShip_2_size() {
        return kinShip_2_size;
    }

    public void setKinShip_2_size(int kinShip_2_size) {
        this.kinShip_2_size = kinShip_2_size;
    }

    public int getKinShip_3_size() {
        return kinShip_3_size;
    }

    public void setKinShip_3_size(int kinShip_3_size) {
        this.kinShip_3_size = kinShip_3_size;
    }

    public int getKinShip_4_size() {
        return kinShip_4_size;
    }

    public void setKinShip_4_size(int kinShip_4_size) {
        this.kinShip_4_size = kinShip_4_size;
    }

    public int getKinShip_5_size() {
        return kinShip_5_size;
    }

    public void setKinShip_5_size(int kinShip_5_size) {
        this.kinShip_5_size = kinShip_5_size;
    }

    public int getKinShip_1_oid() {
        return kinShip_1_oid;
    }

    public void setKinShip_1_oid(int kinShip_1_oid) {
        this.kinShip_1_oid = kinShip_1_oid;
    }

    public int getKinShip_2_oid() {
        return kinShip_2_oid;
    }

    public void setKinShip_2_oid(int kinShip_2_oid) {
        this.kinShip_2_oid = kinShip_2_oid;
    }

    public int getKinShip_3_oid() {
        return kinShip_3_oid;
    }

    public void setKinShip_3_oid(int kinShip_3_oid) {
        this.kinShip_3_oid = kinShip_3_oid;
    }

    public int getKinShip_4_oid() {
        return kinShip_4_oid;
    }

    public void setKinShip_4_oid(int kinShip_4_oid) {
        this.kinShip_4_oid = kinShip_4_oid;
    }

    public int getKinShip_5_oid() {
        return kinShip_5_oid;
    }

    public void setKinShip_5_oid(int kinShip_5_oid) {
        this.kinShip_5_oid = kinShip_5_oid;
    }

    @Override
    public String toString() {
        // Fields print in slot order, each slot as oid, text, then size. Strings are wrapped in
        // single quotes, so a null text shows as 'null' inside the quotes.
        return "KinShipModel{" +
                "tag=" + tag +
                ", tag_text='" + tag_text + '\'' +
                ", oid=" + oid +
                ", name='" + name + '\'' +
                ", kinShip_1_oid=" + kinShip_1_oid +
                ", kinShip_1='" + kinShip_1 + '\'' +
                ", kinShip_1_size=" + kinShip_1_size +
                ", kinShip_2_oid=" + kinShip_2_oid +
                ", kinShip_2='" + kinShip_2 + '\'' +
                ", kinShip_2_size=" + kinShip_2_size +
                ", kinShip_3_oid=" + kinShip_3_oid +
                ", kinShip_3='" + kinShip_3 + '\'' +
                ", kinShip_3_size=" + kinShip_3_size +
                ", kinShip_4_oid=" + kinShip_4_oid +
                ", kinShip_4='" + kinShip_4 + '\'' +
                ", kinShip_4_size=" + kinShip_4_size +
                ", kinShip_5_oid=" + kinShip_5_oid +
                ", kinShip_5='" + kinShip_5 + '\'' +
                ", kinShip_5_size=" + kinShip_5_size +
                '}';
    }
}
