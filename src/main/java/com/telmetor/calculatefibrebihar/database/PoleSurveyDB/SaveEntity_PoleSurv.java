package com.telmetor.calculatefibrebihar.database.PoleSurveyDB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

//Declaring the entitiy for room
//An entitiy in the database will be a table
@Entity
public class SaveEntity_PoleSurv implements Serializable {

    //Creating a Primary Key for the table
    @PrimaryKey(autoGenerate = true)
    public int id;

    //Defining the column pole_survey_id
    @ColumnInfo(name = "pole_survey_id")
    public String pole_survey_id;

    //Defining the column pole_type
    @ColumnInfo(name = "pole_type")
    public String pole_type;

    //Defining the column pole_no
    @ColumnInfo(name = "pole_no")
    public String pole_no;

    //Defining the column pole_height
    @ColumnInfo(name = "pole_height")
    public String pole_height;

    //Defining the column pole_lat
    @ColumnInfo(name = "pole_lat")
    public String pole_lat;

    //Defining the column pole_lng
    @ColumnInfo(name = "pole_lng")
    public String pole_lng;

    //Defining the column pole_distance
    @ColumnInfo(name = "pole_distance")
    public String pole_distance;

    //Defining the column pole_distance_by_vle
    @ColumnInfo(name = "pole_distance_by_vle")
    public String pole_distance_by_vle;

    //Defining the column pole_pic
    @ColumnInfo(name = "pole_pic")
    public String pole_pic;



    /**
     * Save_Pole_dao_Impl reads and writes every column through these getters and setters, so
     * renaming one breaks that class.
     */
    public int getId() {
        return id;
    }

    /**
     * Distances, height and coordinates are all stored as text exactly as given; nothing here
     * parses or validates them.
     */
    public String getPole_distance() {
        return pole_distance;
    }

    public String getPole_distance_by_vle() {
        return pole_distance_by_vle;
    }

    public String getPole_height() {
        return pole_height;
    }

    public String getPole_lat() {
        return pole_lat;
    }

    public String getPole_lng() {
        return pole_lng;
    }

    public String getPole_no() {
        return pole_no;
    }

    public String getPole_pic() {
        return pole_pic;
    }

    public String getPole_survey_id() {
        return pole_survey_id;
    }

    public String getPole_type() {
        return pole_type;
    }

    /**
     * Leave id at 0 for a new row so the database assigns it on insert. A non-zero id is inserted
     * as given, and one already in the table makes the insert abort.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPole_distance(String pole_distance) {
        this.pole_distance = pole_distance;
    }

    public void setPole_distance_by_vle(String pole_distance_by_vle) {
        this.pole_distance_by_vle = pole_distance_by_vle;
    }

    public void setPole_height(String pole_height) {
        this.pole_height = pole_height;
    }

    public void setPole_lat(String pole_lat) {
        this.pole_lat = pole_lat;
    }

    public void setPole_lng(String pole_lng) {
        this.pole_lng = pole_lng;
    }

    public void setPole_no(String pole_no) {
        this.pole_no = pole_no;
    }

    public void setPole_pic(String pole_pic) {
        this.pole_pic = pole_pic;
    }

    public void setPole_survey_id(String pole_survey_id) {
        this.pole_survey_id = pole_survey_id;
    }

    public void setPole_type(String pole_type) {
        this.pole_type = pole_type;
    }


}
