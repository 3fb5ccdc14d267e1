/*
 * Extends ScoreSummary with display fields (label, note, passed flag and level) and a score out of
 * a total, all held as public fields with plain accessors. The constructor sets only score and
 * total plus the base fields rank, average, maximum and both grade lists. label, note, level and
 * passed keep their Java defaults until their setters run, and minimum keeps the base class's
 * zero.
 */
package app.chart.model;

import com.galtenix.chart.bean.GradeData;

import java.math.BigDecimal;
import java.util.List;

public class DetailedScoreSummary extends ScoreSummary {

    public String label;

    public String note;

    public boolean passed;

    public int level;

    public int score;

    public int total;

    public void setPassed(boolean passed){
        this.passed = passed;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public void setLevel(int level){
        this.level = level;
    }

    public void setScore(int score){
        this.score = score;
    }

    public String getNote() {
        return note;
    }

    public int getTotal() {
        return this.total;
    }

    public int getLevel() {
        return this.level;
    }

    public String getLabel() {
        return this.label;
    }

    public int getScore() {
        return this.score;
    }

    public boolean isPassed() {
        return this.passed;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The grade lists are stored by reference through the base constructor, so later changes to
     * the caller's lists show through getGrades and getPreviousGrades.
     */
    public DetailedScoreSummary(int rank, BigDecimal average, BigDecimal maximum, List<GradeData> grades, List<GradeData> previousGrades, int score, int total) {
        super(rank, average, maximum, grades, previousGrades);
        this.score = score;
        this.total = total;
    }
}
