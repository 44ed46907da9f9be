package com.wellefen.bikeinsurance.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.activity.ChaptersFixture;
import com.wellefen.bikeinsurance.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BookmarksFragmentTest extends ChaptersFixture {
    @Test
    public void aBookmarkIsAddedOnceListedSearchedAndRemoved() throws Exception {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        View none = bookmarksPage(empty);
        empty.findViewById(R.id.searchIcon).performClick();
        ((EditText) empty.findViewById(R.id.searchET)).setText("l");
        empty.findViewById(R.id.closeSearchIcon).performClick();
        assertEquals(List.of(), titles(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.noChapterTxt).getVisibility());
        assertEquals("No Bookmarks Found.", ((TextView) none.findViewById(R.id.noChapterTxt)).getText().toString());

        View chapters = openSampleBook().getWindow().getDecorView();
        choose(chapters, COVERS, R.id.bookmark);
        assertEquals("Bookmark Added Successfully", ShadowToast.getTextOfLatestToast());
        choose(chapters, COVERS, R.id.bookmark);
        assertEquals("Bookmark Already Added.", ShadowToast.getTextOfLatestToast());
        choose(chapters, LIABILITY, R.id.bookmark);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bookmarks = bookmarksPage(main), noBookmarks = bookmarks.findViewById(R.id.noChapterTxt);
        waitFor(() -> titles(bookmarks).equals(List.of(COVERS, LIABILITY)));
        assertEquals(View.GONE, noBookmarks.getVisibility());

        main.findViewById(R.id.searchIcon).performClick();
        ((EditText) main.findViewById(R.id.searchET)).setText("liability");
        waitFor(() -> titles(bookmarks).equals(List.of(LIABILITY)));
        main.findViewById(R.id.closeSearchIcon).performClick();
        waitFor(() -> titles(bookmarks).equals(List.of(COVERS, LIABILITY)));

        choose(bookmarks, COVERS, R.id.removeBookmark);
        assertEquals("Bookmark Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(LIABILITY), titles(bookmarks));
        choose(bookmarks, LIABILITY, R.id.removeBookmark);
        assertEquals(List.of(), titles(bookmarks));
        assertEquals(View.VISIBLE, noBookmarks.getVisibility());
    }

    /** Taps Bookmarks and returns its page. */
    private static View bookmarksPage(MainActivity main) {
        main.findViewById(R.id.bookmarkLayout).performClick();
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarksFragment) page = f.getView();
        }
        return page;
    }
}
