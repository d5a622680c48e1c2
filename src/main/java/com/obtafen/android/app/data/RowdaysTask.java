/*
 * Extends the daily task record with plain integer fields for coins, points, a day and a maximum
 * day, each zero until set. Equality comes from the parent's task-name check, and because that
 * check compares getClass, a RowdaysTask never equals a plain DailyTask.
 */
package com.obtafen.android.app.data;

public class RowdaysTask extends DailyTask{
    private int coins;
    private int points;
    private int day;
    private int maxDay;

    public int getCoins() {
        return coins;
    }

    public int getPoints() {
        return points;
    }

    public int getDay() {
        return day;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }
}
