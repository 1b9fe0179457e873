/*
 * Carries csc_id and app_api_token as two public Strings that Gson writes under keys matching the
 * field names; a field left null is omitted by a default Gson.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VleLoginReq {
    @SerializedName("csc_id")
    @Expose
    public String csc_id;

    @SerializedName("app_api_token")
    @Expose
    public String app_api_token;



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


}
