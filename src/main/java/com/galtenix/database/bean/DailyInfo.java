package com.galtenix.database.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One day's row in daily_info: how many times the user went back to the desktop that day.
 */
@Entity(tableName = "daily_info")
public class DailyInfo implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "date")
    public String date;

    @ColumnInfo(name = "backDesktop")
    public int backDesktop;

    public DailyInfo() {
    }
}
