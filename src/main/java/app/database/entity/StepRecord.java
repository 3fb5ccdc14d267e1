/*
 * Room entity holding one step record: a date, a step count, a distance stored as text, and two
 * further integers, exstep and exconverted. equals and hashCode compare only these five values.
 */
package app.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Stored in table StepInfo (key column uid), as AppDatabase_Impl creates it.
 */
@Entity(tableName = "StepInfo")
public class StepRecord {
    /**
     * The Java field id maps to the column uid. With autoGenerate, a value of 0 lets Room assign
     * the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    public int id;

    //时间
    @ColumnInfo(name = "date")
    public long date;

    //日期对应的步数
    @ColumnInfo(name = "step")
    public int step;

    //日期对应的里程
    @ColumnInfo(name = "distance")
    public String distance;

    @ColumnInfo(name = "exstep")
    public int exstep;

    @ColumnInfo(name = "exconverted")
    public int exconverted;

    public void setExconverted(int exconverted) {
        this.exconverted = exconverted;
    }

    public String getDistance() {
        return distance;
    }

    public int getExconverted() {
        return exconverted;
    }

    public int getExstep() {
        return exstep;
    }

    public int getStep() {
        return step;
    }

    /**
     * id is left out of the comparison, so a record read back after insert equals an unsaved
     * record with the same contents. Two rows with different keys but the same data also compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StepRecord)) return false;
        StepRecord that = (StepRecord) o;
        // Objects.equals accepts a null distance on either side.
        return getDate() == that.getDate() && getStep() == that.getStep() && getExstep()
                == that.getExstep() && getExconverted() == that.getExconverted() && Objects
                .equals(getDistance(), that.getDistance());
    }

    /**
     * The hash uses the same five fields as equals, so equal records hash alike, and a null
     * distance is accepted.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDate(), getStep(), getDistance(), getExstep(), getExconverted());
    }

    public long getDate() {
        return date;
    }

    public void setExstep(int exstep) {
        this.exstep = exstep;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
