/*
 * Holds one pole's survey values as Strings, set through the constructor and written by Gson under
 * the keys named in @SerializedName. The class has no no-argument constructor, so when Gson builds
 * one from JSON it skips the constructor and fills the fields directly by reflection.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoleData {
    @SerializedName("pole_survey_id")
    @Expose
    public String pole_survey_id;

    /**
     * All eight parameters are Strings taken by position, so passing two of them in swapped order
     * still compiles and silently stores them in the wrong fields. Height, distance and
     * coordinates must be formatted as text by the caller before this call.
     */
    public PoleData(String pole_survey_id, String pole_type, String pole_no, String pole_height, String pole_lat, String pole_lng, String pole_distance, String pole_pic) {
        this.pole_survey_id = pole_survey_id;
        this.pole_type = pole_type;
        this.pole_no = pole_no;
        this.pole_height = pole_height;
        this.pole_lat = pole_lat;
        this.pole_lng = pole_lng;
        this.pole_distance = pole_distance;
        this.pole_pic = pole_pic;
    }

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

    /**
     * Unlike PoleDataReq, which takes pole_distance_by_vle in this constructor slot and leaves its
     * picture null, this class fills pole_pic from the constructor and has no by-vle distance.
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

    public String getPole_pic() {
        return pole_pic;
    }

    public void setPole_pic(String pole_pic) {
        this.pole_pic = pole_pic;
    }
}
