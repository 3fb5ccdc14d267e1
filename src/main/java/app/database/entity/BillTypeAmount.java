/*
 * Row shape for the amount and type projection of bill_info. It is not an entity, so a query fills
 * only these two columns.
 */
package app.database.entity;

import androidx.room.ColumnInfo;

public class BillTypeAmount {
    @ColumnInfo(name = "amount")
    public double amount;
    @ColumnInfo(name = "type")
    public String type;
}
