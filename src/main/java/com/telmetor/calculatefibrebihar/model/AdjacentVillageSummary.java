/*
 * Gson reply listing every adjacent village of the CSC with its survey status, so a screen can
 * show which are done.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * get_villages_status reply: every adjacent village with survey_status 0 (pending) or 1
 * (completed).
 */
public class AdjacentVillageSummary {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("adjacent_villages_list")
    @Expose
    public List<Datum> adjacent_villages_list;

    public int getStatus() {
        return status;
    }

    public List<Datum> getAdjacent_villages_list() {
        return adjacent_villages_list;
    }

    public static class Datum {
        @SerializedName("village")
        @Expose
        public String village;
        @SerializedName("survey_status")
        @Expose
        public int survey_status;

        public String getVillage() {
            return village;
        }

        public int getSurvey_status() {
            return survey_status;
        }
    }
}
