/*
 * Holds summary figures for one chart point: rank, average, maximum and minimum as BigDecimal,
 * plus current and previous GradeData lists. The class is mutable, and every field can be replaced
 * through a setter.
 */
package app.chart.model;

import com.galtenix.chart.bean.GradeData;

import java.math.BigDecimal;
import java.util.List;

public class ScoreSummary {
    /**
     * The three BigDecimal fields start at zero, so an instance built with no arguments reads as
     * zero rather than null. The grade lists start as null.
     */
    public BigDecimal average = new BigDecimal(0);
    public BigDecimal maximum = new BigDecimal(0);
    public BigDecimal minimum = new BigDecimal(0);
    public int rank;
    public List<GradeData> grades;
    public List<GradeData> previousGrades;

    public void setRank(int rank){
        this.rank = rank;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
    }

    public void setMaximum(BigDecimal maximum) {
        this.maximum = maximum;
    }

    public BigDecimal getAverage() {
        return this.average;
    }

    public BigDecimal getMaximum() {
        return this.maximum;
    }

    public int getRank() {
        return this.rank;
    }

    public List<GradeData> getGrades() {
        return this.grades;
    }

    public List<GradeData> getPreviousGrades() {
        return this.previousGrades;
    }

    public BigDecimal getMinimum() {
        return minimum;
    }

    public void setGrades(List<GradeData> grades) {
        this.grades = grades;
    }

    public void setPreviousGrades(List<GradeData> previousGrades) {
        this.previousGrades = previousGrades;
    }

    public void setMinimum(BigDecimal minimum) {
        this.minimum = minimum;
    }

    public ScoreSummary(){ }

    /**
     * The given references are assigned directly, so passing a null average or maximum replaces
     * the zero default with null. minimum is not set here and stays at zero.
     */
    public ScoreSummary(int rank,BigDecimal average,BigDecimal maximum,List<GradeData> grades,
                        List<GradeData> previousGrades){
        this.rank = rank;
        this.average = average;
        this.maximum = maximum;
        this.grades = grades;
        this.previousGrades = previousGrades;
    }
}
