/*
 * Declares the Room operations on the SaveEntity_PoleSurv table: single-row insert, delete and
 * update, reading every row, and emptying the table; Save_Pole_dao_Impl supplies the SQL behind
 * each.
 */
package com.telmetor.calculatefibrebihar.database.PoleSurveyDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface Save_Pole_dao {

    //Inserting the Pole details
    @Insert
    void insert(SaveEntity_PoleSurv pole_surv_data);

    /**
     * The row is matched by its id alone, so the other fields of the passed object play no part.
     */
    @Delete
    void delete(SaveEntity_PoleSurv pole_surv_data);

    @Update
    void update(SaveEntity_PoleSurv pole_surv_data);

    @Query("SELECT * FROM SaveEntity_PoleSurv")
    List<SaveEntity_PoleSurv> getAll();

    @Query("DELETE FROM SaveEntity_PoleSurv")
    void nukeTable();

}
