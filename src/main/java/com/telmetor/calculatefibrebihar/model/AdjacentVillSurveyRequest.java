/*
 * Request body for an adjacent village surveyed without poles. Each setter fills one field, and
 * Gson writes the field under the key given in its SerializedName.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * adjacent_village_survey_new body: one adjacent village surveyed without poles.
 */
public class AdjacentVillSurveyRequest {
    @SerializedName("adjacent_village_id")
    @Expose
    public String adjacent_village_id;
    @SerializedName("adjacent_village_survey_id")
    @Expose
    public String adjacent_village_survey_id;
    @SerializedName("csc_id")
    @Expose
    public String csc_id;
    /**
     * Text flag, such as the "Yes" LastDropActivity stores for pole surveys.
     */
    @SerializedName("ofc_feasible")
    @Expose
    public String ofc_feasible;
    @SerializedName("total_household")
    @Expose
    public String total_household;
    /**
     * A text value; the class neither parses nor formats dates.
     */
    @SerializedName("survey_date")
    @Expose
    public String survey_date;
    /**
     * Ties this village survey to the ONT survey of the same CSC.
     */
    @SerializedName("ont_survey_id")
    @Expose
    public String ont_survey_id;
    /**
     * Filled from Constants.APP_TOKEN by callers such as LastDropActivity.
     */
    @SerializedName("app_api_token")
    @Expose
    public String app_api_token;

    public void setAdjacent_village_id(String adjacent_village_id) {
        this.adjacent_village_id = adjacent_village_id;
    }

    public void setAdjacent_village_survey_id(String adjacent_village_survey_id) {
        this.adjacent_village_survey_id = adjacent_village_survey_id;
    }

    public void setCsc_id(String csc_id) {
        this.csc_id = csc_id;
    }

    public void setOfc_feasible(String ofc_feasible) {
        this.ofc_feasible = ofc_feasible;
    }

    public void setTotal_household(String total_household) {
        this.total_household = total_household;
    }

    public void setSurvey_date(String survey_date) {
        this.survey_date = survey_date;
    }

    public void setOnt_survey_id(String ont_survey_id) {
        this.ont_survey_id = ont_survey_id;
    }

    public void setApp_api_token(String app_api_token) {
        this.app_api_token = app_api_token;
    }
}
