/*
 * Wraps a list of Datum records under the JSON key offline_survey. Gson reads the element type
 * from the field's generic signature, and the list stays null when the key is missing.
 */
package com.telmetor.calculatefibrebihar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncSurvey {
 @SerializedName("offline_survey")
    @Expose
    public List<Datum> offline_survey;

    public List<Datum> getOffline_survey() {
        return offline_survey;
    }

    public void setOffline_survey(List<Datum> offline_survey) {
        this.offline_survey = offline_survey;
    }
}
