/*
 * Room DAO for daily_info rows. It finds one DailyInfo by its date string and inserts, updates or
 * deletes records. DailyInfoDaoImpl implements it.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galtenix.database.bean.DailyInfo;

@Dao
public interface DailyInfoDao {
    /**
     * Under LIKE, % and _ in the argument act as wildcards, and SQLite matches ASCII letters
     * without regard to case. Only the first match is returned, or null when nothing matches.
     */
    @Query("SELECT * FROM daily_info WHERE date LIKE :date")
    DailyInfo findByDate(String date);

    @Insert
    void insertInfos(DailyInfo... dailyInfos);

    @Insert
    void insertInfo(DailyInfo dailyInfo);

    @Delete
    void deleteInfo(DailyInfo dailyInfo);

    @Update
    void updateInfo(DailyInfo dailyInfo);
}
