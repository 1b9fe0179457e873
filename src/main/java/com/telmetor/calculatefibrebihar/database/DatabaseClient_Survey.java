/*
 * Keeps one Room database named Adjacent_Survey per process, built from the Context of the first
 * getInstance call.
 */
package com.telmetor.calculatefibrebihar.database;

import android.content.Context;

import androidx.room.Room;

public class DatabaseClient_Survey {

    public Save_Survey_database appDatabase;

    public static DatabaseClient_Survey instance;

    /**
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
     * version changes without a migration, erasing any saved surveys.
     */
    public DatabaseClient_Survey(Context mCtx) {
        //creating the app database with Room database builder
        appDatabase = Room.databaseBuilder(mCtx, Save_Survey_database.class, "Adjacent_Survey")
                .fallbackToDestructiveMigration()
                .build();
    }

    public static synchronized DatabaseClient_Survey getInstance(Context mCtx) {
        if (instance == null) {
            instance = new DatabaseClient_Survey(mCtx);
        }
        return instance;
    }

    public Save_Survey_database getAppDatabase() {
        return appDatabase;
    }

}
