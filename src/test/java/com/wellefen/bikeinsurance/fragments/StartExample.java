/*
 * Launches MainActivity against the sheet served by SheetTest and waits until the home list has
 * rows and a category title has text. It then prints each category with its books and chapter
 * counts, opens Bookmarks, and prints either the empty text or "listed". It reads HomeFragment's
 * binding and booksCategoryList fields directly, which relies on being in the same package.
 */
package com.wellefen.bikeinsurance.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.SheetTest;
import com.wellefen.bikeinsurance.activity.MainActivity;
import com.wellefen.bikeinsurance.models.BooksCategoryModel;
import com.wellefen.bikeinsurance.models.BooksModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches MainActivity on the sample spreadsheet and prints what its pages show.
 * Run by the README's start command; the plain test run skips it.
 */
public class StartExample extends SheetTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If no HomeFragment is attached, home stays null and the binding lookup below throws
        // NullPointerException.
        HomeFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        RecyclerView categories = home.binding.booksRecyclerView;
        waitFor(() -> categories.getChildCount() > 0 && ((TextView) activity.findViewById(R.id.categoryTxt)).length() > 0);
        System.out.println("Home, from the sheet at " + server.getUrl() + ":");
        for (BooksCategoryModel category : home.booksCategoryList) {
            System.out.println("  " + category.getCategoryName());
            for (BooksModel book : category.getBooksModels()) {
                System.out.println("    " + book.getBooksTitle() + " (" + book.getChaptersList().size() + " chapters)");
            }
        }
        activity.findViewById(R.id.bookmarkLayout).performClick();
        // noChapterTxt exists only once the bookmarks page is inflated, so the wait comes before
        // the lookup and the cast.
        waitFor(() -> activity.findViewById(R.id.noChapterTxt) != null);
        TextView noChapter = activity.findViewById(R.id.noChapterTxt);
        System.out.println("Bookmarks: " + (noChapter.getVisibility() == View.VISIBLE ? noChapter.getText() : "listed"));
    }
}
