// Stand-in for FolioReader's ReadLocator: a place in a book, read from and written as JSON of the shape
// {"bookId":"..","href":"..","created":123,"locations":{"cfi":".."}}

package com.folioreader.model.locators;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadLocator {
    private final String bookId;
    private final String href;
    private final long created;
    private final String cfi;

    public ReadLocator(String bookId, String href, long created, String cfi) {
        this.bookId = bookId;
        this.href = href;
        this.created = created;
        this.cfi = cfi;
    }

    // null when the text is missing or not such JSON
    public static ReadLocator fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject locations = object.optJSONObject("locations");
            return new ReadLocator(object.getString("bookId"), object.getString("href"),
                    object.optLong("created"), locations == null ? "" : locations.optString("cfi"));
        } catch (JSONException e) {
            Log.e("ReadLocator", "fromJson: " + e.getMessage());
            return null;
        }
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("bookId", bookId)
                    .put("href", href)
                    .put("created", created)
                    .put("locations", new JSONObject().put("cfi", cfi))
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
