/*
 * Groups books under one category name. The book list starts empty and grows only through addBook,
 * and getBooksModels returns that same list rather than a copy.
 */
package com.wellefen.bikeinsurance.models;

import java.util.ArrayList;

public class BooksCategoryModel {
    private String categoryName;
    private ArrayList<BooksModel> booksModels = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<BooksModel> getBooksModels() {
        return booksModels;
    }

    public void addBook(BooksModel booksModel) {
        booksModels.add(booksModel);
    }
}
