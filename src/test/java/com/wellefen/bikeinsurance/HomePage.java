/*
 * Base for tests that drive MainActivity's Home page through Robolectric, with SheetTest's server
 * already running. launch builds and resumes the activity and caches Home's category list, and
 * launchHome then waits for content to arrive. The other helpers read rows, click book covers and
 * turn the intents those clicks start into comparable strings. launch sets main, categories and
 * controller; after recreating the activity a subclass must set them again, as MainActivityTest
 * does.
 */
package com.wellefen.bikeinsurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellefen.bikeinsurance.activity.MainActivity;
import com.wellefen.bikeinsurance.fragments.HomeFragment;
import com.wellefen.bikeinsurance.models.ChaptersModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Launches MainActivity on the stand-in sheet and reads its Home page as a user sees it. */
public abstract class HomePage extends SheetTest {
    protected MainActivity main;
    protected RecyclerView categories;
    protected ActivityController<MainActivity> controller;

    protected void launch() {
        // setup runs the activity through create, start and resume, so the fragment views exist
        // when page(0) is read two lines below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Home's outer list; each row holds its own inner list under the same id, which books
        // reads.
        categories = page(0).getView().findViewById(R.id.booksRecyclerView);
    }

    /** Launches and waits until Home lists the sheet's categories. */
    protected void launchHome() throws InterruptedException {
        launch();
        waitForHome();
    }

    protected void waitForHome() throws InterruptedException {
        // Waits until a first row is bound with a non-empty category name, which only happens once
        // the sheet data has loaded; waitFor fails the test after about 5 s otherwise.
        waitFor(() -> categories.findViewById(R.id.categoryTxt) != null
                && ((TextView) categories.findViewById(R.id.categoryTxt)).length() > 0);
    }

    /** The ViewPager's page: Home (0) or Bookmarks (1). */
    protected Fragment page(int i) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Compares two booleans: for i == 0 this returns the first HomeFragment, for any other
            // i the first fragment that is not one, and null if there is none.
            if (f instanceof HomeFragment == (i == 0)) return f;
        }
        return null;
    }

    protected static View item(RecyclerView list, int i) throws InterruptedException {
        // Scrolling first makes the list lay out a row that is off screen, so a view holder can
        // exist; it is looked up again after the wait because the first lookup may be null.
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected View row(int i) throws InterruptedException {
        return item(categories, i);
    }

    /** Home's rows: "category (number of books), ...". */
    protected String shown() throws InterruptedException {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View row = row(i);
            // Each row adds its name and its inner list's size, e.g. a row "Claims Guide paid"
            // with one book gives "Claims Guide paid (1)", joined by ", ".
            s.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.categoryTxt)).getText())
                    .append(" (").append(books(row).getAdapter().getItemCount()).append(')');
        }
        return s.toString();
    }

    protected static RecyclerView books(View row) {
        return row.findViewById(R.id.booksRecyclerView);
    }

    /** Clicks book i's cover in the list and returns the activity it started, or null. */
    protected static Intent open(Activity activity, RecyclerView list, int i) throws InterruptedException {
        item(list, i).findViewById(R.id.book_image).performClick();
        // getNextStartedActivity consumes the recorded intent, so a second call returns the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** "title: chapter, chapter" of a ChaptersActivity intent. */
    @SuppressWarnings("unchecked")
    protected static String book(Intent intent) {
        List<String> titles = new ArrayList<>();
        // Expects the "chapters" extra to be an ArrayList of ChaptersModel; a missing extra throws
        // here.
        for (ChaptersModel c : (ArrayList<ChaptersModel>) intent.getSerializableExtra("chapters")) {
            titles.add(c.getChapterTitle());
        }
        // For a class inside the app's package, getShortClassName gives
        // ".activity.ChaptersActivity", the prefix the tests compare against.
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("title") + ": " + String.join(", ", titles);
    }

    protected static void becomePremium() {
        // commit writes synchronously, so the flag is in place before the next click; it uses the
        // same preference file that ChaptersFixture.counter reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("BikeInsurancePrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("PREMIUM USER", true).commit();
    }
}
