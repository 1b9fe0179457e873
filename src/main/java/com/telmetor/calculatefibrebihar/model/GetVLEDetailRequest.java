package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * vle_check body: the CSC ID with the OTP that was sent for it, as a number.
 */
public class GetVLEDetailRequest {
    @SerializedName("csc_id")
    @Expose
    public String csc_id;
    @SerializedName("app_api_token")
    @Expose
    public String app_api_token;
    @SerializedName("otp")
    @Expose
    public int otp;

    public void setCsc_id(String csc_id) {
        this.csc_id = csc_id;
    }

    public void setApp_api_token(String app_api_token) {
        this.app_api_token = app_api_token;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }
}
