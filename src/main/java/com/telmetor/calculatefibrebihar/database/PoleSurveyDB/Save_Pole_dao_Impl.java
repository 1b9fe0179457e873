/*
 * Implements Save_Pole_dao against a RoomDatabase using hand-written SQL. The constructor prepares
 * one statement holder per write operation, and the methods run them. Each write is wrapped in a
 * transaction on the shared database, so a failure rolls it back. getAll maps cursor rows back to
 * SaveEntity_PoleSurv objects by column name. Bind positions in every adapter must match the
 * placeholder order in its query string, so a column added to the entity has to be added to the
 * INSERT and UPDATE text, both bind methods and the cursor mapping together.
 */
package com.telmetor.calculatefibrebihar.database.PoleSurveyDB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Save_Pole_dao_Impl implements Save_Pole_dao {
    // All adapters and transactions in this class go through this database, so they share its
    // connection and its transaction state.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SaveEntity_PoleSurv> __insertionAdapterOfSaveEntityPoleSurv;

    public final EntityDeletionOrUpdateAdapter<SaveEntity_PoleSurv> __deletionAdapterOfSaveEntityPoleSurv;

    public final EntityDeletionOrUpdateAdapter<SaveEntity_PoleSurv> __updateAdapterOfSaveEntityPoleSurv;

    // Holds a reusable compiled DELETE for nukeTable; acquire and release must be called in pairs
    // around each use.
    public final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public Save_Pole_dao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSaveEntityPoleSurv = new EntityInsertionAdapter<SaveEntity_PoleSurv>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next
                // autoincrement id; for example, a new entity whose id field was never set (0)
                // gets a fresh id. A non-zero id such as 5 is inserted as given, and OR ABORT
                // makes the insert throw if a row with id 5 already exists.
                return "INSERT OR ABORT INTO `SaveEntity_PoleSurv`(`id`,`pole_survey_id`,`pole_type`,`pole_no`,`pole_height`,`pole_lat`,`pole_lng`,`pole_distance`,`pole_distance_by_vle`,`pole_pic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaveEntity_PoleSurv value) {
                // Position 1 is the id fed to nullif; positions 2 to 10 follow the column list in
                // createQuery.
                stmt.bindLong(1, value.getId());
                // Each nullable String field is bound as SQL NULL when absent, so it reads back as
                // null in getAll.
                if (value.getPole_survey_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPole_survey_id());
                }
                if (value.getPole_type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPole_type());
                }
                if (value.getPole_no() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPole_no());
                }
                if (value.getPole_height() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPole_height());
                }
                if (value.getPole_lat() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPole_lat());
                }
                if (value.getPole_lng() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPole_lng());
                }
                if (value.getPole_distance() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPole_distance());
                }
                if (value.getPole_distance_by_vle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPole_distance_by_vle());
                }
                if (value.getPole_pic() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPole_pic());
                }
            }
        };
        this.__deletionAdapterOfSaveEntityPoleSurv = new EntityDeletionOrUpdateAdapter<SaveEntity_PoleSurv>(__db) {
            @Override
            public String createQuery() {
                // Only the primary key is bound, so deleting an object whose id has no row removes
                // nothing and raises no error.
                return "DELETE FROM `SaveEntity_PoleSurv` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaveEntity_PoleSurv value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfSaveEntityPoleSurv = new EntityDeletionOrUpdateAdapter<SaveEntity_PoleSurv>(__db) {
            @Override
            public String createQuery() {
                // id appears both in SET and in WHERE; binding the same value to both keeps the
                // row's key unchanged while the other nine columns are overwritten.
                return "UPDATE OR ABORT `SaveEntity_PoleSurv` SET `id` = ?,`pole_survey_id` = ?,`pole_type` = ?,`pole_no` = ?,`pole_height` = ?,`pole_lat` = ?,`pole_lng` = ?,`pole_distance` = ?,`pole_distance_by_vle` = ?,`pole_pic` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaveEntity_PoleSurv value) {
                // Position 1 sets id to its current value; positions 2 to 10 carry the field
                // values.
                stmt.bindLong(1, value.getId());
                if (value.getPole_survey_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPole_survey_id());
                }
                if (value.getPole_type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPole_type());
                }
                if (value.getPole_no() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPole_no());
                }
                if (value.getPole_height() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPole_height());
                }
                if (value.getPole_lat() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPole_lat());
                }
                if (value.getPole_lng() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPole_lng());
                }
                if (value.getPole_distance() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPole_distance());
                }
                if (value.getPole_distance_by_vle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPole_distance_by_vle());
                }
                if (value.getPole_pic() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPole_pic());
                }
                // Position 11 is the WHERE id; if no row has this id, the update changes nothing.
                stmt.bindLong(11, value.getId());
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Without a WHERE clause this removes every row; the autoincrement counter is not
                // reset, so later inserts do not reuse old ids.
                final String _query = "DELETE FROM SaveEntity_PoleSurv";
                return _query;
            }
        };
    }

    @Override
    public void insert(SaveEntity_PoleSurv pole_surv_data) {
        // Order matters: setTransactionSuccessful runs only if the write returned normally, and
        // endTransaction in finally commits or else rolls back. This way an exception from OR
        // ABORT leaves no partial change and still releases the transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSaveEntityPoleSurv.insert(pole_surv_data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(SaveEntity_PoleSurv pole_surv_data) {
        __db.beginTransaction();
        try {
            // handle binds the entity through the deletion adapter and runs the DELETE.
            __deletionAdapterOfSaveEntityPoleSurv.handle(pole_surv_data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(SaveEntity_PoleSurv pole_surv_data) {
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity inside the transaction opened above.
            __updateAdapterOfSaveEntityPoleSurv.handle(pole_surv_data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void nukeTable() {
        // The shared statement is taken before the transaction starts and is returned in the
        // finally block after the transaction ends, so it is released even when the delete throws.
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
    public List<SaveEntity_PoleSurv> getAll() {
        final String _sql = "SELECT * FROM SaveEntity_PoleSurv";
        // The query has no placeholders, hence 0 arguments; the statement comes from Room's pool
        // and is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The read runs outside an explicit transaction; Room's query checks the calling thread,
        // so it fails on the main thread unless the builder allowed main-thread queries.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing from the table.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPoleSurveyId = _cursor.getColumnIndexOrThrow("pole_survey_id");
            final int _cursorIndexOfPoleType = _cursor.getColumnIndexOrThrow("pole_type");
            final int _cursorIndexOfPoleNo = _cursor.getColumnIndexOrThrow("pole_no");
            final int _cursorIndexOfPoleHeight = _cursor.getColumnIndexOrThrow("pole_height");
            final int _cursorIndexOfPoleLat = _cursor.getColumnIndexOrThrow("pole_lat");
            final int _cursorIndexOfPoleLng = _cursor.getColumnIndexOrThrow("pole_lng");
            final int _cursorIndexOfPoleDistance = _cursor.getColumnIndexOrThrow("pole_distance");
            final int _cursorIndexOfPoleDistanceByVle = _cursor.getColumnIndexOrThrow("pole_distance_by_vle");
            final int _cursorIndexOfPolePic = _cursor.getColumnIndexOrThrow("pole_pic");
            // The list is sized to the row count; an empty table yields an empty list, never null.
            final List<SaveEntity_PoleSurv> _result = new ArrayList<SaveEntity_PoleSurv>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SaveEntity_PoleSurv _item;
                _item = new SaveEntity_PoleSurv();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPole_survey_id;
                // getString returns null for a NULL column, which mirrors the bindNull calls made
                // on insert and update.
                _tmpPole_survey_id = _cursor.getString(_cursorIndexOfPoleSurveyId);
                _item.setPole_survey_id(_tmpPole_survey_id);
                final String _tmpPole_type;
                _tmpPole_type = _cursor.getString(_cursorIndexOfPoleType);
                _item.setPole_type(_tmpPole_type);
                final String _tmpPole_no;
                _tmpPole_no = _cursor.getString(_cursorIndexOfPoleNo);
                _item.setPole_no(_tmpPole_no);
                final String _tmpPole_height;
                _tmpPole_height = _cursor.getString(_cursorIndexOfPoleHeight);
                _item.setPole_height(_tmpPole_height);
                final String _tmpPole_lat;
                _tmpPole_lat = _cursor.getString(_cursorIndexOfPoleLat);
                _item.setPole_lat(_tmpPole_lat);
                final String _tmpPole_lng;
                _tmpPole_lng = _cursor.getString(_cursorIndexOfPoleLng);
                _item.setPole_lng(_tmpPole_lng);
                final String _tmpPole_distance;
                _tmpPole_distance = _cursor.getString(_cursorIndexOfPoleDistance);
                _item.setPole_distance(_tmpPole_distance);
                final String _tmpPole_distance_by_vle;
                _tmpPole_distance_by_vle = _cursor.getString(_cursorIndexOfPoleDistanceByVle);
                _item.setPole_distance_by_vle(_tmpPole_distance_by_vle);
                final String _tmpPole_pic;
                _tmpPole_pic = _cursor.getString(_cursorIndexOfPolePic);
                _item.setPole_pic(_tmpPole_pic);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
