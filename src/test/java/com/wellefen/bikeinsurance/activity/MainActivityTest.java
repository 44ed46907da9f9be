/*
 * Tests MainActivity's two-page pager and Home's category search. The bottom bar switches between
 * Home and Bookmarks, and only the page on screen stays resumed. Search narrows the categories by
 * name, ignoring case, and closing it restores them, also after the activity is recreated.
 */
package com.wellefen.bikeinsurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellefen.bikeinsurance.HomePage;
import com.wellefen.bikeinsurance.R;

import org.junit.Test;

public class MainActivityTest extends HomePage {
    @Test
    public void opensOnHomeAndTheBottomBarSwitchesPages() throws Exception {
        launchHome();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(0).isResumed());

        main.findViewById(R.id.bookmarkLayout).performClick();
        // The pager pauses the page that leaves the screen, so the wait checks both resumed states
        // as well as the index.
        waitFor(() -> pager.getCurrentItem() == 1 && page(1).isResumed() && !page(0).isResumed());
        // Bookmarks is empty in a fresh test and shows its empty-state text.
        assertEquals(View.VISIBLE, page(1).getView().findViewById(R.id.noChapterTxt).getVisibility());

        main.findViewById(R.id.homeLayout).performClick();
        waitFor(() -> pager.getCurrentItem() == 0 && page(0).isResumed() && !page(1).isResumed());
    }

    @Test
    public void searchFiltersCategoriesByNameUntilClosed() throws Exception {
        launchHome();
        View searchBar = main.findViewById(R.id.searchBar);
        assertEquals(View.GONE, searchBar.getVisibility());
        main.findViewById(R.id.searchIcon).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());

        ((TextView) main.findViewById(R.id.searchET)).setText("CLAIMS");
        // Upper-case "CLAIMS" keeps only "Claims Guide paid", so matching ignores case.
        waitFor(() -> categories.getAdapter().getItemCount() == 1);
        assertEquals("Claims Guide paid (1)", shown());

        main.findViewById(R.id.closeSearchIcon).performClick();
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals("Bike Insurance Basics (2), Claims Guide paid (1)", shown());

        main = controller.recreate().get(); // as on a rotation: the pager restores its pages
        // The old fields point at views of the destroyed activity, so categories is read again
        // from the restored Home page before waiting.
        categories = page(0).getView().findViewById(R.id.booksRecyclerView);
        waitForHome();
        // Search must also work on the pages the pager restored, not just on the ones it first
        // created.
        main.findViewById(R.id.searchIcon).performClick();
        ((TextView) main.findViewById(R.id.searchET)).setText("CLAIMS");
        waitFor(() -> categories.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.closeSearchIcon).performClick();
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
    }
}
