/*
 * Tests BooksActivity as reached from Home's "view more" link. The intent must carry the category
 * name and its books, the list must show them, and the search bar must filter them by title. A
 * locked book must refuse to open and show a toast until the premium flag is set. Each test starts
 * with viewMore, which launches Home and then builds the activity from the recorded intent,
 * because Robolectric records started activities instead of running them.
 */
package com.wellefen.bikeinsurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellefen.bikeinsurance.HomePage;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.models.BooksModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BooksActivityTest extends HomePage {
    /**
     * The intent from the last viewMore call, kept so tests can check its extras.
     */
    private Intent viewMore;

    /** Clicks "view more" on Home's category row i and starts the BooksActivity it asks for. */
    private BooksActivity viewMore(int i) throws Exception {
        launchHome();
        row(i).findViewById(R.id.viewMoreTxt).performClick();
        // The click only records this intent; building BooksActivity from it on the next line is
        // what actually starts it.
        viewMore = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BooksActivity.class, viewMore).setup().get();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void viewMoreListsTheCategorysBooksAndSearchFiltersThemByTitle() throws Exception {
        // Row 0 is expected to be "Bike Insurance Basics" with two books, as the sample sheet
        // serves them.
        BooksActivity activity = viewMore(0);
        assertEquals(BooksActivity.class.getName(), viewMore.getComponent().getClassName());
        assertEquals("Bike Insurance Basics", viewMore.getStringExtra("category"));
        List<String> titles = new ArrayList<>();
        for (BooksModel b : (ArrayList<BooksModel>) viewMore.getSerializableExtra("books")) {
            titles.add(b.getBooksTitle());
        }
        assertEquals(List.of("Starting With Bike Insurance", "Choosing A Policy"), titles);
        assertEquals("Bike Insurance Basics", ((TextView) activity.findViewById(R.id.topTxt)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.booksRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.searchIcon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchBar).getVisibility());
        ((TextView) activity.findViewById(R.id.searchET)).setText("policy");
        // Lower-case "policy" keeps only "Choosing A Policy", so matching ignores case; the test
        // waits because the list may update later.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Opening position 0 of the filtered list must give the filtered book rather than the
        // first book of the full list.
        assertEquals(".activity.ChaptersActivity Choosing A Policy: Comparing Quotes, Reading The Fine Print",
                book(open(activity, list, 0)));
    }

    @Test
    public void aSearchMatchingNothingShowsNoBooksUntilClearedOrClosed() throws Exception {
        BooksActivity activity = viewMore(0);
        RecyclerView list = activity.findViewById(R.id.booksRecyclerView);
        View noBooks = activity.findViewById(R.id.noBooksTxt);
        activity.findViewById(R.id.searchIcon).performClick();
        TextView search = activity.findViewById(R.id.searchET);
        search.setText("zzz");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, noBooks.getVisibility());
        // Clearing the text restores both books at once, which is why the next assertions do not
        // wait.
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noBooks.getVisibility());
        search.setText("zzz");
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // Closing the bar while a no-match filter is active must also restore the list and hide
        // the empty message.
        activity.findViewById(R.id.closeSearchIcon).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noBooks.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchBar).getVisibility());
    }

    @Test
    public void aPaidBookOpensOnlyForAPremiumUser() throws Exception {
        // Row 1 is the paid category, "Claims Guide paid", with one book.
        BooksActivity activity = viewMore(1);
        RecyclerView list = activity.findViewById(R.id.booksRecyclerView);
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.lockImg).getVisibility());
        // A locked book starts nothing, so open returns null, and the toast gives the reason.
        assertNull(open(activity, list, 0));
        assertEquals(activity.getString(R.string.become_a_premium_user_view_this_book), ShadowToast.getTextOfLatestToast());

        // Clicking the same already-bound row again after this opens the book, so the premium flag
        // is checked at click time.
        becomePremium();
        assertEquals(".activity.ChaptersActivity Making A Claim: Reporting A Theft, Filing An Accident Claim",
                book(open(activity, list, 0)));
    }
}
