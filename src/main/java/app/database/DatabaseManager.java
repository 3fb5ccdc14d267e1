/*
 * Opens the Room database file mydata.db once per process through a lazily created singleton and
 * hands out DAOs from it. Only the first getInstance call uses its Context; later calls return the
 * existing object. close() shuts the database and clears the singleton, so the next getInstance
 * builds a new one.
 */
package app.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galtenix.database.AppDatabase;

import app.database.dao.BillDao;
import app.database.dao.DailyDao;
import app.database.dao.DailyInfoDao;

public class DatabaseManager {
    public static volatile DatabaseManager instance;
    public AppDatabase database;



    /**
     * Moves schema version 1 to 2 by creating daily_info with the columns DailyInfoDaoImpl reads:
     * id, date, and backDesktop defaulting to 0. IF NOT EXISTS lets the step succeed where the
     * table is already present.
     */
    public static Migration MIGRATION_1_2=new Migration(1,2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS daily_info (`id` INTEGER PRIMARY KEY autoincrement NOT NULL,date TEXT,backDesktop INTEGER NOT NULL DEFAULT 0)");
        }
    };

    /**
     * The application context keeps the database from holding on to a short-lived component. For
     * version changes with no registered migration path, fallbackToDestructiveMigration makes Room
     * drop and recreate the tables, which loses stored rows.
     */
    public DatabaseManager(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "mydata.db")
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * The second null check inside the lock, together with the volatile field, ensures that only
     * one thread constructs the manager when several threads race here.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns what AppDatabase exposes as stepDao, typed here as DailyInfoDao. getStepDao below
     * likewise returns dailyDao.
     */
    public DailyInfoDao getDailyInfoDao(){
        return database.stepDao();
    }

    public DailyDao getStepDao() {
        return database.dailyDao();
    }

    public BillDao getBillDao() {
        return database.billDao();
    }

    /**
     * After this call, database is null, so any DAO getter on this same object throws
     * NullPointerException. Callers must get a new object from getInstance instead.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
            instance = null;
        }
    }
}
