/*
 * Carries one survey submission as a flat set of public String fields that Gson writes to and
 * reads from JSON. Each field's @SerializedName repeats its Java name, so the JSON keys stay fixed
 * even if a field is renamed. Each field also carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still includes it. The getters and setters only read and
 * assign, and the fields are public, so code may also set them directly.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ONTSurveyRequest {
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("district")
    @Expose
    public String district;
    @SerializedName("block")
    @Expose
    public String block;
    @SerializedName("gp")
    @Expose
    public String gp;
    @SerializedName("mobile")
    @Expose
    public String mobile;

    /**
     * This accessor appears above the field it returns; Java resolves fields per class, not by
     * their position in the file, so the order has no effect.
     */
    public String getSurvey_date() {
        return survey_date;
    }

    public void setSurvey_date(String survey_date) {
        this.survey_date = survey_date;
    }

    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Kept as free text; no date format is parsed or checked here, so the caller decides the
     * layout that goes into the JSON.
     */
    @SerializedName("survey_date")
    @Expose
    public String survey_date;

    public String getOnt_available() {
        return ont_available;
    }

    public void setOnt_available(String ont_available) {
        this.ont_available = ont_available;
    }

    public String getOnt_location() {
        return ont_location;
    }

    public void setOnt_location(String ont_location) {
        this.ont_location = ont_location;
    }

    public String getOnt_lng() {
        return ont_lng;
    }

    public void setOnt_lng(String ont_lng) {
        this.ont_lng = ont_lng;
    }

    public String getOnt_survey_id() {
        return ont_survey_id;
    }

    public void setOnt_survey_id(String ont_survey_id) {
        this.ont_survey_id = ont_survey_id;
    }

    /**
     * Held as a String rather than a boolean, so whatever value the caller sets is written as-is,
     * and a null value is left out by a default Gson.
     */
    @SerializedName("ont_available")
    @Expose
    public String ont_available;

    @SerializedName("ont_location")
    @Expose
    public String ont_location;

    /**
     * A plain String; nothing here checks or encodes the image, so the caller must supply it in
     * the form the receiving side expects.
     */
    @SerializedName("ont_mac_img")
    @Expose
    public String ont_mac_img;

    /**
     * Latitude and longitude travel as Strings; this class does no range or number check on them.
     */
    @SerializedName("ont_lat")
    @Expose
    public String ont_lat;

    @SerializedName("ont_lng")
    @Expose
    public String ont_lng;

    @SerializedName("ont_survey_id")
    @Expose
    public String ont_survey_id;

    /**
     * Serialized in the same body as the survey fields, so any logged JSON of this object also
     * contains the token.
     */
    @SerializedName("app_api_token")
    @Expose
    public String app_api_token;

    @SerializedName("csc_id")
    @Expose
    public String csc_id;

    public String getOnt_mac_img() {
        return ont_mac_img;
    }

    public void setOnt_mac_img(String ont_mac_img) {
        this.ont_mac_img = ont_mac_img;
    }

    public String getOnt_lat() {
        return ont_lat;
    }

    public void setOnt_lat(String ont_lat) {
        this.ont_lat = ont_lat;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getCsc_id() {
        return csc_id;
    }

    public void setCsc_id(String csc_id) {
        this.csc_id = csc_id;
    }

    public String getApp_api_token() {
        return app_api_token;
    }

    public void setApp_api_token(String app_api_token) {
        this.app_api_token = app_api_token;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
