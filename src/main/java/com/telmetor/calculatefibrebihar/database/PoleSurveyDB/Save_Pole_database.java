package com.telmetor.calculatefibrebihar.database.PoleSurveyDB;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

//If you update the exixting database structure then you must increment the database version in the annotation
@Database(entities = {SaveEntity_PoleSurv.class}, version = 1, exportSchema = false)
public abstract class Save_Pole_database  extends RoomDatabase{

    // Placeholders; the Room-generated subclass supplies the real implementations
    @Override
    public void clearAllTables() {}

    // Room.databaseBuilder loads the generated subclass named after this class with an _Impl
    // suffix, so renaming or moving this class requires regenerating that subclass.
    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }

    //A dao object (db operation) for the database
    public abstract Save_Pole_dao save_pole_dao();
}
