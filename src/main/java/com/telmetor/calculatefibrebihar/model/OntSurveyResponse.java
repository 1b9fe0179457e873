/*
 * Wraps a server reply with a status code, a message and a payload whose type the caller picks
 * through T. Gson can fill T only when given the full generic Type, such as one from a TypeToken;
 * with the raw class the payload comes back as a map.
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

public class OntSurveyResponse<T> {
    @SerializedName("adjacent_villages")
    @Expose
    public T adjacent_villages;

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
    /**
     * An int, so a reply without this key leaves it at 0.
     */
    @SerializedName("status")
    @Expose
    public int status;




    public static class MyDeserializer<T> implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A non-object element makes getAsJsonObject throw IllegalStateException. The parse
            // uses a fresh Gson with no custom adapters, so this deserializer is not re-entered;
            // the context argument goes unused.
            JsonObject content = json.getAsJsonObject();
            Gson gson = new Gson();
            return gson.fromJson(content, typeOfT);
        }
    }
}
