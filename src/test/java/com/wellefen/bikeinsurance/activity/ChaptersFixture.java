/*
 * Base for the ChaptersActivity and PDFActivity tests. It builds ChaptersModel lists whose file
 * URLs point at the running sheet server and launches ChaptersActivity with them through the
 * "title" and "chapters" extras. Helpers read the list's visible titles, find a row by title,
 * choose an item from a row's popup menu, wait for a toast, and read sample bytes and preference
 * counters. FileProvider's static cache is cleared before each test.
 */
package com.wellefen.bikeinsurance.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.SheetTest;
import com.wellefen.bikeinsurance.models.ChaptersModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Opens ChaptersActivity as HomeFragment does, on chapters whose files the sheet server serves. */
public abstract class ChaptersFixture extends SheetTest {
    protected static final String COVERS = "What Bike Insurance Covers", LIABILITY = "Third Party Liability",
            QUOTES = "Comparing Quotes";

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its path setup in this static map; clearing it before each test makes
        // the provider build it again instead of reusing one cached earlier in the same JVM.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A chapter of the sample sheet; file names are served under files/, "" means none. */
    protected ChaptersModel chapter(String title, String epub, String pdf) {
        ChaptersModel chapter = new ChaptersModel();
        chapter.setChapterTitle(title);
        // An empty name gives an empty URL, which is how a chapter without that format is
        // modelled; otherwise, e.g., the server URL + "files/sample.epub".
        chapter.setePub(epub.isEmpty() ? "" : server.getUrl() + "files/" + epub);
        chapter.setPdf(pdf.isEmpty() ? "" : server.getUrl() + "files/" + pdf);
        return chapter;
    }

    protected ChaptersActivity openChapters(ChaptersModel... chapters) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaptersActivity.class)
                .putExtra("title", "Starting With Bike Insurance")
                .putExtra("chapters", new ArrayList<>(Arrays.asList(chapters)));
        // setup runs the activity to resumed, so its list can be read by titles after a looper
        // idle.
        return Robolectric.buildActivity(ChaptersActivity.class, intent).setup().get();
    }

    /** The sample book: two chapters with ePub and PDF, and "Comparing Quotes" with a PDF only. */
    protected ChaptersActivity openSampleBook() {
        return openChapters(chapter(COVERS, "sample.epub", "sample.pdf"),
                chapter(LIABILITY, "sample.epub", "sample.pdf"), chapter(QUOTES, "", "sample.pdf"));
    }

    /** The titles the chapter list under root shows. */
    protected static List<String> titles(View root) {
        // Idles first so pending layout and filter results are applied before reading.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = root.findViewById(R.id.booksRecyclerView);
        List<String> titles = new ArrayList<>();
        // Reads laid-out child views rather than the adapter, so only rows that have been laid out
        // are seen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleText)).getText().toString());
        }
        return titles;
    }

    protected static View row(View root, String title) {
        // getChildAt uses the same child order that titles reports; an absent title fails the test
        // and lists the titles actually shown.
        int i = titles(root).indexOf(title);
        if (i < 0) fail("no row " + title + " in " + titles(root));
        return ((RecyclerView) root.findViewById(R.id.booksRecyclerView)).getChildAt(i);
    }

    /** Opens the row's popup menu and chooses the item; toasts shown before are forgotten. */
    protected static void choose(View root, String title, int itemId) {
        row(root, title).findViewById(R.id.menuIcon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Reset before the item runs, so a toast from an earlier step cannot satisfy a later
        // waitForToast.
        ShadowToast.reset();
        // Calls the menu's listener directly with the item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The bytes of a file the sheet server serves. */
    protected static byte[] sample(String name) throws IOException {
        // A path relative to the working directory: the folder whose files the sheet server serves
        // under files/.
        return Files.readAllBytes(Paths.get("stubs/sheets/data/files", name));
    }

    protected static int counter(String key) {
        // A missing key reads as 0, so a counter that was never written compares equal to 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("BikeInsurancePrefs", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
