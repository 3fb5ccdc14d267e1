/*
 * Implements DailyInfoDao for the three daily_info columns id, date and backDesktop, using the
 * same scheme as BillDaoImpl. Prebuilt adapters bind INSERT, DELETE and UPDATE statements, and
 * each write runs inside its own transaction. findByDate acquires a pooled query, reads at most
 * one row, and releases the cursor and the query in finally. The column names here must match the
 * table created by the 1-to-2 migration.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtenix.database.bean.DailyInfo;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class DailyInfoDaoImpl implements DailyInfoDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfDailyInfo;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDailyInfo;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfDailyInfo;

    public DailyInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDailyInfo = new EntityInsertionAdapter<DailyInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so that the table's AUTOINCREMENT
                // assigns the key. A nonzero id is inserted as given, and OR ABORT fails the
                // statement if that id exists.
                return "INSERT OR ABORT INTO `daily_info`(`id`,`date`,`backDesktop`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DailyInfo value) {
                stmt.bindLong(1, value.id);
                if (value.date == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.date);
                }
                // backDesktop is an int widened to long. The column is declared NOT NULL, and a
                // primitive field always supplies a value for it.
                stmt.bindLong(3, value.backDesktop);
            }
        };
        this.__deletionAdapterOfDailyInfo = new EntityDeletionOrUpdateAdapter<DailyInfo>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id only.
                return "DELETE FROM `daily_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DailyInfo value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfDailyInfo = new EntityDeletionOrUpdateAdapter<DailyInfo>(__db) {
            @Override
            public String createQuery() {
                // All three columns are rewritten, and the fourth parameter, bound from the same
                // id, selects the row, so the key stays unchanged.
                return "UPDATE OR ABORT `daily_info` SET `id` = ?,`date` = ?,`backDesktop` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DailyInfo value) {
                stmt.bindLong(1, value.id);
                if (value.date == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.date);
                }
                stmt.bindLong(3, value.backDesktop);
                stmt.bindLong(4, value.id);
            }
        };
    }

    @Override
    public void insertInfos(DailyInfo... dailyInfos) {
        // The whole batch shares one transaction, so a failure on any record rolls back every
        // record in the call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDailyInfo.insert(dailyInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteInfo(DailyInfo dailyInfo) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfDailyInfo.handle(dailyInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateInfo(DailyInfo dailyInfo) {
        __db.beginTransaction();
        try {
            __updateAdapterOfDailyInfo.handle(dailyInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertInfo(DailyInfo dailyInfo) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfDailyInfo.insert(dailyInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DailyInfo findByDate(String date) {
        final String _sql = "SELECT * FROM daily_info WHERE date LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null date binds NULL. In SQLite, date LIKE NULL is never true, so findByDate(null)
        // always returns null.
        if(date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // These lookups throw if daily_info lacks any of the three columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfBackDesktop = _cursor.getColumnIndexOrThrow("backDesktop");
            final DailyInfo _result;
            // Only the first matching row is mapped. Several rows may share a date, and the rest
            // are ignored.
            if(_cursor.moveToFirst()) {
                _result = new DailyInfo();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.date = _cursor.getString(_cursorIndexOfDate);
                _result.backDesktop = _cursor.getInt(_cursorIndexOfBackDesktop);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
