/*
 * Stores and reads survey records in one SQLite table through Room, with one column per
 * SaveEntity_Survey field. The constructor builds four statement holders on the given database:
 * insert, delete by id, update by id, and delete every row. The insert, delete, update and
 * delete-all methods each run their statement inside a transaction that is marked successful only
 * after the statement returns, so a throw leaves nothing committed. The pole list goes through the
 * shared Converters instance in both directions, and the integer id is the only other non-text
 * value. getAll copies every row into a new list and always closes its cursor.
 */
package com.telmetor.calculatefibrebihar.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Save_Survey_dao by pairing each DAO method with a prepared SQL statement. The column
 * order in the insert and update strings must match the placeholder numbers used in the bind
 * methods.
 */
public final class Save_Survey_dao_Impl implements Save_Survey_dao {
  /**
   * Every adapter and query in this class runs against this database, and it also opens and ends
   * their transactions.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SaveEntity_Survey> __insertionAdapterOfSaveEntitySurvey;

  /**
   * One converter instance serves both directions: fromPoleList when binding rows and toPoleList
   * in getAll. A list read back therefore goes through the same format it was written in.
   */
  public final Converters __converters = new Converters();

  public final EntityDeletionOrUpdateAdapter<SaveEntity_Survey> __deletionAdapterOfSaveEntitySurvey;

  public final EntityDeletionOrUpdateAdapter<SaveEntity_Survey> __updateAdapterOfSaveEntitySurvey;

  /**
   * Room hands out and takes back a single compiled DELETE statement here, so nukeTable does not
   * prepare it again on each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public Save_Survey_dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveEntitySurvey = new EntityInsertionAdapter<SaveEntity_Survey>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has not been given an id yet
        // lets the table supply the key. OR ABORT makes a constraint conflict, such as a duplicate
        // id, throw. insert() then ends its transaction without marking it successful.
        return "INSERT OR ABORT INTO `SaveEntity_Survey`(`id`,`pole_details`,`app_api_token`,`adjacent_village_survey_id`,`ont_survey_id`,`csc_id`,`starting_point_type`,`starting_point_id`,`adjacent_village_id`,`ofc_feasible`,`total_household`,`total_distance_from_gp`,`total_distance_from_gp_by_vle`,`vle_name`,`vle_address`,`vle_mobile`,`csc_center_lat`,`csc_center_lng`,`electricity_backup`,`csc_center_pic`,`extra_poles_required`,`extra_poles_count`,`survey_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SaveEntity_Survey value) {
        // Placeholder 1 is the id column. Tracing an id of 0: nullif stores NULL, leaving the key
        // to the table. Tracing an id of 7: it is stored as 7.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The pole list is stored as the converter's string. If that string is null, the column
        // gets SQL NULL rather than a text value.
        _tmp = __converters.fromPoleList(value.getPole_details());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Each remaining field is bound the same way: NULL when the getter returns null, otherwise
        // its text. Placeholders 3 to 23 follow the column list above in order, so adding or
        // moving a column means changing the query and these numbers together.
        if (value.getApp_api_token() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApp_api_token());
        }
        if (value.getAdjacent_village_survey_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdjacent_village_survey_id());
        }
        if (value.getOnt_survey_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOnt_survey_id());
        }
        if (value.getCsc_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCsc_id());
        }
        if (value.getStarting_point_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStarting_point_type());
        }
        if (value.getStarting_point_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStarting_point_id());
        }
        if (value.getAdjacent_village_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdjacent_village_id());
        }
        if (value.getOfc_feasible() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOfc_feasible());
        }
        if (value.getTotal_household() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotal_household());
        }
        if (value.getTotal_distance_from_gp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTotal_distance_from_gp());
        }
        if (value.getTotal_distance_from_gp_by_vle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTotal_distance_from_gp_by_vle());
        }
        if (value.getVle_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVle_name());
        }
        if (value.getVle_address() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVle_address());
        }
        if (value.getVle_mobile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVle_mobile());
        }
        if (value.getCsc_center_lat() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCsc_center_lat());
        }
        if (value.getCsc_center_lng() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCsc_center_lng());
        }
        if (value.getElectricity_backup() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getElectricity_backup());
        }
        if (value.getCsc_center_pic() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCsc_center_pic());
        }
        if (value.getExtra_poles_required() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtra_poles_required());
        }
        if (value.getExtra_poles_count() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getExtra_poles_count());
        }
        if (value.getSurvey_date() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSurvey_date());
        }
      }
    };
    this.__deletionAdapterOfSaveEntitySurvey = new EntityDeletionOrUpdateAdapter<SaveEntity_Survey>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the id identifies the row, and the entity's other fields play no part. An id that
        // matches no row deletes nothing and does not throw.
        return "DELETE FROM `SaveEntity_Survey` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SaveEntity_Survey value) {
        // The entity's id fills the single WHERE placeholder.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSaveEntitySurvey = new EntityDeletionOrUpdateAdapter<SaveEntity_Survey>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 23 set the columns in the same order as the insert. Placeholder 24
        // picks the row by id, so the id column is rewritten with its own value.
        return "UPDATE OR ABORT `SaveEntity_Survey` SET `id` = ?,`pole_details` = ?,`app_api_token` = ?,`adjacent_village_survey_id` = ?,`ont_survey_id` = ?,`csc_id` = ?,`starting_point_type` = ?,`starting_point_id` = ?,`adjacent_village_id` = ?,`ofc_feasible` = ?,`total_household` = ?,`total_distance_from_gp` = ?,`total_distance_from_gp_by_vle` = ?,`vle_name` = ?,`vle_address` = ?,`vle_mobile` = ?,`csc_center_lat` = ?,`csc_center_lng` = ?,`electricity_backup` = ?,`csc_center_pic` = ?,`extra_poles_required` = ?,`extra_poles_count` = ?,`survey_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SaveEntity_Survey value) {
        // Apart from the extra WHERE binding at the end, the bindings below match the insert
        // adapter's layout.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __converters.fromPoleList(value.getPole_details());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getApp_api_token() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApp_api_token());
        }
        if (value.getAdjacent_village_survey_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdjacent_village_survey_id());
        }
        if (value.getOnt_survey_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOnt_survey_id());
        }
        if (value.getCsc_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCsc_id());
        }
        if (value.getStarting_point_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStarting_point_type());
        }
        if (value.getStarting_point_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStarting_point_id());
        }
        if (value.getAdjacent_village_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdjacent_village_id());
        }
        if (value.getOfc_feasible() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOfc_feasible());
        }
        if (value.getTotal_household() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotal_household());
        }
        if (value.getTotal_distance_from_gp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTotal_distance_from_gp());
        }
        if (value.getTotal_distance_from_gp_by_vle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTotal_distance_from_gp_by_vle());
        }
        if (value.getVle_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVle_name());
        }
        if (value.getVle_address() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVle_address());
        }
        if (value.getVle_mobile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVle_mobile());
        }
        if (value.getCsc_center_lat() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCsc_center_lat());
        }
        if (value.getCsc_center_lng() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCsc_center_lng());
        }
        if (value.getElectricity_backup() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getElectricity_backup());
        }
        if (value.getCsc_center_pic() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCsc_center_pic());
        }
        if (value.getExtra_poles_required() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtra_poles_required());
        }
        if (value.getExtra_poles_count() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getExtra_poles_count());
        }
        if (value.getSurvey_date() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSurvey_date());
        }
        // The 24th binding repeats the id for the WHERE clause. If no row has this id, the update
        // changes nothing.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM SaveEntity_Survey";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SaveEntity_Survey order) {
    // Wrapping the single insert in a transaction means the row is committed only when
    // setTransactionSuccessful is reached. If the insert throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveEntitySurvey.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SaveEntity_Survey forecast) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE.
      __deletionAdapterOfSaveEntitySurvey.handle(forecast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SaveEntity_Survey item) {
    __db.beginTransaction();
    try {
      // handle binds all 24 placeholders and runs the UPDATE under the same commit-on-success rule
      // as insert.
      __updateAdapterOfSaveEntitySurvey.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // The shared statement is acquired before the transaction starts. It is released in the
    // finally block after endTransaction, so it goes back to the holder even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public List<SaveEntity_Survey> getAll() {
    final String _sql = "SELECT * FROM SaveEntity_Survey";
    // The query takes 0 bind arguments, because it reads every row of the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the row loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the table.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPoleDetails = _cursor.getColumnIndexOrThrow("pole_details");
      final int _cursorIndexOfAppApiToken = _cursor.getColumnIndexOrThrow("app_api_token");
      final int _cursorIndexOfAdjacentVillageSurveyId = _cursor.getColumnIndexOrThrow("adjacent_village_survey_id");
      final int _cursorIndexOfOntSurveyId = _cursor.getColumnIndexOrThrow("ont_survey_id");
      final int _cursorIndexOfCscId = _cursor.getColumnIndexOrThrow("csc_id");
      final int _cursorIndexOfStartingPointType = _cursor.getColumnIndexOrThrow("starting_point_type");
      final int _cursorIndexOfStartingPointId = _cursor.getColumnIndexOrThrow("starting_point_id");
      final int _cursorIndexOfAdjacentVillageId = _cursor.getColumnIndexOrThrow("adjacent_village_id");
      final int _cursorIndexOfOfcFeasible = _cursor.getColumnIndexOrThrow("ofc_feasible");
      final int _cursorIndexOfTotalHousehold = _cursor.getColumnIndexOrThrow("total_household");
      final int _cursorIndexOfTotalDistanceFromGp = _cursor.getColumnIndexOrThrow("total_distance_from_gp");
      final int _cursorIndexOfTotalDistanceFromGpByVle = _cursor.getColumnIndexOrThrow("total_distance_from_gp_by_vle");
      final int _cursorIndexOfVleName = _cursor.getColumnIndexOrThrow("vle_name");
      final int _cursorIndexOfVleAddress = _cursor.getColumnIndexOrThrow("vle_address");
      final int _cursorIndexOfVleMobile = _cursor.getColumnIndexOrThrow("vle_mobile");
      final int _cursorIndexOfCscCenterLat = _cursor.getColumnIndexOrThrow("csc_center_lat");
      final int _cursorIndexOfCscCenterLng = _cursor.getColumnIndexOrThrow("csc_center_lng");
      final int _cursorIndexOfElectricityBackup = _cursor.getColumnIndexOrThrow("electricity_backup");
      final int _cursorIndexOfCscCenterPic = _cursor.getColumnIndexOrThrow("csc_center_pic");
      final int _cursorIndexOfExtraPolesRequired = _cursor.getColumnIndexOrThrow("extra_poles_required");
      final int _cursorIndexOfExtraPolesCount = _cursor.getColumnIndexOrThrow("extra_poles_count");
      final int _cursorIndexOfSurveyDate = _cursor.getColumnIndexOrThrow("survey_date");
      // The list is sized from the row count. An empty table gives an empty list rather than null.
      final List<SaveEntity_Survey> _result = new ArrayList<SaveEntity_Survey>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last one, so each row
      // is visited exactly once.
      while (_cursor.moveToNext()) {
        final SaveEntity_Survey _item;
        _item = new SaveEntity_Survey();
        final int _tmpId;
        // The id is read as an int. A NULL there would come back from the cursor as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPoleDetails);
        // The raw stored string, which may be null, is handed to toPoleList to rebuild the list.
        _item.setPole_details(__converters.toPoleList(_tmp));
        final String _tmpApp_api_token;
        // getString returns null for a NULL column, so text fields written as NULL come back as
        // null.
        _tmpApp_api_token = _cursor.getString(_cursorIndexOfAppApiToken);
        _item.setApp_api_token(_tmpApp_api_token);
        final String _tmpAdjacent_village_survey_id;
        _tmpAdjacent_village_survey_id = _cursor.getString(_cursorIndexOfAdjacentVillageSurveyId);
        _item.setAdjacent_village_survey_id(_tmpAdjacent_village_survey_id);
        final String _tmpOnt_survey_id;
        _tmpOnt_survey_id = _cursor.getString(_cursorIndexOfOntSurveyId);
        _item.setOnt_survey_id(_tmpOnt_survey_id);
        final String _tmpCsc_id;
        _tmpCsc_id = _cursor.getString(_cursorIndexOfCscId);
        _item.setCsc_id(_tmpCsc_id);
        final String _tmpStarting_point_type;
        _tmpStarting_point_type = _cursor.getString(_cursorIndexOfStartingPointType);
        _item.setStarting_point_type(_tmpStarting_point_type);
        final String _tmpStarting_point_id;
        _tmpStarting_point_id = _cursor.getString(_cursorIndexOfStartingPointId);
        _item.setStarting_point_id(_tmpStarting_point_id);
        final String _tmpAdjacent_village_id;
        _tmpAdjacent_village_id = _cursor.getString(_cursorIndexOfAdjacentVillageId);
        _item.setAdjacent_village_id(_tmpAdjacent_village_id);
        final String _tmpOfc_feasible;
        _tmpOfc_feasible = _cursor.getString(_cursorIndexOfOfcFeasible);
        _item.setOfc_feasible(_tmpOfc_feasible);
        final String _tmpTotal_household;
        _tmpTotal_household = _cursor.getString(_cursorIndexOfTotalHousehold);
        _item.setTotal_household(_tmpTotal_household);
        final String _tmpTotal_distance_from_gp;
        _tmpTotal_distance_from_gp = _cursor.getString(_cursorIndexOfTotalDistanceFromGp);
        _item.setTotal_distance_from_gp(_tmpTotal_distance_from_gp);
        final String _tmpTotal_distance_from_gp_by_vle;
        _tmpTotal_distance_from_gp_by_vle = _cursor.getString(_cursorIndexOfTotalDistanceFromGpByVle);
        _item.setTotal_distance_from_gp_by_vle(_tmpTotal_distance_from_gp_by_vle);
        final String _tmpVle_name;
        _tmpVle_name = _cursor.getString(_cursorIndexOfVleName);
        _item.setVle_name(_tmpVle_name);
        final String _tmpVle_address;
        _tmpVle_address = _cursor.getString(_cursorIndexOfVleAddress);
        _item.setVle_address(_tmpVle_address);
        final String _tmpVle_mobile;
        _tmpVle_mobile = _cursor.getString(_cursorIndexOfVleMobile);
        _item.setVle_mobile(_tmpVle_mobile);
        final String _tmpCsc_center_lat;
        _tmpCsc_center_lat = _cursor.getString(_cursorIndexOfCscCenterLat);
        _item.setCsc_center_lat(_tmpCsc_center_lat);
        final String _tmpCsc_center_lng;
        _tmpCsc_center_lng = _cursor.getString(_cursorIndexOfCscCenterLng);
        _item.setCsc_center_lng(_tmpCsc_center_lng);
        final String _tmpElectricity_backup;
        _tmpElectricity_backup = _cursor.getString(_cursorIndexOfElectricityBackup);
        _item.setElectricity_backup(_tmpElectricity_backup);
        final String _tmpCsc_center_pic;
        _tmpCsc_center_pic = _cursor.getString(_cursorIndexOfCscCenterPic);
        _item.setCsc_center_pic(_tmpCsc_center_pic);
        final String _tmpExtra_poles_required;
        _tmpExtra_poles_required = _cursor.getString(_cursorIndexOfExtraPolesRequired);
        _item.setExtra_poles_required(_tmpExtra_poles_required);
        final String _tmpExtra_poles_count;
        _tmpExtra_poles_count = _cursor.getString(_cursorIndexOfExtraPolesCount);
        _item.setExtra_poles_count(_tmpExtra_poles_count);
        final String _tmpSurvey_date;
        _tmpSurvey_date = _cursor.getString(_cursorIndexOfSurveyDate);
        _item.setSurvey_date(_tmpSurvey_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws. The order
      // matters: the cursor is closed first, then the query object goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
