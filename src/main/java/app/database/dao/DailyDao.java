package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.database.entity.StepRecord;

/**
 * Step history (table StepInfo): one row per day, keyed by the day's start millis.
 */
@Dao
public interface DailyDao {
    /**
     * The day's row (the newest, should there be several), or null when none was stored for that
     * day start.
     */
    @Query("SELECT * FROM StepInfo WHERE date = :date ORDER BY uid DESC LIMIT 1")
    StepRecord findStepByDate(long date);

    @Query("SELECT * FROM StepInfo WHERE date BETWEEN :startTime AND :endTime ORDER BY date")
    List<StepRecord> findStepsBetween(long startTime, long endTime);

    @Insert
    void insertStep(StepRecord stepRecord);

    @Update
    void updateStep(StepRecord stepRecord);
}
