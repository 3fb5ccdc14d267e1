/*
 * Stores typed phone numbers in the single-column inputHistory table and reads them back for exact
 * checks and substring suggestions. The helper and connection are static, shared by every instance
 * and opened lazily by getDatabase. getDatabase reopens them when the database file is missing or
 * no helper exists yet. Reads go through the inherited query method, and failures are swallowed,
 * giving false or an empty list.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.db.dao.BaseTableDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryDao extends BaseTableDao {

    public Context context;

    public static volatile HistoryDbHelper dbHelper;

    public static volatile SQLiteDatabase database;

    public static final String TABLE_NAME = "inputHistory";

    public static final String TAG = "HistoryDB";

    public static final String DB_NAME = "history.db";

    public static final String COLUMN_PHONE = "phone";

    /**
     * getDatabase checks for a file at this fixed path; if none exists there, every call rebuilds
     * the helper and connection.
     */
    public static final String DB_PATH = "/data/data/com.example.app/databases/" + DB_NAME;

    public static int dbVersion = 3;

    public static final File DB_FILE = new File(DB_PATH);

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS inputHistory (" + COLUMN_PHONE + " TEXT)";

    public static String DROP_TABLE_SQL = "drop table if exists inputHistory";

    public static String QUERY_PHONE_LIKE_SQL = "SELECT*FROMinputHistory where" + COLUMN_PHONE + "like :";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public HistoryDao(Context context) {
        this.context = context;
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        if ((!DB_FILE.exists()) || (dbHelper == null)) {
            initDatabase(context);
        }
        return database;
    }

    public boolean hasPhone(String phone) {
        Cursor cursor = null;
        try {
            String where = COLUMN_PHONE + " = ? ";
            cursor = query(null, where, new String[]{phone}, null);
            // True only when at least one stored row matches exactly.
            return !(cursor == null || !cursor.moveToNext());
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public List<String> queryPhones(String phone) {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String where = COLUMN_PHONE + " like ?";
            // Substring match: "138" becomes "%138%" and matches any stored number containing it,
            // while a typed % or _ acts as a wildcard.
            cursor = query(null, where, new String[]{"%" + phone + "%"}, null);
            while (cursor != null && cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex(COLUMN_PHONE)));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    public void savePhone(String phone) {
        // Duplicates are not checked, so saving a number twice stores two rows; hasPhone can be
        // called first to avoid that.
        if (getDatabase() != null && dbHelper != null) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PHONE, phone);
            database.insert(TABLE_NAME, null, values);
        }
    }

    private void initDatabase(Context context) {
        dbHelper = new HistoryDbHelper(context, DB_NAME, null, dbVersion);
        try {
            // Falls back to a read-only connection; if that also fails, database keeps its
            // previous value and only the first error is printed.
            database = dbHelper.getWritableDatabase();
        } catch (Exception e1) {
            try {
                database = dbHelper.getReadableDatabase();
            } catch (Exception e2) {
                e1.printStackTrace();
            }
        }
    }
}
