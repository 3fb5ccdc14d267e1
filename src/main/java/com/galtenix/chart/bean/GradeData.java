package com.galtenix.chart.bean;

/**
 * One grade of a score summary: its name and score.
 */
public class GradeData {
    public String name;
    public int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
