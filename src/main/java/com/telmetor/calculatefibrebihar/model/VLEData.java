/*
 * Holds the String fields state, district, block, gp, mobile, name and csc_id, plus a payload of
 * caller-chosen type T under adjacent_villages, all mapped to JSON by Gson. The accessors only
 * read or assign the public fields. Gson can build T only from the full generic Type; with the raw
 * class the payload comes back as a map or list.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class VLEData<T> {
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("district")
    @Expose
    public String district;
    @SerializedName("block")
    @Expose
    public String block;
    @SerializedName("gp")
    @Expose
    public String gp;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Uses the same JSON key as VleLoginReq and ONTSurveyRequest, so a value read here can be
     * copied into those objects unchanged.
     */
    @SerializedName("csc_id")
    @Expose
    public String csc_id;
    @SerializedName("adjacent_villages")
    @Expose
    public T adjacent_villages;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCsc_id() {
        return csc_id;
    }

    public void setCsc_id(String csc_id) {
        this.csc_id = csc_id;
    }

    public T getAdjacent_villages() {
        return adjacent_villages;
    }

    public void setAdjacent_villages(T adjacent_villages) {
        this.adjacent_villages = adjacent_villages;
    }

    public static class MyDeserializer<T> implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A non-object element makes getAsJsonObject throw IllegalStateException; parsing with
            // a new plain Gson keeps this deserializer from being re-entered.
            JsonObject content = json.getAsJsonObject();
            Gson gson = new Gson();
            return gson.fromJson(content, typeOfT);
        }
    }
}
