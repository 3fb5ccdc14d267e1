package app.base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of a DAO over one SQLite table: subclasses name the table and open the database.
 */
public abstract class BaseTableDao {

    public abstract String getTableName();

    public abstract SQLiteDatabase getDatabase();

    public Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        return db.query(getTableName(), columns, selection, selectionArgs, null, null, orderBy);
    }
}
