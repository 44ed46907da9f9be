/*
 * A plain data holder whose public fields Jackson fills by name, skipping JSON keys it does not
 * know. getUUID hands the uuid field to the HighLight interface.
 */
package com.wellefen.bikeinsurance.utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.folioreader.model.HighLight;

// A highlight read by Jackson from assets/highlights/highlights_data.json.
@JsonIgnoreProperties(ignoreUnknown = true)
public class HighlightData implements HighLight {
    public String bookId;
    public String content;
    public String date;
    public String type;
    /**
     * A missing pageNumber key leaves the int default of 0.
     */
    public int pageNumber;
    public String pageId;
    public String rangy;
    public String uuid;
    public String note;

    @Override
    public String getUUID() {
        return uuid;
    }
}
