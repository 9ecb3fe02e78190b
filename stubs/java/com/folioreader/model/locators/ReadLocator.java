// Stand-in for FolioReader's ReadLocator (a reading position): book id, chapter href, time.
package com.folioreader.model.locators;

import org.json.JSONObject;

public class ReadLocator {

    private final String bookId;
    private final String href;
    private final long created;

    public ReadLocator(String bookId, String href, long created) {
        this.bookId = bookId;
        this.href = href;
        this.created = created;
    }

    public static ReadLocator fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // Drops any locations in the JSON, which FolioReader's version reads.
            return new ReadLocator(o.optString("bookId"), o.optString("href"), o.optLong("created"));
        } catch (Exception e) {
            return null;
        }
    }
}
