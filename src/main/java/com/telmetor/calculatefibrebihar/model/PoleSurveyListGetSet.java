/*
 * Holds one row of a pole survey list in memory, with numeric values as doubles and an optional
 * Bitmap, and carries no Gson annotations. The fields are public and the accessors only read or
 * assign, so callers may use either.
 */
package com.telmetor.calculatefibrebihar.model;

import android.graphics.Bitmap;

public class PoleSurveyListGetSet {
    /**
     * Kept apart from bitmap: setting a bitmap does not change this flag, so callers must update
     * both to keep them in step.
     */
    public boolean haveImage;
    public Bitmap bitmap;
    public String poleType, poleNo, photo;
    public double distance, distanceByVle, lat, lng, height;
    /**
     * pos, id and listItemPosition are three separate ints that nothing here ties together. Each
     * constructor sets at most one of them and leaves the others at 0.
     */
    public int pos, id;
    public int listItemPosition;

    public PoleSurveyListGetSet(String poleType, String poleNo, String photo, double distance, double distanceByVle, double lat, double lng, double height, int pos) {
        this.poleType = poleType;
        this.poleNo = poleNo;
        this.photo = photo;
        this.distance = distance;
        this.lat = lat;
        this.distanceByVle = distanceByVle;
        this.lng = lng;
        this.height = height;
        this.pos = pos;
    }

    /**
     * Leaves the strings null and the doubles at 0.0, so those values must be set before they are
     * read as real data.
     */
    public PoleSurveyListGetSet(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPole_type() {
        return poleType;
    }

    public void setPole_type(String pole_type) {
        this.poleType = pole_type;
    }

    public String getPole_no() {
        return poleNo;
    }

    public void setPole_no(String poleNo) {
        this.poleNo = poleNo;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
    public double getDistance_by_vle() {
        return distanceByVle;
    }

    /**
     * Writes distanceByVle even though the parameter is named distance; getDistance and
     * setDistance use the other field.
     */
    public void setDistance_by_vle(double distance) {
        this.distanceByVle = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isHaveImage() {
        return haveImage;
    }

    public void setHaveImage(boolean haveImage) {
        this.haveImage = haveImage;
    }

    public int getListItemPosition() {
        return listItemPosition;
    }

    public void setListItemPosition(int listItemPosition) {
        this.listItemPosition = listItemPosition;
    }
}
