/*
 * Declares the Room database over three entity tables at schema version 2, with one accessor per
 * DAO; AppDatabase_Impl supplies the table SQL and the DAO instances.
 */
package com.galtenix.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galtenix.database.bean.DailyInfo;

import app.database.entity.BillRecord;
import app.database.entity.StepRecord;
import app.database.dao.BillDao;
import app.database.dao.DailyInfoDao;
import app.database.dao.DailyDao;

/**
 * @Description : 数据库管理
 */
@Database(entities = {BillRecord.class, StepRecord.class, DailyInfo.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract BillDao billDao();

    // Despite its name, this accessor returns a DailyInfoDao.
    public abstract DailyInfoDao stepDao();

    public abstract DailyDao dailyDao();
}
