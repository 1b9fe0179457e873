package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A name with an id: a building (id 0), an adjacent village with its id, or a village with its
 * survey status.
 */
public class ListGetSet {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("id")
    @Expose
    public int id;

    public ListGetSet(String name) {
        this.name = name;
    }

    public ListGetSet(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
