/*
 * Wraps a sync reply: status and msg, a payload of caller-chosen type T under adjacent_villages,
 * and two fields reporting ids that were not added. Gson fills T only when given the full generic
 * Type. MyDeserializer re-parses a JSON object with a plain Gson.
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

public class SyncSyrveyResp<T> {
    @SerializedName("adjacent_villages")
    @Expose
    public T adjacent_villages;
    /**
     * Parsed as an int, so a missing key leaves 0 and a non-numeric value makes Gson throw
     * JsonSyntaxException.
     */
    @SerializedName("id_not_added")
    @Expose
    public int id_not_added;
    /**
     * Arrives as text beside the int form; nothing in this class keeps the two consistent.
     */
    @SerializedName("id_not_added_string")
    @Expose
    public String id_not_added_string;

    public int getId_not_added() {
        return id_not_added;
    }

    public void setId_not_added(int id_not_added) {
        this.id_not_added = id_not_added;
    }

    public String getId_not_added_string() {
        return id_not_added_string;
    }

    public void setId_not_added_string(String id_not_added_string) {
        this.id_not_added_string = id_not_added_string;
    }

    public T getAdjacent_villages() {
        return adjacent_villages;
    }

    public void setAdjacent_villages(T adjacent_villages) {
        this.adjacent_villages = adjacent_villages;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public int status;




    public static class MyDeserializer<T> implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Throws IllegalStateException for a non-object element; the new Gson has no custom
            // adapters, so this method is not entered again.
            JsonObject content = json.getAsJsonObject();
            Gson gson = new Gson();
            return gson.fromJson(content, typeOfT);
        }
    }
}
