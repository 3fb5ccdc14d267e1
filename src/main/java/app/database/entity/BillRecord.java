/*
 * Room entity for bill_info. It has an autoincrement key bId, a double amount, nullable text
 * fields classification, memo and type, and a long date that the range queries compare against. A
 * bId of 0 marks a record not yet stored, because the insert binds 0 as NULL so that a key is
 * generated.
 */
package app.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bill_info")
public class BillRecord {
    @PrimaryKey(autoGenerate = true)
    public int bId;
    @ColumnInfo(name = "amount")
    public double amount;
    @ColumnInfo(name = "classification")
    public String classification;
    @ColumnInfo(name = "memo")
    public String memo;
    @ColumnInfo(name = "date")
    public long date;
    @ColumnInfo(name = "type")
    public String type;
}
