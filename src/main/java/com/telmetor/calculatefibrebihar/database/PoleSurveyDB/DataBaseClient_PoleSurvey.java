/*
 * Builds the Room database named Pole_Survey once and shares it through a synchronized static
 * accessor; on a schema version change with no migration, Room drops and recreates the tables
 * instead of failing.
 */
package com.telmetor.calculatefibrebihar.database.PoleSurveyDB;

import android.content.Context;

import androidx.room.Room;

public class DataBaseClient_PoleSurvey {

    public static DataBaseClient_PoleSurvey instance;

    public Save_Pole_database appDatabase;

    public DataBaseClient_PoleSurvey(Context mCtx) {

        //creating the app database with Room database builder
        appDatabase = Room.databaseBuilder(mCtx,  Save_Pole_database.class, "Pole_Survey")
                .fallbackToDestructiveMigration()
                .build();

    }

    public static synchronized DataBaseClient_PoleSurvey getInstance(Context mCtx) {
        // Only the first caller's Context is used; later calls get the existing client, whatever
        // Context they pass.
        if (instance == null) {
            instance = new DataBaseClient_PoleSurvey(mCtx);
        }
        return instance;
    }

    public Save_Pole_database getAppDatabase() {
        return appDatabase;
    }
}
