/*
 * Holds one recharge option with title, money and coin strings; money and coin stay text, so
 * prices must be parsed before any arithmetic.
 */
package com.norravio.clevertree.bean;

public class RechargeBean {

    private String title;
    private String money;
    private String coin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
