/*
 * Groups history records under one date string: detail holds the entries of that date, each a
 * HistoryInner with time, channel_name, nav_id and channel_id strings. The list is stored and
 * returned as given, so edits to the returned list change the bean.
 */
package com.norravio.clevertree.bean;

import java.util.List;

public class HistoryBean {

    private String date;
    private List<HistoryInner> detail;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryInner> getDetail() {
        return detail;
    }

    public void setDetail(List<HistoryInner> detail) {
        this.detail = detail;
    }

    /**
     * Static nested, so it can be built on its own without an outer HistoryBean instance.
     */
    public static class HistoryInner {

        private String time;
        private String channel_name;
        private String nav_id;
        private String channel_id;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getNav_id() {
            return nav_id;
        }

        public void setNav_id(String nav_id) {
            this.nav_id = nav_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }
    }
}
