/*
 * Gson reply to the VLE check, carrying the VLE profile as content with the building list and the
 * ONT survey id.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * vle_check reply. T, the VLE profile, is fixed by the Type handed to Gson.
 */
public class GetVLEDetailResponse<T> {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("content")
    @Expose
    public T content;
    /**
     * Null when the reply leaves out the key; callers must check before use.
     */
    @SerializedName("building_list")
    @Expose
    public List<ListGetSet> building_list;
    /**
     * Kept as text; the ONT survey id later sent with each adjacent village survey.
     */
    @SerializedName("ont_survey_id")
    @Expose
    public String ont_survey_id;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    public List<ListGetSet> getBuilding_list() {
        return building_list;
    }

    public String getOnt_survey_id() {
        return ont_survey_id;
    }
}
