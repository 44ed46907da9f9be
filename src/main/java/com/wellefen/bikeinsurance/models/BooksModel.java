/*
 * Describes one book, with its cover image, title, category and chapters. It is Serializable so
 * that it and its chapters can travel in intent extras, as BooksActivity's books list does. The
 * chapter list starts empty and grows through addChapter, and getChaptersList returns the same
 * list rather than a copy.
 */
package com.wellefen.bikeinsurance.models;

import java.io.Serializable;
import java.util.ArrayList;

public class BooksModel implements Serializable {
    private String booksImage;
    private String booksTitle;
    private String bookCategory;
    private ArrayList<ChaptersModel> chaptersList = new ArrayList<>();

    public String getBooksImage() {
        return booksImage;
    }

    public void setBooksImage(String booksImage) {
        this.booksImage = booksImage;
    }

    public String getBooksTitle() {
        return booksTitle;
    }

    public void setBooksTitle(String booksTitle) {
        this.booksTitle = booksTitle;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    public ArrayList<ChaptersModel> getChaptersList() {
        return chaptersList;
    }

    public void addChapter(ChaptersModel chaptersModel) {
        chaptersList.add(chaptersModel);
    }
}
