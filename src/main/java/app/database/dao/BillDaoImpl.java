/*
 * Implements BillDao over a RoomDatabase. The constructor builds three statement adapters once;
 * each turns a BillRecord into a bound INSERT, DELETE or UPDATE, and each write method wraps its
 * adapter call in a transaction. Each read acquires a pooled RoomSQLiteQuery, binds its arguments,
 * runs it, finds column indexes by name, and maps each cursor row into a new object. It then
 * closes the cursor and releases the query in finally. Column lists and bind positions must stay
 * in step with BillRecord and with the bill_info table.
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

import app.database.entity.BillRecord;
import app.database.entity.BillTypeAmount;

@SuppressWarnings("unchecked")
public final class BillDaoImpl implements BillDao {
    /**
     * Every adapter and every query runs against this one database.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfBillRecord;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfBillRecord;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfBillRecord;

    public BillDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBillRecord = new EntityInsertionAdapter<BillRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bId of 0, the int default on a new record, into NULL, so
                // SQLite assigns the next key. A nonzero bId is inserted as given, and OR ABORT
                // fails the statement if that key already exists. For example, a fresh BillRecord
                // with bId 0 gets a generated key.
                return "INSERT OR ABORT INTO `bill_info`(`bId`,`amount`,`classification`,`memo`,`date`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillRecord value) {
                // Bind positions 1 to 6 follow the column order in the INSERT text. The primitive
                // fields always bind a value, while the String fields may be null.
                stmt.bindLong(1, value.bId);
                stmt.bindDouble(2, value.amount);
                // bindString does not accept null, so null strings take bindNull instead. The same
                // pattern is used for memo and type.
                if (value.classification == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.classification);
                }
                if (value.memo == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.memo);
                }
                stmt.bindLong(5, value.date);
                if (value.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.type);
                }
            }
        };
        this.__deletionAdapterOfBillRecord = new EntityDeletionOrUpdateAdapter<BillRecord>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by bId alone, and the record's other fields are ignored. A bId
                // with no matching row deletes nothing.
                return "DELETE FROM `bill_info` WHERE `bId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillRecord value) {
                stmt.bindLong(1, value.bId);
            }
        };
        this.__updateAdapterOfBillRecord = new EntityDeletionOrUpdateAdapter<BillRecord>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including bId itself, and the WHERE clause uses the
                // same bId, so the key stays unchanged. A bId with no matching row updates
                // nothing.
                return "UPDATE OR ABORT `bill_info` SET `bId` = ?,`amount` = ?,`classification` = ?,`memo` = ?,`date` = ?,`type` = ? WHERE `bId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillRecord value) {
                stmt.bindLong(1, value.bId);
                stmt.bindDouble(2, value.amount);
                if (value.classification == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.classification);
                }
                if (value.memo == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.memo);
                }
                stmt.bindLong(5, value.date);
                if (value.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.type);
                }
                // Position 7 is the WHERE key, bound again from the same bId as position 1.
                stmt.bindLong(7, value.bId);
            }
        };
    }

    @Override
    public void insertBill(BillRecord billRecord) {
        // endTransaction in finally commits only if setTransactionSuccessful was reached. An
        // exception thrown by insert skips that call, so the write rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBillRecord.insert(billRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertBills(BillRecord... billRecords) {
        __db.beginTransaction();
        try {
            // All records are written in one transaction, so if any insert fails, for example on a
            // duplicate bId, none of them are kept.
            __insertionAdapterOfBillRecord.insert(billRecords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBill(BillRecord billRecord) {
        __db.beginTransaction();
        try {
            // handle reports how many rows it affected, but this method discards that count.
            __deletionAdapterOfBillRecord.handle(billRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateBill(BillRecord billRecord) {
        __db.beginTransaction();
        try {
            __updateAdapterOfBillRecord.handle(billRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public BillRecord findBillById(int id) {
        // This SQL repeats the @Query text from BillDao, and acquire reserves one bind slot for
        // the id.
        final String _sql = "SELECT * FROM bill_info WHERE bId LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws when a column is missing, so a mismatch with the
            // table's schema surfaces on the first query.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("bId");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final BillRecord _result;
            // Only the first row is read, and an empty result gives null.
            if(_cursor.moveToFirst()) {
                _result = new BillRecord();
                // getString yields null for a NULL column. The numeric getters yield 0 for NULL on
                // Android's SQLite cursor.
                _result.bId = _cursor.getInt(_cursorIndexOfId);
                _result.amount = _cursor.getDouble(_cursorIndexOfAmount);
                _result.classification = _cursor.getString(_cursorIndexOfClassification);
                _result.memo = _cursor.getString(_cursorIndexOfMemo);
                _result.date = _cursor.getLong(_cursorIndexOfDate);
                _result.type = _cursor.getString(_cursorIndexOfType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BillRecord> getAll() {
        final String _sql = "SELECT * FROM bill_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("bId");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            // The list is presized to the row count, and an empty table gives an empty list, not
            // null.
            final List<BillRecord> _result = new ArrayList<BillRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BillRecord _item;
                _item = new BillRecord();
                _item.bId = _cursor.getInt(_cursorIndexOfId);
                _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
                _item.classification = _cursor.getString(_cursorIndexOfClassification);
                _item.memo = _cursor.getString(_cursorIndexOfMemo);
                _item.date = _cursor.getLong(_cursorIndexOfDate);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BillRecord> findBillsBetween(long starTime, long endTime) {
        final String _sql = "SELECT * FROM bill_info WHERE date BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Positions 1 and 2 follow the order of the placeholders. Because BETWEEN means at least
        // the first bound and at most the second, passing 100 and 200 includes rows dated exactly
        // 100 or 200.
        _statement.bindLong(_argIndex, starTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("bId");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
            final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final List<BillRecord> _result = new ArrayList<BillRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BillRecord _item;
                _item = new BillRecord();
                _item.bId = _cursor.getInt(_cursorIndexOfId);
                _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
                _item.classification = _cursor.getString(_cursorIndexOfClassification);
                _item.memo = _cursor.getString(_cursorIndexOfMemo);
                _item.date = _cursor.getLong(_cursorIndexOfDate);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BillTypeAmount> findAmountTypesBetween(long starTime, long endTime) {
        // Only amount and type are selected, so getColumnIndexOrThrow is asked for just those two
        // columns. BillTypeAmount carries no other fields.
        final String _sql = "SELECT amount, type FROM bill_info WHERE date BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, starTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final List<BillTypeAmount> _result = new ArrayList<BillTypeAmount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BillTypeAmount _item;
                _item = new BillTypeAmount();
                _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
