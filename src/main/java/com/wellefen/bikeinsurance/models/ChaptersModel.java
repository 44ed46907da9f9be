/*
 * Holds one chapter's title and two content strings, ePub and pdf. It is Serializable because
 * BooksModel keeps chapters in a list that is serialized into intent extras.
 */
package com.wellefen.bikeinsurance.models;

import java.io.Serializable;

public class ChaptersModel implements Serializable {
    private String chapterTitle;
    private String ePub;
    private String pdf;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getePub() {
        return ePub;
    }

    public void setePub(String ePub) {
        this.ePub = ePub;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
