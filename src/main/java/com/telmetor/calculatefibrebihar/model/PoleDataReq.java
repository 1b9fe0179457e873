/*
 * Holds one pole's survey values as Strings for Gson, plus a second distance under
 * pole_distance_by_vle. Instances can also go through Java serialization, because the class
 * implements Serializable and every field is a String. The picture is the one field the
 * constructor skips, so callers set it afterwards with setPole_pic.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or renaming members changes it, and instances serialized before such a change then fail
 * to read back with InvalidClassException.
 */
public class PoleDataReq implements Serializable {

    /**
     * Eight positional String arguments, so a swapped pair compiles unnoticed; the last one fills
     * pole_distance_by_vle, not the picture.
     */
    public PoleDataReq(String pole_survey_id, String pole_type, String pole_no, String pole_height, String pole_lat, String pole_lng, String pole_distance, String pole_distance_by_vle) {
        this.pole_survey_id = pole_survey_id;
        this.pole_type = pole_type;
        this.pole_no = pole_no;
        this.pole_height = pole_height;
        this.pole_lat = pole_lat;
        this.pole_lng = pole_lng;
        this.pole_distance = pole_distance;
        this.pole_distance_by_vle = pole_distance_by_vle;
    }

    @SerializedName("pole_survey_id")
    @Expose
    public String pole_survey_id;

    @SerializedName("pole_type")
    @Expose
    public String pole_type;

    @SerializedName("pole_no")
    @Expose
    public String pole_no;

    @SerializedName("pole_height")
    @Expose
    public String pole_height;

    @SerializedName("pole_lat")
    @Expose
    public String pole_lat;

    @SerializedName("pole_lng")
    @Expose
    public String pole_lng;

    @SerializedName("pole_distance")
    @Expose
    public String pole_distance;

    @SerializedName("pole_distance_by_vle")
    @Expose
    public String pole_distance_by_vle;

    /**
     * Stays null after construction until setPole_pic runs; a default Gson leaves null fields out,
     * so the JSON then has no pole_pic key.
     */
    @SerializedName("pole_pic")
    @Expose
    public String pole_pic;



    public String getPole_survey_id() {
        return pole_survey_id;
    }

    public void setPole_survey_id(String pole_survey_id) {
        this.pole_survey_id = pole_survey_id;
    }

    public String getPole_type() {
        return pole_type;
    }

    public void setPole_type(String pole_type) {
        this.pole_type = pole_type;
    }

    public String getPole_no() {
        return pole_no;
    }

    public void setPole_no(String pole_no) {
        this.pole_no = pole_no;
    }

    public String getPole_height() {
        return pole_height;
    }

    public void setPole_height(String pole_height) {
        this.pole_height = pole_height;
    }

    public String getPole_lat() {
        return pole_lat;
    }

    public void setPole_lat(String pole_lat) {
        this.pole_lat = pole_lat;
    }

    public String getPole_lng() {
        return pole_lng;
    }

    public void setPole_lng(String pole_lng) {
        this.pole_lng = pole_lng;
    }

    public String getPole_distance() {
        return pole_distance;
    }

    public void setPole_distance(String pole_distance) {
        this.pole_distance = pole_distance;
    }

    public String getPole_distance_by_vle() {
        return pole_distance_by_vle;
    }

    public void setPole_distance_by_vle(String pole_distance_by_vle) {
        this.pole_distance_by_vle = pole_distance_by_vle;
    }

    public String getPole_pic() {
        return pole_pic;
    }

    public void setPole_pic(String pole_pic) {
        this.pole_pic = pole_pic;
    }
}
