/*
 * Request body asking for a CSC's adjacent villages; the type value decides which reply comes
 * back.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * adjacent_villages_details body; type is get_villages or get_villages_status.
 */
public class GetVillageSummaryRequest {
    @SerializedName("csc_id")
    @Expose
    public String csc_id;
    @SerializedName("app_api_token")
    @Expose
    public String app_api_token;
    /**
     * Sent as given; an unknown value is not checked here.
     */
    @SerializedName("type")
    @Expose
    public String type;

    public void setCsc_id(String csc_id) {
        this.csc_id = csc_id;
    }

    public void setApp_api_token(String app_api_token) {
        this.app_api_token = app_api_token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
