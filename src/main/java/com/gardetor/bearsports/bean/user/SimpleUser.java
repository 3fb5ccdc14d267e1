/*
 * Mutable holder for a user's id and amount figures, with plain getters and setters that neither
 * check nor convert values.
 */
package com.gardetor.bearsports.bean.user;

/**
 * The fields are public, so they can also be set directly, bypassing the setters.
 */
public class SimpleUser {

    /**
     * All fields are boxed types, so they are null until set, and unboxing an unset one throws
     * NullPointerException.
     */
    public Long userId;

    public Long amount;

    public Double rmb;

    /**
     * The daily figures are Integer, a narrower range than the Long used for amount.
     */
    public Integer todayAmount;

    public Integer yesterdayAmount;

    public Long getAmount() {
        return amount;
    }

    public Double getRmb() {
        return rmb;
    }

    public Integer getTodayAmount() {
        return todayAmount;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getYesterdayAmount() {
        return yesterdayAmount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setRmb(Double rmb) {
        this.rmb = rmb;
    }

    public void setTodayAmount(Integer todayAmount) {
        this.todayAmount = todayAmount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setYesterdayAmount(Integer yesterdayAmount) {
        this.yesterdayAmount = yesterdayAmount;
    }
}
