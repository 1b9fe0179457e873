package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * adjacent_village_survey_new reply. T, the villages that remain, is fixed by the Type handed to
 * Gson.
 */
public class AdjacentFullResponse<T> {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("adjacent_villages")
    @Expose
    public T adjacent_villages;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getAdjacent_villages() {
        return adjacent_villages;
    }
}
