/*
 * Implements AppDatabase on top of Room's open helper. createOpenHelper sets up a callback that
 * creates, drops and checks the bill_info, StepInfo and daily_info tables. The invalidation
 * tracker watches the same three tables, and clearAllTables empties them together. Each DAO
 * accessor lazily builds one DAO bound to this database and caches it in a volatile field.
 */
package com.galtenix.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.BillDao;
import app.database.dao.BillDaoImpl;
import app.database.dao.DailyDao;
import app.database.dao.DailyDaoImpl;
import app.database.dao.DailyInfoDao;
import app.database.dao.DailyInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the double-checked accessors below hand other threads a fully built DAO.
   */
  public volatile BillDao _billDao;

  public volatile DailyInfoDao _stepDao;

  public volatile DailyDao _dailyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 must match the @Database annotation; the two strings after the delegate are
    // identity hashes that RoomOpenHelper compares with room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE must agree column by column with the maps in validateMigration, or the check
        // after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bill_info` (`bId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` REAL NOT NULL, `classification` TEXT, `memo` TEXT, `date` INTEGER NOT NULL, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` TEXT, `exstep` INTEGER NOT NULL, `exconverted` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `backDesktop` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, which a later open reads
        // back.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bf4e73ddc8c795f730f34d3ff4b6483e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three app tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `bill_info`");
        _db.execSQL("DROP TABLE IF EXISTS `StepInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before user onOpen callbacks run, so
        // those callbacks can already query and be observed.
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
        // Each TableInfo.Column takes name, type, a not-null flag and a primary-key position,
        // where 0 means not in the key; bId is INTEGER, not null, key position 1.
        final HashMap<String, TableInfo.Column> _columnsBillInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsBillInfo.put("bId", new TableInfo.Column("bId", "INTEGER", true, 1));
        _columnsBillInfo.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsBillInfo.put("classification", new TableInfo.Column("classification", "TEXT", false, 0));
        _columnsBillInfo.put("memo", new TableInfo.Column("memo", "TEXT", false, 0));
        _columnsBillInfo.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsBillInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBillInfo = new TableInfo("bill_info", _columnsBillInfo, _foreignKeysBillInfo, _indicesBillInfo);
        final TableInfo _existingBillInfo = TableInfo.read(_db, "bill_info");
        // A mismatch throws at once, so a broken bill_info stops the check before the later tables
        // are read.
        if (! _infoBillInfo.equals(_existingBillInfo)) {
          throw new IllegalStateException("Migration didn't properly handle bill_info(com.galtenix.database.bean.BillInfo).\n"
                  + " Expected:\n" + _infoBillInfo + "\n"
                  + " Found:\n" + _existingBillInfo);
        }
        // Same pattern for StepInfo; the name's mixed case must match the CREATE statement
        // exactly.
        final HashMap<String, TableInfo.Column> _columnsStepInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsStepInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsStepInfo.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsStepInfo.put("step", new TableInfo.Column("step", "INTEGER", true, 0));
        _columnsStepInfo.put("distance", new TableInfo.Column("distance", "TEXT", false, 0));
        _columnsStepInfo.put("exstep", new TableInfo.Column("exstep", "INTEGER", true, 0));
        _columnsStepInfo.put("exconverted", new TableInfo.Column("exconverted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepInfo = new TableInfo("StepInfo", _columnsStepInfo, _foreignKeysStepInfo, _indicesStepInfo);
        final TableInfo _existingStepInfo = TableInfo.read(_db, "StepInfo");
        if (! _infoStepInfo.equals(_existingStepInfo)) {
          throw new IllegalStateException("Migration didn't properly handle StepInfo(com.galtenix.database.bean.StepInfo).\n"
                  + " Expected:\n" + _infoStepInfo + "\n"
                  + " Found:\n" + _existingStepInfo);
        }
        // daily_info's date is TEXT and may be null, unlike the INTEGER date columns above.
        final HashMap<String, TableInfo.Column> _columnsDailyInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsDailyInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDailyInfo.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsDailyInfo.put("backDesktop", new TableInfo.Column("backDesktop", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyInfo = new TableInfo("daily_info", _columnsDailyInfo, _foreignKeysDailyInfo, _indicesDailyInfo);
        final TableInfo _existingDailyInfo = TableInfo.read(_db, "daily_info");
        if (! _infoDailyInfo.equals(_existingDailyInfo)) {
          throw new IllegalStateException("Migration didn't properly handle daily_info(com.galtenix.database.bean.DailyInfo).\n"
                  + " Expected:\n" + _infoDailyInfo + "\n"
                  + " Found:\n" + _existingDailyInfo);
        }
      }
    }, "bf4e73ddc8c795f730f34d3ff4b6483e", "58335e025f6cbe34dd3bdea9ad40b2b1");
    // The database file takes its name from the Room configuration, and the factory returns a
    // helper that opens it only when a database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // These table names are matched against write activity to notify observers; a name missing
    // here means changes to that table go unreported.
    return new InvalidationTracker(this, "bill_info","StepInfo","daily_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bill_info`");
      _db.execSQL("DELETE FROM `StepInfo`");
      _db.execSQL("DELETE FROM `daily_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally so it follows every attempt; the checkpoint cursor is closed at once
      // because only its side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DailyDao dailyDao() {
    // Fast path reads the volatile field without locking; the second null check under the lock
    // stops two racing threads from each building a DaoImpl.
    if (_dailyDao != null) {
      return _dailyDao;
    } else {
      synchronized(this) {
        if(_dailyDao == null) {
          _dailyDao = new DailyDaoImpl(this);
        }
        return _dailyDao;
      }
    }
  }

  @Override
  public BillDao billDao() {
    if (_billDao != null) {
      return _billDao;
    } else {
      synchronized(this) {
        if(_billDao == null) {
          // The same double-checked pattern gives one BillDaoImpl per database instance, reused by
          // every later call.
          _billDao = new BillDaoImpl(this);
        }
        return _billDao;
      }
    }
  }

  @Override
  public DailyInfoDao stepDao() {
    if (_stepDao != null) {
      return _stepDao;
    } else {
      synchronized(this) {
        if(_stepDao == null) {
          // The cached instance sits in _stepDao but is a DailyInfoDaoImpl, matching the stepDao
          // return type.
          _stepDao = new DailyInfoDaoImpl(this);
        }
        return _stepDao;
      }
    }
  }
}
