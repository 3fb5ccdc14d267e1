/*
 * Opens history.db through SQLiteOpenHelper and keeps the inputHistory schema. Creation drops and
 * recreates the table, and an upgrade from any version other than 3 does the same, discarding
 * saved rows. Upgrading from version 3 keeps the data. The import helpers pass through to
 * copyTable, which has no body.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.base.util.io.ByteFileWriter;

public class HistoryDbHelper extends SQLiteOpenHelper {

    public static final int DB_VERSION = 3;

    public Context context;

    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        synchronized (this) {
            // Dropping first means creation always ends with an empty table, even if one already
            // exists.
            database.execSQL(HistoryDao.DROP_TABLE_SQL);
            database.execSQL(HistoryDao.CREATE_TABLE_SQL);
        }
    }

    private void importAssetDatabase(SQLiteDatabase database) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the citylist asset and logs, in milliseconds, how long the copy took.
        copyTable(database, ByteFileWriter.readAsset(this.context, "citylist"));
        Log.i("HistoryDB", " createDBFromAsset time = " + (System.currentTimeMillis() - currentTimeMillis));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // For example, moving from version 2 to 3 recreates the table, while moving from 3 to 4
        // leaves it untouched.
        if (oldVersion != 3) {
            synchronized (this) {
                database.execSQL(HistoryDao.DROP_TABLE_SQL);
                database.execSQL(HistoryDao.CREATE_TABLE_SQL);
            }
        }
    }

    public void importTable(String sql, SQLiteDatabase database) {
        copyTable(database, sql);
    }

    // Does nothing
    private void copyTable(SQLiteDatabase database, String sql) {
    }
}
