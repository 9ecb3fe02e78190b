/*
 * Holds one score entry with type, score and time strings; values are stored and returned
 * unchanged, so any numeric use needs parsing first.
 */
package com.norravio.clevertree.bean;

public class MyScoreBean {

    private String type;
    private String score;
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
