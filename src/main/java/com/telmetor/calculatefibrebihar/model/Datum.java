/*
 * Request entry for one offline survey, with the fields SaveEntity_Survey stores as
 * LastDropActivity fills them, plus the nested pole list. It is built only through the one
 * constructor and serialised by Gson under the SerializedName keys.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One offline survey as offline_adjacent_village_survey takes it: a saved SaveEntity_Survey row.
 */
public class Datum {
    @SerializedName("pole_details")
    @Expose
    public List<PoleDataReq> pole_details;
    @SerializedName("app_api_token")
    @Expose
    public String app_api_token;
    /**
     * Empty when no survey response id was kept in preferences, since LastDropActivity reads it
     * with an empty default.
     */
    @SerializedName("adjacent_village_survey_id")
    @Expose
    public String adjacent_village_survey_id;
    @SerializedName("ont_survey_id")
    @Expose
    public String ont_survey_id;
    @SerializedName("csc_id")
    @Expose
    public String csc_id;
    @SerializedName("starting_point_type")
    @Expose
    public String starting_point_type;
    @SerializedName("starting_point_id")
    @Expose
    public String starting_point_id;
    @SerializedName("adjacent_village_id")
    @Expose
    public String adjacent_village_id;
    @SerializedName("ofc_feasible")
    @Expose
    public String ofc_feasible;
    @SerializedName("total_household")
    @Expose
    public String total_household;
    /**
     * Plain decimal text, the sum of the pole distances, for example "19.75"; "0" with no poles.
     */
    @SerializedName("total_distance_from_gp")
    @Expose
    public String total_distance_from_gp;
    @SerializedName("total_distance_from_gp_by_vle")
    @Expose
    public String total_distance_from_gp_by_vle;
    @SerializedName("vle_name")
    @Expose
    public String vle_name;
    @SerializedName("vle_address")
    @Expose
    public String vle_address;
    @SerializedName("vle_mobile")
    @Expose
    public String vle_mobile;
    /**
     * The on-screen text of the captured location, not a parsed number.
     */
    @SerializedName("csc_center_lat")
    @Expose
    public String csc_center_lat;
    @SerializedName("csc_center_lng")
    @Expose
    public String csc_center_lng;
    @SerializedName("electricity_backup")
    @Expose
    public String electricity_backup;
    /**
     * Base64 JPEG at quality 80 on one line, or "n/a" when no photo was taken.
     */
    @SerializedName("csc_center_pic")
    @Expose
    public String csc_center_pic;
    @SerializedName("extra_poles_required")
    @Expose
    public String extra_poles_required;
    /**
     * "0" whenever extra_poles_required is "No".
     */
    @SerializedName("extra_poles_count")
    @Expose
    public String extra_poles_count;
    /**
     * The ONT survey time kept in preferences, carried over unchanged.
     */
    @SerializedName("survey_date")
    @Expose
    public String survey_date;

    /**
     * All 22 values are positional and most are Strings, so passing two in the wrong order still
     * compiles and sends the wrong fields.
     */
    public Datum(List<PoleDataReq> pole_details, String app_api_token, String adjacent_village_survey_id, String ont_survey_id, String csc_id, String starting_point_type, String starting_point_id, String adjacent_village_id, String ofc_feasible, String total_household, String total_distance_from_gp, String total_distance_from_gp_by_vle, String vle_name, String vle_address, String vle_mobile, String csc_center_lat, String csc_center_lng, String electricity_backup, String csc_center_pic, String extra_poles_required, String extra_poles_count, String survey_date) {
        this.pole_details = pole_details;
        this.app_api_token = app_api_token;
        this.adjacent_village_survey_id = adjacent_village_survey_id;
        this.ont_survey_id = ont_survey_id;
        this.csc_id = csc_id;
        this.starting_point_type = starting_point_type;
        this.starting_point_id = starting_point_id;
        this.adjacent_village_id = adjacent_village_id;
        this.ofc_feasible = ofc_feasible;
        this.total_household = total_household;
        this.total_distance_from_gp = total_distance_from_gp;
        this.total_distance_from_gp_by_vle = total_distance_from_gp_by_vle;
        this.vle_name = vle_name;
        this.vle_address = vle_address;
        this.vle_mobile = vle_mobile;
        this.csc_center_lat = csc_center_lat;
        this.csc_center_lng = csc_center_lng;
        this.electricity_backup = electricity_backup;
        this.csc_center_pic = csc_center_pic;
        this.extra_poles_required = extra_poles_required;
        this.extra_poles_count = extra_poles_count;
        this.survey_date = survey_date;
    }
}
