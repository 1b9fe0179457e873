/*
 * Gson reply listing the adjacent villages still to be survey, each as a Datum with its id and
 * name.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The adjacent villages not yet surveyed. Status 1 while any remain.
 */
public class AdjacentVillageData {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * Read from the reply on its own; nothing here ties it to the size of the list.
     */
    @SerializedName("adjacent_villages_count")
    @Expose
    public int adjacent_villages_count;
    /**
     * Null when the reply has no such key, so callers must check before iterating.
     */
    @SerializedName("adjacent_villages_list")
    @Expose
    public List<Datum> adjacent_villages_list;

    public int getStatus() {
        return status;
    }

    public int getAdjacent_villages_count() {
        return adjacent_villages_count;
    }

    public List<Datum> getAdjacent_villages_list() {
        return adjacent_villages_list;
    }

    public static class Datum {
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("village")
        @Expose
        public String village;

        public int getId() {
            return id;
        }

        public String getVillage() {
            return village;
        }
    }
}
