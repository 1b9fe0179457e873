/*
 * Declares the Room database that holds only the SaveEntity_Survey table at schema version 1,
 * registering Converters for column types such as the pole list. The DAO is obtained through the
 * abstract accessor below.
 */
package com.telmetor.calculatefibrebihar.database;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Database(entities = SaveEntity_Survey.class, exportSchema = false, version = 1)
@TypeConverters(Converters.class)
public abstract class Save_Survey_database extends RoomDatabase{
    @Override
    public void clearAllTables() {}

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

    /**
     * Room supplies the implementation, which is Save_Survey_dao_Impl built on this database.
     */
    public  abstract  Save_Survey_dao save_survey_dao();
}
