/*
 * Implements the step-history queries on a RoomDatabase by hand. The constructor builds one
 * insertion adapter and one update adapter that are reused for every write, and both bind the six
 * columns through bindValues. Reads bind their arguments into a pooled RoomSQLiteQuery and turn
 * each cursor row into a StepRecord through read. Each write runs in its own transaction, and each
 * read closes its cursor and returns its statement to the pool even when reading throws.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.database.entity.StepRecord;

/**
 * Hand-kept in the form Room generates (no annotation processor runs for Room here): a transaction
 * per write, and cursor and statement freed in finally.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class DailyDaoImpl implements DailyDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfStepRecord;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfStepRecord;

    public DailyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStepRecord = new EntityInsertionAdapter<StepRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL in place of an id of 0, so a record that has no id yet
                // does not write uid 0; INSERT OR ABORT makes a conflicting row fail the
                // statement.
                return "INSERT OR ABORT INTO `StepInfo`(`uid`,`date`,`step`,`distance`,`exstep`,`exconverted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StepRecord value) {
                bindValues(stmt, value);
            }
        };
        this.__updateAdapterOfStepRecord = new EntityDeletionOrUpdateAdapter<StepRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `StepInfo` SET `uid` = ?,`date` = ?,`step` = ?,`distance` = ?,`exstep` = ?,`exconverted` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StepRecord value) {
                // Parameters 1 to 6 are the SET values and parameter 7 is the WHERE uid, so the
                // row is found by the record's current id.
                bindValues(stmt, value);
                stmt.bindLong(7, value.id);
            }
        };
    }

    // Binds the columns in the order both statements list them, uid first and exconverted last; a
    // null distance is bound as SQL NULL.
    private static void bindValues(SupportSQLiteStatement stmt, StepRecord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.date);
        stmt.bindLong(3, value.step);
        if (value.distance == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.distance);
        }
        stmt.bindLong(5, value.exstep);
        stmt.bindLong(6, value.exconverted);
    }

    @Override
    public void insertStep(StepRecord stepRecord) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfStepRecord.insert(stepRecord);
            // Only a transaction marked successful is committed by endTransaction; an exception
            // from insert skips this line, so the insert is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStep(StepRecord stepRecord) {
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this record; a record whose uid matches no row changes
            // nothing.
            __updateAdapterOfStepRecord.handle(stepRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public StepRecord findStepByDate(long date) {
        final String _sql = "SELECT * FROM StepInfo WHERE date = ? ORDER BY uid DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, date);
        final Cursor _cursor = __db.query(_statement);
        try {
            // moveToFirst is false on an empty result, so a day with no stored row gives null.
            return _cursor.moveToFirst() ? read(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<StepRecord> findStepsBetween(long startTime, long endTime) {
        final String _sql = "SELECT * FROM StepInfo WHERE date BETWEEN ? AND ? ORDER BY date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getCount sizes the list up front; rows arrive in date order as the query sorts them.
            final List<StepRecord> _result = new ArrayList<StepRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(read(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Columns are looked up by name, so the read does not depend on the column order of SELECT *;
    // a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
    private static StepRecord read(Cursor _cursor) {
        final StepRecord _item = new StepRecord();
        _item.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("uid"));
        _item.date = _cursor.getLong(_cursor.getColumnIndexOrThrow("date"));
        _item.step = _cursor.getInt(_cursor.getColumnIndexOrThrow("step"));
        _item.distance = _cursor.getString(_cursor.getColumnIndexOrThrow("distance"));
        _item.exstep = _cursor.getInt(_cursor.getColumnIndexOrThrow("exstep"));
        _item.exconverted = _cursor.getInt(_cursor.getColumnIndexOrThrow("exconverted"));
        return _item;
    }
}
