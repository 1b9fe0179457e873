/*
 * Builds and opens the Room database for pole surveys at schema version 1. createOpenHelper wraps
 * a RoomOpenHelper delegate that creates the table and master table on first open, drops them on
 * destructive migration and checks the schema after a migration. The invalidation tracker watches
 * the one table, and clearAllTables empties it in a transaction, then checkpoints and vacuums.
 * save_pole_dao hands out one DAO per database instance.
 */
package com.telmetor.calculatefibrebihar.database.PoleSurveyDB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete Room database holding only the SaveEntity_PoleSurv table, at schema version 1. Room
 * loads it by name when DataBaseClient_PoleSurvey builds the "Pole_Survey" database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Save_Pole_database_Impl extends Save_Pole_database {
  // volatile so the unlocked read in save_pole_dao sees a DAO that was fully built under the lock.
  public volatile Save_Pole_dao _save_Pole_dao;

  // The delegate's version 1 is compared with the version stored in the file to decide between
  // create, open and migrate.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity hash is written into room_master_table and checked on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns are the ones Save_Pole_dao_Impl reads and writes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SaveEntity_PoleSurv` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pole_survey_id` TEXT, `pole_type` TEXT, `pole_no` TEXT, `pole_height` TEXT, `pole_lat` TEXT, `pole_lng` TEXT, `pole_distance` TEXT, `pole_distance_by_vle` TEXT, `pole_pic` TEXT)");
        // Room keeps its identity hash in this table, in the row with id 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must equal the first hash passed to RoomOpenHelper below, or opening
        // fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e56a9376a6778e7c954a21947a687584\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds the database destructively; only this table is dropped,
        // and the master table stays.
        _db.execSQL("DROP TABLE IF EXISTS `SaveEntity_PoleSurv`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callback was added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, because the tracker works
        // through this connection.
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
        // The expected schema must match the table exactly: only id is NOT NULL and in the primary
        // key (position 1); every other column is nullable TEXT with position 0.
        final HashMap<String, TableInfo.Column> _columnsSaveEntityPoleSurv = new HashMap<String, TableInfo.Column>(10);
        _columnsSaveEntityPoleSurv.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSaveEntityPoleSurv.put("pole_survey_id", new TableInfo.Column("pole_survey_id", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_type", new TableInfo.Column("pole_type", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_no", new TableInfo.Column("pole_no", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_height", new TableInfo.Column("pole_height", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_lat", new TableInfo.Column("pole_lat", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_lng", new TableInfo.Column("pole_lng", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_distance", new TableInfo.Column("pole_distance", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_distance_by_vle", new TableInfo.Column("pole_distance_by_vle", "TEXT", false, 0));
        _columnsSaveEntityPoleSurv.put("pole_pic", new TableInfo.Column("pole_pic", "TEXT", false, 0));
        final TableInfo _infoSaveEntityPoleSurv = new TableInfo("SaveEntity_PoleSurv", _columnsSaveEntityPoleSurv, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSaveEntityPoleSurv = TableInfo.read(_db, "SaveEntity_PoleSurv");
        // Any difference in columns, types, keys or indexes stops the open with this exception
        // instead of running on a mismatched table.
        if (! _infoSaveEntityPoleSurv.equals(_existingSaveEntityPoleSurv)) {
          throw new IllegalStateException("Migration didn't properly handle SaveEntity_PoleSurv(com.telmetor.calculatefibrebihar.database.PoleSurveyDB.SaveEntity_PoleSurv).\n"
                  + " Expected:\n" + _infoSaveEntityPoleSurv + "\n"
                  + " Found:\n" + _existingSaveEntityPoleSurv);
        }
      }
    }, "e56a9376a6778e7c954a21947a687584", "f4831bfab0dd438b77e43b3c56edf0e8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper is built by the factory from the configuration, under the configured
    // database name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Observers are told when a write touches SaveEntity_PoleSurv.
    return new InvalidationTracker(this, "SaveEntity_PoleSurv");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so a call from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SaveEntity_PoleSurv`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deleted rows are flushed from the
      // WAL file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked creation: the lock is taken only while no DAO exists yet.
  @Override
  public Save_Pole_dao save_pole_dao() {
    if (_save_Pole_dao != null) {
      return _save_Pole_dao;
    } else {
      synchronized(this) {
        if(_save_Pole_dao == null) {
          _save_Pole_dao = new Save_Pole_dao_Impl(this);
        }
        return _save_Pole_dao;
      }
    }
  }
}
