/*
 * Room row for one survey saved on the device, in the table named after the class that the DAO
 * queries use. Apart from the generated key and the pole list, every value is kept as a String,
 * including counts, distances and coordinates, so callers parse numbers themselves. Converters
 * turns the pole list into one JSON text column. The snake_case getters and setters read and write
 * the camelCase public fields directly, and getId and setId cover primaryKey.
 */
package com.telmetor.calculatefibrebihar.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.telmetor.calculatefibrebihar.model.PoleDataReq;

import java.io.Serializable;
import java.util.List;

@Entity
public class SaveEntity_Survey implements Serializable {

    /**
     * Room fills this on insert when it is 0, so a new entity should leave it unset; update and
     * delete then use it to find the row.
     */
    @PrimaryKey (autoGenerate = true)
    public int primaryKey;

    @ColumnInfo(name = "ont_survey_id")
    public String ontSurveyId;

    @ColumnInfo(name = "adjacent_village_survey_id")
    public String adjacentVillageSurveyId;

    /**
     * Each row carries its own copy of whatever token string was set on it.
     */
    @ColumnInfo(name = "app_api_token")
    public String appApiToken;

    /**
     * Any string is accepted here; ConstUrl's START_POINT_TYPE_ constants hold the three type
     * values defined in the shown code.
     */
    @ColumnInfo(name = "starting_point_type")
    public String startingPointType;

    @ColumnInfo(name = "starting_point_id")
    public String startingPointId;

    /**
     * Converters writes the list as JSON text; a null list is stored as NULL and an empty one as
     * an empty JSON array.
     */
    @TypeConverters({Converters.class})
    @ColumnInfo(name = "pole_details")
    public List<PoleDataReq> polesDetails;

    @ColumnInfo(name = "adjacent_village_id")
    public String adjacentVillageId;

    @ColumnInfo(name = "ofc_feasible")
    public String ofcFeasible;

    @ColumnInfo(name = "csc_id")
    public String cscId;

    /**
     * Stored as text, so SQL orders it as text: "12" sorts before "9" unless the query casts it.
     */
    @ColumnInfo(name = "total_household")
    public String totalHousehold;

    @ColumnInfo(name = "total_distance_from_gp")
    public String totalDistanceFromGp;

    /**
     * A second distance value next to totalDistanceFromGp; the two are set separately and nothing
     * here checks them against each other.
     */
    @ColumnInfo(name = "total_distance_from_gp_by_vle")
    public String totalDistanceFromGpByVle;

    @ColumnInfo(name = "vle_name")
    public String vleName;

    @ColumnInfo(name = "vle_address")
    public String vleAddress;

    @ColumnInfo(name = "vle_mobile")
    public String vleMobile;

    /**
     * Coordinates are strings; a caller needing numbers must parse them, and no range or format is
     * checked here.
     */
    @ColumnInfo(name = "csc_center_lat")
    public String cscCenterLat;

    @ColumnInfo(name = "csc_center_lng")
    public String cscCenterLng;

    @ColumnInfo(name = "electricity_backup")
    public String electricityBackup;

    /**
     * csc center photo
     */
    @ColumnInfo(name = "csc_center_pic")
    public String cscCenterPic;



    /**
     * extraPolesRequired and extraPolesCount are independent strings; nothing ties a count to the
     * required flag.
     */
    @ColumnInfo(name = "extra_poles_required")
    public String extraPolesRequired;

    @ColumnInfo(name = "extra_poles_count")
    public String extraPolesCount;

    /**
     * No date format is enforced, so text ordering on this column matches time order only if every
     * writer uses the same sortable format.
     */
    @ColumnInfo(name = "survey_date")
    public String surveyDate;



    /**
     * getId and setId expose primaryKey under another name; setting a nonzero id before insert
     * makes Room use that key instead of generating one.
     */
    public int getId() {
        return primaryKey;
    }

    public void setId(int id) {
        primaryKey = id;
    }


    public String getOnt_survey_id() {
        return this.ontSurveyId;
    }

    public void setOnt_survey_id(String ontSurveyId) {
        this.ontSurveyId = ontSurveyId;
    }

    public String getAdjacent_village_survey_id() {
        return this.adjacentVillageSurveyId;
    }

    public void setAdjacent_village_survey_id(String adjacentVillageSurveyId) {
        this.adjacentVillageSurveyId = adjacentVillageSurveyId;
    }

    public String getStarting_point_type() {
        return this.startingPointType;
    }

    public void setStarting_point_type(String startingPointType) {
        this.startingPointType = startingPointType;
    }

    public String getApp_api_token() {
        return this.appApiToken;
    }

    public void setApp_api_token(String appApiToken) {
        this.appApiToken = appApiToken;
    }


    public String getStarting_point_id() {
        return this.startingPointId;
    }

    public void setStarting_point_id(String startingPointId) {
        this.startingPointId = startingPointId;
    }

    /**
     * Returns the same list object the field holds, so changes made to it show up in the entity
     * before it is saved again.
     */
    @TypeConverters({Converters.class})
    public List<PoleDataReq> getPole_details() {
        return this.polesDetails;
    }

    @TypeConverters({Converters.class})
    public void setPole_details(List<PoleDataReq> polesDetails) {
        this.polesDetails = polesDetails;
    }

    public String getAdjacent_village_id() {
        return this.adjacentVillageId;
    }

    public void setAdjacent_village_id(String adjacentVillageId) {
        this.adjacentVillageId = adjacentVillageId;
    }

    public String getOfc_feasible() {
        return this.ofcFeasible;
    }

    public void setOfc_feasible(String ofcFeasible) {
        this.ofcFeasible = ofcFeasible;
    }

    public String getCsc_id() {
        return this.cscId;
    }

    public void setCsc_id(String cscId) {
        this.cscId = cscId;
    }

    public String getTotal_household() {
        return this.totalHousehold;
    }

    public void setTotal_household(String totalHousehold) {
        this.totalHousehold = totalHousehold;
    }

    public String getTotal_distance_from_gp() {
        return this.totalDistanceFromGp;
    }

    public void setTotal_distance_from_gp(String totalDistanceFromGp) {
        this.totalDistanceFromGp = totalDistanceFromGp;
    }

    public String getTotal_distance_from_gp_by_vle() {
        return this.totalDistanceFromGpByVle;
    }

    public void setTotal_distance_from_gp_by_vle(String totalDistanceFromGpByVle) {
        this.totalDistanceFromGpByVle = totalDistanceFromGpByVle;
    }

    public String getVle_name() {
        return this.vleName;
    }

    public void setVle_name(String vleName) {
        this.vleName = vleName;
    }

    public String getVle_address() {
        return this.vleAddress;
    }

    public void setVle_address(String vleAddress) {
        this.vleAddress = vleAddress;
    }

    public String getVle_mobile() {
        return this.vleMobile;
    }

    public void setVle_mobile(String vleMobile) {
        this.vleMobile = vleMobile;
    }

    public String getCsc_center_lat() {
        return this.cscCenterLat;
    }

    public void setCsc_center_lat(String cscCenterLat) {
        this.cscCenterLat = cscCenterLat;
    }

    public String getCsc_center_lng() {
        return this.cscCenterLng;
    }

    public void setCsc_center_lng(String cscCenterLng) {
        this.cscCenterLng = cscCenterLng;
    }

    public String getElectricity_backup() {
        return this.electricityBackup;
    }

    public void setElectricity_backup(String electricityBackup) {
        this.electricityBackup = electricityBackup;
    }

    public String getCsc_center_pic() {
        return this.cscCenterPic;
    }

    public void setCsc_center_pic(String cscCenterPic) {
        this.cscCenterPic = cscCenterPic;
    }


    public String getExtra_poles_required() {
        return this.extraPolesRequired;
    }

    public void setExtra_poles_required(String extraPolesRequired) {
        this.extraPolesRequired = extraPolesRequired;
    }

    public String getExtra_poles_count() {
        return this.extraPolesCount;
    }

    public void setExtra_poles_count(String extraPolesCount) {
        this.extraPolesCount = extraPolesCount;
    }

    public String getSurvey_date() {
        return this.surveyDate;
    }

    /**
     * Like the other setters this only changes the object; the stored row changes only after the
     * entity is passed to the DAO's update.
     */
    public void setSurvey_date(String surveyDate) {
        this.surveyDate = surveyDate;
    }

}
