/*
 * Room DAO for bill_info. It reads one bill by key, all bills, or the bills in a date range, reads
 * an amount-and-type projection for a range, and inserts, updates or deletes BillRecord rows.
 * BillDaoImpl implements these methods.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.database.entity.BillRecord;
import app.database.entity.BillTypeAmount;

@Dao
public interface BillDao {
    /**
     * Returns null when no row matches. Because bId is the primary key, at most one row can match.
     */
    @Query("SELECT * FROM bill_info WHERE bId LIKE :id")
    BillRecord findBillById(int id);

    @Query("SELECT * FROM bill_info")
    List<BillRecord> getAll();

    /**
     * BETWEEN includes both ends. The bounds must use the same unit as BillRecord.date, and a
     * start later than the end matches nothing.
     */
    @Query("SELECT * FROM bill_info WHERE date BETWEEN :starTime AND :endTime")
    List<BillRecord> findBillsBetween(long starTime, long endTime);

    @Query("SELECT amount, type FROM bill_info WHERE date BETWEEN :starTime AND :endTime")
    List<BillTypeAmount> findAmountTypesBetween(long starTime, long endTime);

    @Insert
    void insertBill(BillRecord billRecord);

    @Update
    void updateBill(BillRecord billRecord);

    @Insert
    void insertBills(BillRecord ...billRecords);

    @Delete
    void deleteBill(BillRecord billRecord);

}
