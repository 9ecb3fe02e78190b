/*
 * Holds one invite record: username, mobile, score and createtime, all kept as strings. Nothing is
 * parsed, so score and createtime come back in whatever text form they were set and need
 * converting before sums or sorting.
 */
package com.norravio.clevertree.bean;

public class InviteRecordBean {

    private String username;
    private String mobile;
    private String score;
    private String createtime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
