/*
 * Subclass of Save_Survey_database that supplies the open helper, invalidation tracker, table
 * clearing and the DAO for a single table, SaveEntity_Survey. On first open, createOpenHelper's
 * callback creates the table and stores an identity hash in room_master_table. On later opens or
 * migrations it checks the stored hash and validates the live table shape against the expected
 * one. save_survey_dao lazily builds one Save_Survey_dao_Impl bound to this database, and
 * clearAllTables empties the table in a transaction and then compacts the file.
 */
package com.telmetor.calculatefibrebihar.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Save_Survey_database_Impl extends Save_Survey_database {
  // volatile so the double-checked lock in save_survey_dao publishes a fully built DAO to other
  // threads.
  public volatile Save_Survey_dao _save_Survey_dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate is built for schema version 1; RoomOpenHelper compares the first hash string
    // given below with the value stored in room_master_table to decide whether the file matches
    // this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only NOT NULL column and uses AUTOINCREMENT, so ids are never reused after
        // deletes; every other column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SaveEntity_Survey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pole_details` TEXT, `app_api_token` TEXT, `adjacent_village_survey_id` TEXT, `ont_survey_id` TEXT, `csc_id` TEXT, `starting_point_type` TEXT, `starting_point_id` TEXT, `adjacent_village_id` TEXT, `ofc_feasible` TEXT, `total_household` TEXT, `total_distance_from_gp` TEXT, `total_distance_from_gp_by_vle` TEXT, `vle_name` TEXT, `vle_address` TEXT, `vle_mobile` TEXT, `csc_center_lat` TEXT, `csc_center_lng` TEXT, `electricity_backup` TEXT, `csc_center_pic` TEXT, `extra_poles_required` TEXT, `extra_poles_count` TEXT, `survey_date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a single fixed-key row keeps room_master_table at one identity
        // hash; this hash equals the first string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"78b20f47c57cfa226213abf8d06a89f6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity table; room_master_table is left for the open helper to rewrite
        // when the tables are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `SaveEntity_Survey`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before user callbacks run, so
        // a callback that queries the database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 23 matches the 23 columns; each Column takes name, type, notNull and
        // primary-key position, so only id has true and 1, and every other column has false and 0.
        final HashMap<String, TableInfo.Column> _columnsSaveEntity_Survey = new HashMap<String, TableInfo.Column>(23);
        _columnsSaveEntity_Survey.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSaveEntity_Survey.put("pole_details", new TableInfo.Column("pole_details", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("app_api_token", new TableInfo.Column("app_api_token", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("adjacent_village_survey_id", new TableInfo.Column("adjacent_village_survey_id", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("ont_survey_id", new TableInfo.Column("ont_survey_id", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("csc_id", new TableInfo.Column("csc_id", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("starting_point_type", new TableInfo.Column("starting_point_type", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("starting_point_id", new TableInfo.Column("starting_point_id", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("adjacent_village_id", new TableInfo.Column("adjacent_village_id", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("ofc_feasible", new TableInfo.Column("ofc_feasible", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("total_household", new TableInfo.Column("total_household", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("total_distance_from_gp", new TableInfo.Column("total_distance_from_gp", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("total_distance_from_gp_by_vle", new TableInfo.Column("total_distance_from_gp_by_vle", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("vle_name", new TableInfo.Column("vle_name", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("vle_address", new TableInfo.Column("vle_address", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("vle_mobile", new TableInfo.Column("vle_mobile", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("csc_center_lat", new TableInfo.Column("csc_center_lat", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("csc_center_lng", new TableInfo.Column("csc_center_lng", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("electricity_backup", new TableInfo.Column("electricity_backup", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("csc_center_pic", new TableInfo.Column("csc_center_pic", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("extra_poles_required", new TableInfo.Column("extra_poles_required", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("extra_poles_count", new TableInfo.Column("extra_poles_count", "TEXT", false, 0));
        _columnsSaveEntity_Survey.put("survey_date", new TableInfo.Column("survey_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaveEntity_Survey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaveEntity_Survey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaveEntity_Survey = new TableInfo("SaveEntity_Survey", _columnsSaveEntity_Survey, _foreignKeysSaveEntity_Survey, _indicesSaveEntity_Survey);
        // Reads the actual table schema from the open file; any difference in columns, foreign
        // keys or indices makes equals false.
        final TableInfo _existingSaveEntity_Survey = TableInfo.read(_db, "SaveEntity_Survey");
        if (! _infoSaveEntity_Survey.equals(_existingSaveEntity_Survey)) {
          // The message shows both the expected and the found table description, to make the
          // mismatching column visible.
          throw new IllegalStateException("Migration didn't properly handle SaveEntity_Survey(com.telmetor.calculatefibrebihar.database.SaveEntity_Survey).\n"
                  + " Expected:\n" + _infoSaveEntity_Survey + "\n"
                  + " Found:\n" + _existingSaveEntity_Survey);
        }
      }
    }, "78b20f47c57cfa226213abf8d06a89f6", "fc495a1198deceef47160d614ff91f22");
    // The helper opens the file named in the builder's configuration and sends lifecycle events to
    // the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Observers registered on this tracker are notified after writes to SaveEntity_Survey, the
    // only table it watches.
    return new InvalidationTracker(this, "SaveEntity_Survey");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only SaveEntity_Survey is emptied; room_master_table keeps its hash, so the schema check
      // still passes on the next open.
      _db.execSQL("DELETE FROM `SaveEntity_Survey`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs after the transaction ends so that the deletions reach the main
      // file; its cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if an outer transaction is still
      // open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Save_Survey_dao save_survey_dao() {
    // The fast path reads the volatile field without locking; only a null result enters the
    // synchronized block, where the check is repeated so that two racing threads build a single
    // DAO.
    if (_save_Survey_dao != null) {
      return _save_Survey_dao;
    } else {
      synchronized(this) {
        if(_save_Survey_dao == null) {
          _save_Survey_dao = new Save_Survey_dao_Impl(this);
        }
        return _save_Survey_dao;
      }
    }
  }
}
