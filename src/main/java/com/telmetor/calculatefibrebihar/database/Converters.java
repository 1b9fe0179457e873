/*
 * Lets Room store a List<PoleDataReq> as a single JSON text value and rebuild it with Gson; null
 * stays null in both directions.
 */
package com.telmetor.calculatefibrebihar.database;

import androidx.room.TypeConverter;

import com.telmetor.calculatefibrebihar.model.PoleDataReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class Converters implements Serializable {

    @TypeConverter
    public String fromPoleList(List<PoleDataReq> poles) {
        if (poles == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken keeps the PoleDataReq element type, which erasure would lose; without it
        // fromJson would yield generic maps instead of PoleDataReq objects.
        Type type = new TypeToken<List<PoleDataReq>>() {}.getType();
        return gson.toJson(poles, type);
    }

    @TypeConverter
    public List<PoleDataReq> toPoleList(String json) {
        if (json == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<PoleDataReq>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
