/*
 * Room access to the SaveEntity_Survey table: load every saved survey, insert, update or delete
 * one row, or clear all rows.
 */
package com.telmetor.calculatefibrebihar.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.TypeConverters;
import androidx.room.Update;

import java.util.List;

@Dao
public interface Save_Survey_dao {

    @Query(value = "SELECT * FROM SaveEntity_Survey")
    @TypeConverters({Converters.class })
    List<SaveEntity_Survey> getAll();

    @Insert
    void insert(SaveEntity_Survey saveEntity);

    /**
     * Delete and update find the row by primaryKey only; an entity whose key matches no row
     * changes nothing.
     */
    @Delete
    void delete(SaveEntity_Survey task);

    @Update
    void update(SaveEntity_Survey task);

    @Query("DELETE FROM SaveEntity_Survey")
    void nukeTable();

}
